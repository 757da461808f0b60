package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Lets ButterKnife bind a MessageFragmentImpl by passing target, finder and source to a new
 * MessageFragmentImplBinder, which is returned as the Unbinder.
 */
public final class MessageFragmentImpl_ViewBinder implements ViewBinder<MessageFragmentImpl> {
    @Override
    public final Unbinder bind(Finder finder, MessageFragmentImpl target, Object source) {
        return new MessageFragmentImplBinder<>(target, finder, source);
    }
}
