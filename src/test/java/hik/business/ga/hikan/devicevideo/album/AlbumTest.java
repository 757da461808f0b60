/*
 * Checks the album screen against files written straight into the app's picture folder. put lays
 * out a big file and its thumbnail under a day folder, and the test writes two pictures and one
 * video spread over two days. It then reads the list adapter of day groups, taps the first photo
 * of the first grid, and builds the detail screen from the intent that tap started. Confirming
 * that screen's delete dialog should remove only the tapped file. The account is signed in before
 * any activity is built.
 */
package hik.business.ga.hikan.devicevideo.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.hikvision.mobile.util.FileUtils;

import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.SignedIn;
import hik.business.ga.hikan.devicevideo.album.model.ImageGroup;
import hik.business.ga.hikan.devicevideo.album.model.ImageItem;
import hik.business.ga.hikan.devicevideo.album.view.impl.AlbumActivity;
import hik.business.ga.hikan.devicevideo.album.view.impl.AlbumDetailHikActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.ServerRule;

/** The album groups the snapshots and recordings of the album folder by day; the detail screen deletes one. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** A file of the album folder: day/name.ext with its thumbnail in day/thumbnails/name.thumbExt. */
    private static File put(File root, String day, String name, String ext, String thumbExt) throws IOException {
        // The big file sits directly in the day folder, for example
        // root/20240101/20240101080000000_1_SERIAL1.jpg.
        File big = new File(root, day + "/" + name + ext);
        // The thumbnail gets its own extension. The video is stored as .mp4 with a .jpeg
        // thumbnail, so the two extensions need not match.
        File thumb = new File(root, day + "/thumbnails/" + name + thumbExt);
        // Creating the thumbnails folder also creates its parent day folder, which the big file
        // needs too, so this one call serves both writes.
        thumb.getParentFile().mkdirs();
        for (File f : new File[] {big, thumb}) {
            FileOutputStream out = new FileOutputStream(f);
            // The content is arbitrary; the test only checks grouping and whether the files exist.
            out.write(new byte[] {1, 2, 3});
            out.close();
        }
        // Only the big file is returned, so the test can later check whether it survived the
        // delete.
        return big;
    }

    @Test
    public void groupsByDayAndDeletes() throws Exception {
        SignedIn.as("qiye01", "Qiye@2024");
        Application app = RuntimeEnvironment.getApplication();
        File root = FileUtils.getPictureDir(app);
        File first = put(root, "20240101", "20240101080000000_1_SERIAL1", ".jpg", ".jpg");
        File second = put(root, "20240102", "20240102090000000_1_SERIAL1", ".jpg", ".jpg");
        File video = put(root, "20240102", "20240102100000000_1_SERIAL1", ".mp4", ".jpeg");

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        final ListView list = album.findViewById(R.id.lvPhotoList);
        // The adapter fills after the activity is set up. The test waits until it holds one group
        // for each of the two day folders.
        SignedIn.waitFor(() -> list.getAdapter().getCount() == 2);
        ListAdapter groups = list.getAdapter();
        // The later day folder comes first, and its name is shown with dashes between year, month
        // and day.
        assertEquals("2024-01-02", ((ImageGroup) groups.getItem(0)).day);
        assertEquals("2024-01-01", ((ImageGroup) groups.getItem(1)).day);
        // The video counts as an item alongside the pictures: 2 items in the later day plus 1 in
        // the earlier gives 3.
        assertEquals(3, ((ImageGroup) groups.getItem(0)).images.size() + ((ImageGroup) groups.getItem(1)).images.size());

        // the first picture of 2 January opens full screen
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Without an explicit measure and layout, the ListView creates no child rows, and
        // getChildAt(0) would return null.
        list.layout(0, 0, 1080, 1920);
        GridView grid = list.getChildAt(0).findViewById(R.id.grvDate);
        View photo = grid.getChildAt(0).findViewById(R.id.ivPhoto);
        // The tapped file is read from the photo's tag before the click, because the test does not
        // fix which file of that day is shown first.
        File tapped = new File(((ImageItem) photo.getTag()).bigImagePath);
        photo.performClick();
        // The detail screen is started asynchronously, so the test waits for the start request
        // before taking it.
        SignedIn.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AlbumDetailHikActivity.class.getName(), intent.getComponent().getClassName());

        AlbumDetailHikActivity detail = Robolectric.buildActivity(AlbumDetailHikActivity.class, intent).setup().get();
        // Idling lets the work posted during setup run before the delete button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.sbtnPublicDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the tapped file is gone: of the three files written, 3 - 1 = 2 must remain.
        assertFalse(tapped.exists());
        int left = 0;
        for (File f : new File[] {first, second, video}) {
            left += f.exists() ? 1 : 0;
        }
        assertEquals(2, left);
    }
}
