package com.hikvision.dxopensdk.api.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.api.IDXOpenSDK;
import com.hikvision.dxopensdk.http.DX_HttpUtil;
import com.hikvision.dxopensdk.http.callback.DX_JsonCallBack;
import com.hikvision.dxopensdk.http.responseModel.DX_BaseRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_EmptyRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_FriendListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_GroupListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_LiveClassListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_LiveListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_LiveShareRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_MapInfoRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_NoticeListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PresetListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_QRCodeRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_ShareListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_SwitchStatusRspModel;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.util.NetworkUtils;
import com.hikvision.security.resources.SecurityResources;

/**
 * 综合APISDK
 */
public class DXOpenSDK implements IDXOpenSDK {
    /**
     * Shared by every instance. Every callback-taking method reads it for the network test and for
     * the error texts, so it must hold a Context before any of them runs; otherwise the error
     * paths dereference null.
     */
    private static Context context;

    @Override
    public void getFriend(Integer friendType, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }
        // The anonymous TypeToken subclass keeps the full generic type
        // DX_BaseRspModel<DX_FriendListRspModel> at runtime, which erasure would otherwise drop;
        // the JSON callback is given this type for the response envelope.
        DX_HttpUtil.getInstance().getFriend(sessionId, friendType, new DX_JsonCallBack<DX_FriendListRspModel>(
                new TypeToken<DX_BaseRspModel<DX_FriendListRspModel>>() {
                }.getType()) {
            @Override
            public void onFail(int rspCode, String rspMsg) {
                super.onFail(rspCode, rspMsg);
                new StringBuilder("getFriend onFail:").append(rspCode).append("---").append(rspMsg);
                // Failures reported through onFail pass through getErrorMsg before reaching the
                // caller. The non-200 branch in onSuccess below forwards rspMsg unchanged instead.
                callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
            }

            @Override
            public void onSuccess(DX_FriendListRspModel rspModel) {
                super.onSuccess(rspModel);
                // A parsed body alone is not success: the code must be 200 and the model non-null.
                // Anything else, including 200 with a null model, goes to onError with the
                // received code and message.
                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public void getFriendList(Integer cn, Integer friend, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }
        DX_HttpUtil.getInstance().getFriendList(sessionId, cn, friend, new DX_JsonCallBack<DX_FriendListRspModel>(
                new TypeToken<DX_BaseRspModel<DX_FriendListRspModel>>() {
                }.getType()) {
            @Override
            public void onFail(int rspCode, String rspMsg) {
                super.onFail(rspCode, rspMsg);
                new StringBuilder("getFriendList onFail:").append(rspCode).append("---").append(rspMsg);
                callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
            }

            @Override
            public void onSuccess(DX_FriendListRspModel rspModel) {
                super.onSuccess(rspModel);
                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public void getFullDayRecordSwitchStatus(Integer channelNo, final DXCallBack callBack) {
        // && short-circuits, so the session check is skipped once the network check fails, and at
        // most one local error is produced. The session id is read from the cache again after the
        // check passes.
        if (checkNetworkAvailable(callBack) && checkSessionIdAvailable(callBack)) {
            String sessionId = DX_Cache.getInstance().sessionId;
            DX_HttpUtil.getInstance().getFullDayRecordSwitchStatus(sessionId, channelNo,
                    new DX_JsonCallBack<DX_SwitchStatusRspModel>(
                            new TypeToken<DX_BaseRspModel<DX_SwitchStatusRspModel>>() {
                            }.getType()) {
                        @Override
                        public void onFail(int rspCode, String rspMsg) {
                            super.onFail(rspCode, rspMsg);
                            new StringBuilder("getFullDayRecordSwitchStatus onFail:").append(rspCode).append("---").append(rspMsg);
                            callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
                        }

                        @Override
                        public void onSuccess(DX_SwitchStatusRspModel dxSwitchStatusRspModel) {
                            super.onSuccess(dxSwitchStatusRspModel);
                            // Same rule as the other list calls: code 200 and a non-null model,
                            // otherwise onError with the raw rspMsg.
                            if (rspCode == 200 && dxSwitchStatusRspModel != null) {
                                callBack.onSuccess(rspCode, dxSwitchStatusRspModel);
                            } else {
                                callBack.onError(rspCode, rspMsg);
                            }
                        }
                    });
        }

    }

    @Override
    public void getGroupList(Integer groupType, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }
        DX_HttpUtil.getInstance().getGroupList(sessionId, groupType, new DX_JsonCallBack<DX_GroupListRspModel>(
                new TypeToken<DX_BaseRspModel<DX_GroupListRspModel>>() {
                }.getType()) {
            @Override
            public void onFail(int rspCode, String rspMsg) {
                super.onFail(rspCode, rspMsg);
                new StringBuilder("getGroupList onFail:").append(rspCode).append("---").append(rspMsg);
                callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
            }

            @Override
            public void onSuccess(DX_GroupListRspModel rspModel) {
                super.onSuccess(rspModel);
                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public void getIsUserExist(String user, final DXCallBack callBack) {
        // No session check, so this call can be made before any session id is cached. The request
        // is keyed only by user.
        if (checkNetworkAvailable(callBack)) {
            DX_HttpUtil.getInstance().getIsUserExist(user, new DX_JsonCallBack<DX_EmptyRspModel>(
                    new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                    }.getType()) {
                @Override
                public void onFail(int rspCode, String rspMsg) {
                    super.onFail(rspCode, rspMsg);
                    new StringBuilder("getIsUserExist onFail:").append(rspCode).append("---").append(rspMsg);
                    callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
                }

                @Override
                public void onSuccess(DX_EmptyRspModel rspModel) {
                    super.onSuccess(rspModel);
                    // DX_EmptyRspModel carries no data, so only rspCode decides the outcome and
                    // the model is never tested for null.
                    if (rspCode == 200) {
                        // Success delivers an empty string in place of the model.
                        callBack.onSuccess(rspCode, "");
                    } else {
                        callBack.onError(rspCode, rspMsg);
                    }
                }
            });
        }
    }

    @Override
    public void getLightSwitchStatus(Integer channelNo, final DXCallBack callBack) {
        // Session check runs only when the network check passes; see getFullDayRecordSwitchStatus.
        if (checkNetworkAvailable(callBack) && checkSessionIdAvailable(callBack)) {
            String sessionId = DX_Cache.getInstance().sessionId;
            DX_HttpUtil.getInstance().getLightSwitchStatus(sessionId, channelNo,
                    new DX_JsonCallBack<DX_SwitchStatusRspModel>(
                            new TypeToken<DX_BaseRspModel<DX_SwitchStatusRspModel>>() {
                            }.getType()) {
                        @Override
                        public void onFail(int rspCode, String rspMsg) {
                            super.onFail(rspCode, rspMsg);
                            new StringBuilder("getLightSwitchStatus onFail:").append(rspCode).append("---").append(rspMsg);
                            callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
                        }

                        @Override
                        public void onSuccess(DX_SwitchStatusRspModel rspModel) {
                            super.onSuccess(rspModel);
                            if (rspCode == 200 && rspModel != null) {
                                callBack.onSuccess(rspCode, rspModel);
                            } else {
                                callBack.onError(rspCode, rspMsg);
                            }
                        }
                    });
        }
    }

    @Override
    public void getLiveClassList(final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        // TextUtils.isEmpty accepts exactly what the null-or-"" test elsewhere accepts, so the -3
        // rule is identical across methods.
        if (TextUtils.isEmpty(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }
        DX_HttpUtil.getInstance().getLiveClassList(sessionId, new DX_JsonCallBack<DX_LiveClassListRspModel>(
                new TypeToken<DX_BaseRspModel<DX_LiveClassListRspModel>>() {
                }.getType()) {
            @Override
            public void onFail(int rspCode, String rspMsg) {
                super.onFail(rspCode, rspMsg);
                new StringBuilder("getLiveClassList onFail:").append(rspCode).append("---").append(rspMsg);
                callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
            }

            @Override
            public void onSuccess(DX_LiveClassListRspModel rspModel) {
                super.onSuccess(rspModel);
                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public void getLiveList(Integer page, Integer size,
                            Integer category, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (TextUtils.isEmpty(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }
        DX_HttpUtil.getInstance().getLiveList(sessionId, page, size, category, new DX_JsonCallBack<DX_LiveListRspModel>(
                new TypeToken<DX_BaseRspModel<DX_LiveListRspModel>>() {
                }.getType()) {
            @Override
            public void onFail(int rspCode, String rspMsg) {
                super.onFail(rspCode, rspMsg);
                new StringBuilder("getLiveList onFail:").append(rspCode).append("---").append(rspMsg);
                callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
            }

            @Override
            public void onSuccess(DX_LiveListRspModel rspModel) {
                super.onSuccess(rspModel);
                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public String getLivePage(Integer category) {
        String sessionId = DX_Cache.getInstance().sessionId;
        // A null or empty session id becomes "", so the builder never gets null and a result is
        // returned even without a session.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "";
        }
        return DX_HttpUtil.getInstance().getLivePage(sessionId, category);
    }

    @Override
    public void getLiveShare(Integer page, Integer size, final DXCallBack callBack) {
        // Both checks go through the helper methods; the session id is re-read from the cache
        // afterwards.
        if (checkNetworkAvailable(callBack) && checkSessionIdAvailable(callBack)) {
            String sessionId = DX_Cache.getInstance().sessionId;
            DX_HttpUtil.getInstance().getLiveShare(sessionId, page, size,
                    new DX_JsonCallBack<DX_LiveShareRspModel>(
                            new TypeToken<DX_BaseRspModel<DX_LiveShareRspModel>>() {
                            }.getType()) {
                        @Override
                        public void onFail(int rspCode, String rspMsg) {
                            super.onFail(rspCode, rspMsg);
                            new StringBuilder("getLiveShare onFail:").append(rspCode).append("---").append(rspMsg);
                            callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
                        }

                        @Override
                        public void onSuccess(DX_LiveShareRspModel rspModel) {
                            super.onSuccess(rspModel);
                            if (rspCode == 200 && rspModel != null) {
                                callBack.onSuccess(rspCode, rspModel);
                            } else {
                                callBack.onError(rspCode, rspMsg);
                            }
                        }
                    });
        }
    }

    @Override
    public void getLoginSms(String user, final DXCallBack callBack) {
        // Keyed by user rather than session, so only the network is checked before the request.
        if (checkNetworkAvailable(callBack)) {
            DX_HttpUtil.getInstance().getLoginSms(user, new DX_JsonCallBack<DX_EmptyRspModel>(
                    new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                    }.getType()) {
                @Override
                public void onFail(int rspCode, String rspMsg) {
                    super.onFail(rspCode, rspMsg);
                    new StringBuilder("getLoginSms onFail:").append(rspCode).append("---").append(rspMsg);
                    callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
                }

                @Override
                public void onSuccess(DX_EmptyRspModel rspModel) {
                    super.onSuccess(rspModel);
                    // Empty body: only rspCode 200 counts, and the caller receives "".
                    if (rspCode == 200) {
                        callBack.onSuccess(rspCode, "");
                    } else {
                        callBack.onError(rspCode, rspMsg);
                    }
                }
            });
        }
    }

    @Override
    public void getMapDictionary(final DXCallBack callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError(-2, context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callback.onError(-3, context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }
        DX_HttpUtil.getInstance().getMapDictionary(sessionId, new DX_JsonCallBack<DX_MapInfoRspModel>(
                new TypeToken<DX_BaseRspModel<DX_MapInfoRspModel>>() {
                }.getType()) {
            @Override
            public void onFail(int rspCode, String rspMsg) {
                super.onFail(rspCode, rspMsg);
                callback.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
            }

            @Override
            public void onSuccess(DX_MapInfoRspModel rspModel) {
                super.onSuccess(rspModel);
                // Only the code is tested here, so on 200 the model is passed on as received,
                // without a null test, unlike the other list calls.
                if (rspCode == 200) {
                    callback.onSuccess(rspCode, rspModel);
                } else {
                    callback.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public void getModPhoneCode(final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }
        DX_HttpUtil.getInstance().getModPhoneCode(sessionId, new DX_JsonCallBack<DX_EmptyRspModel>(
                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
            @Override
            public void onFail(int rspCode, String rspMsg) {
                super.onFail(rspCode, rspMsg);
                new StringBuilder("getModPhoneCode onFail:").append(rspCode).append("---").append(rspMsg);
                callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
            }

            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);
                // Outcome depends on rspCode alone, as with the other DX_EmptyRspModel calls.
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public void getMyShare(Integer page, Integer size, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }
        DX_HttpUtil.getInstance().getMyShare(sessionId, page, size, new DX_JsonCallBack<DX_ShareListRspModel>(
                new TypeToken<DX_BaseRspModel<DX_ShareListRspModel>>() {
                }.getType()) {
            @Override
            public void onFail(int rspCode, String rspMsg) {
                super.onFail(rspCode, rspMsg);
                new StringBuilder("getMyShare onFail:").append(rspCode).append("---").append(rspMsg);
                callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
            }

            @Override
            public void onSuccess(DX_ShareListRspModel rspModel) {
                super.onSuccess(rspModel);
                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public String getNoticeDetail(String id) {
        String sessionId = DX_Cache.getInstance().sessionId;
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "";
        }
        return DX_HttpUtil.getInstance().noticeDetailPage(sessionId, id);
    }

    @Override
    public void getNoticeList(Integer page, Integer size, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }
        DX_HttpUtil.getInstance().getNoticeList(sessionId, page, size, new DX_JsonCallBack<DX_NoticeListRspModel>(
                new TypeToken<DX_BaseRspModel<DX_NoticeListRspModel>>() {
                }.getType()) {
            @Override
            public void onFail(int rspCode, String rspMsg) {
                super.onFail(rspCode, rspMsg);
                new StringBuilder("getNoticeList onFail:").append(rspCode).append("---").append(rspMsg);
                callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
            }

            @Override
            public void onSuccess(DX_NoticeListRspModel rspModel) {
                super.onSuccess(rspModel);
                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

    @Override
    public void getPresetList(Integer channelNo, final DXCallBack callBack) {
        // Checks go through the helper methods with short-circuit order, network before session.
        if (checkNetworkAvailable(callBack) && checkSessionIdAvailable(callBack)) {
            String sessionId = DX_Cache.getInstance().sessionId;
            DX_HttpUtil.getInstance().getPresetList(sessionId, channelNo,
                    new DX_JsonCallBack<DX_PresetListRspModel>(
                            new TypeToken<DX_BaseRspModel<DX_PresetListRspModel>>() {
                            }.getType()) {
                        @Override
                        public void onFail(int rspCode, String rspMsg) {
                            super.onFail(rspCode, rspMsg);
                            new StringBuilder("getPresetList onFail:").append(rspCode).append("---").append(rspMsg);
                            callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
                        }

                        @Override
                        public void onSuccess(DX_PresetListRspModel rspModel) {
                            super.onSuccess(rspModel);
                            if (rspCode == 200 && rspModel != null) {
                                callBack.onSuccess(rspCode, rspModel);
                            } else {
                                callBack.onError(rspCode, rspMsg);
                            }
                        }
                    });
        }
    }

    @Override
    public void getQRCodeURL(String cn, String free, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            callBack.onError(-3, context.getString(SecurityResources.string.error_msg_sessionId));
            return;
        }
        DX_HttpUtil.getInstance().getQRCodeURL(sessionId, cn, free, new DX_JsonCallBack<DX_QRCodeRspModel>(
                new TypeToken<DX_BaseRspModel<DX_QRCodeRspModel>>() {
                }.getType()) {
            @Override
            public void onFail(int rspCode, String rspMsg) {
                super.onFail(rspCode, rspMsg);
                new StringBuilder("getQRCodeURL onFail:").append(rspCode).append("---").append(rspMsg);
                callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
            }

            @Override
            public void onSuccess(DX_QRCodeRspModel rspModel) {
                super.onSuccess(rspModel);
                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });

    }

    @Override
    public void getRegisterSms(String user, final DXCallBack callBack) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callBack.onError(-2, context.getString(SecurityResources.string.error_msg_network));
            return;
        }
        DX_HttpUtil.getInstance().getRegisterSms(user, new DX_JsonCallBack<DX_EmptyRspModel>(
                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
            @Override
            public void onFail(int rspCode, String rspMsg) {
                super.onFail(rspCode, rspMsg);
                new StringBuilder("getRegisterSms onFail:").append(rspCode).append("---").append(rspMsg);
                callBack.onError(rspCode, DXOpenSDK.this.getErrorMsg(rspCode, rspMsg));
            }

            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);
                // Empty body: rspCode 200 alone means success, and the caller receives "".
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }
        });
    }

}
