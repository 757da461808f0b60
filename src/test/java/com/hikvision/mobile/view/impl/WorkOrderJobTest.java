/*
 * Drives the work-order screens end to end under Robolectric against the server held by the
 * ServerRule. The tab fragment lists orders, a row tap starts the detail activity, its finish
 * button starts the finish activity, and a photo tile there starts the photo detail screen; each
 * next screen is built here from the Intent the previous one recorded, because Robolectric does
 * not launch it. Server replies arrive on the main looper, so every step that needs data calls
 * idleUntil, which pumps that looper until a condition holds. Both tests begin with showTheTab,
 * which signs in and waits for the four unprocessed orders.
 */
package com.hikvision.mobile.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.mobile.base.MainApplication;
import com.hikvision.security.mobile.lanzhouts.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import hik.business.ga.hikan.devicevideo.SignedIn;
import standin.LiveWorkOrderData;
import standin.ServerRule;

/**
 * Work orders of the industry account hangye01 (appType 2, live-workorder.json): its unprocessed
 * orders, accepting one, finishing it with a note and a photo, and finding it among the processed.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderJobTest {
    /**
     * The server the app talks to during each test; its store() and server() are read back
     * afterwards to check what the screens sent.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /** Runs the main looper (and its clock) until done, or fails after 10 s. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Wall-clock deadline of 10000 ms, so a reply that never comes fails the assertion below
        // instead of hanging the test.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Advancing the looper clock by 10 ms, not only draining the queue, lets delayed posts
            // fire; the 5 ms sleep lets work outside the looper progress before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        // Checked once more after the loop, so a condition that turned true on the last pass
        // passes, and a real timeout fails with this message.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The order rows as the list draws them (scrolled through). */
    private static int count(ListView list) {
        // Adapter count minus the header and footer views the pull-to-refresh list adds, e.g. 6
        // with one header and one footer gives 4; with no adapter yet it is 0, so waits keep
        // polling.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row view (no convert view) at the data position shifted past the headers,
        // so rows can be read even when not on screen.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    /** The rows' texts of view id. */
    private static String rows(ListView list, int id) {
        // Row texts joined by single spaces in list order, so one assertEquals checks every row;
        // an empty list gives an empty string.
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < count(list); i++) {
            texts.append(i == 0 ? "" : " ").append(((TextView) row(list, i).findViewById(id)).getText());
        }
        return texts.toString();
    }

    /** Taps the order at position and opens the detail screen it starts, once it has the server's order. */
    private static WorkOrderDetailActivity open(FragmentActivity host, ListView list, int position) throws InterruptedException {
        // performItemClick takes the adapter position, which counts headers, so the data position
        // is shifted; the same value serves as the id.
        int row = position + list.getHeaderViewsCount();
        list.performItemClick(row(list, position), row, row);
        // The click only records the Intent on the host; the detail activity is created, started
        // and resumed from it on the next line.
        Intent intent = shadowOf(host).getNextStartedActivity();
        final WorkOrderDetailActivity detail = Robolectric.buildActivity(WorkOrderDetailActivity.class, intent).setup().get();
        // The detail screen shows loadingDialog while it fetches the order; its hiding marks the
        // reply as applied.
        idleUntil(() -> !detail.loadingDialog.isShowing());
        return detail;
    }

    /** hangye01 signed in and its work-order tab shown, once the four unprocessed orders are listed. */
    private static WorkOrderFragmentImpl showTheTab() throws Exception {
        SignedIn.as("hangye01", "Hangye@2024");
        // Set explicitly after sign-in, which already sets appMode from the login reply's appType.
        MainApplication.getInstance().appMode = 2;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WorkOrderFragmentImpl tab = new WorkOrderFragmentImpl();
        // commitNow attaches the fragment synchronously, so its views, prlvNotProcess included,
        // exist on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        final ListView unprocessed = tab.prlvNotProcess.getRefreshableView();
        idleUntil(() -> count(unprocessed) == 4);
        return tab;
    }

    /** A 640x480 photo named name from the album: the add tile (the last), 相册, and the picked picture. */
    private static void pickFromAlbum(final WorkOrderFinishActivity finish, String name) throws Exception {
        // The last child is the add tile; the count is kept so the wait below can tell when one
        // more tile appears.
        final int tiles = finish.gvLivePhoto.getChildCount();
        finish.gvLivePhoto.getChildAt(tiles - 1).findViewById(R.id.ivPhoto).performClick();
        // The add tile opens a popup window whose album entry starts an ACTION_PICK for result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvPickAlbum).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(finish).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(finish.getCacheDir(), name);
        // A real 640x480 JPEG is written to the cache directory so the activity has an actual file
        // to decode.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Returning RESULT_OK with the file Uri plays the gallery's reply to the pick.
        shadowOf(finish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idleUntil(() -> finish.gvLivePhoto.getChildCount() == tiles + 1);
    }

    @Test
    public void acceptedAndFinishedOrderMovesToProcessed() throws Exception {
        WorkOrderFragmentImpl tab = showTheTab();
        FragmentActivity host = tab.getActivity();
        ListView unprocessed = tab.prlvNotProcess.getRefreshableView();
        // The unprocessed list holds orders of several statuses, in the order the server returns
        // them.
        assertEquals("大门口摄像头无画面 仓库新增两个监控点 前台摄像头角度偏移 停车场补光灯损坏", rows(unprocessed, R.id.tvTitle));
        assertEquals("待处理 待处理 验收不通过 处理中", rows(unprocessed, R.id.tvStatus));

        // accept order 1
        WorkOrderDetailActivity detail = open(host, unprocessed, 0);
        assertEquals("WO20240603001", detail.tvDetailNo.getText().toString());
        assertEquals(View.VISIBLE, detail.llDetailProcessBtn.getVisibility());
        detail.findViewById(R.id.btnDetailAccept).performClick();
        // Accepting goes through a confirm dialog; confirming sends the request and the detail
        // screen finishes once it succeeds.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        idleUntil(detail::isFinishing);
        LiveWorkOrderData.WorkOrder order = server.store().liveWorkOrderData.workOrder(1);
        // The server's record of order 1 now holds status 3, and the list's first row already
        // shows the new status when the detail screen closes.
        assertEquals(3, (int) order.orderStatus);
        assertEquals("处理中 待处理 验收不通过 处理中", rows(unprocessed, R.id.tvStatus));

        // reopened it is in progress and can be finished
        detail = open(host, unprocessed, 0);
        assertEquals("处理中", detail.tvDetailStatus.getText().toString());
        detail.btnDetailFinish.performClick();
        Intent finishIntent = shadowOf(detail).getNextStartedActivity();
        final WorkOrderFinishActivity finish = Robolectric.buildActivity(WorkOrderFinishActivity.class, finishIntent).setup().get();
        finish.etFinishContent.setText("更换电源后画面恢复");

        // a photo from the album: the add tile, 相册, and the picked picture
        pickFromAlbum(finish, "site.jpg");

        // Submit also asks for confirmation; the finish screen closes once the server took the
        // note and the photo.
        finish.findViewById(R.id.btnSubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        idleUntil(finish::isFinishing);
        assertEquals(4, (int) order.orderStatus);
        // The detail screen still open under the finish screen shows the new status too.
        assertEquals("待验收", detail.tvDetailStatus.getText().toString());
        assertEquals("更换电源后画面恢复", order.finishDesc);
        assertEquals(1, order.imageList.length);
        // The image reference stored on the order is a URL whose path must name an uploaded,
        // non-empty file on the server.
        assertTrue(server.server().files.get(Uri.parse(order.imageList[0]).getPath()).length > 0);

        // the processed tab lists it first
        tab.getView().findViewById(R.id.rlAlreadyProcessOption).performClick();
        final ListView processed = tab.prlvAlreadyProcess.getRefreshableView();
        idleUntil(() -> count(processed) == 2);
        assertEquals("大门口摄像头无画面 机房布线", rows(processed, R.id.tvTitle));
    }

    @Test
    public void deletingTheFirstOfThreeFinishPhotosShowsTheSecond() throws Exception {
        WorkOrderFragmentImpl tab = showTheTab();
        FragmentActivity host = tab.getActivity();
        ListView unprocessed = tab.prlvNotProcess.getRefreshableView();

        // Row 3 already has the in-progress status, so its finish button is used without an accept
        // step.
        WorkOrderDetailActivity detail = open(host, unprocessed, 3);
        detail.btnDetailFinish.performClick();
        final WorkOrderFinishActivity finish = Robolectric.buildActivity(WorkOrderFinishActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg"}) {
            pickFromAlbum(finish, name);
        }
        // photoBitmaps is static, so it is read through the class; the second bitmap is kept to
        // compare by identity after the first is deleted.
        Bitmap second = WorkOrderFinishActivity.photoBitmaps.get(1);

        finish.gvLivePhoto.getChildAt(0).findViewById(R.id.ivPhoto).performClick();
        WorkOrderPhotoDetailActivity photos = Robolectric.buildActivity(WorkOrderPhotoDetailActivity.class,
                shadowOf(finish).getNextStartedActivity()).setup().get();
        assertEquals("1/3", photos.tvCustomToolBarTitle.getText().toString());
        // The toolbar menu asks to delete the current photo; confirming and idling the looper
        // applies the removal.
        photos.rlToolBarMenuClickArea.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1/2", photos.tvCustomToolBarTitle.getText().toString());
        ImageView shown = (ImageView) photos.pageViews.get(photos.vpLivePhoto.getCurrentItem());
        // assertSame checks that the page now shown holds the very bitmap that was second, not
        // merely an equal image.
        assertSame(second, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }
}
