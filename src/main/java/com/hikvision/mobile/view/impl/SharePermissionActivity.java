/*
 * Lets the user switch four share permissions on or off and returns them as a comma-separated
 * string of flags. onCreate reads the incoming string from the intent, splits it, and shows a
 * check image for each of positions 1 to 4 whose flag equals 1. onClick toggles those images. The
 * toolbar back area rebuilds the string from which images are visible, returns it with RESULT_OK
 * and finishes. Position 0 is always written as 1.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.security.mobile.lanzhouts.R;

public class SharePermissionActivity extends AppCompatActivity {

    @BindView(R.id.ivPlayback)
    ImageView ivPlayback;

    @BindView(R.id.ivAlarmPush)
    ImageView ivAlarmPush;

    @BindView(R.id.ivTalk)
    ImageView ivTalk;

    @BindView(R.id.ivCloudControl)
    ImageView ivCloudControl;

    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;

    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;

    private String permission = null;
    /**
     * Defaults used when no permission extra arrives: position 0 is set and the other four are
     * cleared.
     */
    String[] permissions = {"1", "0", "0", "0", "0"};

    /**
     * Each of the four row areas toggles its check image between VISIBLE and GONE. The image's
     * visibility is the only record of a choice until the back area is pressed.
     */
    @OnClick({R.id.rlPlaybackClickArea, R.id.rlAlarmPushClickArea, R.id.rlTalkClickArea, R.id.rlCloudControlClickArea, R.id.rlToolBarBackClickArea})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlPlaybackClickArea:
                if (ivPlayback.getVisibility() != View.VISIBLE) {
                    ivPlayback.setVisibility(View.VISIBLE);
                } else {
                    ivPlayback.setVisibility(View.GONE);
                }
                break;
            case R.id.rlAlarmPushClickArea:
                if (ivAlarmPush.getVisibility() != View.VISIBLE) {
                    ivAlarmPush.setVisibility(View.VISIBLE);
                } else {
                    ivAlarmPush.setVisibility(View.GONE);
                }
                break;
            case R.id.rlTalkClickArea:
                if (ivTalk.getVisibility() != View.VISIBLE) {
                    ivTalk.setVisibility(View.VISIBLE);
                } else {
                    ivTalk.setVisibility(View.GONE);
                }
                break;
            case R.id.rlCloudControlClickArea:
                if (ivCloudControl.getVisibility() != View.VISIBLE) {
                    ivCloudControl.setVisibility(View.VISIBLE);
                } else {
                    ivCloudControl.setVisibility(View.GONE);
                }
                break;
            case R.id.rlToolBarBackClickArea:
                // Leaving through the toolbar back area is the one path here that sets a result.
                // The string always has five flags, the first fixed at 1. For example, with
                // playback and talk checked it becomes "1,1,0,1,0,", and the next lines cut the
                // trailing comma to give "1,1,0,1,0".
                StringBuilder sb = new StringBuilder();
                sb.append("1,");
                if (ivPlayback.getVisibility() == View.VISIBLE) {
                    sb.append("1,");
                } else {
                    sb.append("0,");
                }
                if (ivAlarmPush.getVisibility() == View.VISIBLE) {
                    sb.append("1,");
                } else {
                    sb.append("0,");
                }
                if (ivTalk.getVisibility() == View.VISIBLE) {
                    sb.append("1,");
                } else {
                    sb.append("0,");
                }
                if (ivCloudControl.getVisibility() == View.VISIBLE) {
                    sb.append("1,");
                } else {
                    sb.append("0,");
                }
                permission = sb.toString();
                permission = permission.substring(0, permission.length() - 1);
                Intent i = new Intent();
                i.putExtra("intent_key_permission", permission);
                setResult(RESULT_OK, i);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_permission);
        ButterKnife.bind(this);
        // A missing or empty extra keeps the defaults. A supplied string must split into at least
        // five parts, each parseable as an integer, or the checks below throw.
        permission = getIntent().getStringExtra("intent_key_permission");
        if (permission != null && permission.length() != 0) {
            permissions = permission.split(",");
        }
        tvCustomToolBarTitle.setText(R.string.share_permission);
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        // Forcing position 0 to "1" only changes the array. No image shows that flag, and the
        // result string starts with 1 either way.
        if (Integer.parseInt(permissions[0]) != 1) {
            permissions[0] = "1";
        }
        // Positions 1 to 4 map in order to playback, alarm push, talk and cloud control. Only an
        // exact 1 shows the check; any other integer hides it.
        if (Integer.parseInt(permissions[1]) == 1) {
            ivPlayback.setVisibility(View.VISIBLE);
        } else {
            ivPlayback.setVisibility(View.GONE);
        }
        if (Integer.parseInt(permissions[2]) == 1) {
            ivAlarmPush.setVisibility(View.VISIBLE);
        } else {
            ivAlarmPush.setVisibility(View.GONE);
        }
        if (Integer.parseInt(permissions[3]) == 1) {
            ivTalk.setVisibility(View.VISIBLE);
        } else {
            ivTalk.setVisibility(View.GONE);
        }
        if (Integer.parseInt(permissions[4]) == 1) {
            ivCloudControl.setVisibility(View.VISIBLE);
        } else {
            ivCloudControl.setVisibility(View.GONE);
        }
    }
}
