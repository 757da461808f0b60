/*
 * Shows the clear button for the search box only while the box holds text, and checks this on
 * every text change.
 */
package com.hikvision.mobile.view.impl;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final MapFragment mapFragment;

    SearchTextWatcher(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int i, int i2, int i3) {
        // The length is read from the field itself, not from the callback's text. 0 is VISIBLE and
        // 8 is GONE.
        if (this.mapFragment.etSearchInput.getText().toString().length() > 0) {
            this.mapFragment.ivSearchClear.setVisibility(0);
        } else {
            this.mapFragment.ivSearchClear.setVisibility(8);
        }
    }
}
