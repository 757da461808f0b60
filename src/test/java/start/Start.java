package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.ServerRule;

/**
 * The start (README "Start"): the stand-in server up, then the manifest's launcher activity under
 * Robolectric, which does only the host's part. It starts each activity the app asks for, runs the
 * clock, prints each screen's class and visible texts and saves its PNG under target/screens/.
 * A screen ends when the app starts the next one, finishes it, or after {@link #SECONDS} seconds
 * of clock time; at most {@link #SCREENS} screens. {@code -Dstart.activity=<class>} starts from
 * that activity instead of the launcher. Not a test: only the profile "start" runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    private static final int SCREENS = 8;
    private static final long SECONDS = 20;

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        File dir = new File("target/screens");
        dir.mkdirs();
        ActivityController<? extends Activity> shown = null;
        for (int screen = 1; screen <= SCREENS && intent != null; screen++) {
            ComponentName target = intent.resolveActivity(app.getPackageManager());
            if (target == null) {
                System.out.println("no activity for " + intent);
                break;
            }
            // the host: the shown screen pauses, the next one comes up, the old one stops (or goes)
            if (shown != null) {
                shown.pause();
            }
            ActivityController<? extends Activity> next = Robolectric.buildActivity(
                    Class.forName(target.getClassName()).asSubclass(Activity.class), intent).setup();
            if (shown != null) {
                shown.stop();
                if (shown.get().isFinishing()) {
                    shown.destroy();
                }
            }
            shown = next;
            Activity activity = shown.get();
            // the clock runs (server replies come in on the main looper) until the app asks for a screen
            intent = null;
            for (long ms = 0; ms < SECONDS * 1000 && intent == null && !activity.isFinishing(); ms += 100) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(app).getNextStartedActivity();
            }
            File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
            System.out.println(screen + ". " + activity.getClass().getName() + "  (" + png + ")");
            for (String text : texts(activity.getWindow().getDecorView(), new ArrayList<String>())) {
                System.out.println("   " + text);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView(), new ArrayList<String>()));
            }
            save(activity.getWindow().getDecorView(), png);
        }
    }

    /** The texts a user sees: shown TextViews on screen, their hint when empty. */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void save(View decor, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
