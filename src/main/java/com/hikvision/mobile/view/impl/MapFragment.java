/*
 * Shows camera points on an AMap map as clusters and drives three kinds of search over them: place
 * keywords, camera names, and cameras within 2000 m of a point. Once the map has loaded, a
 * gzip-compressed point list is fetched from the server, written to the local point database for
 * the current user, and turned into cluster items. Search requests arrive as broadcasts from
 * MapSearchActivity. Place results page through PoiSearch, and camera results are filtered to
 * cameras that have a stored point. Tapping a cluster item or marker loads the camera and shows an
 * info card, from which the user can play, play back, search around, or edit the visible sector.
 * Most state is shared through fields (aMap, clusterManager, poiMarkerManager, cameraMarkers,
 * currentCamera and several search flags), and onCreateView must run before any other method
 * because it creates all of them.
 */
package com.hikvision.mobile.view.impl;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_MapInfoRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_Function;
import com.hikvision.dxopensdk.util.DX_PermissionUtil;
import com.hikvision.mobile.adapter.SearchCameraResultAdapter;
import com.hikvision.mobile.adapter.SearchPoiResultAdapter;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.bean.CameraPointInfo;
import com.hikvision.mobile.bean.CameraVisibleArea;
import com.hikvision.mobile.bean.MapSearchHistory;
import com.hikvision.mobile.greendao.CameraPointDbManager;
import com.hikvision.mobile.greendao.CameraPointInfoDao;
import com.hikvision.mobile.greendao.DaoMaster;
import com.hikvision.mobile.map.ClusterBoundsListener;
import com.hikvision.mobile.map.ClusterIconProvider;
import com.hikvision.mobile.map.ClusterItem;
import com.hikvision.mobile.map.ClusterMarkerData;
import com.hikvision.mobile.map.MarkerClusterer;
import com.hikvision.mobile.map.MarkerManager;
import com.hikvision.mobile.callback.SaveListener;
import com.hikvision.mobile.presenter.CameraListPresenterImpl;
import com.hikvision.mobile.presenter.DevicePositionPresenter;
import com.hikvision.mobile.util.DensityUtil;
import com.hikvision.mobile.util.GzipUtil;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.view.CameraListView;
import com.hikvision.mobile.widget.MapCustomDragLayout;
import com.hikvision.mobile.widget.MarqueeTextView;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import com.hikvision.mobile.widget.dialog.MapDevToAddDialog;
import com.hikvision.mobile.widget.pulltorefresh.HorizontalAndVerticalLoadingLayoutCreator;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshDefs;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;
import com.videogo.openapi.bean.EZDeviceInfo;

import hik.business.ga.hikan.common.account.AccountHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * @description 此类主要实现监控点地图分布功能
 */
public class MapFragment extends SupportMapFragment implements View.OnClickListener,
        AMapLocationListener, AMap.OnMapClickListener, AMap.OnMapLoadedListener, AMap.OnMapLongClickListener,
        AMap.OnMarkerClickListener, CameraListView {
    @BindView(R.id.ibLocate)
    ImageButton ibLocate;
    @BindView(R.id.ivMapBack)
    ImageView ivMapBack;
    @BindView(R.id.ivSearchClear)
    ImageView ivSearchClear;
    @BindView(R.id.ivZoomIn)
    ImageView ivZoomIn;
    @BindView(R.id.ivZoomOut)
    ImageView ivZoomOut;
    @BindView(R.id.llLeftArea)
    LinearLayout llLeftArea;
    /**
     * Besides opening the search screen when clicked, its text acts as search state: several
     * handlers treat empty (trimmed) text as "no active search" and only then restore the
     * around-search button or clear results.
     */
    @BindView(R.id.etSearchInput)
    public MarqueeTextView etSearchInput;
    @BindView(R.id.llSearchAround)
    LinearLayout llSearchAround;
    @BindView(R.id.rlSearchAround)
    RelativeLayout rlSearchAround;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    /**
     * Place results and camera results share the same drag panel; code switches between them by
     * making one list VISIBLE and the other GONE.
     */
    @BindView(R.id.prlvSearchPosList)
    PullToRefreshPinnedSectionListView prlvSearchPosList;
    @BindView(R.id.prlvSearchCameraList)
    PullToRefreshPinnedSectionListView prlvSearchCameraList;
    /**
     * Drag panel that holds both result lists; its height is recomputed by
     * updateSearchResultLayout from the heights of the surrounding bars.
     */
    @BindView(R.id.searchResultLayout)
    MapCustomDragLayout searchResultLayout;
    @BindView(R.id.ibAddDevLoc)
    ImageButton ibAddDevLoc;
    @BindView(R.id.llCameraHistory)
    LinearLayout llCameraHistory;
    @BindView(R.id.llCameraPlay)
    LinearLayout llCameraPlay;
    /**
     * Camera info card, filled by showCameraCard and hidden by hideCameraPopup.
     */
    @BindView(R.id.rlPopupLayout)
    RelativeLayout rlPopupLayout;
    @BindView(R.id.tvCameraName)
    TextView tvCameraName;
    @BindView(R.id.tvCameraStatue)
    TextView tvCameraStatue;
    @BindView(R.id.ivCameraIcon)
    ImageView ivCameraIcon;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvPreview)
    TextView tvPreview;
    @BindView(R.id.tvOffline)
    TextView tvOffline;
    /**
     * Sector editor panel; clicking llEditVisibleArea toggles it between VISIBLE and GONE rather
     * than only opening it.
     */
    @BindView(R.id.llPopSetCamVisibleArea)
    LinearLayout llPopSetCamVisibleArea;
    @BindView(R.id.llEditVisibleArea)
    LinearLayout llEditVisibleArea;
    /**
     * Direction and span are capped at 360, and radius at 2000 or at the stored radius if that is
     * larger, when the editor opens.
     */
    @BindView(R.id.sbInitialDirect)
    SeekBar sbInitialDirect;
    @BindView(R.id.sbArcSpan)
    SeekBar sbArcSpan;
    @BindView(R.id.sbVisibleRadius)
    SeekBar sbVisibleRadius;
    @BindView(R.id.tvInitialDirect)
    TextView tvInitialDirect;
    @BindView(R.id.tvArcSpan)
    TextView tvArcSpan;
    @BindView(R.id.tvVisibleRadius)
    TextView tvVisibleRadius;
    @BindView(R.id.btnCancelVisibleArea)
    Button btnCancelVisibleArea;
    @BindView(R.id.btnConfirmVisibleArea)
    Button btnConfirmVisibleArea;
    @BindView(R.id.rlNoSearchPosResult)
    RelativeLayout rlNoSearchPosResult;
    @BindView(R.id.rlNoSearchCameraResult)
    RelativeLayout rlNoSearchCameraResult;
    @BindView(R.id.rlMarkerFragment)
    RelativeLayout rlMarkerFragment;
    @BindView(R.id.tvResultTitle)
    TextView tvResultTitle;
    /**
     * Hint shown while a camera position is being placed; setLocationTipVisible makes it blink
     * once per second.
     */
    @BindView(R.id.tvSetLocationTip)
    TextView tvSetLocationTip;
    /**
     * The map view needs the fragment lifecycle forwarded to it (onCreate, onResume, onPause,
     * onSaveInstanceState, onDestroy), which the lifecycle overrides below do.
     */
    @BindView(R.id.mapView)
    TextureMapView mMapView;
    /**
     * The heights of tvTop, tvTop1 and tvBottom are subtracted from the screen height to size the
     * result panel.
     */
    @BindView(R.id.tvTop)
    TextView tvTop;
    @BindView(R.id.tvTop1)
    TextView tvTop1;
    @BindView(R.id.tvBottom)
    TextView tvBottom;
    @BindView(R.id.ivMapSearch)
    ImageView ivMapSearch;
    @BindView(R.id.dragArea)
    ImageView dragArea;

    private PopupWindow popupWindow;
    /**
     * Dismissed through handler message msgDismissLoading and in onStop; progressDialog below is
     * the one shown during network calls.
     */
    private CustomLoadingDialog loadingDialog; // 加载状态的Dialog
    /**
     * Created lazily on the first showProgressDialog and then reused.
     */
    private CustomLoadingDialog progressDialog;
    private DisplayMetrics displayMetrics; // 屏幕参数类
    /**
     * Read once in onCreateView; updateMapLogoMargin later moves the logo through it.
     */
    private UiSettings uiSettings; // UI设置类，通过地图上的外部交互，可以设置缩放级别改变包括滑动手势等。
    private MyLocationStyle myLocationStyle;
    /**
     * 标记绘制设备的实际覆盖范围绘制类
     */
    DevicePositionPresenter visibleAreaDrawer;
    /**
     * Decompressed point data: one point per line as "longitude,latitude,cameraId", parsed by
     * loadCameraPoints.
     */
    private String mapDataText; // 本地地图点位数据
    /**
     * The 2000 m circle added by searchAround; the camera-change listener moves it to each new map
     * centre.
     */
    private Circle searchCircle;// 搜索范围圈

    /**
     * 有关Marker的属性
     */
    private List<Marker> cameraMarkers = new ArrayList<Marker>();
    /**
     * One options object reused for every around-search marker: icon and title are set once per
     * search, position and snippet once per marker.
     */
    private MarkerOptions cameraMarkerOptions;
    private List<DX_CameraInfo> cameraSearchResults = new ArrayList<DX_CameraInfo>();

    /**
     * 当前选中的摄像机对象
     */
    DX_CameraInfo currentCamera;
    /**
     * Camera id of the cluster item last tapped.
     */
    int selectedCameraId;

    /**
     * Set from mMapView.getMap in onCreateView, or lazily in moveCameraTo if that runs first.
     */
    public AMap aMap; // 定义一个地图对象

    int touchSlop;

    private EZDeviceInfo deviceInfo = null;

    /**
     * Current account's user id from the session; every stored point is written and queried under
     * it.
     */
    int userId;

    /**
     * Replaced on each startLocating call, which destroys the previous client first.
     */
    private AMapLocationClient locationClient = null;
    /**
     * One option object shared by every client created in startLocating.
     */
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    /**
     * Selection marker added by the last showPoiMarker call, removed before the next one is added
     * so at most one exists.
     */
    private Marker previousPoiMarker = null;
    // 添加本地监控点设备列表
    private List<ClusterItem> clusterItems = new ArrayList<ClusterItem>();
    /**
     * Extra top space in pixels, subtracted in the panel height and in the fitCameraToMarkers
     * padding; it starts at 0.
     */
    int topOffset = 0;
    public MarkerManager poiMarkerManager;
    /**
     * Centre of the latest around-search; the per-camera callbacks refresh results with it rather
     * than a captured value.
     */
    public LatLng searchCenter;
    public boolean isAroundSearch = false;

    /**
     * 是否处于设置设备安装位置的状态
     */
    boolean isAddingCamera = false;

    /**
     * Camera whose install position is being placed; onMapClick, the ibAddDevLoc toggle and
     * onSetCameraLocationSuccess read it.
     */
    DX_CameraInfo cameraToLocate = null;
    /**
     * Marker dropped where the user last tapped while placing a camera; each new tap replaces it.
     */
    private Marker cameraLocateMarker = null;
    /**
     * Current selection marker, removed when the card closes or search state is cleared.
     */
    private Marker selectedMarker;
    /**
     * Last tapped position while placing a camera; rounded to six decimals when the server
     * confirms it.
     */
    LatLng pendingCameraPosition = null;
    Dialog locationErrorDialog;

    /**
     * True for a new camera search from the broadcast and false for a pull-up page, and only a new
     * search re-lays out the panel.
     */
    boolean isCameraSearch;
    /**
     * Null until the first successful location result; the locate and around-search buttons start
     * locating instead of acting while it is null.
     */
    LatLng myLocation;
    /**
     * Map centre used before any location result arrives.
     */
    private final LatLng defaultLatLng = new LatLng(30.245853, 120.209947, false);

    /**
     * City of the last successful location result, passed to PoiSearch.Query; null before then.
     */
    String city;

    //查询输入参数
    PoiSearch.Query poiQuery;

    /**
     * Full display height in pixels, from DisplayMetrics in onCreateView.
     */
    int screenHeight;
    /**
     * Host activity cast in onCreateView; its llTabItems height is used to size the result panel.
     */
    MainActivity mainActivity;
    private boolean isInitialized = true;

    /**
     * 消息常量
     */
    private final int msgDismissLoading = 100;
    /**
     * What codes for handler2: 101 carries the around-search centre in obj; 102 carries the
     * filtered camera list in obj and its size in arg1.
     */
    private final int msgShowCameraSearch = 101;
    private final int msgShowSearchList = 102;
    /**
     * Latest response that matched poiQuery; its page count bounds searchNextPoiPage.
     */
    PoiResult poiResult; // poi返回的结果
    /**
     * Accumulated place results across pages; the same list object is handed to poiResultAdapter
     * and poiMarkerManager, so it is cleared and appended in place instead of being replaced.
     */
    private List<PoiItem> poiItems = new ArrayList<PoiItem>();// poi数据
    SearchPoiResultAdapter poiResultAdapter;
    SearchCameraResultAdapter cameraResultAdapter;
    private List<MapSearchHistory> searchHistory = new ArrayList<MapSearchHistory>();
    /**
     * One-based POI page number, reset to 1 for each new keyword search and raised by
     * searchNextPoiPage.
     */
    int searchPageIndex;
    PoiSearch poiSearch;
    private View footerView;
    /**
     * Zoom from the last cluster zoom callback, used by the locate button; it holds the float
     * default 0 until that callback first runs.
     */
    float currentZoom;
    /**
     * Local point database access, obtained in onCreateView.
     */
    CameraPointDbManager cameraPointRepository;
    private final String tag = "MapFragment";
    /**
     * Cameras found by the current around-search, appended as each getCamera reply arrives.
     */
    private List<DX_CameraInfo> nearbyCameras = new ArrayList<DX_CameraInfo>();
    private boolean autoLocateEnabled = true;
    /**
     * True for the first page of a keyword search, so its results replace the list; later pages
     * append.
     */
    boolean isNewSearch;

    /**
     * Holds a CameraListPresenterImpl; loadCameras is called with true for a search from the
     * broadcast and false when pulling up for more.
     */
    SaveListener searchPresenter;
    /**
     * Created in onCreateView and replaced by loadCameraPoints on a background thread, so its
     * listeners are attached again each time.
     */
    MarkerClusterer clusterManager;

    /**
     * 有关摄像机Cluster集群的配置属性
     */
    private int clusterSizeDp = 100; // cluster集群所占的dp像素大小
    /**
     * Icons cached by size bucket key 1 to 4, filled by clusterIconProvider.
     */
    private Map<Integer, Drawable> drawableCache = new HashMap<Integer, Drawable>();// 缓存不同的图标
    /**
     * TopFlagListener，解决对PullToRefreshPinnedSectionListView的滑动监听
     */
    public TopFlagListener topFlagListener;

    /**
     * Notified from listScrollListener with true when a result list sits at its very top and false
     * otherwise.
     */
    public interface TopFlagListener {
        void setTopFlag(boolean isTop);
    }

    /**
     * Both receivers are registered in onCreateView and unregistered in onDestroy.
     */
    private SearchResultReceiver searchResultReceiver = new SearchResultReceiver();
    private SearchBackReceiver searchBackReceiver = new SearchBackReceiver();
    /**
     * Timer for the blinking placement hint; disposed before a new one starts and in onDestroy.
     */
    private Disposable tipBlinkSubscription = null;
    /**
     * Timer that moves the map logo back after 6 seconds; restarted by every updateMapLogoMargin
     * call.
     */
    private Disposable logoResetSubscription = null;

    /**
     * 处理异步操作完成后的界面更新
     */
    private Handler handler2 = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            Object obj = msg.obj;
            int arg1 = msg.arg1;
            // The no-argument Handler binds to the Looper of the thread that constructs the
            // fragment, so these UI updates run there even when sent from worker threads.
            switch (msg.what) {
                case msgDismissLoading:
                    dismissLoadingDialog();
                    break;
                case msgShowCameraSearch:
                    showNearbyCameraResults((LatLng) obj);
                    break;
                case msgShowSearchList:
                    // The list from the worker thread becomes the adapter's data directly, and
                    // arg1 gives the count shown in the title.
                    cameraResultAdapter.cameraInfos = (List<DX_CameraInfo>) obj;
                    tvResultTitle.setText("共找到" + arg1 + "个相关搜索结果");
                    cameraResultAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 集群图标提供者
     */
    ClusterIconProvider clusterIconProvider = new ClusterIconProvider() {
        @Override
        public Drawable getIcon(int itemCount) {
            DensityUtil.dp2px(getActivity(), 30.0F);
            Drawable d;
            // Buckets by item count, e.g. 1 gives key 1 (single camera icon), 3 gives key 2, 7
            // gives key 3, 12 gives key 4; keys 2 to 4 load the same cluster drawable but are
            // cached separately.
            if (itemCount == 1) {
                d = drawableCache.get(1);
                if (d == null) {
                    d = getActivity().getApplication().getResources().getDrawable(R.drawable.map_camera_marker);
                    drawableCache.put(1, d);
                }
            } else if (itemCount < 5) {
                d = drawableCache.get(2);
                if (d == null) {
                    d = getActivity().getApplication().getResources().getDrawable(R.drawable.map_cluster_icon);
                    drawableCache.put(2, d);
                }
            } else if (itemCount < 10) {
                d = drawableCache.get(3);
                if (d == null) {
                    d = getActivity().getApplication().getResources().getDrawable(R.drawable.map_cluster_icon);
                    drawableCache.put(3, d);
                }
            } else {
                d = drawableCache.get(4);
                if (d == null) {
                    d = getActivity().getApplication().getResources().getDrawable(R.drawable.map_cluster_icon);
                    drawableCache.put(4, d);
                }
            }
            return d;
        }
    };

    // 点击集群时将地图缩放到集群内所有点位的范围
    ClusterBoundsListener clusterBoundsListener = new ClusterBoundsListener() {
        @Override
        public void onClusterClick(List<ClusterItem> items) {
            // Bounds cover every item of the tapped cluster; with a single item nothing moves, and
            // with more the map animates to fit them with 50 px padding.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (ClusterItem item : items) {
                builder.include(item.getPosition());
            }
            LatLngBounds bounds = builder.build();
            if (items.size() > 1) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
            }
        }
    };

    /**
     * [一句话功能简述] 设备信息卡片的点击事件处理监听
     */
    View.OnClickListener onClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shared by the card's buttons, bound anew in each showCameraCard call; every branch
            // reads currentCamera, so a card must have been shown first.
            switch (v.getId()) {
                case R.id.llCameraHistory:
                    openCameraPlayback(currentCamera);
                    break;
                case R.id.llCameraPlay:
                    openCameraPlay(currentCamera);
                    break;
                case R.id.ivClose:
                    // After closing, the result panel comes back if there is search text;
                    // otherwise the around-search button is shown unless the panel is already
                    // visible.
                    hideCameraPopup(true);
                    if (etSearchInput.getText().toString().trim().length() > 0) {
                        searchResultLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (searchResultLayout.getVisibility() == View.GONE) {
                            rlSearchAround.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case R.id.llSearchAround:
                    // Around-search uses the camera's first stored point as the centre; if the
                    // camera has no stored point, only the search text changes.
                    String cameraStr = "'" + currentCamera.cameraName + "'的周边设备";
                    etSearchInput.setText(cameraStr);
                    List<CameraPointInfo> cameraPointList = cameraPointRepository.queryCameraPoints(currentCamera.cameraId, userId);
                    if (cameraPointList.size() > 0) {
                        CameraPointInfo cameraPoint = cameraPointList.get(0);
                        LatLng aroundLatLng = new LatLng(cameraPoint.getLatitude(), cameraPoint.getLongitude());
                        searchAround(aroundLatLng);
                        hideCameraPopup(false);
                    }
                    break;
                case R.id.llEditVisibleArea:
                    hideCameraPopup(false);
                    // Bottom padding of 145 dp minus 53 dp (each converted to pixels separately)
                    // lifts the side controls above the editor panel.
                    llLeftArea.setPadding(0, 0, 0,
                            DensityUtil.dp2px(getActivity(), 145.0F) - DensityUtil.dp2px(getActivity(), 53.0F));

                    int radius = 0;
                    int direction = 0;
                    int angle = 0;
                    // All three values must be non-empty and not the literal text "null";
                    // otherwise direction, span and radius all stay 0.
                    if (!TextUtils.isEmpty(currentCamera.radius) && !TextUtils.isEmpty(currentCamera.angle)
                            && !TextUtils.isEmpty(currentCamera.direction)
                            && !currentCamera.radius.equals("null") && !currentCamera.angle.equals("null")
                            && !currentCamera.direction.equals("null")) {
                        // Parsed as double then truncated, so "120.7" gives 120 and "-5.9" gives
                        // -5.
                        radius = (int) Double.valueOf(Double.parseDouble(currentCamera.radius)).doubleValue();
                        direction = (int) Double.valueOf(Double.parseDouble(currentCamera.direction)).doubleValue();
                        angle = (int) Double.valueOf(Double.parseDouble(currentCamera.angle)).doubleValue();
                    }
                    final int cameraId = currentCamera.cameraId;
                    // The radius bar's maximum is 2000 unless the stored radius exceeds it, e.g. a
                    // stored 2500 makes the maximum 2500 so the thumb can show it.
                    int maxRadius = 2000;
                    if (llPopSetCamVisibleArea.getVisibility() == View.GONE) {
                        llPopSetCamVisibleArea.setVisibility(View.VISIBLE);
                    } else {
                        llPopSetCamVisibleArea.setVisibility(View.GONE);
                    }
                    if (maxRadius < radius) {
                        maxRadius = radius;
                    }
                    sbInitialDirect.setMax(360);
                    sbArcSpan.setMax(360);
                    sbVisibleRadius.setMax(maxRadius);
                    sbInitialDirect.setProgress(direction);
                    tvInitialDirect.setText(String.valueOf(direction));
                    sbArcSpan.setProgress(angle);
                    tvArcSpan.setText(String.valueOf(angle));
                    sbVisibleRadius.setProgress(radius);
                    tvVisibleRadius.setText(String.valueOf(radius));
                    // Sector centre comes from the camera's first stored point for this user;
                    // every redraw below reuses this point.
                    List<CameraPointInfo> cameraPointList2 = cameraPointRepository.queryCameraPoints(cameraId, userId);
                    CameraPointInfo cameraPoint2 = null;
                    if (cameraPointList2 != null && cameraPointList2.size() > 0) {
                        cameraPoint2 = cameraPointList2.get(0);
                    }
                    // 创建一个CameraVisibleArea对象
                    final CameraVisibleArea cameraVisibleArea = new CameraVisibleArea(direction, angle, radius);
                    final CameraPointInfo finalCameraPoint2 = cameraPoint2;
                    // 通过设备安装位置绘制相应位置的可视区域
                    visibleAreaDrawer.drawCircle(radius, direction, angle,
                            new LatLng(finalCameraPoint2.getLatitude(), finalCameraPoint2.getLongitude()));
                    // 水平角度调整进度条的监听
                    sbInitialDirect.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Each bar writes one field of the shared cameraVisibleArea and
                            // redraws with all three, so that object always holds the editor's
                            // current values for the confirm button.
                            cameraVisibleArea.directionAngle = progress;
                            tvInitialDirect.setText(String.valueOf(progress));
                            visibleAreaDrawer.drawCircle(cameraVisibleArea.visibleRadius, cameraVisibleArea.directionAngle, cameraVisibleArea.spanAngle,
                                    new LatLng(finalCameraPoint2.getLatitude(), finalCameraPoint2.getLongitude()));
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            // Releasing a bar re-runs updateMapLogoMargin, which lifts the logo
                            // and restarts its 6 second reset timer.
                            updateMapLogoMargin();
                        }
                    });
                    // 重画扇形
                    sbArcSpan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            cameraVisibleArea.spanAngle = progress;
                            tvArcSpan.setText(String.valueOf(progress));
                            visibleAreaDrawer.drawCircle(cameraVisibleArea.visibleRadius, cameraVisibleArea.directionAngle, cameraVisibleArea.spanAngle,
                                    new LatLng(finalCameraPoint2.getLatitude(), finalCameraPoint2.getLongitude()));
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            updateMapLogoMargin();
                        }
                    });
                    // 重画视距，其实是扇形大小变化
                    sbVisibleRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            cameraVisibleArea.visibleRadius = progress;
                            tvVisibleRadius.setText(String.valueOf(progress));
                            visibleAreaDrawer.drawCircle(cameraVisibleArea.visibleRadius, cameraVisibleArea.directionAngle, cameraVisibleArea.spanAngle,
                                    new LatLng(finalCameraPoint2.getLatitude(), finalCameraPoint2.getLongitude()));
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            updateMapLogoMargin();
                        }
                    });
                    // 按钮取消调整设备区域
                    btnCancelVisibleArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resetVisibleAreaEditor();
                        }
                    });
                    // 按钮确认调整设备区域扇形
                    // The result arrives through onSetVisibleAreaSuccess or
                    // onSetVisibleAreaFail, and both close the editor.
                    btnConfirmVisibleArea.setOnClickListener(new HorizonsSaveClickListener(MapFragment.this, cameraId, cameraVisibleArea));
                    break;
                default:
                    break;
            }
        }
    };

    // 集群事件监听
    MarkerClusterer.ClusterItemClickListener clusterItemClickListener = new MarkerClusterer.ClusterItemClickListener() {
        @Override
        public void onClusterItemClick(final ClusterItem item) {
            // The dialog is dismissed on success, error and finish, so a failed request does not
            // leave it open.
            showProgressDialog();
            // The around-search button is hidden while the card for this item is shown.
            rlSearchAround.setVisibility(View.GONE);
            selectedCameraId = item.getCameraId();
            DXOpenSDK.getInstance().getCamera(selectedCameraId, new ApiCallback(getActivity()) {
                @Override
                public void onFinished() {
                    dismissProgressDialog();
                }

                @Override
                public void handleSuccess(int code, Object response) {
                    dismissProgressDialog();
                    DX_CameraListRspModel mCameraInfo = (DX_CameraListRspModel) response;
                    // Only the first camera of the reply is used; an empty or null reply leaves
                    // the card unchanged.
                    if (mCameraInfo != null && mCameraInfo.cameraList != null && mCameraInfo.cameraList.size() > 0) {
                        currentCamera = mCameraInfo.cameraList.get(0);
                        new StringBuilder("cameraInfo名字: ").append(currentCamera.cameraName);
                        // A selection marker goes on the cluster item's own position with its info
                        // window hidden, and the card offers around-search because the second
                        // argument is false.
                        showPoiMarker(new PoiItem("", new LatLonPoint(item.getPosition().latitude, item.getPosition().longitude), "", ""), false);
                        showCameraCard(currentCamera, false);
                    }
                }

                @Override
                public void handleError(int errorCode, String description) {
                    dismissProgressDialog();
                }
            });
        }
    };

    MarkerClusterer.ClusterZoomListener clusterZoomListener = new MarkerClusterer.ClusterZoomListener() {
        @Override
        public void onZoomChanged(CameraPosition cameraPosition) {
            new StringBuilder("监听缩放级别回调: ").append(cameraPosition.zoom);
            currentZoom = cameraPosition.zoom;
            // Zoom 3 and 19 are compared exactly: at 3 zoom-out is disabled, at 19 zoom-in is
            // disabled, and any other level enables both.
            if (cameraPosition.zoom == 3.0F) {
                ivZoomOut.setEnabled(false);
                ivZoomIn.setEnabled(true);
            } else if (cameraPosition.zoom == 19.0F) {
                ivZoomOut.setEnabled(true);
                ivZoomIn.setEnabled(false);
            } else {
                ivZoomOut.setEnabled(true);
                ivZoomIn.setEnabled(true);
            }
            updateMapLogoMargin();
        }
    };

    /**
     * Handles keyword searches started by SearchResultReceiver and pages requested by
     * searchNextPoiPage; results arrive on the main thread.
     */
    PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {
        }

        /**
         * POI信息查询回调方法
         */
        @Override
        public void onPoiSearched(PoiResult result, int rCode) {
            // Any rCode other than 1000 is reported with the code in a toast and clears the list.
            if (rCode == 1000) {
                if (result != null && result.getQuery() != null) {// 搜索poi的结果
                    // A reply for an older query than poiQuery is dropped, though the common tail
                    // below still refreshes the panel.
                    if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                        poiResult = result;
                        new StringBuilder("poiResult页数: ").append(poiResult.getPageCount());
                        List<PoiItem> poiItems = poiResult.getPois();
                        List<SuggestionCity> suggestionCities = poiResult
                                .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                        new StringBuilder("poiItems的数量: ").append(poiItems.size());
                        if (poiItems != null && poiItems.size() > 0) {
                            new StringBuilder("poiItem第一个: ").append(poiItems.get(0).getSnippet());
                            // Map markers show only the page just received, while the list keeps
                            // earlier pages unless this is a new search.
                            poiMarkerManager.poiItems = poiItems;
                            poiMarkerManager.removeMarkers();
                            poiMarkerManager.addMarkers(false);
                            poiMarkerManager.moveCameraToFit(false);
                            if (isNewSearch) {
                                MapFragment.this.poiItems.clear();
                            }
                            MapFragment.this.poiItems.addAll(poiItems);
                        } else if (suggestionCities != null
                                && suggestionCities.size() > 0) {
                            // When only city suggestions come back, the markers are given the
                            // empty page and the list is cleared without a toast.
                            poiMarkerManager.poiItems = poiItems;
                            poiResultAdapter.clear();
                        } else {
                            poiMarkerManager.poiItems = poiItems;
                            Toast.makeText(getActivity(), R.string.search_no_result, Toast.LENGTH_SHORT).show();
                            poiResultAdapter.clear();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.search_no_result, Toast.LENGTH_SHORT).show();
                    poiResultAdapter.clear();
                }
            } else {
                Toast.makeText(getActivity(), "查询失败：" + rCode, Toast.LENGTH_SHORT).show();
                poiResultAdapter.clear();
            }
            // This tail runs for every outcome: it shows the place list, updates the count from
            // the accumulated list and ends the pull-up refresh.
            dismissProgressDialog();
            poiResultAdapter.notifyDataSetChanged();
            tvResultTitle.setText("共找到" + MapFragment.this.poiItems.size() + "个相关搜索结果");
            searchResultLayout.setVisibility(View.VISIBLE);
            prlvSearchCameraList.setVisibility(View.GONE);
            prlvSearchPosList.setVisibility(View.VISIBLE);
            showSearchResultPanel();
            // Only a new search re-sizes the panel, so paging keeps the height the user dragged
            // to.
            if (isNewSearch) {
                updateSearchResultLayout();
            }
            prlvSearchPosList.onRefreshComplete();
        }
    };

    AbsListView.OnScrollListener listScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The top flag is true only when the first row is visible with its top exactly at 0;
            // any other position reports false.
            if (firstVisibleItem == 0) {
                View firstItemView = view.getChildAt(0);
                if (null != firstItemView && firstItemView.getTop() == 0) {
                    topFlagListener.setTopFlag(true);
                }
            } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                View lastItemView = view.getChildAt(view.getChildCount() - 1);
                if (null != lastItemView) {
                    lastItemView.getBottom();
                    view.getHeight();
                }
                topFlagListener.setTopFlag(false);
            } else {
                topFlagListener.setTopFlag(false);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    };

    /**
     * Animated moves take 500 ms and have no completion callback.
     */
    private void animateCamera(CameraUpdate update) {
        aMap.animateCamera(update, 500L, null);
    }

    /**
     * [一句话功能简述] 打开设备可视区域编辑面板
     */
    private void sendHandlerMessage(int what, Object obj, int arg1) {
        // handler2 is set to null in onDestroy, so messages sent after that are dropped.
        if (handler2 != null) {
            Message message = Message.obtain();
            message.what = what;
            if (obj != null) {
                message.obj = obj;
            }
            message.arg1 = arg1;
            // Delivered on handler2's thread, which lets worker threads trigger UI updates.
            handler2.sendMessage(message);
        }
    }

    /**
     * [一句话功能简述] 显示周边设备的搜索结果
     *
     * @param centerLatLng
     */
    private void showNearbyCameraResults(LatLng centerLatLng) {
        // The adapter points at the live nearbyCameras list, so each later getCamera reply only
        // needs another call here to show the grown count.
        cameraResultAdapter.cameraInfos = nearbyCameras;
        tvResultTitle.setText("共找到" + nearbyCameras.size() + "个相关搜索结果");
        cameraResultAdapter.notifyDataSetChanged();
        updateSearchResultLayout();
        searchResultLayout.setVisibility(View.VISIBLE);
        prlvSearchCameraList.setVisibility(View.VISIBLE);
        prlvSearchPosList.setVisibility(View.GONE);
        // Fits the map to the around-search markers, or animates to the centre at zoom 12.5 when
        // none are in range.
        fitCameraToMarkers(centerLatLng, false);
    }

    /**
     * [一句话功能简述] 加载本地点位数据并创建集群
     *
     * @param isExistVisibleArea
     */
    private void loadCameraPoints(final boolean isExistVisibleArea) {
        // Runs on a new thread; with false it rebuilds the stored points and cluster items from
        // mapDataText, with true it keeps the current items and only recreates the clusterer.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!isExistVisibleArea) {
                    clusterItems.clear();
                    // mapDataText must already be set, which fetchMapInfo does before calling with
                    // false.
                    String[] lineDta = mapDataText.split("\n");
                    new StringBuilder("lineDta的length").append(lineDta.length);
                    // Every stored point is deleted first, each through a new writable session,
                    // before the server list is inserted.
                    List<CameraPointInfo> listCampointsInfo = cameraPointRepository.queryAllCameraPoints();
                    if (listCampointsInfo != null) {
                        for (CameraPointInfo pointInfo : listCampointsInfo) {
                            CameraPointDbManager repository = cameraPointRepository;
                            new DaoMaster(repository.dbHelper.getWritableDatabase()).newSession()
                                    .getCameraPointInfoDao().delete(pointInfo);
                        }
                    }
                    // Example line "120.21,30.24,15" gives longitude 120.21, latitude 30.24 and
                    // camera id 15; lines with fewer than three fields are skipped, and a
                    // non-numeric field makes parse throw, ending this thread.
                    for (int i = 0; i < lineDta.length; i++) {
                        String[] split = lineDta[i].split(",");
                        if (split != null && split.length > 2) {
                            // 纬度
                            double latitude = Double.parseDouble(split[1].trim());
                            // 经度
                            double longitude = Double.parseDouble(split[0].trim());
                            // 设备ID
                            int cameraId = Integer.parseInt(split[2].trim());
                            // The point is stored under the current userId, which later queries
                            // filter on.
                            CameraPointInfo cameraPoint = new CameraPointInfo(null, longitude, latitude, cameraId, userId);
                            LatLng mLatLng = new LatLng(latitude, longitude, false);
                            ClusterMarkerData clusterMarker = new ClusterMarkerData(mLatLng, cameraId, "test" + i);
                            cameraPointRepository.insertCameraPoint(cameraPoint);
                            clusterItems.add(clusterMarker);
                        }
                    }
                }
                // The clusterer is rebuilt from the shared clusterItems and its icon, bounds,
                // click and zoom listeners attached.
                clusterManager = new MarkerClusterer(aMap, clusterItems, DensityUtil.dp2px(getActivity(), clusterSizeDp), getActivity());
                clusterManager.iconProvider = clusterIconProvider;
                clusterManager.boundsListener = clusterBoundsListener;
                clusterManager.itemClickListener = clusterItemClickListener;
                clusterManager.zoomListener = clusterZoomListener;
            }
        }).start();
    }

    /**
     * [一句话功能简述] 控制设置设备位置提示的闪烁显示
     *
     * @param show
     */
    final void setLocationTipVisible(boolean show) {
        if (show) {
            // Any running blink timer is disposed first so two timers never toggle the hint at
            // once.
            if (tipBlinkSubscription != null) {
                tipBlinkSubscription.dispose();
                tipBlinkSubscription = null;
            }
            tvSetLocationTip.setText(R.string.map_camera_locate_start_mark);
            // Ticks at 0 ms and then every second on the main thread, flipping visibility each
            // time, so the hint blinks with a one second period.
            tipBlinkSubscription = Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public final void accept(Object o) {
                            if (tvSetLocationTip.getVisibility() == View.VISIBLE) {
                                tvSetLocationTip.setVisibility(View.GONE);
                            } else {
                                tvSetLocationTip.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        } else {
            if (tipBlinkSubscription != null) {
                tipBlinkSubscription.dispose();
                tipBlinkSubscription = null;
            }
            // Stopping leaves the hint hidden.
            tvSetLocationTip.setVisibility(View.GONE);
        }
    }

    /**
     * [一句话功能简述] 加载POI搜索的下一页
     */
    private void searchNextPoiPage() {
        isAroundSearch = false;
        isNewSearch = false;
        // Nothing happens until a keyword search has created poiQuery and poiSearch and one reply
        // has set poiResult.
        if (poiQuery != null && poiSearch != null && poiResult != null) {
            // Example: with getPageCount() 3 and searchPageIndex 1, page 2 is requested. Once the
            // index reaches 3, the no-more-results toast is shown instead.
            if (poiResult.getPageCount() > searchPageIndex) {
                // Map overlays are cleared before the next page loads, and onPoiSearched draws
                // that page's markers.
                clearMapOverlays();
                searchPageIndex++;
                new StringBuilder("searchNextPage: ").append(searchPageIndex);
                poiQuery.setPageNum(searchPageIndex);
                poiSearch.searchPOIAsyn();
            } else {
                ToastUtil.show(getActivity(), "没有更多搜索结果");
                prlvSearchPosList.onRefreshComplete();
            }
        }
    }

    /**
     * [一句话功能简述] 获取服务器上的地图点位数据
     */
    private void fetchMapInfo() {
        // Called from onMapLoaded and after a camera position is saved; errors are ignored.
        DXOpenSDK.getInstance().getMapDictionary(new ApiCallback(getActivity()) {
            @Override
            public void onFinished() {
            }

            @Override
            public void handleSuccess(int code, Object response) {
                DX_MapInfoRspModel model = (DX_MapInfoRspModel) response;
                if (model != null && model.mapInfo != null) {
                    String mapInfo = model.mapInfo;
                    try {
                        // ISO-8859-1 maps each character 0 to 255 to one byte, so the string's
                        // characters become the compressed bytes unchanged.
                        byte[] bytes = mapInfo.getBytes("ISO-8859-1");
                        mapDataText = GzipUtil.decompress(bytes);
                        loadCameraPoints(false);
                    } catch (IOException e) {
                        // On a decompression failure the stack trace is printed and no points are
                        // loaded.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void handleError(int code, String description) {
            }
        });
    }

    /**
     * [一句话功能简述] 关闭Dialog
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Height is screen height minus (bottom bar + tab bar), title bar, top bar and topOffset, e.g.
     * 1920 - (150 + 140) - 120 - 60 - 0 = 1450 px; the views must be laid out, as their heights
     * are 0 before that.
     */
    private void updateSearchResultLayout() {
        int statusH = tvTop.getHeight();
        int titleH = tvTop1.getHeight();
        int searchH = tvBottom.getHeight() + mainActivity.llTabItems.getHeight();
        int listHeight = screenHeight - searchH;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                listHeight - titleH - statusH - topOffset);
        // The panel is anchored above tvBottom.
        params.addRule(RelativeLayout.ABOVE, tvBottom.getId());
        searchResultLayout.setLayoutParams(params);
    }

    /**
     * [一句话功能简述] 清除地图上的搜索标记及搜索状态
     */
    private void clearSearchState() {
        if (poiMarkerManager != null) {
            poiMarkerManager.removeMarkers();
        }
        if (selectedMarker != null) {
            selectedMarker.remove();
            // The info window is hidden after the marker is removed.
            selectedMarker.hideInfoWindow();
        }
        if (searchCircle != null) {
            searchCircle.remove();
        }
        for (int i = 0; i < cameraMarkers.size(); i++) {
            cameraMarkers.get(i).remove();
        }
        if (cameraMarkers != null) {
            cameraMarkers.clear();
        }
        // The around-search button returns only when neither the result panel nor the info card is
        // showing.
        if (searchResultLayout.getVisibility() != View.VISIBLE && rlPopupLayout.getVisibility() != View.VISIBLE) {
            rlSearchAround.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bounds covering every around-search marker; callers check that cameraMarkers is non-empty
     * first.
     */
    private LatLngBounds getCameraMarkersBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < cameraMarkers.size(); i++) {
            builder.include(new LatLng(cameraMarkers.get(i).getPosition().latitude,
                    cameraMarkers.get(i).getPosition().longitude));
        }
        return builder.build();
    }

    final void removeCameraLocateMarker() {
        // The isRemoved check lets this be called again after the marker is already gone.
        if (cameraLocateMarker != null && !cameraLocateMarker.isRemoved()) {
            cameraLocateMarker.remove();
        }
    }

    /**
     * Closes the sector editor and removes the drawn sector; the bar listeners stay attached until
     * the editor is opened again.
     */
    final void resetVisibleAreaEditor() {
        llLeftArea.setPadding(0, 0, 0, 0);
        llPopSetCamVisibleArea.setVisibility(View.GONE);
        if (etSearchInput.getText().toString().trim().length() == 0) {
            rlSearchAround.setVisibility(View.VISIBLE);
        }
        DevicePositionPresenter drawer = visibleAreaDrawer;
        if (drawer.polygon != null) {
            drawer.polygon.remove();
        }
    }

    /**
     * Lifts the logo to 66 dp above the bottom and 54 dp from the left, then a timer puts it back.
     */
    private void updateMapLogoMargin() {
        uiSettings.setScaleControlsEnabled(true);
        int logoHeight = DensityUtil.dp2px(getActivity(), 66.0F);
        int logoMarginLeft = DensityUtil.dp2px(getActivity(), 54.0F);
        uiSettings.setLogoBottomMargin(logoHeight);
        uiSettings.setLogoLeftMargin(logoMarginLeft);
        if (logoResetSubscription != null) {
            logoResetSubscription.dispose();
            logoResetSubscription = null;
        }
        // interval emits 0 at once and 1 after 6 seconds; only tick 1 acts, setting a -100 dp
        // bottom margin, and the timer keeps ticking until it is disposed by the next call or
        // onDestroy.
        logoResetSubscription = Observable.interval(0L, 6000L, TimeUnit.MILLISECONDS)
                .hide()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public final void accept(Object o) {
                        if (((Long) o).longValue() == 1L) {
                            uiSettings.setScaleControlsEnabled(true);
                            int height = DensityUtil.dp2px(getActivity(), -100.0F);
                            int marginLeft = DensityUtil.dp2px(getActivity(), 54.0F);
                            uiSettings.setLogoBottomMargin(height);
                            uiSettings.setLogoLeftMargin(marginLeft);
                        }
                    }
                });
    }

    /**
     * [一句话功能简述] 设置设备位置成功
     */
    @Override
    public final void onSetCameraLocationSuccess() {
        removeCameraLocateMarker();
        ToastUtil.show(getActivity(), R.string.map_set_camera_locate_success);
        // Rounds to six decimals, e.g. 30.2458537 becomes 30.245854.
        double mLat1 = Math.round(pendingCameraPosition.latitude * 1E06) / 1E06;
        double mLon1 = Math.round(pendingCameraPosition.longitude * 1E06) / 1E06;
        LatLng latlng1 = new LatLng(mLat1, mLon1, false);
        CameraPointInfo camera = new CameraPointInfo(null, mLon1, mLat1, cameraToLocate.cameraId, userId);
        new LatLng(pendingCameraPosition.latitude, pendingCameraPosition.longitude, false);
        // The item for the new point carries the rounded position and the located camera's id.
        ClusterMarkerData clusterMarker = new ClusterMarkerData(latlng1, cameraToLocate.cameraId, "test0");
        cameraPointRepository.insertCameraPoint(camera);
        MarkerClusterer clusterer = clusterManager;
        Message message = Message.obtain();
        message.what = 1;
        message.obj = clusterMarker;
        // The new cluster item is handed to the clusterer through its handler as message what 1.
        clusterer.handler.sendMessage(message);
        clusterManager.clearAll();
        // Reloading from the server then runs loadCameraPoints(false), which deletes all stored
        // points and rebuilds them from the server list.
        fetchMapInfo();
    }

    /**
     * [一句话功能简述] 移动地图到指定位置
     *
     * @param target
     */
    public final void moveCameraTo(LatLng target) {
        // Fetches the map lazily so this also works if called before onCreateView has set aMap.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // Only the centre changes; the zoom level stays as it is.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(target));
    }

    /**
     * [一句话功能简述] 缩放监控点显示程度
     *
     * @param defaultCenter
     * @param wholeView
     */
    public final void fitCameraToMarkers(LatLng defaultCenter, boolean wholeView) {
        // With markers and wholeView, one marker zooms to 18 and several fit with 150 px padding;
        // without wholeView the fit uses a rectangle that keeps room for the top bar and the
        // result panel.
        if (cameraMarkers.size() > 0) {
            if (wholeView) {
                if (cameraMarkers.size() == 1) {
                    aMap.moveCamera(CameraUpdateFactory
                            .newLatLngZoom(new LatLng(cameraMarkers.get(0).getPosition().latitude,
                                    cameraMarkers.get(0).getPosition().longitude), 18.0F));
                } else {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getCameraMarkersBounds(), 150));
                }
            } else {
                // Padding is 50 px left and right, 70 dp plus topOffset on top, and screenHeight
                // minus 303 dp minus topOffset at the bottom, e.g. 1920 - 909 = 1011 px at density
                // 3.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(getCameraMarkersBounds(), 50, 50,
                        DensityUtil.dp2px(getActivity(), (float) (78 - 8)) + topOffset,
                        screenHeight - DensityUtil.dp2px(getActivity(), (float) (386 - 83)) - topOffset));
            }
        } else {
            // No markers: the map animates to the given centre at zoom 12.5.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(defaultCenter, 12.5f));
        }
    }

    /**
     * [一句话功能简述] 在地图上显示POI标记
     *
     * @param poiItem
     * @param isCameraFcn
     */
    public final void showPoiMarker(PoiItem poiItem, boolean isCameraFcn) {
        // Removing the previous marker first keeps a single selection marker on the map.
        if (previousPoiMarker != null) {
            previousPoiMarker.remove();
        }
        MarkerManager markerManager = poiMarkerManager;
        markerManager.poiItem = poiItem;
        LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
        // The marker is added through the manager's map and stored as its selectedMarker, so the
        // manager and this fragment refer to the same marker.
        markerManager.selectedMarker = markerManager.aMap.addMarker(new MarkerOptions().position(latLng)
                .title(poiItem.getTitle()).snippet(poiItem.getSnippet())
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(markerManager.context.getResources(),
                        R.drawable.map_marker_icon))));
        selectedMarker = markerManager.selectedMarker;
        if (isCameraFcn) {
            // The info window opens only for the camera-function case; otherwise it stays hidden.
            MarkerManager.showInfo(selectedMarker);
        } else {
            MarkerManager.hideInfo(selectedMarker);
        }
        previousPoiMarker = selectedMarker;
        // The result panel is hidden so the selected marker is not covered.
        searchResultLayout.setVisibility(View.GONE);
    }

    /**
     * [一句话功能简述] 打开设备预览界面
     *
     * @param cameraInfo
     */
    public final void openCameraPlay(DX_CameraInfo cameraInfo) {
        // An offline camera gets a toast and no screen opens.
        if (!cameraInfo.isOnline()) {
            ToastUtil.show(getActivity(), R.string.tip_device_not_online);
        } else {
            Intent intent = new Intent();
            // Origin-Hik cameras and model NCGCAMERA open the GA play screen, model ALARM opens
            // the alarm box screen, and everything else opens the standard play screen.
            if ((cameraInfo != null && cameraInfo.isOriginHik()) || "NCGCAMERA".equals(cameraInfo.model)) {
                intent.setClassName(getActivity(), "com.hikvision.mobile.realplay.view.CameraPlayGaActivity");
            } else if (cameraInfo != null && "ALARM".equals(cameraInfo.model)) {
                intent.setClassName(getActivity(),
                        "hik.business.ga.hikan.devicevideo.alarmbox.view.impl.AlarmBoxActivityImpl");//告警箱跳转路径
            } else {
                intent.setClassName(getActivity(),
                        "hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity");//预览跳转路径
            }
            intent.putExtra("intent_camera_info", cameraInfo);
            try {
                // Targets are set by class name, so a screen absent from the app raises
                // ActivityNotFoundException, which is turned into a toast.
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                ToastUtil.show(getActivity(), "组件activity未找到!");
            }
        }
    }

    /**
     * [一句话功能简述] 显示设备信息卡片在地图中
     *
     * @param info
     * @param isSearchAround
     */
    public final void showCameraCard(DX_CameraInfo info, boolean isSearchAround) {
        // The card's buttons read currentCamera, so it is set before anything else.
        currentCamera = info;
        // A saved verify code for the device serial decides below whether an encrypted camera can
        // show its picture.
        String verifyCode = (String) SharedPrefs.get(info.deviceSerial, "");
        String picUrl = info.picUrl;
        tvCameraName.setText(info.cameraName);
        if (isSearchAround) {
            llSearchAround.setVisibility(View.GONE);
        } else {
            llSearchAround.setVisibility(View.VISIBLE);
        }
        // History needs both the account's playback right and the camera's PLAYBACK permission.
        if (AccountHolder.UserSession.getInstance().accountInfo.hasRightFunctionPlayback()
                && DX_PermissionUtil
                .getFunctionPermission(info.privilege.permission, DX_Function.PLAYBACK)) {
            llCameraHistory.setVisibility(View.VISIBLE);
        } else {
            llCameraHistory.setVisibility(View.GONE);
        }
        // For CAMERA and NCGCAMERA the history button is shown regardless of the check above, and
        // the sector edit button is hidden for NCGCAMERA.
        if (info.model.equals("CAMERA") || "NCGCAMERA".equals(info.model)) {
            llCameraHistory.setVisibility(View.VISIBLE);
            llEditVisibleArea.setVisibility(View.VISIBLE);
            if ("NCGCAMERA".equals(info.model)) {
                llEditVisibleArea.setVisibility(View.GONE);
            }
            tvPreview.setText(R.string.map_preview);
            // Encrypted with no saved code: any pending Picasso load is cancelled so it cannot
            // replace the encrypted placeholder.
            if (info.isEncrypt == 1 && TextUtils.isEmpty(verifyCode)) {
                Picasso.with(getActivity()).cancelRequest(ivCameraIcon);
                ivCameraIcon.setImageResource(R.drawable.placeholder_dev_encrypt_big);
            } else {
                if (!TextUtils.isEmpty(picUrl)) {
                    Picasso.with(getActivity())
                            .load(picUrl)
                            .placeholder(R.drawable.placeholder_dev_ico_small).fit()
                            .into(ivCameraIcon);
                } else {
                    Picasso.with(getActivity())
                            .load(R.drawable.placeholder_dev_ico_small).fit()
                            .into(ivCameraIcon);
                }
            }
            // Offline cameras hide the picture and show the offline label in white.
            if (info.isOnline()) {
                tvCameraStatue.setText(R.string.online);
                ivCameraIcon.setVisibility(View.VISIBLE);
                tvOffline.setVisibility(View.GONE);
            } else {
                tvCameraStatue.setText(R.string.offline);
                ivCameraIcon.setVisibility(View.GONE);
                tvOffline.setVisibility(View.VISIBLE);
                tvOffline.setTextColor(getActivity().getResources().getColor(R.color.white));
            }
        } else if (info.model.equals("ALARM")) {
            llCameraHistory.setVisibility(View.GONE);
            llEditVisibleArea.setVisibility(View.GONE);
            tvPreview.setText(R.string.map_alarm_defence_set);
            ivCameraIcon.setVisibility(View.VISIBLE);
            Picasso.with(getActivity()).cancelRequest(ivCameraIcon);
            ivCameraIcon.setImageResource(R.drawable.bg_device_list_alarm);
            if (info.isOnline()) {
                tvCameraStatue.setText(R.string.online);
                tvOffline.setVisibility(View.GONE);
            } else {
                tvCameraStatue.setText(R.string.offline);
                tvOffline.setVisibility(View.VISIBLE);
                tvOffline.setTextColor(getActivity().getResources()
                        .getColor(R.color.txt_alarm_offline));
            }
        }
        llCameraPlay.setOnClickListener(onClickHandler);
        llCameraHistory.setOnClickListener(onClickHandler);
        llSearchAround.setOnClickListener(onClickHandler);
        ivClose.setOnClickListener(onClickHandler);
        llEditVisibleArea.setOnClickListener(onClickHandler);

        if (searchResultLayout.getVisibility() == View.VISIBLE) {
            searchResultLayout.setVisibility(View.GONE);
        }
        // Same 145 dp minus 53 dp lift of the side controls as the sector editor.
        llLeftArea.setPadding(0, 0, 0,
                DensityUtil.dp2px(getActivity(), 145.0F) - DensityUtil.dp2px(getActivity(), 53.0F));
        rlPopupLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showMessage(String message) {
        ToastUtil.show(getActivity(), message);
    }

    /**
     * [一句话功能简述] 加载更多设备后更新结果数量
     *
     * @param cameraInfos
     */
    @Override
    public final void onCameraPageLoaded(List<DX_CameraInfo> cameraInfos) {
        // The title counts only the list passed in.
        dismissProgressDialog();
        prlvSearchCameraList.onRefreshComplete();
        tvResultTitle.setText("共找到" + cameraInfos.size() + "个相关搜索结果");
    }

    /**
     * [一句话功能简述] 关闭设备信息卡片
     *
     * @param showSearchAround
     */
    public final void hideCameraPopup(boolean showSearchAround) {
        // The selection marker goes with the card.
        if (selectedMarker != null) {
            selectedMarker.remove();
        }
        llLeftArea.setPadding(0, 0, 0, 0);
        rlPopupLayout.setVisibility(View.GONE);
        // The around-search button returns only if asked for and no search text is present.
        if (showSearchAround && etSearchInput.getText().toString().trim().length() == 0) {
            rlSearchAround.setVisibility(View.VISIBLE);
        }
    }

    /**
     * [一句话功能简述] 设置设备位置失败
     */
    @Override
    public final void onSetCameraLocationFail() {
        removeCameraLocateMarker();
    }

    /**
     * [一句话功能简述] 搜索指定位置2000米范围内的设备
     *
     * @param center
     */
    public final void searchAround(final LatLng center) {
        // The centre is kept in searchCenter because the per-camera callbacks read it later.
        searchCenter = center;
        ivMapBack.setVisibility(View.VISIBLE);
        ivMapSearch.setVisibility(View.GONE);
        isAroundSearch = true;
        // True disables pull-up paging on the camera list for around-search.
        setFooterLoadingMode(true);
        // Clearing the map removes every overlay, then the fields and lists that pointed to the
        // old ones are reset.
        aMap.clear();
        clearMapOverlays();
        cameraResultAdapter.userLocation = myLocation;
        if (searchCircle != null) {
            searchCircle.remove();
        }
        if (cameraMarkerOptions == null) {
            cameraMarkerOptions = new MarkerOptions();
        }
        for (int i = 0; i < cameraMarkers.size(); i++) {
            cameraMarkers.get(i).remove();
        }
        if (cameraMarkers != null) {
            cameraMarkers.clear();
        }
        // Every around-search marker shares the camera icon and the title suffix ":::设备".
        cameraMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.map_camera_marker))).title(":::设备");
        // A 2000 m circle with a translucent fill and no stroke marks the search range.
        searchCircle = aMap.addCircle(new CircleOptions().center(center).radius(2000.0)
                .strokeColor(Color.argb(50, 1, 1, 1)).fillColor(Color.argb(50, 1, 1, 1)).strokeWidth(0.0F));
        clusterManager.clearClusterItems();
        poiMarkerManager.unbindClickListener();
        // Marker taps now go to onMarkerClick instead of the POI manager.
        aMap.setOnMarkerClickListener(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                CameraPointDbManager repository = cameraPointRepository;
                int currentUserId = userId;
                // Reads this user's stored points off the main thread.
                QueryBuilder<CameraPointInfo> builder = new DaoMaster(repository.dbHelper.getReadableDatabase())
                        .newSession().getCameraPointInfoDao().queryBuilder();
                builder.where(CameraPointInfoDao.Properties.UserId.eq(currentUserId))
                        .orderAsc(CameraPointInfoDao.Properties.UserId);
                final List<CameraPointInfo> cameraPoints = builder.list();
                // Results are handled on the UI thread, since they add markers and touch the
                // lists.
                mMapView.post(new Runnable() {
                    @Override
                    public void run() {
                nearbyCameras.clear();
                if (cameraPoints.size() > 0) {
                    for (CameraPointInfo cameraPoint : cameraPoints) {
                        LatLng pointLatLng = new LatLng(cameraPoint.getLatitude(), cameraPoint.getLongitude());
                        // A point 1500 m from the centre gets a marker and a camera lookup; one
                        // 2500 m away gets neither.
                        if (AMapUtils.calculateLineDistance(center, pointLatLng) <= 2000.0) {
                            // The snippet is the bare camera id, which is what onMarkerClick
                            // accepts.
                            cameraMarkers.add(aMap.addMarker(cameraMarkerOptions.position(pointLatLng)
                                    .snippet("" + cameraPoint.cameraId)));
                            // Each in-range camera is fetched separately; success appends it, and
                            // success, error and finish each refresh the results.
                            DXOpenSDK.getInstance().getCamera(cameraPoint.cameraId, new ApiCallback(getActivity()) {
                                @Override
                                public void onFinished() {
                                    showNearbyCameraResults(searchCenter);
                                }

                                @Override
                                public void handleSuccess(int code, Object response) {
                                    DX_CameraListRspModel model = (DX_CameraListRspModel) response;
                                    if (model != null && model.cameraList != null && model.cameraList.size() > 0) {
                                        nearbyCameras.add(model.cameraList.get(0));
                                        showNearbyCameraResults(searchCenter);
                                    }
                                }

                                @Override
                                public void handleError(int code, String description) {
                                    showNearbyCameraResults(searchCenter);
                                }
                            });
                            // In-range points skip the handler message below.
                            continue;
                        }
                        // Each out-of-range point sends one refresh message, so results show even
                        // when no camera is in range.
                        sendHandlerMessage(msgShowCameraSearch, searchCenter, -1);
                    }
                } else {
                    // No stored points: a single refresh shows an empty result.
                    sendHandlerMessage(msgShowCameraSearch, searchCenter, -1);
                }
                    }
                });
            }
        }).start();
    }

    /**
     * [一句话功能简述] 打开设备回放界面
     *
     * @param cameraInfo
     */
    public final void openCameraPlayback(DX_CameraInfo cameraInfo) {
        Intent playBackIntent = new Intent();
        // Origin-Hik cameras open the GA playback screen; all others open the standard playback
        // screen.
        if (cameraInfo != null && cameraInfo.isOriginHik()) {
            playBackIntent.setClassName(getActivity(), "com.hikvision.mobile.realplay.view.CameraPlaybackGaActivity");
        } else {
            playBackIntent.setClassName(getActivity(),
                    "hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlaybackActivity");
        }
        playBackIntent.putExtra("intent_camera_info", cameraInfo);
        startActivity(playBackIntent);
    }

    /**
     * [一句话功能简述] 设备搜索结果的显示
     *
     * @param cameraInfos
     */
    @Override
    public final void onCameraSearchResult(final List<DX_CameraInfo> cameraInfos) {
        // The panel shows the camera list before filtering, then clearSearchState removes the
        // previous search's markers and circle.
        dismissProgressDialog();
        prlvSearchCameraList.onRefreshComplete();
        searchResultLayout.setVisibility(View.VISIBLE);
        prlvSearchCameraList.setVisibility(View.VISIBLE);
        prlvSearchPosList.setVisibility(View.GONE);
        showSearchResultPanel();
        clearSearchState();
        if (isCameraSearch) {
            updateSearchResultLayout();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because each camera needs database lookups.
                List<DX_CameraInfo> cameraInfoList = new ArrayList<DX_CameraInfo>();
                final List<PoiItem> poiItems = new ArrayList<PoiItem>();
                for (int i = 0; i < cameraInfos.size(); i++) {
                    // Only cameras with a stored point for this user are kept, since a marker
                    // needs a position.
                    if (cameraPointRepository.queryCameraPoints(cameraInfos.get(i).cameraId, userId).size() > 0) {
                        DX_CameraInfo camera = cameraInfos.get(i);
                        String status = camera.onlineStatus == 1 ? "在线" : "不在线";
                        CameraPointInfo cameraPoint = cameraPointRepository.queryCameraPoints(camera.cameraId,
                                userId).get(0);
                        LatLonPoint latLngPoint = new LatLonPoint(cameraPoint.getLatitude(),
                                cameraPoint.getLongitude());
                        // Title is the camera name plus ":::设备" and snippet is "id:::status", e.g.
                        // "15:::在线".
                        PoiItem poiItem = new PoiItem("", latLngPoint,
                                camera.cameraName + ":::设备", camera.cameraId + ":::" + status);
                        poiItems.add(poiItem);
                        cameraInfoList.add(cameraInfos.get(i));
                    }
                }

                // Marker changes are posted to the UI thread: overlays cleared, the filtered
                // markers drawn and fitted, clusters hidden and POI marker clicks bound.
                mMapView.post(new Runnable() {
                    @Override
                    public void run() {
                clearMapOverlays();
                poiMarkerManager.poiItems = poiItems;
                poiMarkerManager.removeMarkers();
                poiMarkerManager.addMarkers(true);
                poiMarkerManager.moveCameraToFit(false);
                clusterManager.clearClusterItems();
                poiMarkerManager.bindClickListener();
                    }
                });
                // The filtered list and its size reach the adapter through handler2.
                sendHandlerMessage(msgShowSearchList, cameraInfoList, cameraInfoList.size());
            }
        }).start();
    }

    /**
     * True disables footer paging and puts the adapter in its isNavigate mode; every call hides
     * the around-search button and turns off the adapter's around-search option.
     */
    final void setFooterLoadingMode(boolean loading) {
        cameraResultAdapter.isNavigate = loading;
        cameraResultAdapter.showSearchAround = false;
        prlvSearchCameraList.setFooterRefreshEnabled(!loading);
        rlSearchAround.setVisibility(View.GONE);
    }

    /**
     * [一句话功能简述] 加载框-显示信息
     */
    @Override
    public final void showProgressDialog() {
        // The dialog is created on first use and reused afterwards.
        if (progressDialog == null) {
            progressDialog = new CustomLoadingDialog(getActivity());
        }
        progressDialog.setLoadingText(R.string.dialog_msg_process);
        progressDialog.show();
    }

    /**
     * [一句话功能简述] 加载框-关闭
     */
    @Override
    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onSetVisibleAreaSuccess() {
        ToastUtil.show(getActivity(), R.string.map_set_camera_visible_area_success);
        resetVisibleAreaEditor();
    }

    @Override
    public final void onSetVisibleAreaFail() {
        ToastUtil.show(getActivity(), R.string.map_set_camera_visible_area_fail);
        resetVisibleAreaEditor();
    }

    /**
     * [一句话功能简述] 开始定位
     */
    public final void startLocating() {
        // An existing client is stopped and destroyed so only one reports locations.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        locationClient.setLocationListener(this);
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        // The client is started once with the purpose-only option, then started again below after
        // high-accuracy mode is set.
        if (null != locationClient) {
            locationClient.setLocationOption(locationOption);
            locationClient.stopLocation();
            locationClient.startLocation();
        }
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * [一句话功能简述] 显示搜索结果面板
     */
    public final void showSearchResultPanel() {
        // Opening the panel hides the clusters, binds POI marker clicks and swaps the search icon
        // for the back icon.
        searchResultLayout.setVisibility(View.VISIBLE);
        rlSearchAround.setVisibility(View.GONE);
        clusterManager.clearClusterItems();
        poiMarkerManager.bindClickListener();
        ivMapBack.setVisibility(View.VISIBLE);
        ivMapSearch.setVisibility(View.GONE);
    }

    /**
     * [一句话功能简述] 清除地图上的覆盖物
     */
    final void clearMapOverlays() {
        // Removes every map overlay, the cluster markers and the POI markers in one step.
        aMap.clear();
        clusterManager.clearAll();
        poiMarkerManager.removeMarkers();
    }

    /**
     * [一句话功能简述] 点击事件处理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Cases that end in break fall through to hideCameraPopup(true) after the switch; cases
        // that return leave the card as it is.
        switch (v.getId()) {
            case R.id.etSearchInput: {
                hideCameraPopup(true);
                // Clusters are rebuilt from the current items before the search screen opens.
                loadCameraPoints(true);
                searchResultLayout.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), MapSearchActivity.class);
                // The search screen gets showContent false when the box is empty or holds the
                // current-location around-search text.
                if (etSearchInput.getText().toString().length() == 0 || etSearchInput.getText().toString().equals("当前位置的周边设备")) {
                    intent.putExtra("showContent", false);
                } else {
                    intent.putExtra("showContent", true);
                }
                getActivity().startActivity(intent);
                return;
            }
            case R.id.ivSearchClear:
                etSearchInput.setText("");
                searchResultLayout.setVisibility(View.GONE);
                clearSearchState();
                loadCameraPoints(true);
                ivMapBack.setVisibility(View.GONE);
                ivMapSearch.setVisibility(View.VISIBLE);
                poiMarkerManager.unbindClickListener();
                clusterManager.resetClusters();
                break;
            case R.id.ibAddDevLoc:
                // A second press ends placing mode: if a marker was placed for a chosen camera a
                // confirm dialog opens, otherwise any marker is removed.
                if (isAddingCamera) {
                    isAddingCamera = false;
                    ibAddDevLoc.setImageResource(R.drawable.map_add_cam);
                    // 显示对话框
                    if (cameraToLocate != null && cameraLocateMarker != null && !cameraLocateMarker.isRemoved()) {
                        CustomPromptDialog dialog = new CustomPromptDialog(getActivity(), new CameraLocateConfirmListener(this));
                        String message = String.format(getString(R.string.map_set_camera_pos_on_map),
                                cameraToLocate.cameraName);
                        dialog.setPromptText(message);
                        dialog.show();
                    } else {
                        removeCameraLocateMarker();
                    }
                    setLocationTipVisible(false);
                } else {
                    // The first press enters placing mode and lists the stored points so a camera
                    // can be chosen.
                    isAddingCamera = true;
                    ibAddDevLoc.setImageResource(R.drawable.map_add_cam_sel);
                    new ArrayList<DX_CameraInfo>();
                    // 显示监控点列表
                    List<CameraPointInfo> cameraList = cameraPointRepository.queryAllCameraPoints();
                    MapDevToAddDialog d = new MapDevToAddDialog(getActivity(), cameraList,
                            new DevToAddSelectListener(this));
                    d.show();
                }
                return;
            case R.id.ivZoomIn:
                animateCamera(CameraUpdateFactory.zoomIn());
                return;
            case R.id.ivZoomOut:
                animateCamera(CameraUpdateFactory.zoomOut());
                return;
            case R.id.ibLocate:
                // Without a location the button starts locating and shows the progress dialog,
                // which onLocationChanged dismisses.
                if (myLocation == null) {
                    showProgressDialog();
                    startLocating();
                    return;
                }
                // Keeps the last zoom reported by the cluster listener.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation, currentZoom));
                return;
            case R.id.ivMapBack: {
                // If the panel is hidden, the back button reopens it and removes the selection
                // marker; if visible, it returns to the search screen.
                if (searchResultLayout.getVisibility() != View.VISIBLE) {
                    searchResultLayout.setVisibility(View.VISIBLE);
                    MarkerManager markerManager = poiMarkerManager;
                    if (markerManager.selectedMarker != null) {
                        markerManager.selectedMarker.remove();
                    }
                    break;
                }
                Intent intent = new Intent(getActivity(), MapSearchActivity.class);
                intent.putExtra("showContent", false);
                getActivity().startActivity(intent);
                loadCameraPoints(true);
                break;
            }
            case R.id.rlSearchAround:
                // Around-search of the current location needs a location; without one it starts
                // locating instead.
                if (myLocation == null) {
                    showProgressDialog();
                    startLocating();
                    return;
                }
                etSearchInput.setText("当前位置的周边设备");
                searchAround(myLocation);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 12.5f));
                rlSearchAround.setVisibility(View.GONE);
                return;
            default:
                return;
        }
        hideCameraPopup(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen before any view is used, and mMapView.onCreate must run before
        // getMap.
        View rootView = inflater.inflate(R.layout.fragment_map, container, false);
        ButterKnife.bind(this, rootView);
        // 地图必须调用onCreate
        mMapView.onCreate(savedInstanceState);
        userId = AccountHolder.UserSession.getInstance().accountInfo.userId;
        footerView = getActivity().getLayoutInflater().inflate(R.layout.no_more_footer, null);
        HorizontalAndVerticalLoadingLayoutCreator posCreator = new HorizontalAndVerticalLoadingLayoutCreator("");
        prlvSearchPosList.setLoadingLayoutCreator(posCreator);
        HorizontalAndVerticalLoadingLayoutCreator cameraCreator = new HorizontalAndVerticalLoadingLayoutCreator("");
        prlvSearchCameraList.setLoadingLayoutCreator(cameraCreator);
        // Only pull-from-end is enabled, so the refresh listeners below act only on pull-up to
        // load more.
        prlvSearchPosList.setMode(PullToRefreshDefs.PullToRefreshMode.PULL_FROM_END);
        prlvSearchCameraList.setMode(PullToRefreshDefs.PullToRefreshMode.PULL_FROM_END);
        prlvSearchPosList.setEmptyView(rlNoSearchPosResult);
        prlvSearchCameraList.setEmptyView(rlNoSearchCameraResult);
        prlvSearchPosList.setOnRefreshListener(new PullToRefreshDefs.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshDefs refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshDefs refreshView) {
                // 上拉加载下一页POI
                searchNextPoiPage();
            }
        });
        prlvSearchCameraList.setOnRefreshListener(new PullToRefreshDefs.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshDefs refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshDefs refreshView) {
                // 上拉加载下一页设备
                setFooterLoadingMode(false);
                isCameraSearch = false;
                searchPresenter.loadCameras(etSearchInput.getText().toString(), false);
            }
        });
        // The place adapter shares the poiItems list, so changes to that list show after
        // notifyDataSetChanged.
        poiResultAdapter = new SearchPoiResultAdapter(getActivity(), this, poiItems);
        cameraResultAdapter = new SearchCameraResultAdapter(getActivity(), this, userId);
        poiResultAdapter.poiItems = poiItems;
        prlvSearchPosList.setAdapter(poiResultAdapter);
        prlvSearchCameraList.setAdapter(cameraResultAdapter);
        if (aMap == null) {
            aMap = mMapView.getMap(); // 通过地图管理器获取地图
        }
        // The sector drawer needs the map, so it is created after aMap is set.
        visibleAreaDrawer = new DevicePositionPresenter(getActivity(), this, aMap);

        if (uiSettings == null) {
            uiSettings = aMap.getUiSettings();
        }
        // 设置指南针是否显示
        uiSettings.setCompassEnabled(false);
        uiSettings.setLogoPosition(0);
        // 设置地图放大图标是否显示  true为显示，false为隐藏
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);

        // Centres on the default point while the first location result is pending.
        moveCameraTo(defaultLatLng);
        startLocating();
        myLocationStyle = new MyLocationStyle();
        // 设置连续定位模式下的定位间隔，单位为毫秒
        myLocationStyle.interval(2000L);
        myLocationStyle.myLocationType(5);
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        // 自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(5000.0F);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_my_location)));
        aMap.setMyLocationStyle(myLocationStyle);
        // 去掉自己的位置按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        //开启定位
        aMap.setMyLocationEnabled(true);
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        LatLng position = aMap.getCameraPosition().target;
                    }
                }, 100L);
        // When the map stops moving, the search circle follows the new map centre.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (searchCircle != null) {
                    searchCircle.setCenter(cameraPosition.target);
                }
            }
        });

        // The host must be MainActivity; any other host makes this cast throw.
        mainActivity = (MainActivity) getActivity();
        if (cameraPointRepository == null) {
            cameraPointRepository = CameraPointDbManager.getInstance(getActivity());
        }
        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        touchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
        searchPresenter = new CameraListPresenterImpl(getActivity(), this);
        // The POI manager gets screenHeight and topOffset as they are now and shares the poiItems
        // list.
        poiMarkerManager = new MarkerManager(getActivity(), aMap, poiItems, this, screenHeight, topOffset);
        poiMarkerManager.listener = new MarkerInfoClickListener(this);
        // The first clusterer gets only the zoom listener; loadCameraPoints attaches the other
        // listeners when it rebuilds it.
        clusterManager = new MarkerClusterer(aMap, clusterItems, DensityUtil.dp2px(getActivity(), clusterSizeDp), getActivity());
        clusterManager.zoomListener = clusterZoomListener;
        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the box has text.
                if (TextUtils.isEmpty(s)) {
                    ivSearchClear.setVisibility(View.GONE);
                } else {
                    ivSearchClear.setVisibility(View.VISIBLE);
                }
            }
        });
        ibLocate.setOnClickListener(this);
        ivZoomIn.setOnClickListener(this);
        ivZoomOut.setOnClickListener(this);
        ibAddDevLoc.setOnClickListener(this);
        etSearchInput.setOnClickListener(this);
        ivSearchClear.setOnClickListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMapClickListener(this);
        rlSearchAround.setOnClickListener(this);
        ivMapBack.setOnClickListener(this);
        prlvSearchCameraList.setOnScrollListener(listScrollListener);
        prlvSearchPosList.setOnScrollListener(listScrollListener);
        // The search screen sends results and back presses as these two broadcast actions.
        IntentFilter resultFilter = new IntentFilter("broad_cast_search_result");
        registerAppReceiver(searchResultReceiver, resultFilter);
        IntentFilter backFilter = new IntentFilter("broad_cast_search_back");
        registerAppReceiver(searchBackReceiver, backFilter);
        // 布局完成后设置搜索结果拖动面板的高度
        searchResultLayout.post(new SearchResultLayoutRunnable(this));
        return rootView;
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From Android 13 this call takes an export flag; RECEIVER_NOT_EXPORTED delivers only
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        // Nulling handler2 makes sendHandlerMessage drop later messages from worker threads; the
        // dialog references are dropped here after onStop has dismissed them.
        super.onDestroy();
        if (handler2 != null) {
            handler2 = null;
        }
        if (progressDialog != null) {
            progressDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog = null;
        }
        if (popupWindow != null) {
            popupWindow = null;
        }
        if (tipBlinkSubscription != null) {
            tipBlinkSubscription.dispose();
            tipBlinkSubscription = null;
        }
        if (logoResetSubscription != null) {
            logoResetSubscription.dispose();
            logoResetSubscription = null;
        }
        // Receivers registered in onCreateView are removed here so they do not outlive the
        // fragment.
        getActivity().unregisterReceiver(searchResultReceiver);
        getActivity().unregisterReceiver(searchBackReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cluster markers and the map view are released with the view; the location client is
        // destroyed but its reference kept.
        if (clusterManager != null) {
            clusterManager.clearAll();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // The progress dialog from a locate request closes whatever the outcome.
        dismissProgressDialog();
        if (null != location) {
            // Error code 0 is success: the position is saved, the map recentred and the city kept
            // for place searches.
            if (location.getErrorCode() == 0) {
                myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                new StringBuilder("onLocationChanged: ").append(location.getLatitude()).append(",")
                        .append(location.getLongitude());
                moveCameraTo(myLocation);
                city = location.getCity();
            } else {
                // ErrCode是错误码，errInfo是错误信息
                new StringBuilder("location Error, ErrCode:").append(location.getErrorCode()).append(", errInfo:")
                        .append(location.getErrorInfo());
                // Any other code shows a retry dialog.
                showLocationErrorTip();
            }
        }
    }

    /**
     * Both buttons dismiss the dialog and only confirm restarts locating; each error builds a new
     * dialog and replaces the stored one.
     */
    private void showLocationErrorTip() {
        Context ctx = getContext();
        String text = getString(R.string.location_error_tip);
        View.OnClickListener errRecoverrListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationErrorDialog.dismiss();
                if (v.getId() == R.id.btnConfirm) {
                    locationClient.startLocation();
                }
            }
        };
        Dialog d = new Dialog(ctx, R.style.custom_dialog);
        d.setContentView(R.layout.dialog_prompt);
        ((TextView) d.findViewById(R.id.tvPrompt)).setText(text);
        Button confirm = (Button) d.findViewById(R.id.btnConfirm);
        confirm.setText(ctx.getString(R.string.re_try));
        confirm.setOnClickListener(errRecoverrListener);
        ((Button) d.findViewById(R.id.btnCancel)).setOnClickListener(errRecoverrListener);
        d.setCanceledOnTouchOutside(true);
        d.setCancelable(true);
        locationErrorDialog = d;
        locationErrorDialog.show();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // 搜索框为空时清除搜索状态
        if (etSearchInput.getText().toString().trim().length() == 0) {
            searchResultLayout.setVisibility(View.GONE);
            clearSearchState();
            hideCameraPopup(true);
            resetVisibleAreaEditor();
        }
        // While placing a camera, each tap replaces the placed marker and records its position for
        // saving.
        if (isAddingCamera && cameraToLocate != null) {
            // 当前定位的镜头信息
            DX_CameraInfo targetCamera = cameraToLocate;
            // 移除上一次放置的设备标记
            removeCameraLocateMarker();
            // 在点击位置添加设备标记
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(targetCamera.cameraName)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_camera_marker));
            cameraLocateMarker = aMap.addMarker(markerOptions);
            pendingCameraPosition = latLng;
            tvSetLocationTip.setText(R.string.map_camera_locate_end_mark);
        }
        // Every tap lifts the logo and restarts its reset timer.
        updateMapLogoMargin();
    }

    @Override
    public void onMapLoaded() {
        // Points are fetched only after the map has loaded so clusters can be drawn on it.
        fetchMapInfo();
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Only a camera marker of searchAround has a bare camera id as its snippet. Others (none, or a
        // selection marker's "<id>:::<status>" or place address) are ignored, as parseInt would throw.
        if (TextUtils.isEmpty(marker.getSnippet()) || !TextUtils.isDigitsOnly(marker.getSnippet())) {
            return true;
        }
        // Returning true consumes the tap so the map's default marker handling does not run.
        DXOpenSDK.getInstance().getCamera(Integer.parseInt(marker.getSnippet()), new ApiCallback(getActivity()) {
            @Override
            public void onFinished() {
                dismissProgressDialog();
            }

            @Override
            public void handleSuccess(int code, Object response) {
                dismissProgressDialog();
                DX_CameraListRspModel mCameraInfo = (DX_CameraListRspModel) response;
                if (mCameraInfo != null && mCameraInfo.cameraList != null && mCameraInfo.cameraList.size() > 0) {
                    DX_CameraInfo cameraInfoAround = mCameraInfo.cameraList.get(0);
                    new StringBuilder("cameraAround名字: ").append(cameraInfoAround.cameraName);
                    showPoiMarker(new PoiItem("", new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude), "", ""), false);
                    showCameraCard(cameraInfoAround, true);
                }
            }

            @Override
            public void handleError(int code, String description) {
                dismissProgressDialog();
            }
        });
        return true;
    }

    @Override
    public void onPause() {
        // Forwarding pause to the map view stops its drawing while hidden.
        super.onPause();
        // 暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the map view resumes; location stopped in onStop starts again only through
        // startLocating or the retry dialog.
        mMapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Location updates stop while the fragment is not visible, and open dialogs are dismissed.
        if (null != locationClient) {
            locationClient.stopLocation();
        }
        dismissLoadingDialog();
        dismissProgressDialog();
    }

    /**
     * Returns the map to its idle state: search markers gone, panel hidden, clusters back and the
     * search box emptied.
     */
    final class SearchBackReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            clearSearchState();
            searchResultLayout.setVisibility(View.GONE);
            rlSearchAround.setVisibility(View.VISIBLE);
            ivMapBack.setVisibility(View.GONE);
            ivMapSearch.setVisibility(View.VISIBLE);
            poiMarkerManager.unbindClickListener();
            clusterManager.resetClusters();
            etSearchInput.setText("");
        }
    }

    /**
     * searchType false starts a place keyword search, and true (also the default when the extra is
     * missing) starts a camera name search.
     */
    final class SearchResultReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            rlSearchAround.setVisibility(View.GONE);
            boolean searchType = intent.getBooleanExtra("searchType", true);
            String searchContent = intent.getStringExtra("searchContent");
            if (!searchType) {
                isAroundSearch = false;
                clearMapOverlays();
                poiResultAdapter.userLocation = myLocation;
                searchPageIndex = 1;
                // The query has an empty category and is limited to the current city, which is
                // null before any location result.
                poiQuery = new PoiSearch.Query(searchContent, "", city);
                // Twenty results per page, starting at page 1.
                poiQuery.setPageSize(20);
                poiQuery.setPageNum(searchPageIndex);
                poiSearch = new PoiSearch(getActivity(), poiQuery);
                poiSearch.setOnPoiSearchListener(poiSearchListener);
                poiSearch.searchPOIAsyn();
                clusterManager.clearClusterItems();
                poiMarkerManager.bindClickListener();
                etSearchInput.setText(searchContent);
                rlSearchAround.setVisibility(View.GONE);
                // The search reply arrives later on the main thread, so it sees isNewSearch true
                // and replaces the old list.
                isNewSearch = true;
            } else {
                cameraResultAdapter.userLocation = myLocation;
                // 避免多次实例化
                if (searchPresenter == null) {
                    searchPresenter = new CameraListPresenterImpl(getActivity(), MapFragment.this);
                }
                etSearchInput.setText(searchContent);
                setFooterLoadingMode(false);
                isCameraSearch = true;
                isAroundSearch = false;
                searchPresenter.loadCameras(searchContent, true);
            }
        }
    }
}
