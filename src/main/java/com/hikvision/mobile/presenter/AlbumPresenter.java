/*
 * Drives an album list view from an AlbumModel. loadImages shows the loading state, installs a
 * model callback that adds each loaded item to the view and shows the empty state when the model
 * reports it has finished, then starts a new AlbumLoadTask. cancelLoading hides the loading state,
 * sets the model's cancelled flag and clears the view's items.
 */
package com.hikvision.mobile.presenter;

import com.hikvision.mobile.bean.ImagesManagerListItem;
import com.hikvision.mobile.cloud.selection.AlbumModel;
import com.hikvision.mobile.callback.ViewCallback;
import com.hikvision.mobile.view.ImagesManagerListView;
import com.hikvision.mobile.view.impl.AlbumActivity;

public final class AlbumPresenter implements ViewCallback {
	/**
	 * 图片列表数据接口
	 */
	private AlbumModel model = new AlbumModel();

	/**
	 * 图片列表视图接口
	 */
	ImagesManagerListView view = null;

	public AlbumPresenter(AlbumActivity activity) {
		view = activity;
	}

	@Override
	public void loadImages() {
		view.showLoading();
		model.callback = new AlbumModel.AlbumCallback() {
			@Override
			public final void onFinished() {
				view.showEmpty();
			}

			@Override
			public final void onItemLoaded(ImagesManagerListItem item) {
				view.addItem(item);
			}
		};
		// 取消上一次未完成的加载任务
		if (model.loadTask != null && !model.loadTask.isCancelled()) {
			model.loadTask.cancel(true);
			model.loadTask = null;
		}
		model.loadTask = model.new AlbumLoadTask();
		model.loadTask.execute(new Void[0]);
	}

	@Override
	public void cancelLoading() {
		view.hideLoading();
		AlbumModel.AlbumStartListener startListener = new AlbumModel.AlbumStartListener() {
			@Override
			public final void onStart() {
				view.clearItems();
			}
		};
		// The flag is set before the view's items are cleared by the listener below.
		model.cancelled = true;
		startListener.onStart();
	}

	@Override
	public String getAlbumPath() {
		return model.picturePath;
	}

}
