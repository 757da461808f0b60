/*
 * Discovers devices that advertise _http._tcp. and _smart._tcp., with a separate listener for each
 * type. It uses Android's NsdManager when isSupportNSD allows and a jmDNS instance otherwise.
 * Found, resolved and lost services are parsed by the base-class helpers and passed to a single
 * DeviceDiscoveryListener. NSD results that lack an IP go through resolveServices, which needs the
 * NsdManager that start creates. stop tears down whichever backend is live and clears the
 * callback, so a restarted instance reports nothing.
 */
package com.hikvision.wifi.configuration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

/**
 * Description : bonjor寻找管理类;.
 */
@SuppressLint("NewApi")
public class BonjorManage extends BonjorBase{

    /**
     * Bonjor寻找服务时设备的类型.
     */
    private static final String TYPE = "_http._tcp.";
 
    /**
     * 伸缩部件的bonjor查找设备类型.
     */ 
    private static final String SMART_TYPE = "_smart._tcp.";

    /**
     * TAG.
     */
    protected static final String TAG = "BonjorManage";
    
    /**
     * When true, NSD results that arrive within 2000 ms of discovery starting are dropped; the
     * jmDNS path ignores this flag.
     */
    private boolean abandonCache = false;
    
    private  NsdManager mNsdManager;
    private NsdManager.DiscoveryListener mNsdDiscoveryListener;
    /**
     * NsdManager rejects a listener that is already in use, so each service type gets its own
     * instance.
     */
    private NsdManager.DiscoveryListener mSmartNsdDiscoveryListener; 

    /**
     * 查找到设备后的回调接口.
     */
    private DeviceDiscoveryListener myDevDiscoveryListener;

    /**
     * jmdns的设备查找的监听句柄.
     */
    private ServiceListener myJmdnsDisCoveryLitener;
    
    /**
     * jmdns的smart的设备查找的监听句柄.
     */
    private ServiceListener myJmdnsSmartDisCoveryLitener;

    /**
     * jmDns实例.
     */
    private JmDNS jmdns;
    
    private Context mContext;

    /**
     * The context is only read in start, to obtain the NSD system service.
     */
    public BonjorManage(Context context,DeviceDiscoveryListener listener) {
        myDevDiscoveryListener = listener;
        mContext = context;
        
    }
    

    private NsdManager.DiscoveryListener getDiscoveryListener() {
 
        NsdManager.DiscoveryListener discoveryListener = new NsdManager.DiscoveryListener() {
            // Each listener keeps its own timestamp; it stays 0 until onDiscoveryStarted, so a
            // result that arrives before that is never treated as cached.
            long startTime = 0;

            // Called as soon as service discovery begins.
            @Override
            public void onDiscoveryStarted(String regType) {
                startTime = System.currentTimeMillis();
            }
 
            @Override
            public void onServiceFound(NsdServiceInfo service) {
                new StringBuilder("NSD 找到新的设备！name:").append(service.getServiceName());
                // E.g. if discovery started at t and abandonCache is set, a service found at
                // t+1500 ms is skipped and one found at t+2500 ms is parsed and reported.
                if(abandonCache && System.currentTimeMillis() - startTime <= 2000) {                   
                    new StringBuilder("抛弃缓存数据 (")
                            .append(System.currentTimeMillis() - startTime).append("ms):").append(service.getServiceName());
                    return;
                }

                // The device is reported even without an IP; if the lookup below succeeds,
                // onServiceResolved reports it again, so the callback can see the same device
                // twice.
                DeviceInfo deviceInfo = parseServiceEvent(service);
                if (deviceInfo != null && myDevDiscoveryListener != null) {
                    myDevDiscoveryListener.onDeviceFound(deviceInfo);
                }

                if (deviceInfo != null && TextUtils.isEmpty(deviceInfo.getIp())) {
                    resolveServices(service);
                }
            }
            @Override
            public void onServiceLost(NsdServiceInfo service) {
                // When the network service is no longer available.
                new StringBuilder("NSD 设备已注销 name:").append(service.getServiceName()).append("设备已注销！");
                // A null result here (an empty service name) means the loss is not reported.
                DeviceInfo deviceInfo = parseServiceEvent(service);
                if (deviceInfo != null && myDevDiscoveryListener != null) {
                    myDevDiscoveryListener.onDeviceLost(deviceInfo);
                }
            }
            
            @Override
            public void onDiscoveryStopped(String serviceType) {
                
            }
            
            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {

                // Discovery failures are only passed on with their error code; nothing here
                // retries discovery.
                if (myDevDiscoveryListener != null) {
                    myDevDiscoveryListener.onError("NSD onStartDiscoveryFailed.", errorCode);
                }
                 
            }
            
            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {

                if (myDevDiscoveryListener != null) {
                    myDevDiscoveryListener.onError("NSD onStopDiscoveryFailed.", errorCode);
                }
                
            }
        };
        return discoveryListener;
    }
    
    private ServiceListener getJmdnsDiscoveryListener() {

        ServiceListener serviceListener = new ServiceListener() {

            @Override
            public void serviceAdded(ServiceEvent serviceEvent) {
                // 请求解析服务信息，解析完成后回调serviceResolved
                jmdns.requestServiceInfo(serviceEvent.getType(), serviceEvent.getName(),
                        100);
                // The requested resolution completes asynchronously, so the event may still lack
                // an address; the cached ServiceInfo lookup is tried to fill it in.
                DeviceInfo deviceInfo = parseServiceEvent(serviceEvent);
                if (deviceInfo != null && TextUtils.isEmpty(deviceInfo.getIp())) {
                    ServiceInfo  info = jmdns.getServiceInfo(serviceEvent.getType(), serviceEvent.getName());
                    new StringBuilder("getServiceInfo: ").append(info);
                    parseServiceInfo(info, deviceInfo);
                }
                // The jmDNS parse never returns null, so the callback always gets an object,
                // possibly without an IP; serviceResolved reports the same service again once it
                // resolves.
                if (myDevDiscoveryListener != null) {
                    myDevDiscoveryListener.onDeviceFound(deviceInfo);
                }
            }

            @Override
            public void serviceRemoved(ServiceEvent serviceEvent) {
                // Removed services are parsed from the event alone, with no address lookup.
                DeviceInfo deviceInfo = parseServiceEvent(serviceEvent);
                if (myDevDiscoveryListener != null) {
                    myDevDiscoveryListener.onDeviceLost(deviceInfo);
                }

            }

            @Override
            public void serviceResolved(ServiceEvent serviceEvent) {
                DeviceInfo deviceInfo = parseServiceEvent(serviceEvent);
                if (myDevDiscoveryListener != null) {
                    myDevDiscoveryListener.onDeviceFound(deviceInfo);
                }
            }

        };

        return serviceListener;

    }
    
    private NsdManager.ResolveListener getResolveListener() {
        // A fresh ResolveListener is built for each call because NsdManager will not accept one
        // that is still in use.
        NsdManager.ResolveListener  resolveListener = new NsdManager.ResolveListener() {

            // Resolve failures are not forwarded to myDevDiscoveryListener, so the device stays
            // reported without an IP.
            @Override
            public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                new StringBuilder("Resolve failed:").append(errorCode).append(", serviceInfo = ").append(serviceInfo);
            }

            @Override
            public void onServiceResolved(NsdServiceInfo serviceInfo) {
                new StringBuilder("onServiceResolved serviceInfo = ").append(serviceInfo);
                DeviceInfo deviceInfo = parseServiceEvent(serviceInfo);
                if (deviceInfo != null &&  myDevDiscoveryListener != null) {
                    myDevDiscoveryListener.onDeviceFound(deviceInfo);
                }

            }
            
        };
        return resolveListener;
    }
    
    public boolean isAbandonCache() {
        return abandonCache;
    }    
    
    /**
     * Returns true only when a resolve request was issued; it returns false before start or after
     * stop (no NsdManager), for null input, or when the name or type is empty.
     */
    public boolean resolveServices(NsdServiceInfo serviceInfo ) {
        boolean isSucess = false;
        if (mNsdManager == null) {
            return false;
        }
        if (serviceInfo == null ) {
            return false;
        }
        if (!TextUtils.isEmpty(serviceInfo.getServiceName()) && !TextUtils.isEmpty(serviceInfo.getServiceType())) {
            mNsdManager.resolveService(serviceInfo, getResolveListener());
            isSucess = true;
        }
        
        return isSucess;
    }
    
    /**
     * The flag is read on every onServiceFound, so changing it during discovery affects later
     * results.
     */
    public void setAbandonCache(boolean abandon) {
        abandonCache = abandon;
    }
    
    @Override
    boolean start() {
        if (isSupportNSD()) {
            // A null system service is the only case in which start returns false.
            mNsdManager = (NsdManager) mContext.getSystemService(Context.NSD_SERVICE);
            if (mNsdManager == null) {
                return false;
            }
            mNsdDiscoveryListener = getDiscoveryListener();
            mSmartNsdDiscoveryListener = getDiscoveryListener();            
            mNsdManager.discoverServices(
                    TYPE, NsdManager.PROTOCOL_DNS_SD, mNsdDiscoveryListener);
            mNsdManager.discoverServices(
                    SMART_TYPE, NsdManager.PROTOCOL_DNS_SD, mSmartNsdDiscoveryListener);
 
        } else {
            try {
                // On IOException jmdns stays null, no listeners are added, and start still returns
                // true.
                jmdns = JmDNS.create();

            } catch (IOException e1) {
                e1.printStackTrace();
                new StringBuilder("bonjour find 启动bonjor失败 ").append(e1.toString());
            }

            if (jmdns != null) {
                myJmdnsDisCoveryLitener = getJmdnsDiscoveryListener();
                // Each type gets its own ServiceListener, so stop can remove them one by one.
                myJmdnsSmartDisCoveryLitener = getJmdnsDiscoveryListener();
                jmdns.addServiceListener(TYPE, myJmdnsDisCoveryLitener);
                jmdns.addServiceListener(SMART_TYPE, myJmdnsSmartDisCoveryLitener);
            }
        }
        return true;
    }

    @Override
    boolean stop() {
        
        //停止掉jmdns
        if (jmdns != null) {
            if (myJmdnsDisCoveryLitener != null) {
                jmdns.removeServiceListener(TYPE, myJmdnsDisCoveryLitener);
            }

            if (myJmdnsSmartDisCoveryLitener != null) {
                jmdns.removeServiceListener(SMART_TYPE, myJmdnsSmartDisCoveryLitener);
            }

            try {
                jmdns.close();
            } catch (IOException e) {
                e.printStackTrace();
                new StringBuilder("bonjour find 停止bonjor失败 ").append(e.toString());
            }

            // Clearing jmdns makes a repeated stop skip this block.
            jmdns = null;
        }
        
        //停止掉nsd
        if (mNsdManager != null) {
            // stopServiceDiscovery is called on every API level that runs NSD discovery.
            if(isSupportNSD()){
                // Each discovery is stopped through the same listener object that started it.
                if (mNsdDiscoveryListener != null) {
                    mNsdManager.stopServiceDiscovery(mNsdDiscoveryListener);    
                }
                
                if (mSmartNsdDiscoveryListener != null) {
                    mNsdManager.stopServiceDiscovery(mSmartNsdDiscoveryListener);
                }
            }
            // Dropping the manager also makes later resolveServices calls return false.
            mNsdManager = null;
        }
        // Late NSD or jmDNS callbacks find a null callback here and report nothing.
        myDevDiscoveryListener = null;
        
        return true;
    }
}
