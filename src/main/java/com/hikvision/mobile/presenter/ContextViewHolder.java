/*
 * Bundles a Context and a PromptView in public fields so one object can be handed to the two
 * callback classes.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;

import com.hikvision.mobile.view.PromptView;

public final class ContextViewHolder {

    public Context context;
    public PromptView view;

    public ContextViewHolder(Context context, PromptView view) {
        this.context = context;
        this.view = view;
    }

}
