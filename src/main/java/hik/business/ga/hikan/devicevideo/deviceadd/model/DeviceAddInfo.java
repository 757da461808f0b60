package hik.business.ga.hikan.devicevideo.deviceadd.model;

/**
 * 添加设备页面收集到的设备信息, 由 DeviceAddContract.ViewCallback.onInfoReady 传出.
 */
public class DeviceAddInfo {
}
