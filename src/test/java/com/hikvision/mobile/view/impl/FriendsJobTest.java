/*
 * Walks a personal account's friend screens end to end against the server rule. The list loads two
 * friends, and one more is added by phone number through the add and result screens. A remark is
 * then set from the detail menu, read back through a fresh list, and the friend is deleted. Each
 * screen is built from the intent the one before it started; click idles the looper, and waitFor
 * polls for server replies. The test reads the server's store directly to confirm what it kept.
 */
package com.hikvision.mobile.view.impl;

import static hik.business.ga.hikan.devicevideo.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.security.mobile.lanzhouts.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import hik.business.ga.hikan.devicevideo.SignedIn;
import standin.Friend;
import standin.ServerRule;

/** Friends of a personal account: add one by phone, set a remark, read both back, delete the friend. */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobTest {
    /**
     * The test reads store().friends to check the kept remark and the deletion.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void signIn() throws Exception {
        // friend() below looks only at rows whose userId is 2.
        SignedIn.as("geren01", "Geren@2024");
    }

    @Test
    public void addByPhoneSetRemarkThenDelete() throws Exception {
        // Keeps the controller so that this list can later be paused, given a new intent, resumed
        // and destroyed.
        ActivityController<FriendListActivity> firstList = Robolectric.buildActivity(FriendListActivity.class).setup();
        FriendListActivity list = firstList.get();
        // Two friends before the add; the count reaches 3 only after the add completes.
        waitFor(() -> list.adapter.getCount() == 2);

        click(list.findViewById(R.id.rlAddNewFriendClickArea));
        AddFriendActivity add = next(list, AddFriendActivity.class);
        ((EditText) add.findViewById(R.id.etPhoneNumber)).setText("13800000003");
        click(add.findViewById(R.id.btnAddFriend));
        // The search is asynchronous; the result screen is started only once its reply is in.
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        AddFriendResultActivity found = next(add, AddFriendResultActivity.class);
        assertEquals("行业用户", text(found, R.id.tvUserNickNameDetail));
        click(found.findViewById(R.id.btnAddFriend));
        waitFor(() -> shadowOf(found).peekNextStartedActivity() != null);
        // 回到已在任务中的好友列表（CLEAR_TOP）：暂停、收到新 intent、恢复
        firstList.pause().newIntent(shadowOf(found).getNextStartedActivity()).resume();
        // The resumed list reloads and must show the added friend.
        waitFor(() -> list.adapter.getCount() == 3);

        // 好友按 friendId 排列：1 企业用户、3 行业用户、4 个人用户二
        FriendDetailActivity detail = openFriend(list, 1);
        click(detail.findViewById(R.id.rlToolBarMenuClickArea));
        // The menu is a popup, so its row is found through the popup's content view.
        click(detail.moreMenuPopup.getContentView().findViewById(R.id.rlModifyClickArea));
        detail.modifyNickNameDialog.nickNameInput.inputEditText.setText("老张");
        click(detail.modifyNickNameDialog.findViewById(R.id.btnConfirm));
        // the server keeps the remark, then the screen shows it once the reply is in
        waitFor(() -> "老张".equals(friend(3).memo) && "老张".equals(text(detail, R.id.tvUserNickNameDetail)));

        // 重新打开好友列表：好友与备注都来自服务器
        firstList.destroy();
        FriendListActivity fresh = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        // Also waits for the refresh to stop, so the rows come from the finished reply.
        waitFor(() -> fresh.adapter.getCount() == 3 && !fresh.prlvFriend.isRefreshing());
        ListView rows = fresh.prlvFriend.getRefreshableView();
        // Binds row 1 through the adapter directly, since the list has not been laid out.
        assertEquals("老张", ((TextView) fresh.adapter.getView(1, null, rows).findViewById(R.id.tvUserNickNameDetail)).getText().toString());
        FriendDetailActivity again = openFriend(fresh, 1);
        assertEquals("老张", text(again, R.id.tvUserNickNameDetail));
        assertEquals("13800000003", text(again, R.id.tvUserPhoneDetail));

        click(again.findViewById(R.id.rlToolBarMenuClickArea));
        click(again.moreMenuPopup.getContentView().findViewById(R.id.rlDeleteClickArea));
        // Confirms in the dialog that the delete row opened; the detail screen finishes after the
        // delete reply.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        waitFor(again::isFinishing);
        // The server no longer holds that friendship.
        assertNull(friend(3));
    }

    private FriendDetailActivity openFriend(FriendListActivity list, int position) {
        ListView rows = list.prlvFriend.getRefreshableView();
        // Clicks with a null view and the position as id; the list's item handler starts the
        // detail screen.
        rows.performItemClick(null, position, position);
        return next(list, FriendDetailActivity.class);
    }

    private Friend friend(int friendId) {
        for (Friend friend : server.store().friends) {
            // Matches the owner userId 2 and the friend's id; null means the server has no such
            // row.
            if (friend.userId == 2 && friend.friendId == friendId) {
                return friend;
            }
        }
        return null;
    }

    /** A click as the user makes it; the looper runs so that the next debounced click counts. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the screen started last, opened with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the latest started intent, so each call pairs with one start; a wrong screen
        // fails on its class name before it is built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
