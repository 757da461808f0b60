/*
 * Intent extra key strings, plus one key taken from IntentKeys. Every name without the EXTRA_
 * prefix, and EXTRA_DEVICE_SERIAL and EXTRA_UPDATE_FLAG, is a plain reference to one of the five
 * EXTRA_ strings.
 */
package hik.business.ga.hikan.common.constant;

import com.hikvision.mobile.constant.IntentKeys;

/**
 * Intent 附加数据的键；同一个值的几种写法取同一个键
 */
public final class ExtraKeys {

    // 设备升级：设置界面写入，升级界面读取
    public static final String EXTRA_CURRENT_VERSION = "extra_current_version";
    public static final String EXTRA_NEWEST_VERSION = "extra_newest_version";
    public static final String EXTRA_DEVICE_TYPE = "extra_device_type";
    public static final String EXTRA_UPGRADE_DESC = "extra_upgrade_desc";
    public static final String EXTRA_NEED_UPGRADE = "extra_need_upgrade";
    /**
     * Because these hold the same strings, an extra put under CURRENT_VERSION is read back under
     * EXTRA_CURRENT_VERSION, and likewise for each pair.
     */
    public static final String CURRENT_VERSION = EXTRA_CURRENT_VERSION;
    public static final String NEWEST_VERSION = EXTRA_NEWEST_VERSION;
    public static final String DEVICE_TYPE = EXTRA_DEVICE_TYPE;
    public static final String UPGRADE_DESC = EXTRA_UPGRADE_DESC;
    public static final String IS_NEED_UPGRADE = EXTRA_NEED_UPGRADE;
    /** 设备型号及序列号，即 EXTRA_DEVICE_TYPE */
    public static final String EXTRA_DEVICE_SERIAL = EXTRA_DEVICE_TYPE;
    /**
     * EXTRA_UPDATE_FLAG is the same key as IS_NEED_UPGRADE, so the two names cannot carry
     * different values in one Intent.
     */
    public static final String EXTRA_UPDATE_FLAG = EXTRA_NEED_UPGRADE;

    /**
     * 分享设置界面的来源，分享设置界面按 IntentKeys.shareSettingFrom 读取
     */
    public static final String EXTRA_MODE = IntentKeys.shareSettingFrom;

    private ExtraKeys() {
    }
}
