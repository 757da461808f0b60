/*
 * A cancelable spinner dialog whose icon animation runs only while the dialog is showing. show
 * starts the animation after the window is up, and dismiss clears it before the window goes.
 */
package hik.business.ga.hikan.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.ga.hikan.common.AppResource;

public class CustomLoadingDialog extends Dialog {

    private Animation animation;
    private Context context;
    public TextView loadingText;
    private ImageView loadingIcon;

    public CustomLoadingDialog(Context context) {
        super(context, AppResource.Style.custom_dialog);
        this.context = context;

        setContentView(AppResource.Layout.dialog_loading);
        loadingIcon = (ImageView) findViewById(AppResource.Id.ivLoading);
        loadingText = (TextView) findViewById(AppResource.Id.tvLoadingText);
        // The animation is loaded once here and reused on every show.
        animation = AnimationUtils.loadAnimation(this.context, AppResource.Anim.dialog_loading_animation);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public final void setLoadingText(int text) {
        loadingText.setText(text);
    }

    @Override
    public void dismiss() {
        // The animation is stopped on the icon first, before the view is detached.
        loadingIcon.clearAnimation();
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        loadingIcon.startAnimation(animation);
    }
}
