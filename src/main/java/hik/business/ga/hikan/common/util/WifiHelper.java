/*
 * Wraps the Android WifiManager behind a lazily created singleton and provides a device identifier
 * lookup. getMacAddress tries a shell read of the wlan0 interface file, then a direct read of the
 * eth0 interface file, and finally a random 17-character string, so it never returns null or
 * empty. getWifiStateCode maps the Wi-Fi state to one of three numeric codes.
 */
package hik.business.ga.hikan.common.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.Random;

/**
 * Wifi辅助类
 *
 */
public final class WifiHelper
{

    /** WifiHelper单例对象. */
    private static WifiHelper instance = null;

    /** WifiManager. */
    public WifiManager wifiManager = null;

    /**
     * 私有构造方法.
     * 
     * @param context 消息上下文
     */
    private WifiHelper(Context context)
    {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /** 取得单例. */
    public static WifiHelper getInstance(Context activity)
    {
        // The first caller's context supplies the WifiManager; contexts passed on later calls are
        // ignored.
        if (instance == null)
        {
            instance = new WifiHelper(activity);
        }

        return instance;
    }

    /**
     * 读取数据.
     *
     * @param rd 读取对象
     * @return 返回字符串类型的数据
     * @throws IOException IO异常
     */
    private static String readAll(Reader rd) throws IOException
    {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        // Appends 4096-character chunks until read returns -1 at end of stream; closing the reader
        // is left to the caller.
        for (int cnt = rd.read(buf); cnt >= 0; cnt = rd.read(buf))
        {
            sb.append(buf, 0, cnt);
        }
        return sb.toString();
    }

    /**
     * 获取MAC地址.
     *
     * @return MAC地址，获取不到时返回随机生成的17位字符串
     */
    public static String getMacAddress()
    {
        String mac = null;
        InputStreamReader tmpReader = null;
        String line = "";
        Process pp = null;
        try
        {
            // 获取MAC地址
            String cmd = "cat /sys/class/net/wlan0/address ";
            // Only the first non-null output line is kept, trimmed and in its original case; any
            // exception leaves mac null so the next source is tried.
            pp = Runtime.getRuntime().exec(cmd);
            tmpReader = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(tmpReader);
            for (; null != line; )
            {
                line = input.readLine();
                if (line != null)
                {
                    mac = line.trim();
                    break;
                }
            }
        }
        catch (Exception ex)
        {// 赋予默认值
        }
        finally
        {
            // Closes the reader and destroys the process whether or not the read succeeded.
            if (tmpReader != null)
            {
                try
                {
                    tmpReader.close();
                }
                catch (IOException e)
                {
                }
            }
            if (pp != null)
            {
                pp.destroy();
            }
        }

        // The eth0 value is upper-cased and cut to 17 characters, the length of six
        // colon-separated hex pairs; shorter content makes substring throw, which is caught and
        // leaves mac null for the random fallback.
        if (mac == null || "".equals(mac))
        {
            FileReader rd = null;
            mac = null;
            try
            {
                // 获取MAC地址
                rd = new FileReader("/sys/class/net/eth0/address");
                String tmp = readAll(rd);
                rd.close();
                mac = tmp.toUpperCase().substring(0, 17);
            }
            catch (Exception ex)
            {// 赋予默认值
            }
        }
        if (mac == null || mac.length() == 0)
        {
            mac = generateRandomMac();
        }
        return mac;
    }

    /**
     * Picks 17 characters uniformly from the 62 letters and digits, matching the usual MAC string
     * length but not its hex-and-colon format.
     */
    private static String generateRandomMac()
    {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < 17; i++)
        {
            int num = random.nextInt(62);
            buf.append(str.charAt(num));
        }
        return buf.toString();
    }

    /**
     * 判断当前设备的wlanstate是否是开启状态
     * 
     * @return 已开启返回65，正在开启返回66，否则返回67
     */
    public final int getWifiStateCode()
    {
        int ready;
        // Enabling is let through even though isWifiEnabled is false then; the state is read a
        // second time in the switch, so a change between the two reads gives 67.
        if (wifiManager.isWifiEnabled() || wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING)
        {
            switch (wifiManager.getWifiState())
            {
                case WifiManager.WIFI_STATE_ENABLING:
                    ready = 66;
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    ready = 65;
                    break;
                default:
                    ready = 67;
            }
        }
        else
        {
            ready = 67;
        }
        return ready;
    }
}
