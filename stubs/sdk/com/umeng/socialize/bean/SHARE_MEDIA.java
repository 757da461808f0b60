// Stand-in for the share SDK (com.umeng.socialize.bean.SHARE_MEDIA): the share targets.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    /** 分享面板上显示的名称 */
    public String getLabel() {
        return label;
    }
}
