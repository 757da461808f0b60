/*
 * Lets the user link an alarm detector to one camera of its device, or remove that link, through
 * DXOpenSDK calls. onCreate reads the detector and device extras, fills the header and wires up
 * the horizontal camera list. The first onResume asks for the detector's bound camera; if there is
 * none, it loads the bindable cameras. Button clicks branch on bindState: 0 binds the selected
 * camera, 1 confirms and unbinds, and 2 returns RESULT_OK and closes. Each SDK call opens the
 * shared loading dialog first and closes it in its callbacks.
 */
package hik.business.ga.hikan.devicevideo.alarmbox.view.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BindableCameraRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.detector.DX_BindableCameraInfo;
import com.hikvision.dxopensdk.model.detector.DX_DetectorInfo;

import hik.business.ga.hikan.common.base.BaseCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogListener;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources.ColorRes;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources.DrawableRes;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources.IdRes;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources.LayoutRes;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources.StringRes;
import hik.business.ga.hikan.devicevideo.alarmbox.adapter.BindableCameraAdapter;

import java.util.List;

/**
 * Also acts as the click listener for the bind button; the toolbar back area has its own listener.
 */
public class DetectorBindIpcActivity extends AppCompatActivity implements View.OnClickListener {

	RelativeLayout toolBarBackArea;

	TextView toolBarTitle;

	RelativeLayout toolBarMenuArea;

	ImageView detectorCover;

	TextView detectorSerialView;

	ImageView linkIcon;

	ImageView ipcCover;

	RecyclerView bindableList;

	Button bindButton;

	LinearLayout detectorTitleLayout;

	LinearLayout ipcCoverTextLayout;

	TextView cameraNameView;

	TextView bindableTipView;

	/**
	 * Read from the "intent_detector_info" extra; its detectorSerial identifies the detector in
	 * every SDK call.
	 */
	DX_DetectorInfo detectorInfo = null;

	/**
	 * Read from the "intent_camera_info" extra; its deviceSerial is the first argument of every
	 * SDK call here.
	 */
	DX_CameraInfo cameraInfo = null;

	/**
	 * Created when the field is initialised; onCreate later attaches the list and the item
	 * listener.
	 */
	BindableCameraAdapter bindableAdapter = new BindableCameraAdapter(this);

	/**
	 * The same list object is assigned to bindableAdapter.cameraList, so removing an item through
	 * the adapter after binding also removes it here.
	 */
	public List<DX_BindableCameraInfo> bindableCameras = null;

	/**
	 * Only the first entry is used, both to show the bound camera and as the camera to unbind.
	 */
	public List<DX_BindableCameraInfo> boundCameras = null;

	/**
	 * Created lazily by showLoading and reused for every later request.
	 */
	private CustomLoadingDialog loadingDialog = null;

	// 0: nothing bound yet, 1: a camera is already bound, 2: binding just completed
	int bindState = 0;

	/**
	 * Limits the bound-camera query to the first onResume, so coming back from another screen does
	 * not reload or reset the view.
	 */
	private boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(DeviceVideoResources.LayoutRes.activity_detector_bind_ipc);
		toolBarBackArea = (RelativeLayout) findViewById(IdRes.rlToolBarBackClickArea);
        toolBarTitle = (TextView) findViewById(IdRes.tvCustomToolBarTitle);
        toolBarMenuArea = (RelativeLayout) findViewById(IdRes.rlToolBarMenuClickArea);
        detectorCover = (ImageView) findViewById(IdRes.ivDetectorCover);
		detectorSerialView = (TextView) findViewById(IdRes.tvDetectorSerial);
		linkIcon = (ImageView) findViewById(IdRes.ivLink);
		ipcCover = (ImageView) findViewById(IdRes.ivIpcCover);
		bindableList = (RecyclerView) findViewById(IdRes.recBindableList);
		bindButton = (Button) findViewById(IdRes.btnBind);
		detectorTitleLayout = (LinearLayout) findViewById(IdRes.rlDetectorTitle);
		ipcCoverTextLayout = (LinearLayout) findViewById(IdRes.llIpcCoverText);
		cameraNameView = (TextView) findViewById(IdRes.tvCameraName);
		bindableTipView = (TextView) findViewById(IdRes.tvBindableTip);
		bindButton.setOnClickListener(this);
		toolBarTitle.setText(StringRes.bind_camera);
		toolBarMenuArea.setVisibility(View.GONE);
		toolBarBackArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The activity needs both extras and is finished when either one is absent.
		detectorInfo = getIntent().getParcelableExtra("intent_detector_info");
		if (detectorInfo == null) {
			finish();
		}
		cameraInfo = getIntent().getParcelableExtra("intent_camera_info");
		if (cameraInfo == null) {
			finish();
		}
		detectorSerialView.setText(detectorInfo.detectorTypeName);
		// Type names are compared without regard to case; an unknown type leaves the cover image
		// from the layout.
		if (DX_DetectorInfo.DETECTOR_TYPE_PIR.equalsIgnoreCase(detectorInfo.detectorType)) {
			detectorCover.setImageResource(DeviceVideoResources.DrawableRes.detector_pir);
		} else if (DX_DetectorInfo.DETECTOR_TYPE_MAGNETOMETER.equalsIgnoreCase(detectorInfo
				.detectorType)) {
			detectorCover.setImageResource(DeviceVideoResources.DrawableRes.detector_magnetometer);
		} else if (DX_DetectorInfo.DETECTOR_TYPE_TELECONTROL.equalsIgnoreCase(detectorInfo
				.detectorType)) {
			detectorCover.setImageResource(DeviceVideoResources.DrawableRes.detector_telecontrol);
		} else if (DX_DetectorInfo.DETECTOR_TYPE_CALLHELP.equalsIgnoreCase(detectorInfo
				.detectorType)) {
			detectorCover.setImageResource(DeviceVideoResources.DrawableRes.detector_callhelp);
		}
		// Horizontal, not reversed, so the bindable cameras scroll sideways in one row.
		bindableList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
				false));
		bindableList.setAdapter(bindableAdapter);
		bindableList.setItemAnimator(new DefaultItemAnimator());
		// Any item action in the adapter enables the bind button; loadBindableCameras disables it
		// while no choice has been made.
		bindableAdapter.listener = new BindableCameraAdapter.OnItemActionListener() {
			@Override
			public void onItemAction() {
				setBindButtonState(true);
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (firstLoad) {
			firstLoad = false;
			showLoading();
			DXOpenSDK.getInstance().getBoundCameraList(cameraInfo.deviceSerial, detectorInfo
					.detectorSerial, new BaseCallback(DetectorBindIpcActivity.this) {

				@Override
				public void onFinish() {
					dismissLoading();
				}

				@Override
				public void onFailure(int errorCode, String errorMsg) {
					dismissLoading();
					ToastUtil.show(DetectorBindIpcActivity.this, errorMsg);
				}

				@Override
				public void onSuccess(Object obj) {
					dismissLoading();
					// Both list queries return DX_BindableCameraRspModel, and bindIpcList holds
					// the cameras in each case.
					boundCameras = ((DX_BindableCameraRspModel) obj).bindIpcList;
					if (boundCameras != null && boundCameras.size() > 0) {
						cameraNameView.setText(boundCameras.get(0).cameraName);
						ipcCover.setImageResource(DeviceVideoResources.DrawableRes.device_pic);
						linkIcon.setImageResource(DeviceVideoResources.DrawableRes
								.chain_bind_ipc_success);
						bindButton.setText(StringRes.unbind);
						// Moves the button into the unbind path, which is handled in case 1 of
						// onClick.
						bindState = 1;
						setListVisible(false);
					} else {
						setListVisible(true);
						// The bindable list is loaded only when the detector has no bound camera.
						loadBindableCameras();
					}
				}
			});
		}
	}

	/**
	 * Fetches the cameras on the device that can be bound. With exactly one camera, the adapter's
	 * current selection supplies the name, the list is hidden and the button is enabled, so one
	 * tap binds it. With 3 cameras, the list is shown and the button stays disabled until the item
	 * listener enables it. A null list takes the same path as a list of many.
	 */
	final void loadBindableCameras() {
		showLoading();
		DXOpenSDK.getInstance().getBindableCameraList(cameraInfo.deviceSerial, new BaseCallback(
				DetectorBindIpcActivity.this) {

			@Override
			public void onFinish() {
				dismissLoading();
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				dismissLoading();
				ToastUtil.show(DetectorBindIpcActivity.this, errorMsg);
			}

			@Override
			public void onSuccess(Object obj) {
				dismissLoading();
				bindableCameras = ((DX_BindableCameraRspModel) obj).bindIpcList;
				// The adapter holds this list directly rather than a copy, so later removals
				// affect both.
				bindableAdapter.cameraList = bindableCameras;
				if (bindableCameras == null || bindableCameras.size() != 1) {
					setListVisible(true);
					setBindButtonState(false);
					bindableAdapter.notifyDataSetChanged();
				} else {
					cameraNameView.setText(bindableAdapter.getSelectedCamera().cameraName);
					ipcCover.setImageResource(DeviceVideoResources.DrawableRes.device_pic);
					setListVisible(false);
					setBindButtonState(true);
				}
			}
		});
	}

	/**
	 * The tip text and the list are always shown or hidden together.
	 */
	final void setListVisible(boolean visible) {
		if (visible) {
			bindableTipView.setVisibility((View.VISIBLE));
			bindableList.setVisibility(View.VISIBLE);
		} else {
			bindableTipView.setVisibility((View.GONE));
			bindableList.setVisibility(View.GONE);
		}
	}

	/**
	 * The dialog is reused, and its text is set to the wait string each time it is shown.
	 */
	public final void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new CustomLoadingDialog(this);
		}
		loadingDialog.show();
		loadingDialog.setLoadingText(StringRes.wait);
	}

	/**
	 * Enabling changes the button only when it is disabled, so repeated item actions do not
	 * reapply the background. Disabling always sets both the enabled flag and the grey background.
	 */
	final void setBindButtonState(boolean state) {
		if (state) {
			if (!bindButton.isEnabled()) {
				bindButton.setEnabled(true);
				bindButton.setBackgroundResource(DrawableRes.selector_btn_rect);
			}
		} else {
			bindButton.setEnabled(false);
			bindButton.setBackgroundResource(DrawableRes.btn_cant_press);
		}
	}

	/**
	 * Does nothing if showLoading has never created the dialog.
	 */
	public final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the bind button is routed here.
		int viewId = v.getId();
		if (viewId == IdRes.btnBind) {
			switch (bindState) {
				case 0:
					showLoading();
					// This local shadows the cameraInfo field, which is why the device serial
					// below is read through this.cameraInfo.
					final DX_BindableCameraInfo cameraInfo = bindableAdapter.getSelectedCamera();
					// The fourth argument is 1 to bind; the unbind path passes 0 with the same
					// other arguments.
					DXOpenSDK.getInstance().setIpcRelation(this.cameraInfo.deviceSerial,
							detectorInfo.detectorSerial, cameraInfo.deviceSerial, 1,
							new BaseCallback(DetectorBindIpcActivity.this){

								@Override
								public void onFinish() {
									dismissLoading();
								}

								@Override
								public void onFailure(int errorCode, String errorMsg) {
									dismissLoading();
									ToastUtil.show(DetectorBindIpcActivity.this, errorMsg);
								}

								@Override
								public void onSuccess(Object obj) {
									dismissLoading();
									// State 2 makes the next click return to the caller instead of
									// binding again.
									bindState = 2;
									bindButton.setText(StringRes.completed);
									ToastUtil.show(DetectorBindIpcActivity.this,
											StringRes.tip_bind_ipc_success);
									// The fly-in animation runs only when several cameras were
									// offered, which is when the list was visible. With a single
									// camera, its name and cover are already shown, so only the
									// link icon changes.
									if (bindableCameras.size() > 1) {
										// Fly a copy of the selected list item into the bound camera slot
										final FrameLayout content = (FrameLayout) getWindow()
												.getDecorView().findViewById(android.R.id.content);
										// The floating copy takes the adapter's item width so that
										// it matches the row it stands for.
										FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams
												(bindableAdapter.itemWidth, LinearLayout.LayoutParams
														.WRAP_CONTENT);
										bindableList.getX();
										float startY = bindableList.getY();
										int[] dstPos = new int[2];
										// The screen position of the camera name block, which is
										// the target of the flight.
										ipcCoverTextLayout.getLocationOnScreen(dstPos);
										new StringBuilder("ivIpc pos on Screen x=").append(dstPos[0])
												.append(" y=").append(dstPos[1]);
										int[] startPos = new int[2];
										bindableList.getLocationOnScreen(startPos);
										new StringBuilder("recBindableList pos on Screen x=").append(
												startPos[0]).append(" y=").append(startPos[1]);
										LayoutInflater mInflater = LayoutInflater.from
												(DetectorBindIpcActivity.this);
										final View bindIpcView = mInflater.inflate(LayoutRes
												.recycler_item_bindable_ipc, null);
										bindIpcView.setBackgroundColor(getResources().getColor
												(ColorRes.transparent));
										TextView tvIpcName = (TextView) bindIpcView.findViewById
												(IdRes.tvIpcName);
										String name = bindableAdapter.getSelectedCamera().cameraName;
										tvIpcName.setText(TextUtils.isEmpty(name) ? "dj_camera" :
												name);
										// Starts the copy at the x the adapter recorded for the
										// click and at the list's y inside the content frame.
										bindIpcView.setX(bindableAdapter.clickedX);
										bindIpcView.setY(startY);
										content.addView(bindIpcView, lp);
										int[] startPos2 = new int[2];
										bindIpcView.getLocationOnScreen(startPos2);
										// Screen offsets from the copy to the target; toX1 holds
										// the vertical offset despite its name.
										float toX0 = dstPos[0] - startPos2[0];
										float toX1 = dstPos[1] - startPos2[1];
										new StringBuilder("llIpcInfo pos on Screen x=").append(
												startPos2[0]).append(" y=").append(startPos2[1]);
										// Adds half the width difference so the copy ends centred
										// on the target. For example, a target 200 wide and an
										// item 120 wide gives an extra 40.
										final ObjectAnimator animator0 = ObjectAnimator.ofFloat
												(bindIpcView, "translationX", toX0 + bindIpcView
														.getX() + (ipcCoverTextLayout
														.getMeasuredWidth() - bindableAdapter.itemWidth) /
														2);
										final ObjectAnimator animator1 = ObjectAnimator.ofFloat
												(bindIpcView, "translationY", toX1 + bindIpcView
														.getY());
										// Both scale animators grow the copy to 1.5 times its size
										// at midpoint and return it to normal size by the end.
										final ObjectAnimator animator2 = ObjectAnimator.ofFloat
												(bindIpcView, "scaleX", 1f, 1.5f, 1f);
										final ObjectAnimator animator3 = ObjectAnimator.ofFloat
												(bindIpcView, "scaleY", 1f, 1.5f, 1f);
										// Only animator1 has a listener. All four animators run
										// together with the set's duration, so its end marks the
										// end of the flight.
										animator1.addListener(new AnimatorListenerAdapter() {
											@Override
											public void onAnimationEnd(Animator animation) {
												super.onAnimationEnd(animation);
												content.removeView(bindIpcView);
												String name = bindableAdapter.getSelectedCamera().cameraName;

												cameraNameView.setText(TextUtils.isEmpty(name) ?
														"dj_camera" : name);
												linkIcon.setImageResource(DeviceVideoResources
														.DrawableRes.chain_bind_ipc_success);
												ipcCover.setImageResource(DeviceVideoResources
														.DrawableRes.device_pic);
												// Removes the bound camera from the list only when
												// the selected position is inside the list, then
												// clears singleSelect.
												BindableCameraAdapter adapter = bindableAdapter;
												if (adapter.cameraList != null && adapter.cameraList.size() > 0
														&& adapter.selectedPosition >= 0
														&& adapter.selectedPosition < adapter.cameraList.size()) {
													adapter.cameraList.remove(adapter.selectedPosition);
													adapter.notifyItemRemoved(adapter.selectedPosition);
												}
												bindableAdapter.singleSelect = false;
											}
										});
										final AnimatorSet animatorSet = new AnimatorSet();
										// The anticipate curve pulls the copy back slightly before
										// it moves over the 700 ms.
										animatorSet.setInterpolator(new AnticipateInterpolator());
										animatorSet.setDuration(700);
										animatorSet.playTogether(animator0, animator1, animator2,
												animator3);
										animatorSet.start();
									} else {
										linkIcon.setImageResource(DeviceVideoResources
												.DrawableRes.chain_bind_ipc_success);
									}
								}
							});
					break;

				case 1:
					// The confirm dialog appears only when a bound camera is known.
					if (boundCameras != null && boundCameras.size() > 0) {
						CustomPromptDialog promptDialog = new CustomPromptDialog(this, new
								DialogListener() {
									@Override
									public void onConfirm() {
										showLoading();
										// Unbinds the first bound camera, the same one shown on
										// screen.
										final DX_BindableCameraInfo cameraInfo = boundCameras.get
												(0);
										DXOpenSDK.getInstance().setIpcRelation(DetectorBindIpcActivity
												.this.cameraInfo.deviceSerial, detectorInfo
												.detectorSerial, cameraInfo.deviceSerial, 0, new
												BaseCallback(DetectorBindIpcActivity.this) {
													@Override
													public void onFinish() {
														dismissLoading();
													}

													@Override
													public void onFailure(int errorCode, String
															errorMsg) {
														dismissLoading();
														ToastUtil.show(DetectorBindIpcActivity.this,
																errorMsg);
													}

													@Override
													public void onSuccess(Object obj) {
														dismissLoading();
														ToastUtil.show(DetectorBindIpcActivity.this,
																StringRes
																		.tip_unbind_ipc_success);
														// Returns to the bind state and reloads the bindable
														// cameras; loadBindableCameras decides whether the
														// list is shown.
														bindState = 0;
														bindButton.setText(StringRes.bind);
														linkIcon.setImageResource
																(DeviceVideoResources.DrawableRes
																		.chain_unbind_ipc);
														cameraNameView.setText("");
														loadBindableCameras();
													}
												});
									}

									@Override
									public void onCancel() {
									}
								});
						promptDialog.setPromptText(DeviceVideoResources.StringRes
								.tip_confirm_unbind_ipc);
						promptDialog.show();
					}
					break;

				case 2:
					// Completing the bind sends RESULT_OK back to the caller and closes the
					// screen.
					Intent it = new Intent(this, DetectorSettingActivity.class);
					setResult(RESULT_OK, it);
					finish();
					break;

				default:
					break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Going back also reports RESULT_OK, whether or not a link was changed.
		Intent it = new Intent(this, DetectorSettingActivity.class);
		setResult(RESULT_OK, it);
		super.onBackPressed();
	}
}
