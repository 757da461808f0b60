package com.hikvision.mobile.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hikvision.mobile.base.MainApplication;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import hik.business.ga.hikan.devicevideo.SignedIn;
import standin.LiveWorkOrderData;
import standin.ServerRule;

/**
 * Live channels of the personal account geren01 (live-workorder.json): the live tab lists the
 * categories and the lives of each, a live plays, and a camera of the account is published.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private FragmentActivity host;
    private LiveFragment tab;

    /** Runs the main looper (and its clock) until done, or fails after 10 s. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The live tab as the main screen shows it for a personal account, its category tabs laid out. */
    @Before
    public void openLiveTab() throws Exception {
        SignedIn.as("geren01", "Geren@2024");
        MainApplication.getInstance().appMode = 1;
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab = new LiveFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idleUntil(() -> tab.llClassify.getChildCount() == 1);
    }

    private TextView categoryTab(int position) {
        return (TextView) ((ViewGroup) tab.llClassify.getChildAt(0)).getChildAt(position);
    }

    /** Taps a category and waits for its lives; returns their titles as the grid shows them. */
    private String showCategory(int position, int count) throws InterruptedException {
        categoryTab(position).performClick();
        final GridView grid = tab.gridViews.get(position).getRefreshableView();
        idleUntil(() -> grid.getChildCount() == count && !tab.gridViews.get(position).isRefreshing());
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.append(i == 0 ? "" : " ").append(((TextView) grid.getChildAt(i).findViewById(R.id.tvLiveTitle)).getText());
        }
        return titles.toString();
    }

    @Test
    public void liveTabListsCategoriesAndStreamsAndOpenedLivePlays() throws Exception {
        assertEquals("景区", categoryTab(0).getText().toString());
        assertEquals("交通", categoryTab(1).getText().toString());
        assertEquals("城市", categoryTab(2).getText().toString());
        // the pinned live first; the expired 中山桥夜景 is not listed
        assertEquals("黄河铁桥 白塔山公园", showCategory(0, 2));
        assertEquals("天水路口车流", showCategory(1, 1));

        GridView grid = tab.gridViews.get(1).getRefreshableView();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveIjkActivity.class.getName(), play.getComponent().getClassName());
        ActivityController<LiveIjkActivity> controller = Robolectric.buildActivity(LiveIjkActivity.class, play).create().start();
        final LiveIjkActivity player = controller.get();
        SurfaceHolder holder = player.surfaceView.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(player.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertEquals(View.VISIBLE, player.loadingAnim.getVisibility());
        controller.resume().visible();
        // the player reports the stream prepared: the spinner goes, the button offers pause
        idleUntil(() -> player.loadingAnim.getVisibility() == View.GONE);
        assertEquals(R.drawable.album_detail_pause, shadowOf(player.centerPlayButton.getDrawable()).getCreatedFromResId());
        controller.pause().stop().destroy();
    }

    @Test
    public void publishedCameraAppearsInItsCategory() throws Exception {
        // 我要直播: the picker of the account's cameras, then 仓库 (camera 103, encrypted)
        tab.wantLiveClickArea.performClick();
        final ListView cameras = (ListView) ((PullToRefreshPinnedSectionListView)
                ShadowDialog.getLatestDialog().findViewById(R.id.ptrlvCameraChoice)).getRefreshableView();
        idleUntil(() -> cameras.getAdapter() != null && cameras.getAdapter().getCount() > 0);
        int row = 0;
        while (!"仓库".equals(((TextView) cameras.getAdapter().getView(row, null, cameras)
                .findViewById(R.id.tvCameraName)).getText().toString())) {
            row++;
        }
        cameras.performItemClick(null, row, row);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(103, intent.getIntExtra("CAMERA_ID", 0));
        ShareLiveActivity share = Robolectric.buildActivity(ShareLiveActivity.class, intent).setup().get();
        share.liveNameEdit.setText("仓库门口");

        // eleven hours from the duration picker
        share.playTimeLimitClickArea.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View popup = share.timeLimitPopup.getContentView();
        NumberPicker picker = (NumberPicker) popup.findViewById(R.id.numberPicker);
        // dragged down by one value
        for (int y = 0; y < picker.getHeight() && "12小时".equals(share.playTimeLimit); y++) {
            picker.scrollBy(0, 1);
        }
        popup.findViewById(R.id.confirmClickArea).performClick();
        assertEquals("11小时", share.playTimeLimitView.getText().toString());

        // category 交通 from the category screen
        share.videoClassifyClickArea.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(share).getNextStartedActivityForResult();
        VideoClassifyActivity classify = Robolectric.buildActivity(VideoClassifyActivity.class, pick.intent).setup().get();
        ListView classes = classify.lvVideoClassify;
        shadowOf(classes).populateItems();
        classes.performItemClick(classes.getChildAt(1), 1, 1);
        classify.findViewById(R.id.rlToolBarBackClickArea).performClick();
        shadowOf(share).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(classify).getResultIntent());
        assertEquals("交通", share.videoClassifyView.getText().toString());
        share.shareTopSwitch.performClick();

        // done: the live notice, then the encrypted camera's notice
        share.toolBarRightView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        idleUntil(share::isFinishing);
        LiveWorkOrderData.Live live = server.store().liveWorkOrderData.live(105);
        assertEquals("仓库门口", live.liveName);
        assertEquals(103, live.cameraId);
        assertEquals(2, live.classId);
        assertEquals(39600, (int) live.expireTime);

        // back on the live tab, which opens on its first category: the new live leads 交通 (pinned)
        showCategory(0, 2);
        assertEquals("仓库门口 天水路口车流", showCategory(1, 2));
    }
}
