/*
 * Carries two objects, login data and account data, which the reply fills separately.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.dxopensdk.model.DX_LoginInfo;

/**
 * 登录和获取用户信息的应答
 */
public class DX_LoginRspModel {
    public DX_LoginInfo loginInfo;
    public DX_AccountInfo userInfo;
}

