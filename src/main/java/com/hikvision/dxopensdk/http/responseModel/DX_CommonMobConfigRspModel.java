/*
 * Wraps the mobile config object, which holds one login validation flag.
 */
package com.hikvision.dxopensdk.http.responseModel;

/**
 * 移动端通用配置的应答
 */
public class DX_CommonMobConfigRspModel {
    public CommonMobConfig commonMobConfig;

    public static class CommonMobConfig {
        public int openLoginValidate; // 登录是否需要短信验证 1:是

        /**
         * Only the value 1 counts as on. Zero, an unset field or any other number reads as off.
         */
        public boolean isOpenLoginValidate() {
            return openLoginValidate == 1;
        }
    }
}

