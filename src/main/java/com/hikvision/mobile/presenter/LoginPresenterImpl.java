/*
 * Logs a user in. login reads the stored password and device MAC, fetching and caching the MAC the
 * first time. It checks the id and password from the view and sends them with the area to the SDK.
 * A successful reply fills UserSession and the tracking agent, then counts only when its app type
 * fits the page used. In that case the account, session and app mode go to preferences, the user
 * row is inserted or updated in the local database, and the view moves to the main page. Every
 * other outcome ends in a toast or a view message.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;
import android.widget.Toast;

import com.example.tracksdk.MobileAgent;
import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_LoginRspModel;
import com.hikvision.dxopensdk.util.DX_AESUtil;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.base.MainApplication;
import com.hikvision.mobile.bean.UserLoginInfo;
import com.hikvision.mobile.greendao.CameraPointDbManager;
import com.hikvision.mobile.greendao.DaoMaster;
import com.hikvision.mobile.greendao.UserLoginInfoDao;
import com.hikvision.mobile.callback.SoundListener;
import com.hikvision.mobile.util.MacAddressHelper;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.mobile.view.SelectableListView;
import com.hikvision.mobile.view.impl.LoginFragmentImplNew;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.util.MD5Util;

import hik.business.ga.hikan.common.account.AccountHolder.UserSession;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public final class LoginPresenterImpl implements SoundListener {
    SelectableListView view;
    Context context;

    private boolean enterpriseUser = false;

    public LoginPresenterImpl(Context context, SelectableListView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void forgetPassword() {
        view.showForgetPassword();
    }

    @Override
    public void login(boolean fromEnterprise) {

        String orgPassword = (String) SharedPrefs.get("Password", "");
        String orgMac = (String) SharedPrefs.get("Mac", "");
        // The MAC is looked up only when none is stored, and the result is saved so later logins
        // reuse it.
        if("".equals(orgMac)){
            MacAddressHelper macAddressHelper = new MacAddressHelper(((LoginFragmentImplNew)view).getActivity());
            orgMac = macAddressHelper.getMacAddress();
            SharedPrefs.put("Mac", orgMac);
        }
        // Index 0 is the id, 1 the password and 2 the area; only the first two are checked.
        String[] loginInfo = view.getLoginInputs(enterpriseUser);

        boolean validInput = loginInfo[1] != null && loginInfo[1].length() > 0
                && loginInfo[0] != null && loginInfo[0].length() > 0;

        if (validInput) {
            // The id must be 1 to 16 ASCII letters or digits. Whitespace or symbols get the format
            // message before any request is sent.
            if (loginInfo[0].matches("^[a-zA-Z0-9]+$") && loginInfo[0].length() <= 16) {
                // A password equal to the stored value is sent unchanged; any other input is
                // trimmed and sent as MD5Util's hash of it.
                String currentPass = (loginInfo[1].equals(orgPassword)) ? loginInfo[1] : MD5Util.getMD5String(loginInfo[1].trim());
                final String id = loginInfo[0];
                final String pass = currentPass;
                final String mac = orgMac;
                final String area = loginInfo[2];
                // The values are copied into final locals because the anonymous callback below
                // captures them.
                final boolean org = fromEnterprise;

                view.showLoading();
                DXOpenSDK.getInstance().login(id.trim(), pass, mac, area, new ApiCallback(context) {
                    @Override
                    public void onFinished() {
                        view.hideLoading();
                    }

                    @Override
                    public void handleSuccess(int errorCode, Object response) {
                        view.hideLoading();
                        DX_LoginRspModel loginRspModdel = (DX_LoginRspModel) response;
                        if (loginRspModdel != null) {
                            UserSession.getInstance().accountInfo = loginRspModdel.userInfo;
                            UserSession.getInstance().loginInfo = loginRspModdel.loginInfo;
                            MobileAgent.getInstance().setUserInfo(UserSession.getInstance().accountInfo.userName);
                            MobileAgent.getInstance().setAppkey(DXOpenSDK.getInstance().getAppKey());
                            MobileAgent.getInstance().setUrl(UserSession.getInstance().loginInfo.mobLogUrl);
                            new StringBuilder("onBaseSuccess: logUrl=").append(UserSession.getInstance().loginInfo.mobLogUrl);
                            MobileAgent.getInstance().insertClickData("1","登录登出","登录登出",1,"登录");
                            int appMode = loginRspModdel.loginInfo.appType;

                            // Enterprise login needs an app type other than 1, and personal login
                            // needs app type 1. Example: fromEnterprise true with app type 1 falls
                            // to the toast asking for the personal page, and nothing is saved.
                            if ((org && appMode != 1) || (!org && appMode == 1)) {
                                // 登录成功
                                //设置当前用户账号
                                SharedPrefs.put("UserName", id);
                                // 不是未登录状态
                                SharedPrefs.put("NOT_LOGIN", false);
                                SharedPrefs.put("isEnterprise", org);
                                // The session id is stored encrypted with DX_AESUtil. appType
                                // becomes the app-wide mode that other code reads, such as the
                                // drawer presenter when it picks its title.
                                if (loginRspModdel.loginInfo != null) {
                                    //设置登录sessionId
                                    SharedPrefs.put("SessionId", DX_AESUtil.encrypt(loginRspModdel.loginInfo.sessionId));
                                    //设置登录app模式
                                    MainApplication.getInstance().appMode = loginRspModdel.loginInfo.appType;
                                }

                                if(loginRspModdel.userInfo!=null){
                                    // 存储用户信息
                                    UserLoginInfo userLoginInfo = new UserLoginInfo();
                                    userLoginInfo.setUserId(loginRspModdel.userInfo.userId);
                                    userLoginInfo.setUserName(loginRspModdel.userInfo.userName);
                                    userLoginInfo.setPhoneNo(loginRspModdel.userInfo.phoneNo);

                                    CameraPointDbManager dbManager = CameraPointDbManager.getInstance(context);
                                    int userId = userLoginInfo.userId;
                                    // Looks in the readable database for a row with the same
                                    // userId; writes below open a separate session on the writable
                                    // database.
                                    QueryBuilder<UserLoginInfo> queryBuilder = new DaoMaster(dbManager.dbHelper.getReadableDatabase())
                                            .newSession().getUserLoginInfoDao().queryBuilder();
                                    queryBuilder.where(UserLoginInfoDao.Properties.UserId.eq(userId));
                                    List<UserLoginInfo> savedList = queryBuilder.list();
                                    if (savedList != null && savedList.size() > 0) {
                                        // 已有记录时，用户名或手机号变化才更新
                                        UserLoginInfo savedInfo = savedList.get(0);
                                        if (!userLoginInfo.getUserName().equalsIgnoreCase(savedInfo.getUserName())
                                                || !userLoginInfo.getPhoneNo().equalsIgnoreCase(savedInfo.getPhoneNo())) {
                                            // The saved row's id is copied onto the new object so
                                            // update overwrites that row. The comparison ignores
                                            // case, so a change only in letter case is not
                                            // written.
                                            userLoginInfo.setId(savedInfo.id);
                                            new DaoMaster(dbManager.dbHelper.getWritableDatabase()).newSession().getUserLoginInfoDao()
                                                    .update(userLoginInfo);
                                        }
                                    } else {
                                        // A user seen for the first time gets a new row.
                                        new DaoMaster(dbManager.dbHelper.getWritableDatabase()).newSession().getUserLoginInfoDao()
                                                .insert(userLoginInfo);
                                    }
                                }
                                view.toMainPage();

                            } else if (org && (appMode == 1)) {
                                Toast.makeText(context, "请选择个人用户页面登录", Toast.LENGTH_SHORT).show();
                            } else if (!org && (appMode != 1)){
                                Toast.makeText(context, "请选择企业用户页面登录", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            view.showMessage("登录失败！");
                        }
                    }

                    @Override
                    public void handleError(int errCode, String errMsg) {
                        view.hideLoading();
                        view.showMessage(errMsg);
                    }
                });
            } else {
                view.showMessageResId(R.string.right_id_format);
            }
        } else {
            // Builds the message from whichever fields are empty. An empty id and password give
            // the id label, the joining word, the password label and the cannot-be-empty suffix;
            // an empty password alone gives only the password label and the suffix.
            StringBuilder selection = new StringBuilder("");
            boolean idinvalid = false;
            if (loginInfo[0] == null || loginInfo[0].isEmpty()) {
                selection.append("手机号/用户名");
                idinvalid = true;
            }
            if (loginInfo[1] == null || loginInfo[1].isEmpty()) {
                if (idinvalid) selection.append("和");
                selection.append("密码");
            }
            selection.append("不能为空");
            view.showMessage(selection.toString());
        }

    }
}
