package com.hikvision.mobile.view.impl;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;

/**
 * Polls the device's upgrade status once a second and reports it through activity.progressHandler.
 */
final class DeviceUpdateActivity$3
implements Runnable
{
final DeviceUpdateActivity activity;

DeviceUpdateActivity$3(DeviceUpdateActivity activity)
{
this.activity = activity;
}

public final void run()
{
  try
  {
  activity.upgradeStatusInfo = DXOpenSDK.getInstance().getDeviceUpgradeStatus(activity.cameraInfo.deviceSerial);
  }catch (BaseException e)
  {
	 e.printStackTrace();
  }
  EZDeviceUpgradeStatus statusInfo = activity.upgradeStatusInfo;
  // If the first query fails or returns null, a failure is reported.
  if (statusInfo == null){
  activity.progressHandler.sendEmptyMessage(1);
  return;}
  //升级进度轮询获取
  while (true)
  {
  try
  {
//上一次的进度
int progress=activity.upgradeStatusInfo.getUpgradeProgress();
// The decision uses this earlier sample, while the status passed on is taken from the fresh query.
int status = activity.upgradeStatusInfo.getUpgradeStatus();

Thread.sleep(1000L);
//本次的进度
EZDeviceUpgradeStatus current = DXOpenSDK.getInstance().getDeviceUpgradeStatus(activity.cameraInfo.deviceSerial);
if (current == null) {
    continue;
}
activity.upgradeStatusInfo = current;
if (status == 0) {//升级中
    DeviceUpdateActivity.sendUpgradeProgress(activity, activity.upgradeStatusInfo.getUpgradeStatus());
    }
    else if (status == 1&&progress==100) {//升级完成
    DeviceUpdateActivity.sendUpgradeProgress(activity, status);
    break;
}
    else if (status == 3) {
    		//升级失败
			activity.progressHandler.sendEmptyMessage(1);
			break;
    	}
}catch (InterruptedException e) {
		e.printStackTrace();
		return;
   	} catch (BaseException e) {
		e.printStackTrace();
   	}
  }
}
}
