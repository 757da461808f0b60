/*
 * Declares one search operation that pages camera results for a keyword into a list the caller
 * owns.
 */
package hik.business.ga.hikan.devicevideo.devicelist.presenter;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import java.util.List;

/**
 * desc 监控点搜索Presenter
 */
public interface CameraSearchPresenter {

    void search(String keyword, boolean header, List<DX_CameraInfo> addCamera);
}
