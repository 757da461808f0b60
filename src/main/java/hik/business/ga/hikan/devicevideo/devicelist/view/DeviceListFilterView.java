package hik.business.ga.hikan.devicevideo.devicelist.view;

public interface DeviceListFilterView {
    String getKeyword();

    void setKeyword(String filterKeyword);

    void setLoadingVisible(boolean visible);

    void setEmptyVisible(boolean show);
}
