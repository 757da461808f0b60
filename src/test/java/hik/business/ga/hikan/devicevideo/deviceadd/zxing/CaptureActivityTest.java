/*
 * Exercises CaptureActivity's static decode on synthetic preview frames, together with its
 * onDecoded handler. An all-zero frame decodes to null and starts nothing. A frame carrying a
 * generated QR code decodes to text whose CRLF-separated lines become the extras of the
 * AddDeviceActivity intent, after which the scanner finishes. frame builds these inputs by
 * painting a QR bit matrix into the luminance plane.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import hik.business.ga.hikan.devicevideo.deviceadd.view.impl.AddDeviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scanner's decode step: a camera frame holding a device's QR code opens the add flow with its fields. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    private static final int WIDTH = 320;
    private static final int HEIGHT = 240;

    /** A preview frame (NV21: luminance first) showing the QR code of the text. */
    private static byte[] frame(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, WIDTH, HEIGHT);
        // An NV21 frame holds width × height luminance bytes plus half as many chroma bytes: 320 ×
        // 240 = 76800, plus 38400, gives 115200. The chroma part stays zero.
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                // Dark modules become 0 and light ones 255, stored row by row. For example, x =
                // 10, y = 2 lands at index 2 × 320 + 10 = 650.
                frame[y * WIDTH + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void qrCodeInAFrameOpensAddDeviceWithSerialCodeAndType() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();

        // A frame of all zero bytes has no code in it, so decode returns null and onDecoded
        // returns false.
        String blank = CaptureActivity.decode(new byte[WIDTH * HEIGHT * 3 / 2], WIDTH, HEIGHT);
        assertNull(blank);
        assertFalse(activity.onDecoded(blank));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The second line maps to SERIAL_NO, the third to VALIDATE_CODE and the fourth to
        // DEVICE_TYPE; the first line is not checked.
        String text = CaptureActivity.decode(frame("http://127.0.0.1/d\r\nQR0000001\r\nABCDEF\r\nIPC-A1"), WIDTH, HEIGHT);
        assertTrue(activity.onDecoded(text));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("QR0000001", next.getStringExtra("SERIAL_NO"));
        // A scanned code sets FROM_TYPE to 513, while manual entry in AddDeviceJobTest gives 514.
        assertEquals(513, next.getIntExtra("FROM_TYPE", 0));
        assertEquals("ABCDEF", next.getStringExtra("VALIDATE_CODE"));
        assertEquals("IPC-A1", next.getStringExtra("DEVICE_TYPE"));
        assertTrue(activity.isFinishing());
    }
}
