/*
 * String constants used as Intent extra keys; the class only holds them and cannot be
 * instantiated.
 */
package com.hikvision.mobile.constant;

/**
 * 界面之间传递数据的 Intent 键
 */
public final class IntentKeys {

    // 设备升级：大写与驼峰两种写法是同一个键
    public static final String INTENT_DEVICE_CURRENT_VERSION = "intent_device_current_version";
    public static final String INTENT_DEVICE_CURRENT_NEW_VERSION = "intent_device_current_new_version";
    public static final String INTENT_DEVICE_CATEGORY_SERIAL = "intent_device_category_serial";
    public static final String INTENT_DEVICE_UPGRADE_DESC = "intent_device_upgrade_desc";
    public static final String INTENT_DEVICE_NEED_UPGRADE = "intent_device_need_upgrade";
    /**
     * Each alias is assigned from its constant rather than retyped, so the two names cannot drift
     * apart.
     */
    public static final String deviceCurrentVersion = INTENT_DEVICE_CURRENT_VERSION;
    public static final String deviceCurrentNewVersion = INTENT_DEVICE_CURRENT_NEW_VERSION;
    public static final String deviceCategorySerial = INTENT_DEVICE_CATEGORY_SERIAL;
    public static final String deviceUpgradeDesc = INTENT_DEVICE_UPGRADE_DESC;
    public static final String deviceNeedUpgrade = INTENT_DEVICE_NEED_UPGRADE;

    // 修改密码
    public static final String modifyPasswordFrom = "intent_key_modify_password_from";
    /**
     * Every key here has a distinct string; reusing one for another extra would overwrite that
     * value in the same Intent.
     */
    public static final String modifyPasswordOldPassword = "intent_key_modify_password_old_password";
    public static final String validatePasswordFrom = "intent_key_validate_password_from";

    // 注册、重置密码
    public static final String registerPhoneNo = "intent_key_register_phone_no";

    // 分享
    public static final String shareInfo = "intent_key_share_info";
    /**
     * Distinct strings, so both can be put into one Intent without overwriting each other.
     */
    public static final String shareDetailFrom = "intent_key_share_detail_from";
    public static final String shareSettingFrom = "intent_key_share_setting_from";

    // 个人中心退出登录
    public static final String userCenterLogout = "intent_key_user_center_logout";

    /**
     * Private constructor, so only the constants are used.
     */
    private IntentKeys() {
    }
}
