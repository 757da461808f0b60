/*
 * Shared parsing for DNS-SD device discovery; subclasses supply start and stop. Results from
 * Android's NsdServiceInfo or from a jmDNS ServiceEvent become DeviceInfo objects. The service
 * name is stored whole and also split on '&', and its second, third and fourth fields give the
 * type, serial number and state. Port and address come from the service record. isSupportNSD tells
 * a subclass which of the two APIs to use.
 */
package com.hikvision.wifi.configuration;

import android.annotation.SuppressLint;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;

/**
 * Lint's API-level check is suppressed because NSD use is gated at runtime through isSupportNSD.
 */
@SuppressLint("NewApi")
public abstract class BonjorBase {

    private static final String TAG = "BonjorBase";

    abstract boolean start();

    abstract boolean stop();
    
    
    /**
     * 获取设备当前的状态。.
     */
    private DeviceInfo.DevceState getState(String state) {
        // Matching ignores case, and ALARMREPORT maps to REPORT; any unrecognised text, including
        // an empty field, falls back to NOTH.
        DeviceInfo.DevceState mState = DeviceInfo.DevceState.NOTH;
        if (state.equalsIgnoreCase("NOTH")) {
            mState = DeviceInfo.DevceState.NOTH;
        } else if (state.equalsIgnoreCase("WIFI")) {
            mState = DeviceInfo.DevceState.WIFI;
        } else if (state.equalsIgnoreCase("PLAT")) {
            mState = DeviceInfo.DevceState.PLAT;
        } else if (state.equalsIgnoreCase("ALARMREPORT")) {
            mState = DeviceInfo.DevceState.REPORT;
        }
        return mState;
    }
    
    protected  boolean isSupportNSD() {
        boolean isSupport = false;
        // NsdManager first appeared in API level 16, so older devices get false and the subclass
        // uses jmDNS instead.
        if( Build.VERSION.SDK_INT >= 16) {
            isSupport = true;
        }
        return  isSupport;
    }

    protected DeviceInfo parseServiceEvent(NsdServiceInfo nsdServiceInfo) {
        new StringBuilder("parseServiceEvent NsdServiceInfo:").append(nsdServiceInfo.toString());
        DeviceInfo deviceInfo = null;
        // Without a name nothing can be parsed, so null is returned and every caller must check
        // for it; the jmDNS variant below never returns null.
        if (TextUtils.isEmpty(nsdServiceInfo.getServiceName())) {
            return null;
        }
        deviceInfo = new DeviceInfo();
        deviceInfo.setName(nsdServiceInfo.getServiceName());
        int port = nsdServiceInfo.getPort();
        deviceInfo.setPort(port);
        // The host is only known once the service has been resolved, so a freshly found service
        // usually leaves the IP unset.
        InetAddress address = nsdServiceInfo.getHost();
        if (address != null) {
            deviceInfo.setIp(address.getHostAddress());
            new StringBuilder("parseServiceEvent setIp:").append(address.getHostAddress());
        }
        // Field 0 is ignored. E.g. "cam&X1&SN01&WIFI" gives type X1, serial SN01 and state WIFI,
        // while "cam&X1" sets only the type; split drops trailing empty fields, so "cam&X1&&" also
        // sets only the type.
        String[] arry = nsdServiceInfo.getServiceName().split("&");
        if (arry != null) {
            if (arry.length >= 2) {
                deviceInfo.setType(arry[1]);
            }
            if (arry.length >= 3) {
                String serialNo = arry[2];
                deviceInfo.setSerialNo(serialNo);
            }
            if (arry.length >= 4) {
                DeviceInfo.DevceState state = getState(arry[3]);
                deviceInfo.setState(state);
            }
        }
        return deviceInfo;
    }

    
    protected DeviceInfo parseServiceEvent(ServiceEvent serviceveent) {
        ServiceInfo info = serviceveent.getInfo();
        new StringBuilder("bonjour find").append(serviceveent.getName()).append("\n")
                .append(info.getApplication()).append("\n").append(info.getDomain()).append("\n")
                .append(info.getNiceTextString()).append("\n").append(info.getPort()).append("\n")
                .append(info.getPriority()).append("\n").append(info.getProtocol()).append("\n")
                .append(info.getQualifiedName()).append("\n").append(new String(info.getTextBytes())).append("\n");

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setName(serviceveent.getName());
        // Before resolution the record can lack addresses; parseServiceInfo then leaves the IP
        // unset, which BonjorManage checks to decide whether to look it up.
        parseServiceInfo(info, deviceInfo);
        String[] arry = serviceveent.getName().split("&");
        if (arry != null) {
            if (arry.length >= 2) {
                deviceInfo.setType(arry[1]);

            }
            if (arry.length >= 3) {
                String serialNo = arry[2];
                deviceInfo.setSerialNo(serialNo);

            }
            if (arry.length >= 4) {
                DeviceInfo.DevceState state = getState(arry[3]);
                deviceInfo.setState(state);
            }
        }
        return deviceInfo;
    }
    
    
    protected void parseServiceInfo(ServiceInfo info, DeviceInfo deviceInfo) {
        // If either argument is null, deviceInfo is left untouched and nothing fails.
        if (info == null) {
            return ;
        }
        if (deviceInfo == null) {
            return ;
        }
        int port = info.getPort();
        deviceInfo.setPort(port);
        InetAddress address = info.getAddress();
        InetAddress inetAddress = info.getInetAddress();
        InetAddress[] inetAddresses = info.getInetAddresses();
        Inet4Address[] inet4Addresses = info.getInet4Addresses();
        Inet6Address[] inet6Addresses = info.getInet6Addresses();

        // The first non-empty source wins: the IPv4 list, then the IPv6 list, then the combined
        // list, then getInetAddress, then getAddress; if all are empty the IP stays unset.
        if (inet4Addresses != null && inet4Addresses.length > 0) {
            deviceInfo.setIp(inet4Addresses[0].getHostAddress());
            new StringBuilder("inet4Address:").append(inet4Addresses[0].getHostAddress());
        } else if (inet6Addresses != null && inet6Addresses.length > 0) {
            deviceInfo.setIp(inet6Addresses[0].getHostAddress());
            new StringBuilder("inet6Address:").append(inet6Addresses[0].getHostAddress());
        } else if (inetAddresses != null && inetAddresses.length > 0) {
            deviceInfo.setIp(inetAddresses[0].getHostAddress());
            new StringBuilder("inetAddresses:").append(inetAddresses[0].getHostAddress());
        } else if (inetAddress != null) {
            deviceInfo.setIp(inetAddress.getHostAddress());
            new StringBuilder("inetAddress:").append(inetAddress.getHostAddress());
        } else if (address != null) {
            deviceInfo.setIp(address.getHostAddress());
            new StringBuilder("address:").append(address.getHostAddress());
        }
    }
}
