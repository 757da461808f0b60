/*
 * Shows a dialog that lists the user's cameras in a pull-to-refresh list and passes the tapped
 * camera to a CameraSelectListener before closing. onCreate wires the views and listeners, then
 * calls setRefreshing(true) as its last step. Pulling down reloads from the start and replaces
 * cameraList. Pulling up asks for the next page, keyed by the id of the last loaded camera, and
 * appends it. Both paths drop cameras shared to the user and then point the adapter at cameraList,
 * which is the same list the item-click handler reads by position.
 */
package com.hikvision.mobile.realplay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.realplay.adapter.CameraAddRealplayAdapter;
import com.hikvision.mobile.util.ToastUtil;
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

/**
 * 添加设备对话框
 */
public class CameraAddToRealplayDialog extends Dialog {
    Context context;
    LinearLayout closeLayout; //关闭布局
    PullToRefreshPinnedSectionListView cameraListView; //设备列表view
    CameraAddRealplayAdapter adapter = null; //适配器
    /**
     * Stays true until the first onRefresh call, which skips the size check so that call always
     * asks for the first page (pageId null).
     */
    boolean firstLoad = true; //是否是第一次加载
    CameraSelectListener listener = null; //设备选择监听器
    public interface CameraSelectListener {
        void onCameraSelected(DX_CameraInfo cameraInfo);
    }
    /**
     * Uses the custom_dialog style; the listener may be null, in which case a tap only closes the
     * dialog.
     */
    public CameraAddToRealplayDialog(Context context, CameraSelectListener listener) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.listener = listener;
    }
    // 设置对话框内容
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_camera_add_to_realplay);
        closeLayout = (LinearLayout) findViewById(R.id.llClose);
        cameraListView = (PullToRefreshPinnedSectionListView) findViewById(R.id.ptrlvCameraChoice);
        // cameraList is not filled yet here; handleSuccess later replaces adapter.cameraInfos with
        // the loaded list.
        adapter = new CameraAddRealplayAdapter(context, cameraList);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 定义刷新控件的header view和footer view(需要继承LoadingLayout的类)
        cameraListView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean headerOrFooter) {
                // true builds the pull-down header, false builds the footer in LOAD_MORE style.
                return headerOrFooter ? new PullToRefreshHeader(context) :
                        new FooterLoadingLayout(context, FooterLoadingLayout.FooterLoadingStyle.LOAD_MORE);
            }
        });
        // 设置刷新模式
        cameraListView.setMode(PullToRefreshDefs.PullToRefreshMode.BOTH);

        // 刷新/加载事件监听器
        cameraListView.setOnRefreshListener(new PullToRefreshDefs.OnRefreshListener<PinnedSectionListView>() {
            @Override
            public void onRefresh(final boolean isHeader) {
                // pageId stays null for a full reload, and a null pageId asks for the first page.
                Integer pageId = null;
                int listSize = 0;
                if (firstLoad) {
                    firstLoad = false;
                } else {
                    // Creating an empty list here lets the load-more branch in handleSuccess
                    // append without a null check.
                    if (cameraList != null) {
                        listSize = cameraList.size();
                    } else {
                        cameraList = new ArrayList<>();
                    }
                }

                // The id of the last camera shown is the paging cursor. For example, with 20
                // cameras loaded the next request starts after cameraList.get(19).cameraId. A
                // pull-up on an empty list falls back to the first page.
                if (!isHeader && listSize > 0) {
                    pageId = cameraList.get(listSize - 1).cameraId;
                }

                //设备列表
                DXOpenSDK.getInstance().getCameraList(pageId, null, 20, "CAMERA", new ApiCallback(context) {
                    @Override
                    public void onFinished() {
                        // onRefreshComplete is also called in both handlers, so the loading
                        // indicator is stopped whichever callback runs.
                        cameraListView.onRefreshComplete();
                    }

                    @Override
                    public void handleSuccess(int resultCode, Object response) {
                        DX_CameraListRspModel rspModel = (DX_CameraListRspModel) response;
                        List<DX_CameraInfo> addCameras = rspModel.cameraList;
                        // A pull-down clears the list instead of appending, so repeated refreshes
                        // do not duplicate entries.
                        if (isHeader) { //下拉刷新
                            if (cameraList == null) {
                                cameraList = new ArrayList<>();
                            } else {
                                cameraList.clear();
                            }
                            for (DX_CameraInfo cameraInfo: addCameras) {
                                if (!cameraInfo.isShareToMe()) { //不显示被共享设备
                                    cameraList.add(cameraInfo);
                                }
                            }
                        } else { //上拉加载
                            for (DX_CameraInfo cameraInfo: addCameras) {
                                if (!cameraInfo.isShareToMe()) { //不显示被共享设备
                                    cameraList.add(cameraInfo);
                                }
                            }
                        }

                        // Reassigning the field keeps the adapter on the same list object that
                        // onItemClick indexes.
                        adapter.cameraInfos = cameraList;
                        adapter.notifyDataSetChanged();
                        cameraListView.onRefreshComplete();
                    }

                    @Override
                    public void handleError(int errorCode, String errorMsg) {
                        // On error the current list is left as it was; only a toast is shown.
                        ToastUtil.show(context, "获取直播设备列表失败: " + errorMsg);
                        cameraListView.onRefreshComplete();
                    }
                });
            }
        });
        //设置item点击监听器
        cameraListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as the cameraList index, so adapter rows must match
                // cameraList one to one.
                DX_CameraInfo selectCamera = cameraList.get(position);
                if (listener != null) {
                    listener.onCameraSelected(selectCamera);
                }
                // The listener is notified before dismiss, so its callback runs while the dialog
                // is still showing.
                dismiss();
            }
        });
        ((ListView) cameraListView.getRefreshableView()).setAdapter(adapter);
        // Called last, so the adapter and refresh listener are already attached when the list
        // enters refreshing state.
        cameraListView.setRefreshing(true);
    }

    /**
     * Holds only cameras not shared to the user, in the order the pages arrived.
     */
    List<DX_CameraInfo> cameraList;
}
