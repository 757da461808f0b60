package com.hikvision.dxopensdk.api.impl;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.api.IDXOpenSDK;
import com.hikvision.dxopensdk.http.DX_HttpUtil;
import com.hikvision.dxopensdk.http.callback.DX_JsonCallBack;
import com.hikvision.dxopensdk.http.requestModel.DX_ModShareInfoReqModel;
import com.hikvision.dxopensdk.http.responseModel.DX_AppInfoRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_BaseRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_EmptyRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_LoginRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_ShareListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_SwitchStatusRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_UnReadAlarmRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_WorkOrderListRspModel;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.util.NetworkUtils;
import com.hikvision.security.resources.R;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZStorageStatus;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Implements IDXOpenSDK. Every asynchronous call reports through DXCallBack: onSuccess with code
 * 200 on success, or onError with a negative local code. The local codes are -2 when there is no
 * network, -3 when no session id is cached, and -4 when a login response lacks required fields.
 * Any other code comes from the server or the transport.
 */
public class DXOpenSDK implements IDXOpenSDK {

    /**
     * Static, so every instance shares the same Context for the network check and for error
     * strings.
     */
    private static Context context;
    private EZOpenSDK ezOpenSDK;

    /**
     * Needs no session, since this call comes before login. It only checks the network.
     */
    @Override
    public void getResetPassCodeSms(String phone, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(R.string.error_msg_network));
            return;
        }

        // The anonymous TypeToken subclass keeps the full generic type
        // DX_BaseRspModel<DX_EmptyRspModel> for Gson. A plain class literal would lose the type
        // argument to erasure.
        Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType();
        DX_HttpUtil.getInstance().getResetPassCodeSms(phone, new DX_JsonCallBack<DX_EmptyRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("getResetPassCodeSms onFail:").append(errorCode).append("---").append(msg);
                // The failure message is passed through getErrorMsg, so the caller gets the
                // message that method picks for this code, not always the raw msg.
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_EmptyRspModel response) {
                // The base call runs before rspCode and rspMsg are read below.
                super.onSuccess(response);
                // An empty-body response is not checked for null. Success depends only on rspCode,
                // and the caller receives "" as the payload.
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public void getSceneSwitchStatus(Integer sceneId, final DXCallBack callBack) {
        // Because || short-circuits, the session check runs only when the network check passes.
        // Either failing check ends the call here without a request.
        if (!checkNetworkAvailable(callBack) || !checkSessionIdAvailable(callBack)) {
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        Type type = new TypeToken<DX_BaseRspModel<DX_SwitchStatusRspModel>>() {
        }.getType();
        DX_HttpUtil.getInstance().getSceneSwitchStatus(sessionId, sceneId, new DX_JsonCallBack<DX_SwitchStatusRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("getSceneSwitchStatus onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_SwitchStatusRspModel response) {
                super.onSuccess(response);
                // A 200 response that deserialized to null is still reported as an error, with the
                // server's rspCode and rspMsg.
                if (rspCode == 200 && response != null) {
                    callBack.onSuccess(rspCode, response);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public void getShareToMe(Integer page, Integer limit, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(R.string.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        // A null id and an empty id both count as logged out and give -3 before any request is
        // made.
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(R.string.error_msg_sessionId));
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_ShareListRspModel>>() {
        }.getType();
        DX_HttpUtil.getInstance().getShareToMe(sessionId, page, limit, new DX_JsonCallBack<DX_ShareListRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("getShareToMe onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_ShareListRspModel response) {
                super.onSuccess(response);
                if (rspCode == 200 && response != null) {
                    callBack.onSuccess(rspCode, response);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public void getSslSwitchStatus(Integer showId, final DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack) || !checkSessionIdAvailable(callBack)) {
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        Type type = new TypeToken<DX_BaseRspModel<DX_SwitchStatusRspModel>>() {
        }.getType();
        DX_HttpUtil.getInstance().getSslSwitchStatus(sessionId, showId, new DX_JsonCallBack<DX_SwitchStatusRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("getSslSwitchStatus onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_SwitchStatusRspModel response) {
                super.onSuccess(response);
                if (rspCode == 200 && response != null) {
                    callBack.onSuccess(rspCode, response);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
       // Returns null, not an empty list, when no EZOpenSDK instance is held. A BaseException from
       // the EZ call reaches the caller.
       return ezOpenSDK == null ? null : ezOpenSDK.getStorageStatus(deviceSerial);
    }

    @Override
    public void getUnReadAlarmCount(Integer lastId, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(R.string.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(R.string.error_msg_sessionId));
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_UnReadAlarmRspModel>>() {
        }.getType();
        DX_HttpUtil.getInstance().getUnReadAlarmCount(sessionId, lastId, new DX_JsonCallBack<DX_UnReadAlarmRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("getUnReadAlarmCount onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_UnReadAlarmRspModel response) {
                super.onSuccess(response);
                if (rspCode == 200 && response != null) {
                    callBack.onSuccess(rspCode, response);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public void getUserInfo(final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(R.string.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(R.string.error_msg_sessionId));
            return;
        }

        // This reuses the login response model. A successful reply refreshes the cached session
        // and the access token, just as login does.
        Type type = new TypeToken<DX_BaseRspModel<DX_LoginRspModel>>() {
        }.getType();
        DX_HttpUtil.getInstance().getUserInfo(sessionId, new DX_JsonCallBack<DX_LoginRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("getUserInfo onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_LoginRspModel response) {
                super.onSuccess(response);
                if (rspCode == 200 && response != null) {

                    // A 200 reply is accepted only when loginInfo and userInfo are present and
                    // both sessionId and accessToken are non-empty. Otherwise the caller gets -4
                    // and the cached session is left as it was.
                    if (response.loginInfo == null
                            || response.userInfo == null
                            || TextUtils.isEmpty(response.loginInfo.sessionId)
                            || TextUtils.isEmpty(response.loginInfo.accessToken)) {

                        callBack.onError(-4, DXOpenSDK.context.getString(R.string.error_msg_login));
                        return;
                    }

                    // The session is stored before onSuccess runs, so calls made from inside the
                    // callback already use the new id.
                    DX_Cache.getInstance().sessionId = response.loginInfo.sessionId;

                    // The token is forwarded only when an EZOpenSDK instance exists. Without one,
                    // the call still reports success.
                    if (EZOpenSDK.getInstance() != null) {
                        EZOpenSDK.getInstance().setAccessToken(response.loginInfo.accessToken);
                    }

                    callBack.onSuccess(rspCode, response);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public void getVersionInfo(String type, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(R.string.error_msg_network));
            return;
        }

        // Named type2 because the String parameter already uses the name type.
        Type type2 = new TypeToken<DX_BaseRspModel<DX_AppInfoRspModel>>() {
        }.getType();
        // Like login, this needs no session and only checks the network.
        DX_HttpUtil.getInstance().getVersionInfo(type, new DX_JsonCallBack<DX_AppInfoRspModel>(type2) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("getVersionInfo onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_AppInfoRspModel response) {
                super.onSuccess(response);
                if (rspCode == 200 && response != null) {
                    callBack.onSuccess(rspCode, response);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public void getWorkOrder(Integer orderType, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(R.string.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(R.string.error_msg_sessionId));
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_WorkOrderListRspModel>>() {
        }.getType();
        DX_HttpUtil.getInstance().getWorkOrder(sessionId, orderType, new DX_JsonCallBack<DX_WorkOrderListRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("getWorkOrder onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_WorkOrderListRspModel response) {
                super.onSuccess(response);
                if (rspCode == 200 && response != null) {
                    callBack.onSuccess(rspCode, response);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public void getWorkOrderList(Integer status, Long lastId, Integer endFlag, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(R.string.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(R.string.error_msg_sessionId));
            return;
        }

        // Uses the same response model as getWorkOrder.
        Type type = new TypeToken<DX_BaseRspModel<DX_WorkOrderListRspModel>>() {
        }.getType();
        // lastId, status and endFlag are passed through as given, and may be null.
        DX_HttpUtil.getInstance().getWorkOrderList(sessionId, status, lastId, endFlag, new DX_JsonCallBack<DX_WorkOrderListRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("getWorkOrderList onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_WorkOrderListRspModel response) {
                super.onSuccess(response);
                if (rspCode == 200 && response != null) {
                    callBack.onSuccess(rspCode, response);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public String helperPage() {
        // A null session id is replaced by "", so helperPage always receives a non-null string
        // even when logged out. No network check is made and no callback is used.
        String sessionId = DX_Cache.getInstance().sessionId;
        sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        return DX_HttpUtil.getInstance().helperPage(sessionId);
    }

    @Override
    public void login(String phone, String password, String isoCode, String clientType, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(R.string.error_msg_network));
            return;
        }

        // Needs no existing session, because this is the call that creates one.
        Type type = new TypeToken<DX_BaseRspModel<DX_LoginRspModel>>() {
        }.getType();
        DX_HttpUtil.getInstance().login(phone, password, isoCode, clientType, new DX_JsonCallBack<DX_LoginRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("login onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_LoginRspModel response) {
                super.onSuccess(response);
                if (rspCode == 200 && response != null) {

                    // The same completeness rule as getUserInfo. A partial reply gives -4, and the
                    // previous session id, if any, stays cached.
                    if (response.loginInfo == null
                            || response.userInfo == null
                            || TextUtils.isEmpty(response.loginInfo.sessionId)
                            || TextUtils.isEmpty(response.loginInfo.accessToken)) {

                        callBack.onError(-4, DXOpenSDK.context.getString(R.string.error_msg_login));
                        return;
                    }

                    // Storing the session here is what lets the session-gated calls run
                    // afterwards.
                    DX_Cache.getInstance().sessionId = response.loginInfo.sessionId;

                    // The access token goes to EZOpenSDK only when its instance exists. The login
                    // succeeds either way.
                    if (EZOpenSDK.getInstance() != null) {
                        EZOpenSDK.getInstance().setAccessToken(response.loginInfo.accessToken);
                    }

                    callBack.onSuccess(rspCode, response);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public void logout(String registrationId, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(R.string.error_msg_network));
            return;
        }

        // Logging out still needs a cached session, because the server call carries it. With no
        // session, the caller gets -3 and nothing changes.
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(R.string.error_msg_sessionId));
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType();
        DX_HttpUtil.getInstance().logout(sessionId, registrationId, new DX_JsonCallBack<DX_EmptyRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("logout onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_EmptyRspModel response) {
                super.onSuccess(response);
                // The cached session is cleared only on a 200 reply. On failure or a non-200 code
                // the session stays, and the session-gated calls keep working.
                if (rspCode == 200) {

                    DX_Cache.getInstance().clearSessionId();

                    // The session is cleared before the caller is notified, so the callback
                    // already sees the logged-out state.
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public void modFriend(Integer sharedUserId, String alias, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(R.string.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(R.string.error_msg_sessionId));
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType();
        DX_HttpUtil.getInstance().modFriend(sessionId, sharedUserId, alias, new DX_JsonCallBack<DX_EmptyRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("modFriend onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_EmptyRspModel response) {
                super.onSuccess(response);
                // Success depends only on rspCode. The body is not inspected, and the caller
                // receives "".
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public void modGroup(Integer showId, String groupName, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(R.string.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(R.string.error_msg_sessionId));
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType();
        DX_HttpUtil.getInstance().modGroup(sessionId, showId, groupName, new DX_JsonCallBack<DX_EmptyRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("modGroup onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_EmptyRspModel response) {
                super.onSuccess(response);
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public void modPassword(String password, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(R.string.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(R.string.error_msg_sessionId));
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType();
        // The password is passed through unchanged. No session change follows a successful
        // password change here.
        DX_HttpUtil.getInstance().modPassword(sessionId, password, new DX_JsonCallBack<DX_EmptyRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("modPassword onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_EmptyRspModel response) {
                super.onSuccess(response);
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public void modPhone(String otherPhone, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(R.string.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(R.string.error_msg_sessionId));
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType();
        // The cached session id is kept after a successful phone change.
        DX_HttpUtil.getInstance().modPhone(sessionId, otherPhone, new DX_JsonCallBack<DX_EmptyRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("modPhone onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_EmptyRspModel response) {
                super.onSuccess(response);
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public void modShare(DX_ModShareInfoReqModel requestParam, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(R.string.error_msg_network));
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(R.string.error_msg_sessionId));
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType();
        // requestParam is handed to DX_HttpUtil as given. This method makes no null check on it.
        DX_HttpUtil.getInstance().modShare(sessionId, requestParam, new DX_JsonCallBack<DX_EmptyRspModel>(type) {
            @Override
            public void onFail(int errorCode, String msg) {
                super.onFail(errorCode, msg);
                new StringBuilder("modShare onFail:").append(errorCode).append("---").append(msg);
                callBack.onError(errorCode, getErrorMsg(errorCode, msg));
            }

            @Override
            public void onSuccess(DX_EmptyRspModel response) {
                super.onSuccess(response);
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }


}
