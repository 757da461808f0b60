/*
 * Scans a device QR code from the camera preview and opens the add-device screen with the values
 * it reads. The camera opens only when the preview surface exists and camera permission is
 * granted. openCamera is tried from surfaceCreated, onResume and the permission result, and
 * closeCamera runs on pause or when the surface is destroyed. Frames are requested one at a time
 * with a one-shot preview callback, and each frame is decoded by a DecodeTask on
 * TaskExecutor.executor. On the main thread, onPostExecute either hands the text to onDecoded,
 * which starts AddDeviceActivity and finishes, or re-arms the callback for the next frame. The
 * manual button opens ManualSerialNoActivity instead.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.zxing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hikvision.mobile.util.ToastUtil;

import java.io.IOException;

import hik.business.ga.hikan.common.util.TaskExecutor;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;
import hik.business.ga.hikan.devicevideo.deviceadd.view.impl.AddDeviceActivity;
import hik.business.ga.hikan.devicevideo.deviceadd.view.impl.ManualSerialNoActivity;
import hik.business.ga.hikan.devicevideo.deviceadd.zxing.camera.CameraOpener;

/**
 * 扫描设备二维码: 摄像头预览帧逐帧解码, 从二维码中读出序列号、验证码和设备类型后进入添加设备页面;
 * 也可以点击"手动输入"输入序列号.
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback, View.OnClickListener {
    // 扫码进入添加设备页面的来源, AddDeviceActivity 只在此来源下读取验证码和设备类型
    private static final int FROM_TYPE_QR = 513;
    /**
     * Request code for the camera permission; onRequestPermissionsResult does not compare it,
     * because openCamera checks the permission again itself.
     */
    private static final int REQUEST_CAMERA = 1;

    private SurfaceView previewView;
    private Button manualButton;
    /**
     * Non-null only from a successful open until closeCamera; openCamera uses it as its
     * already-open guard.
     */
    private Camera camera = null;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed, so onResume and the permission result
     * only open the camera when there is a surface to draw on.
     */
    private boolean hasSurface = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        previewView = new SurfaceView(this);
        root.addView(previewView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        manualButton = new Button(this);
        manualButton.setText(DeviceVideoResources.StringRes.manual_input);
        manualButton.setOnClickListener(this);
        root.addView(manualButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        // Registered before the permission request so that, when permission is already granted,
        // surfaceCreated can open the camera directly.
        previewView.getHolder().addCallback(this);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Until the user answers, openCamera from surfaceCreated returns early, and the camera
            // opens later from onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results are not inspected; if permission was denied, openCamera's own check returns
        // and the camera stays closed.
        if (hasSurface) {
            openCamera(previewView.getHolder());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从其他页面返回时 surface 还在, 不会再回调 surfaceCreated
        if (hasSurface) {
            openCamera(previewView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause so other apps can use it; onResume reopens it if
        // the surface survived.
        closeCamera();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v == manualButton) {
            startActivity(new Intent(this, ManualSerialNoActivity.class));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        // This guard makes the overlapping calls from surfaceCreated, onResume and the permission
        // result harmless: only the first one opens the camera.
        if (camera != null
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // -1: 优先打开后置摄像头
            camera = CameraOpener.openCamera(-1);
            if (camera == null) {
                ToastUtil.show(this, "无法打开摄像头");
                return;
            }
            camera.setPreviewDisplay(holder);
            // This rotates only the on-screen preview to portrait; the frames passed to
            // onPreviewFrame keep the sensor's own orientation.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            // Continuous focus is set only when the device lists it, since setParameters rejects
            // unsupported modes with an exception.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.startPreview();
            // Only the next frame is delivered, so at most one DecodeTask runs at a time;
            // DecodeTask re-arms the callback when a frame yields nothing.
            camera.setOneShotPreviewCallback(this);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            closeCamera();
            ToastUtil.show(this, "无法打开摄像头");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame is delivered for a camera that
            // is about to be released.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // The size is read per frame because the byte array carries no dimensions and decode needs
        // them to locate the luminance plane.
        Camera.Size size = cam.getParameters().getPreviewSize();
        new DecodeTask(size.width, size.height).executeOnExecutor(TaskExecutor.executor, data);
    }

    /**
     * 解码一帧预览数据(YUV, 前 width*height 字节为亮度), 找到二维码时返回其文本, 否则返回 null.
     */
    public static String decode(byte[] data, int width, int height) {
        // The crop covers the whole frame (left 0, top 0, full width and height) without
        // mirroring, so a code anywhere in view can be found.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            // ReaderException covers the not-found, checksum and format failures, and each one
            // becomes null so scanning continues.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * 处理二维码文本: 依次为序列号、验证码、设备类型, 各占一行; 首行若是网址则跳过.
     * 读到序列号时进入添加设备页面并返回 true.
     */
    public boolean onDecoded(String text) {
        // A frame with no code reaches this point as null and returns false, which makes
        // DecodeTask request another frame.
        if (text == null || text.trim().length() == 0) {
            return false;
        }
        // Splitting on runs of CR/LF drops blank lines; after trim the first line is never empty,
        // so lines[0] always exists.
        String[] lines = text.trim().split("[\\r\\n]+");
        int start = 0;
        // A leading line with a dot or slash is skipped only when more lines follow. For
        // "a.b\nSN1\nCODE\nTYPE" start becomes 1, giving serial SN1, code CODE and type TYPE; a
        // lone "a.b" is taken as the serial.
        if (lines.length > 1 && (lines[0].contains(".") || lines[0].contains("/"))) {
            start = 1;
        }
        Intent intent = new Intent(this, AddDeviceActivity.class);
        intent.putExtra("SERIAL_NO", lines[start].trim());
        intent.putExtra("FROM_TYPE", FROM_TYPE_QR);
        // A missing second or third line simply leaves that extra out of the intent.
        if (lines.length > start + 1) {
            intent.putExtra("VALIDATE_CODE", lines[start + 1].trim());
        }
        if (lines.length > start + 2) {
            intent.putExtra("DEVICE_TYPE", lines[start + 2].trim());
        }
        startActivity(intent);
        // Finishing here means backing out of the add-device screen does not return to a scanner
        // that would decode again.
        finish();
        return true;
    }

    /**
     * 在后台线程解码, 未识别出二维码时继续取下一帧.
     */
    final class DecodeTask extends AsyncTask<byte[], Void, String> {
        private final int width;
        private final int height;

        DecodeTask(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        protected String doInBackground(byte[]... frames) {
            // frames[0] is the single buffer passed to executeOnExecutor in onPreviewFrame.
            return decode(frames[0], width, height);
        }

        @Override
        protected void onPostExecute(String text) {
            // If the activity paused during decoding, closeCamera has already set camera to null,
            // so no callback is registered on a released camera.
            if (!onDecoded(text) && camera != null) {
                camera.setOneShotPreviewCallback(CaptureActivity.this);
            }
        }
    }
}
