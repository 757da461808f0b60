// Stand-in for the device and video SDK (com.videogo): its constant enums.
package com.videogo.openapi;

public class EZConstants {

    /** 视频清晰度, getVideoLevel() 为发给设备的数值 */
    public enum EZVideoLevel {
        VIDEO_LEVEL_FLUNET(0),
        VIDEO_LEVEL_BALANCED(1),
        VIDEO_LEVEL_HD(2),
        VIDEO_LEVEL_SUPERCLEAR(3);

        private final int videoLevel;

        EZVideoLevel(int videoLevel) {
            this.videoLevel = videoLevel;
        }

        public int getVideoLevel() {
            return videoLevel;
        }

        static EZVideoLevel of(int level) {
            for (EZVideoLevel value : values()) {
                if (value.videoLevel == level) {
                    return value;
                }
            }
            return null;
        }
    }

    /** 云台方向 */
    public enum EZPTZCommand {
        EZPTZCommandUp,
        EZPTZCommandDown,
        EZPTZCommandLeft,
        EZPTZCommandRight,
        EZPTZCommandZoomIn,
        EZPTZCommandZoomOut
    }

    /** 云台动作 */
    public enum EZPTZAction {
        EZPTZActionSTART,
        EZPTZActionSTOP
    }

    /** 对讲能力 */
    public enum EZTalkbackCapability {
        EZTalkbackFullDuplex,
        EZTalkbackHalfDuplex
    }

    /** 配网状态 */
    public enum EZWifiConfigStatus {
        DEVICE_WIFI_CONNECTING,
        DEVICE_WIFI_CONNECTED,
        DEVICE_PLATFORM_REGISTED
    }
}
