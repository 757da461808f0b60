/*
 * When the user confirms the delete dialog, asks the fragment's presenter to delete its alarm
 * messages at the adapter's checked positions. Cancelling does nothing.
 */
package com.hikvision.mobile.view.impl;

import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;

final class DeleteConfirmListener implements ConfirmDialogListener {
    final MessageFragmentImpl fragment;

    DeleteConfirmListener(MessageFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        fragment.presenter.deleteAlarms(fragment.alarmMessages, fragment.alarmAdapter.checkedPositions);
    }

    @Override
    public final void onCancel() {}
}
