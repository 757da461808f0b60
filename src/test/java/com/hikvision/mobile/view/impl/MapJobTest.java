package com.hikvision.mobile.view.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.LatLng;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.base.MainApplication;
import com.hikvision.mobile.bean.MapSearchHistory;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

import hik.business.ga.hikan.common.account.AccountHolder;
import hik.business.ga.hikan.devicevideo.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Camera;
import standin.ServerRule;

/**
 * The map tab of the enterprise account qiye01 against the stand-in server: the marker of the
 * seeded camera 101 (大门口, placed where the phone is), its visible area and the placing of the
 * alarm box 102 saved to the server, and a camera search whose result comes back to the map.
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private MainActivity main;
    private MapFragment map;

    @Before
    public void openTheMapTab() throws Exception {
        System.setProperty(AMapLocationClient.LOCATION_PROPERTY, "30.24612,120.21015,杭州市");
        SignedIn.as("qiye01", "Qiye@2024");
        MainApplication.getInstance().appMode = AccountHolder.UserSession.getInstance().loginInfo.appType;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.rlMyMap.performClick();
        map = (MapFragment) main.fragments.get(1);
        // the map's points come from the server's map dictionary
        SignedIn.waitFor(() -> map.cameraPointRepository != null
                && map.cameraPointRepository.queryCameraPoints(101, map.userId).size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started by itself is not this job's
        }
    }

    @After
    public void forgetTheLocation() {
        System.clearProperty(AMapLocationClient.LOCATION_PROPERTY);
    }

    /** A tap on the map, dx, dy pixels from its centre (where the map shows the phone's place). */
    private void tap(float dx, float dy) {
        View view = map.mMapView;
        float x = (view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels) / 2f + dx;
        float y = (view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels) / 2f + dy;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void markerVisibleAreaAndPlacingACameraReachTheServer() throws Exception {
        // the marker in the middle is 101: its card
        tap(0, 0);
        SignedIn.waitFor(() -> "大门口".equals(map.tvCameraName.getText().toString()));
        assertEquals(View.VISIBLE, map.rlPopupLayout.getVisibility());

        // its visible area: 500 m, facing 90°, 60° wide
        map.llEditVisibleArea.performClick();
        map.sbVisibleRadius.setProgress(500);
        map.sbInitialDirect.setProgress(90);
        map.sbArcSpan.setProgress(60);
        map.btnConfirmVisibleArea.performClick();
        Camera gate = SignedIn.camera(server.store(), 101);
        SignedIn.waitFor(() -> "500".equals(gate.radius));
        assertEquals("90", gate.direction);
        assertEquals("60", gate.angle);

        // the alarm box 102 picked from the camera list, put where the map is tapped, confirmed
        map.ibAddDevLoc.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView cameras = ((PullToRefreshPinnedSectionListView) picker.findViewById(R.id.ptrlvCameraChoice))
                .getRefreshableView();
        SignedIn.waitFor(() -> row(cameras, 102) >= 0);
        int row = row(cameras, 102);
        cameras.performItemClick(cameras.getAdapter().getView(row, null, cameras), row, row);
        tap(120, 0);
        LatLng place = map.pendingCameraPosition;
        map.ibAddDevLoc.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        Camera box = SignedIn.camera(server.store(), 102);
        SignedIn.waitFor(() -> box.longitude != null);
        assertEquals(Math.round(place.longitude * 1E06) / 1E06, box.longitude, 0);
        assertEquals(Math.round(place.latitude * 1E06) / 1E06, box.latitude, 0);
        // the map takes its points again from the server
        SignedIn.waitFor(() -> map.cameraPointRepository.queryCameraPoints(102, map.userId).size() == 1);
    }

    @Test
    public void tappingACameraFoundAroundTwiceKeepsItsCard() throws Exception {
        map.rlSearchAround.performClick();
        SignedIn.waitFor(() -> "共找到1个相关搜索结果".equals(map.tvResultTitle.getText().toString()));
        tap(0, 0);
        SignedIn.waitFor(() -> "大门口".equals(map.tvCameraName.getText().toString()));
        tap(0, 0);
        assertEquals(View.VISIBLE, map.rlPopupLayout.getVisibility());
        assertEquals("大门口", map.tvCameraName.getText().toString());

        // picked from the results list, its marker keeps the card too
        ListView results = map.prlvSearchCameraList.getRefreshableView();
        results.getAdapter().getView(0, null, results).findViewById(R.id.llSearchResult).performClick();
        tap(0, 0);
        assertEquals("大门口", map.tvCameraName.getText().toString());
    }

    private static int row(ListView list, int cameraId) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (((DX_CameraInfo) list.getAdapter().getItem(i)).cameraId == cameraId) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aCameraSearchComesBackToTheMap() throws Exception {
        map.etSearchInput.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MapSearchActivity.class.getName(), open.getComponent().getClassName());
        MapSearchActivity search = Robolectric.buildActivity(MapSearchActivity.class, open).setup().get();
        search.etSeaInput.setText("大门口");
        search.tvSearch.performClick();

        SignedIn.waitFor(() -> "共找到1个相关搜索结果".equals(map.tvResultTitle.getText().toString()));
        assertEquals(101, map.cameraResultAdapter.cameraInfos.get(0).cameraId);
        assertEquals(View.VISIBLE, map.searchResultLayout.getVisibility());
        // the search screen lists it in its history next time
        MapSearchActivity again = Robolectric.buildActivity(MapSearchActivity.class, open).setup().get();
        assertEquals("大门口", ((MapSearchHistory) again.lvHistory.getAdapter().getItem(0)).searchContent);
    }
}
