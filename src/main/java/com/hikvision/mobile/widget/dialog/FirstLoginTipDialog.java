/*
 * A blocking prompt that neither back nor an outside tap can close; its only way out is the
 * confirm button, which opens ModifyPasswordNewActivity and then dismisses itself. The activity
 * receives an empty old-password extra and a from value of 1 under the IntentKeys names.
 */
package com.hikvision.mobile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.hikvision.mobile.constant.IntentKeys;
import com.hikvision.mobile.view.impl.ModifyPasswordNewActivity;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 *修改密码弹窗
 * 
 * 
 */
public class FirstLoginTipDialog extends Dialog {
    /** Context. */
    private Context context;
    /** Button for confirm. */
    private Button confirmButton;

    /**
     * constructor.
     * 
     * @param context Context
     */
    public FirstLoginTipDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
        setContentView(R.layout.dialog_first_login_rest_pwd);
        setCanceledOnTouchOutside(false);
        // With both cancel routes turned off, the dialog stays until confirm is tapped.
        setCancelable(false);
        confirmButton = (Button) this.findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ModifyPasswordNewActivity.class);
                intent.putExtra(IntentKeys.modifyPasswordOldPassword, "");
                intent.putExtra(IntentKeys.modifyPasswordFrom, 1);
                context.startActivity(intent);
                // The activity is started before dismiss, so the dialog closes only after the
                // password screen has been requested.
                dismiss();
            }
        });
    }

}
