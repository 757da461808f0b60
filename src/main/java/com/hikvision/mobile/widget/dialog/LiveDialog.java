/*
 * Lets the user pick one of their own cameras for live sharing from a pull-to-refresh list that
 * DXOpenSDK loads page by page. Views and listeners are built in onCreate, which ends by starting
 * a refresh, so the first load runs when the dialog is first shown. Each refresh asks for up to 20
 * cameras after the last loaded id, keeps those not shared to the user, and either replaces or
 * extends cameraList, which the adapter reads. Tapping a row opens ShareLiveActivity for that
 * camera and closes the dialog; the close area only dismisses.
 */
package com.hikvision.mobile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.adapter.LiveCameraChoiceAdapter;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.view.impl.ShareLiveActivity;
import com.hikvision.mobile.widget.pulltorefresh.FooterLoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshDefs;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshHeader;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.ArrayList;
import java.util.List;

public class LiveDialog extends Dialog {

    PullToRefreshPinnedSectionListView listView;
    LinearLayout closeLayout;
    LiveCameraChoiceAdapter adapter = null;
    /**
     * firstLoad is true only until the first onRefresh; that call sends no paging cursor even if
     * the constructor received cameras.
     */
    boolean firstLoad = true;
    Context context = null;

    /** Camera info. */
    List<DX_CameraInfo> cameraList = null;

    /**
     * cameraList may be null and is kept as given; onCreate passes it to the adapter, so the
     * dialog and the adapter share it until a successful load assigns adapter.cameras again.
     */
    public LiveDialog(Context context, List<DX_CameraInfo> cameraList) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.cameraList = cameraList;
    }


    /*
     * (non-Javadoc)
     *
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_live_camera_choice);
        closeLayout = (LinearLayout) this.findViewById(R.id.llClose);
        listView = (PullToRefreshPinnedSectionListView) this.findViewById(R.id.ptrlvCameraChoice);
        // The adapter is created from whatever cameraList holds now, possibly nothing, and is
        // refilled by the first load.
        adapter = new LiveCameraChoiceAdapter(context, cameraList);

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 初始化下拉刷新控件
        listView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean isHeader) {
                // The header gets the pull-to-refresh header layout and the footer gets the
                // camera-list loading style.
                return isHeader ? new PullToRefreshHeader(context)
                        : new FooterLoadingLayout(context, FooterLoadingLayout.FooterLoadingStyle.CAMERA_LIST);
            }
        });
        // BOTH lets a pull down reload from the start and a pull up load the next page; isReset
        // tells onRefresh which one happened.
        listView.setMode(PullToRefreshDefs.PullToRefreshMode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshDefs.OnRefreshListener<PinnedSectionListView>() {
            @Override
            public void onRefresh(final boolean isReset) {
                // maxSize stays 0 on the first call; later, with 40 cameras loaded, it becomes 40,
                // and a non-reset call then uses cameraList.get(39).cameraId as the cursor so the
                // next page starts after that camera.
                int maxSize = 0;
                if (firstLoad) {
                    firstLoad = false;
                } else {
                    if (cameraList != null) {
                        maxSize = cameraList.size();
                    } else {
                        // An empty list is created here so the append branch in handleSuccess has
                        // a list to add to.
                        cameraList = new ArrayList<DX_CameraInfo>();
                    }
                }
                Integer maxCameraId = null;
                // No share id is sent, so paging depends only on maxCameraId.
                String maxShareId =null;
                if (!isReset && maxSize > 0) {
                    maxCameraId = cameraList.get(maxSize - 1).cameraId;
                }

                // Each request asks for at most 20 entries of type "CAMERA" after maxCameraId; a
                // null maxCameraId requests the first page.
                String cameraType = "CAMERA";
                // fetch data
                DXOpenSDK.getInstance().getCameraList(maxCameraId, maxShareId, 20, cameraType, new ApiCallback(context) {
                    @Override
                    public void onFinished() {
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void handleSuccess(int required, Object obj) {
                        List<DX_CameraInfo> list = ((DX_CameraListRspModel) obj).cameraList;
                        // A reset refills the list in place, or creates it, and drops earlier
                        // pages; otherwise the new page is appended. In both branches entries
                        // whose isShareToMe is true are skipped, so one page can add fewer than 20
                        // rows.
                        if (isReset) {
                            if (cameraList == null) {
                                cameraList = new ArrayList<>();
                            } else {
                                cameraList.clear();
                            }
                            for (DX_CameraInfo info : list) {
                                if (!info.isShareToMe()) {
                                    cameraList.add(info);
                                }
                            }
                        } else {
                            for (DX_CameraInfo info : list) {
                                if (!info.isShareToMe()) {
                                    cameraList.add(info);
                                }
                            }

                        }
                        // Assigning adapter.cameras matters when cameraList was just created,
                        // since the adapter would otherwise still hold the old reference.
                        adapter.cameras = cameraList;
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void handleError(int required, String ex) {
                        // The server message is appended to the failure text, and the list keeps
                        // its earlier contents.
                        ToastUtil.show(LiveDialog.this.context, "获取直播设备列表失败: " + ex);
                        listView.onRefreshComplete();
                    }
                });
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into cameraList, the list the adapter
                // shows.
                DX_CameraInfo info = cameraList.get(position);
                Intent intent = new Intent(context, ShareLiveActivity.class);
                // ShareLiveActivity receives the camera id, picture URL and encryption flag under
                // these keys.
                intent.putExtra("CAMERA_ID",info.cameraId);
                intent.putExtra("CAMERA_PIC_URL",info.picUrl);
                intent.putExtra("CAMERA_ENCRYPT",info.isEncrypt);
                context.startActivity(intent);
                // The activity is started before dismiss, so the dialog closes once sharing has
                // been requested.
                dismiss();
            }
        });

        // 创建并显示适配器
        ListView listViewWithHeader = (ListView) listView.getRefreshableView();
        // The adapter is attached to the inner ListView returned by getRefreshableView, not to the
        // pull-to-refresh wrapper.
        listViewWithHeader.setAdapter(adapter);

        // 触发下拉刷新事件
        listView.setRefreshing(true);

    }

}
