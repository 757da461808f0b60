/*
 * Implements Butter Knife's ViewBinder for WorkOrderPhotoDetailActivity by returning a new
 * WorkOrderPhotoDetailActivityBinding built from the given target, finder and source.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WorkOrderPhotoDetailActivity_ViewBinder implements ViewBinder<WorkOrderPhotoDetailActivity> {
  @Override
  public final Unbinder bind(Finder finder, WorkOrderPhotoDetailActivity target, Object source) {
    return new WorkOrderPhotoDetailActivityBinding<>(target, finder, source);
  }
}
