/*
 * Binds six view fields of an InputEdit to the views with matching ids in a source, and clears
 * them again on unbind. The constructor fetches each view through the Butterknife Finder, which
 * requires the view to exist with the given type. unbind nulls every field and then the stored
 * target, so the bound views are released together.
 */
package com.hikvision.mobile.widget;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class InputEditUnbinder<T extends InputEdit> implements Unbinder {
  protected T target;

  public InputEditUnbinder(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;
    target.inputLeftImgView = finder.findRequiredViewAsType(source, R.id.inputLeftImgView, "field 'inputLeftImgView'", ImageView.class);
    target.inputEditText = finder.findRequiredViewAsType(source, R.id.inputEditText, "field 'inputEditText'", EditText.class);
    target.inputRightImgView = finder.findRequiredViewAsType(source, R.id.inputRightImgView, "field 'inputRightImgView'", ImageView.class);
    target.inputUnderline = finder.findRequiredViewAsType(source, R.id.inputUnderline, "field 'inputUnderline'", ImageView.class);
    target.inputLLForFocus = finder.findRequiredViewAsType(source, R.id.inputLLForFocus, "field 'inputLLForFocus'", LinearLayout.class);
    target.llInputEdit = finder.findRequiredViewAsType(source, R.id.llInputEdit, "field 'llInputEdit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails with
    // IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputLeftImgView = null;
    target.inputEditText = null;
    target.inputRightImgView = null;
    target.inputUnderline = null;
    target.inputLLForFocus = null;
    target.llInputEdit = null;

    this.target = null;
  }
}
