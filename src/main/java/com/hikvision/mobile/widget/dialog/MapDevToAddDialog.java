/*
 * Shows a pull-to-refresh list of live cameras fetched page by page from DXOpenSDK and lets the
 * user pick one to place on the map. The constructor only stores its inputs. onCreate builds the
 * views, wires the close button, refresh and item-click handlers, and then starts a refresh. A
 * refresh replaces the shared cameraList and a load-more appends to it, with lastCameraId carrying
 * the paging cursor from one request to the next while the adapter reads the same list. Choosing a
 * camera that is not yet marked reports it to the SelectListener and dismisses the dialog, while a
 * marked camera only raises a toast.
 */
package com.hikvision.mobile.widget.dialog;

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
import com.hikvision.mobile.adapter.CameraChoiceAdapter;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.bean.CameraPointInfo;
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
 * 地图打点时提供给用户选择直播源列表的对话框.
 */
public class MapDevToAddDialog extends Dialog {
    // 关闭窗口按钮.
    LinearLayout closeLayout;
    // 存储直播设备列表.
    List<DX_CameraInfo> cameraList;
    // 列表.
    PullToRefreshPinnedSectionListView listView;
    // 设备选择列表适配器.
    CameraChoiceAdapter adapter = null;
    // 保存上下文.
    Context context;
    // 首次加载标记.
    boolean firstLoad = true;
    // 点击事件回调接口.
    SelectListener listener = null;
    // 标注点列表, 用于控制哪些设备不能点击.
    List<CameraPointInfo> markedCameras = null;
    // 上一页最后一个直播sdk id, 用于加载更多设备列表.
    Integer lastCameraId = null;

    /**
     * 设备选择对话框事件回调接口.
     */
    public interface SelectListener {
        /**
         * 对话框关闭回调.
         */
        void onClose();

        /**
         * 选中某个直播设备后回调.
         *
         * @param camera 直播设备信息.
         */
        void onCameraSelected(DX_CameraInfo camera);
    }

    /**
     * 创建对话框.
     *
     * @param context        上下文.
     * @param markedCameras  用于标记不可点击的设备列表.
     * @param selectListener 回调.
     */
    public MapDevToAddDialog(Context context, List<CameraPointInfo> markedCameras, SelectListener selectListener) {
        // Views do not exist yet at this point: closeLayout, listView and adapter stay null until
        // onCreate runs when the dialog is first shown.
        super(context, R.style.custom_dialog);
        this.context = context;
        this.cameraList = new ArrayList<>();
        this.listener = selectListener;
        // The list is kept by reference and used twice: the adapter gets it for display, and
        // onItemClick checks it to block selection.
        this.markedCameras = markedCameras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_map_dev_to_add);

        // 获取控件.
        closeLayout = (LinearLayout) findViewById(R.id.llClose);
        listView = (PullToRefreshPinnedSectionListView) findViewById(R.id.ptrlvCameraChoice);

        // The adapter gets the same cameraList object that later callbacks clear and fill in
        // place, so notifyDataSetChanged is enough to show their changes.
        adapter = new CameraChoiceAdapter(context, cameraList, markedCameras);

        // 设置监听器.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onClose fires only from this button. No cancel listener is set here, so a
                // back-key cancel closes the dialog without calling onClose.
                if (null != listener) {
                    listener.onClose();
                }
                dismiss();
            }
        });

        // 创建下拉刷新头部和上拉加载更多部件.
        listView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean headerView) {
                // The header is used for pull-down refresh and the compact footer for pull-up
                // load-more.
                return headerView ? new PullToRefreshHeader(context)
                        : new FooterLoadingLayout(context, FooterLoadingLayout.Style.COMPACT);
            }
        });
        // 支持下拉刷新和上拉加载更多.
        listView.setMode(PullToRefreshDefs.PullToRefreshMode.BOTH);
        // replace is true for a pull-down refresh or the first load, and false only for a pull-up
        // load-more.
        listView.setOnRefreshListener(new PullToRefreshDefs.OnRefreshListener<PinnedSectionListView>() {
            @Override
            public void onRefresh(final boolean replace) {
                // 作判断: 如果不是第一次加载且不为下拉加载, 其他都是上拉加载.
                // 只有上拉加载更多时 replace 为 false.
                int startPos = 0;
                if (!firstLoad) {
                    if (null != cameraList) {
                        startPos = cameraList.size();
                    } else {
                        // 属于一般不存在的分支, 只是为了避免npe异常.
                        cameraList = new ArrayList<>();
                    }
                } else {
                    firstLoad = false;
                }
                // 起始 id.
                Integer startCameraId = null;
                // Load-more passes lastCameraId whenever a cursor is held, even if every fetched
                // camera was filtered out. Otherwise the request carries a null start id, as a refresh does.
                if (!replace) {
                    if (null != lastCameraId) {
                        startCameraId = lastCameraId;
                    }
                } else {
                    // A refresh restarts paging from the top, so the old cursor is dropped and is
                    // set again from the refreshed page when the request succeeds.
                    lastCameraId = null;
                }
                // A refresh always sends a null start id. A load-more sends the last id seen, so
                // the server continues after the previous page.
                DXOpenSDK.getInstance().getCameraList(startCameraId, null, 20, null,
                        new ApiCallback(context) {
                            @Override
                            public void onFinished() {
                                // Stops the refresh or load-more indicator when the callback
                                // reports that it has finished.
                                listView.onRefreshComplete();
                            }

                            @Override
                            public void handleSuccess(int bizCode, Object bizData) {
                                DX_CameraListRspModel rspModel = (DX_CameraListRspModel) bizData;
                                // A response without a camera list is treated as an empty page, so
                                // a refresh that returns nothing leaves the list empty.
                                List<DX_CameraInfo> newCameraInfos = null != rspModel.cameraList ? rspModel.cameraList : new ArrayList<DX_CameraInfo>();
                                if (null != newCameraInfos && newCameraInfos.size() > 0) {
                                    // The cursor comes from the last entry of the raw page before
                                    // filtering. For example, if that entry has id 57, the next
                                    // load-more starts from 57. An empty page keeps the previous
                                    // cursor.
                                    lastCameraId = newCameraInfos.get(newCameraInfos.size() - 1).cameraId;
                                }
                                // A refresh empties the list before adding the filtered page, and
                                // a load-more appends the filtered page to the rows already shown.
                                if (replace) {
                                    if (null == cameraList) {
                                        cameraList = new ArrayList<>();
                                    } else {
                                        cameraList.clear();
                                    }
                                    for (DX_CameraInfo caInfo: newCameraInfos) {
                                        // 非分享设备且型号不是NCGCAMERA, 才能加入列表.
                                        if (!caInfo.isShareToMe() && !"NCGCAMERA".equals(caInfo.model)) {
                                            cameraList.add(caInfo);
                                        }
                                    }
                                } else {
                                    for (DX_CameraInfo caInfo: newCameraInfos) {
                                        if (!caInfo.isShareToMe() && !"NCGCAMERA".equals(caInfo.model)) {
                                            cameraList.add(caInfo);
                                        }
                                    }
                                }
                                // This line points the adapter at cameraList again, because the
                                // null branch above may have replaced that field with a new list.
                                adapter.cameras = cameraList;
                                adapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                            }

                            @Override
                            public void handleError(int bizCode, String message) {
                                ToastUtil.show(context, "获取直播设备列表失败: " + message);
                                listView.onRefreshComplete();
                            }
                        });
            }
        });
        // 添加用户选中事件.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes the filtered cameraList, the same list the adapter shows.
                DX_CameraInfo cachedRef = cameraList.get(position);
                boolean isMarked = false;
                if (null != markedCameras && markedCameras.size() > 0) {
                    int size = markedCameras.size();
                    for (int i = 0; i < size; i++) {
                        // A camera counts as marked when any marked point carries the same
                        // cameraId. An empty or null marked list lets every camera be selected.
                        if (markedCameras.get(i).cameraId == cachedRef.cameraId) {
                            isMarked = true;
                            break;
                        }
                    }
                }
                // 该设备未标注时才可以选中.
                if (!isMarked) {
                    if (null != listener) {
                        listener.onCameraSelected(cachedRef);
                    }
                    dismiss();
                } else {
                    ToastUtil.show(context, "设备位置已标注");
                }
            }
        });
        ((ListView) listView.getRefreshableView()).setAdapter(adapter);
        // Called last, once the listeners and adapter are in place, so the rows from the first
        // load have a list to appear in.
        listView.setRefreshing(true);
    }
}
