/*
 * Exposes string resource ids in two ways: ResourceIds fixes them as integer literals, while the
 * nested string class copies two of them from the generated R.string.
 */
package com.hikvision.security.resources;

public final class SecurityResources {

    /**
     * 变量名与实际的值对应关系.
     */
    public static final class ResourceIds {
        // 时间相关
        public static final int seconds_ago = 2131165692;
        public static final int minutes_ago = 2131165522;
        public static final int hours_ago = 2131165441;
        
        public static final int app_name = 2131165264;
        
        //公用错误码
        public static final int error_msg_init_lib = 2131165384;
        public static final int error_msg_login = 2131165385;
        public static final int error_msg_network = 2131165386;
        public static final int error_msg_network_timeout = 2131165387;
        public static final int error_msg_params = 2131165389;
        public static final int error_msg_server_exception = 2131165390;
        public static final int error_msg_sessionId = 2131165391;
    }
    
    /**
     * 与 R.string 同名的字符串资源
     */
    public static final class string {
        /**
         * These track whatever ids the resource build generates, whereas the literals in
         * ResourceIds stay fixed if the resources are renumbered.
         */
        public static final int error_msg_network = R.string.error_msg_network;
        public static final int error_msg_sessionId = R.string.error_msg_sessionId;
    }
}
