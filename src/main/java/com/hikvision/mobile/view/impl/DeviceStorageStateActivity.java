/*
 * Shows the SD card state of one camera and lets the user format the card. onCreate reads the
 * camera info from the intent and starts LoadStorageStatusTask, which queries the SDK off the main
 * thread. Its onPostExecute turns the returned storage statuses into a label and decides whether
 * the row is clickable. A tap on the row, when the network is up and a non-empty list was loaded,
 * starts FormatStorageTask, which formats the storages whose status is not 0 and then updates the
 * label. Both tasks read cameraInfo and storageStatusList and run on AsyncTaskExecutor.executor.
 */
package com.hikvision.mobile.view.impl;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.network.NetworkUtils;
import com.hikvision.mobile.util.AsyncTaskExecutor;
import com.hikvision.mobile.widget.WaitDialog;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZStorageStatus;

import java.util.List;

public class DeviceStorageStateActivity extends AppCompatActivity {
	@BindView(R.id.activity_device_storage_state)
	LinearLayout activityDeviceStorageState;
	@BindView(R.id.ivCustomToolBarMenu)
	ImageView ivCustomToolBarMenu;
	@BindView(R.id.tvCustomToolBarTitle)
	TextView tvCustomToolBarTitle;
	@BindView(R.id.rlToolBarBackClickArea)
	RelativeLayout rlToolBarBackClickArea;
	@BindView(R.id.llSdCardStorageState)
	LinearLayout llSdCardStorageState;
	@BindView(R.id.tvSdCardState)
	TextView tvSdCardState;
	/**
	 * 存储状态列表
	 */
	private List<EZStorageStatus> storageStatusList;
	/**
	 * 设备信息
	 */
	private DX_CameraInfo cameraInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_storage_state);
		ButterKnife.bind(this);
		ivCustomToolBarMenu.setVisibility(View.GONE);
		tvCustomToolBarTitle.setText(R.string.storage_state);
		rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		// The row stays unclickable unless the load result reports an unformatted card.
		llSdCardStorageState.setClickable(false);
		// Without camera info the activity closes before any load, because both tasks need
		// cameraInfo.deviceSerial.
		cameraInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
		if (cameraInfo == null) {
			finish();
			return;
		}
		new LoadStorageStatusTask().executeOnExecutor(AsyncTaskExecutor.executor);
	}


	@OnClick(R.id.llSdCardStorageState)
	public void OnCLick(View view) {
		switch (view.getId()) {
			case R.id.llSdCardStorageState:
				if (!NetworkUtils.isNetworkConnected(DeviceStorageStateActivity.this)) {
					Toast.makeText(DeviceStorageStateActivity.this, getString(R.string.net_error_tips), Toast.LENGTH_SHORT).show();
					return;
				}
				if (null != storageStatusList && storageStatusList.size() > 0) {
					new FormatStorageTask().executeOnExecutor(AsyncTaskExecutor.executor);
				}
				break;
			default:
				break;
		}
	}

	private final class LoadStorageStatusTask extends AsyncTask<Void, Void, List<EZStorageStatus>> {
		/**
		 * Stays 0 unless the query throws. It is the only input that decides whether the row is
		 * hidden.
		 */
		private int errorCode = 0;

		@Override
		protected List<EZStorageStatus> doInBackground(Void... voids) {
			return queryStorageStatus();
		}

		@Override
		protected void onPostExecute(List<EZStorageStatus> result) {
			super.onPostExecute(result);
			// This specific code hides the row completely. Any other failure gives a null result,
			// which is shown as "card not present".
			if (errorCode == 120007) {
				llSdCardStorageState.setVisibility(View.GONE);
			} else {
				if (result == null || result.size() == 0) {
					llSdCardStorageState.setVisibility(View.VISIBLE);
					tvSdCardState.setText(R.string.sdCard_not_exist);
				} else {
					//是否正在使用
					boolean isAllOnUse = true;
					// The loop stops at the first storage whose status is not 0, and that entry
					// drives the label. isAllOnUse stays true only when every entry is 0. For
					// example, statuses [0, 3] end with status set to the second entry and
					// isAllOnUse false.
					EZStorageStatus status = result.get(0);
					for (EZStorageStatus storageStatus : result) {
						isAllOnUse = (storageStatus.getStatus() == 0);
						if (storageStatus.getStatus() != 0) {
							status = storageStatus;
							break;
						}
					}
					//根据status字段确定sdcard状态
					if (isAllOnUse) {
						llSdCardStorageState.setClickable(false);
						tvSdCardState.setText(R.string.sdCard_on_use);
					} else if (status.getStatus() == 1) {
						tvSdCardState.setText(R.string.sdCard_medium_wrong);
					} else if (status.getStatus() == 3) {
						// For example, a format rate of 40 gives the label "<formatting
						// text>:40%". Statuses 1 and 3 leave the row's clickability as it was
						// before.
						tvSdCardState.setText(getString(R.string.sdCard_formatting) + ":"
								+ status.getFormatRate() + "%");
					} else {
						// Any status other than 0, 1 or 3 counts as unformatted and enables the
						// tap that starts formatting.
						llSdCardStorageState.setClickable(true);
						tvSdCardState.setText(R.string.sdCard_not_format);
					}
					// The list is stored only on this path, which is what lets the format task run
					// later.
					storageStatusList = result;
					llSdCardStorageState.setVisibility(View.VISIBLE);
				}
			}
		}

		/**
		 * 查询存储状态
		 *
		 * @return 存储状态集合
		 */
		private List<EZStorageStatus> queryStorageStatus() {
			List<EZStorageStatus> mStatusList;
			try {
				// On a BaseException the method returns null and records the error code for
				// onPostExecute.
				mStatusList = DXOpenSDK.getInstance().getStorageStatus(cameraInfo.deviceSerial);
			} catch (BaseException e) {
				e.printStackTrace();
				mStatusList = null;
				errorCode = e.getErrorCode();
				new StringBuilder("errCode:").append(errorCode);
			}
			return mStatusList;
		}
	}

	private final class FormatStorageTask extends AsyncTask<Void, Void, Boolean> {

		private Dialog progressDialog;

		@Override
		protected Boolean doInBackground(Void... params) {
			return formatAllStorage();
		}

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so the user cannot tap again while the format is in
			// progress.
			progressDialog = new WaitDialog(DeviceStorageStateActivity.this);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			progressDialog.dismiss();
			// Success marks the card as normal and disables the row. Failure leaves the label and
			// clickability unchanged, so the user can retry.
			if (result) {
				llSdCardStorageState.setClickable(false);
				tvSdCardState.setText(R.string.sdCard_normal);
				Toast.makeText(DeviceStorageStateActivity.this,
						getResources().getString(R.string.sdCard_format_success),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(DeviceStorageStateActivity.this,
						getResources().getString(R.string.sdCard_format_fail),
						Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Only entries whose status is not 0 are formatted. If none need it, the result is true. A
		 * BaseException stops the remaining formats and returns false.
		 */
		private Boolean formatAllStorage() {
			try {
				boolean success = true;
				for (EZStorageStatus storageStatus : storageStatusList) {
					if (storageStatus.getStatus() != 0) {
						// every storage is formatted, even after an earlier failure
						success = DXOpenSDK.getInstance().formatStorage(cameraInfo.deviceSerial,
								storageStatus.getIndex()) && success;
					}
				}
				return success;
			} catch (BaseException e) {
				e.printStackTrace();
			}
			return false;
		}
	}
}
