package com.hikvision.mobile.view;

/**
 * Contract for a two-state control that can also be enabled or disabled.
 */
public interface ToggleView {

    void setChecked(boolean checked);

    void onToggle();

    void setEnabledState(boolean enabled);
}
