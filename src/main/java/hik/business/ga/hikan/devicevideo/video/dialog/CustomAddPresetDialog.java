/*
 * Shows a non-dismissable-by-outside-touch dialog with a preview image and a name field for a new
 * preset. Confirm with a blank name shows a toast and keeps the dialog open. Otherwise confirm and
 * cancel notify the listener and then close. The listener's onConfirm takes no arguments, so the
 * caller reads the entered text through getPresetName.
 */
package hik.business.ga.hikan.devicevideo.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.hikvision.mobile.util.ToastUtil;
import hik.business.ga.hikan.common.widget.dialog.DialogListener;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

public class CustomAddPresetDialog extends Dialog implements View.OnClickListener {
	public EditText nameInput;
	public ImageView previewImage;
	private Button cancelButton;
	private Context context;
	private Button confirmButton;
	private DialogListener listener;

	public CustomAddPresetDialog(Context context, DialogListener listener) {
		super(context, DeviceVideoResources.StyleRes.custom_dialog);
		this.context = context;
		this.listener = listener;
		this.setContentView(DeviceVideoResources.LayoutRes.dialog_add_preset);
		this.previewImage = (ImageView) this.findViewById(DeviceVideoResources.IdRes.ivDialogPresetPic);
		this.nameInput = (EditText) this.findViewById(DeviceVideoResources.IdRes.etDialogPresetName);
		this.confirmButton = (Button) this.findViewById(DeviceVideoResources.IdRes.btnDialogConfirm);
		this.cancelButton = (Button) this.findViewById(DeviceVideoResources.IdRes.btnDialogCancel);
		this.confirmButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		// Back still cancels the dialog, but that path skips onClick, so the listener hears
		// nothing.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(true);
	}

	public final String getPresetName() {
		// Trimming makes an input of only spaces count as empty, so confirm rejects it; the result
		// is "" rather than null.
		String name = this.nameInput.getText().toString().trim();
		return TextUtils.isEmpty(name) ? "" : name;
	}

	public void onClick(View view) {
		int id = view.getId();
		if (id == DeviceVideoResources.IdRes.btnDialogConfirm) {
			if (TextUtils.isEmpty(this.getPresetName())) {
				ToastUtil.show(this.context, DeviceVideoResources.StringRes.toast_error_preset_name_none);
			} else if (this.listener != null) {
				this.listener.onConfirm();
				this.dismiss();
			}
		} else if (id == DeviceVideoResources.IdRes.btnDialogCancel && this.listener != null) {
			this.listener.onCancel();
			this.dismiss();
		}

	}
}
