package com.hikvision.wifi.configuration;

import android.content.Context;

import com.hikvision.wifi.UdpClient.UdpClient;

/**
 * Description :一体化配网管理类.
 */
public class OneStepWifiConfigurationManager {

    /**
     * 启动成功.
     */
    public static final int START_SUCESS = 2;

    /**
     * 已经启动，还在运行.
     */
    public static final int HAS_SENDING = 1;

    /**
     * 参数错误，启动失败.
     */
    public static final int PARAM_ERROR = 3;

    private static final String TAG = "OneStepWifiConfigurationManager";

    /**
     * 上下文.
     */
    private Context context = null;

    /**
     * 掩码ip地址.
     */
    private String maskIpAddress = null;

    /**
     * udp客户端发送配置信息.
     */
    private UdpClient udpClient = null;

    /**
     * 是否停止发送UDP配置信息.
     */
    private boolean stop = true;

    /**
     * bonjour管理模块 用来查找设备.
     */
    private BonjorManage bonjorManage;

    /**
     * 构造一体化配置管理类实例.
     * @param context 上下文
     * @param userMaskIpAddress 配置的 掩码ip(UDP发送时的掩码ip地址)
     */
    public OneStepWifiConfigurationManager(Context context, String userMaskIpAddress) {
        this.context = context;
        maskIpAddress = userMaskIpAddress;
    }

    /**
     * 启动bonjor查找设备。
     * @param listener 监听设备接口
     * @param supportAbandonCache 是否抛弃缓存
     */
    private void startBonjor(DeviceDiscoveryListener listener, boolean supportAbandonCache) {
        // Stops any earlier search first, so at most one BonjorManage runs per manager.
        stopBonjour();
        bonjorManage = new BonjorManage(context, listener);
        bonjorManage.setAbandonCache(supportAbandonCache);
        bonjorManage.start();
    }
    
    /**
     * 启动bonjor查找设备。
     * @param listener 监听设备接口
     */
    public void startBonjour(DeviceDiscoveryListener listener) {
        // The standard search drops cached NSD results from the first 2000 ms.
        startBonjor(listener, true);
    }

    /**
     * 发送配置，采用默认配置参数 启动发送一体化配置信息.
     * @param ssidStr ssid
     * @param keyStr key
     * @return 成功 或者失败
     */
    public int startConfig(String ssidStr, String keyStr) {

        // Default timing parameters, passed in the same order as the full overload.
        return startConfig(ssidStr, keyStr, 5, 200, 0, 10, 20, 10, 20, 200, 1000, 200, 1000);
    }

    /**
     * 启动发送一体化 配置信息.
     * @param ssidStr ssid 字符串
     * @param keyStr   密码，为空时使用ssid
     * @param seprator 分隔符
     * @param frequency 发送频率
     * @param packInterval 包间隔
     * @param time1 时间参数1
     * @param time2 时间参数2
     * @param time3 时间参数3
     * @param time4 时间参数4
     * @param waitTime1 等待时间1
     * @param waitTime2 等待时间2
     * @param waitTime3 等待时间3
     * @param waitTime4 等待时间4
     * @return 成功返回START_SUCESS，参数错误返回PARAM_ERROR
     */
    public int startConfig(String ssidStr, String keyStr, int seprator, int frequency,
            int packInterval, int time1, int time2, int time3, int time4,
            int waitTime1, int waitTime2, int waitTime3, int waitTime4) {
        // A send that is still running is stopped before a new one starts.
        if (stop != true) {
            stopConfig();
        }
        new StringBuilder("startSendConfigData : ssidStr:").append(ssidStr).append(" keyStr:").append(keyStr);
        if (ssidStr == null || ssidStr.length() <= 0) {
            return PARAM_ERROR;
        }
        if (udpClient == null) {
            udpClient = UdpClient.getInstance();
        }
        // An empty or null key is replaced by a copy of the SSID.
        if (keyStr == null || keyStr.isEmpty()) {
            keyStr = new String(ssidStr);
        }
        // Set before the thread starts, so a stopConfig call right after this return still reaches
        // udpClient.stop().
        stop = false;
        // keyStr is reassigned above, so the thread needs a separate final copy to capture.
        final String key = keyStr;
        new Thread(new Runnable() {
            public void run() {

                
                udpClient.config(maskIpAddress, 15000,
                        ssidStr, key, seprator,
                        frequency, packInterval,
                        time1, time2, time3, time4,
                        waitTime1, waitTime2, waitTime3, waitTime4);
            }
        }).start();
        // The send runs on its own thread, so success only means it was launched, not that it was
        // delivered.
        return START_SUCESS;
    }



    /**
     * 启动智能关节的bonjor查找设备。
     * @param listener 监听设备接口
     */
    public void startSmartBonjour(DeviceDiscoveryListener listener) {
        // The smart search keeps all results, including those found in the first 2000 ms.
        startBonjor(listener,false);
    }

    /**
     * 停止bonjor的查找设备。
     */
    public void stopBonjour() {
        if (bonjorManage != null) {
            bonjorManage.stop();
            bonjorManage = null;
        }
    }

    /**
     * 停止发送配置信息.
     */
    public synchronized void  stopConfig() {
        // Acts only while a send is running, so repeated calls are harmless.
        if (stop == false) {
            stop = true;
            if (udpClient != null) {
                udpClient.stop();
            }
        }
    }
    
    /**
     * 停止查找智能关节的设备。
     */
    public void stopSmartBonjour(){
        stopBonjour();
    }

}
