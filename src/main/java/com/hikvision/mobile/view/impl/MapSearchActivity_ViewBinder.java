/*
 * Lets Butter Knife bind this activity's annotated views by passing target, finder and source to a
 * new MapSearchActivityBinder, which is returned as the Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MapSearchActivity_ViewBinder implements ViewBinder<MapSearchActivity> {
  @Override
  public final Unbinder bind(Finder finder, MapSearchActivity target, Object source) {
    return new MapSearchActivityBinder<>(target, finder, source);
  }
}
