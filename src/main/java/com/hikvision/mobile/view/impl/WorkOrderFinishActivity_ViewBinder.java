/*
 * Butter Knife view binder that casts the target to WorkOrderFinishActivity and returns a
 * WorkOrderFinishActivityBinding built with the finder and source as its Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WorkOrderFinishActivity_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object obj, Object obj2) {
        return new WorkOrderFinishActivityBinding<>((WorkOrderFinishActivity) obj, finder, obj2);
    }
}
