/*
 * Loading is started and cancelled without arguments, and the album location comes back as a plain
 * String path.
 */
package com.hikvision.mobile.callback;

/**
 * 相册图片加载：开始加载、取消加载、相册目录
 */
public interface ViewCallback{
	void loadImages();
	void cancelLoading();
	String getAlbumPath();
}
