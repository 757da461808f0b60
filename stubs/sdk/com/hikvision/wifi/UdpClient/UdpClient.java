// Stand-in for the one-step Wi-Fi configuration sender (com.hikvision.wifi.UdpClient). There is no
// device to hear the broadcast here, so nothing goes on the network: config() holds the Wi-Fi
// name and key for as long as the sending schedule lasts (send times plus wait times, in ms) or
// until stop().
package com.hikvision.wifi.UdpClient;

public class UdpClient {

    private static UdpClient instance;

    private String ssid;
    private String key;
    private boolean stopped = true;

    public static synchronized UdpClient getInstance() {
        if (instance == null) {
            instance = new UdpClient();
        }
        return instance;
    }

    public void config(String maskIp, int port, String ssid, String key, int separator, int frequency,
                       int packInterval, int time1, int time2, int time3, int time4,
                       int waitTime1, int waitTime2, int waitTime3, int waitTime4) {
        long total = (long) time1 + time2 + time3 + time4 + waitTime1 + waitTime2 + waitTime3 + waitTime4;
        synchronized (this) {
            this.ssid = ssid;
            this.key = key;
            stopped = false;
            long end = System.currentTimeMillis() + Math.max(0L, total);
            try {
                long left;
                while (!stopped && (left = end - System.currentTimeMillis()) > 0) {
                    wait(left);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            stopped = true;
            this.ssid = null;
            this.key = null;
        }
    }

    public synchronized void stop() {
        stopped = true;
        notifyAll();
    }
}
