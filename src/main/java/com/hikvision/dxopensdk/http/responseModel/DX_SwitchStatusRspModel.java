/*
 * Wraps one switch state under data; the state is read through isEnable.
 */
package com.hikvision.dxopensdk.http.responseModel;

/**
 * 开关状态的应答
 */
public class DX_SwitchStatusRspModel {
    public SwitchStatus data;

    public static class SwitchStatus {
        public int enable; // 1:开 0:关

        /**
         * Only enable equal to 1 is true. Any other value, including an unset 0, reads as off.
         */
        public boolean isEnable() {
            return enable == 1;
        }
    }
}

