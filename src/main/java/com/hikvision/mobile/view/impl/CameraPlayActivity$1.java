/*
 * Runnable that sets the storage configuration's path first to the activity's picture directory
 * and then to its video directory, both resolved from the activity's context.
 */
package com.hikvision.mobile.view.impl;

import com.hikvision.storage.StorageConfig;
import com.hikvision.mobile.util.FileUtils;

final class CameraPlayActivity$1 implements Runnable
{
	final CameraPlayActivity activity;

	CameraPlayActivity$1(CameraPlayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		StorageConfig.setStoragePath(FileUtils.getPicDir(activity.context).getAbsolutePath());
		StorageConfig.setStoragePath(FileUtils.getVideoDir(activity.context).getAbsolutePath());
	}
}
