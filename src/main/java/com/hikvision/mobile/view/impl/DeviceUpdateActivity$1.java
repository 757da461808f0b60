package com.hikvision.mobile.view.impl;

import android.view.View;

/**
 * Back click handler for the title bar.
 */
final class DeviceUpdateActivity$1
implements View.OnClickListener
{
final DeviceUpdateActivity activity;

DeviceUpdateActivity$1(DeviceUpdateActivity activity)
{
this.activity = activity;
}

public final void onClick(View view)
{
// Going through onBackPressed keeps the upgrading guard and the result in effect.
activity.onBackPressed();
}
}
