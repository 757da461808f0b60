/*
 * Confirm-dialog listener for adding a preset. On confirm it shows the progress dialog, uploads
 * the captured picture under the entered name, and refreshes the preset list if the upload
 * succeeds. Cancel does nothing.
 */
package com.hikvision.mobile.view.impl;

import android.text.TextUtils;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.security.mobile.lanzhouts.R;

import java.io.File;

final class CameraPlayActivity$3 implements ConfirmDialogListener
{
	final CameraPlayActivity activity;

	CameraPlayActivity$3(CameraPlayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onConfirm()
	{
		activity.showProcessDialog();
		// picPath must already point at the captured image, and the file is sent with a .jpg
		// extension.
		File picFile = new File(activity.picPath);
		DXOpenSDK.getInstance().addPreset(activity.cameraInfo.cameraId, activity.addPresetDialog.getPresetName(), picFile, ".jpg", new ApiCallback(activity)
		{
			@Override
			public final void onFinished()
			{
				CameraPlayActivity$3.this.activity.dismissProcessDialog();
			}

			@Override
			public final void handleSuccess(int what, Object object)
			{
				CameraPlayActivity$3.this.activity.dismissProcessDialog();
				// The new preset appears only because the list is reloaded here; the response
				// object itself is not used.
				CameraPlayActivity$3.this.activity.getPresetList();
			}

			@Override
			public final void handleError(int errorCode, String errorMsg)
			{
				CameraPlayActivity$3.this.activity.dismissProcessDialog();
				String msg = errorMsg;
				// The server text is shown unless it is empty, in which case the add-preset error
				// string is used.
				if (TextUtils.isEmpty(errorMsg))
				{
					msg = CameraPlayActivity$3.this.activity.getString(R.string.toast_error_add_preset);
				}
				ToastUtil.show(CameraPlayActivity$3.this.activity, msg);
			}
		});
	}

	@Override
	public final void onCancel()
	{
	}
}
