/*
 * ButterKnife view binder for MyShareFragmentImpl; bind returns a MyShareFragmentBinding built
 * from the fragment, finder and source as the Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyShareFragmentImpl_ViewBinder implements ViewBinder<MyShareFragmentImpl> {
  @Override
  public Unbinder bind(Finder finder, MyShareFragmentImpl myShareFragmentImpl, Object source) {
    return new MyShareFragmentBinding<>(myShareFragmentImpl, finder, source);
  }
}
