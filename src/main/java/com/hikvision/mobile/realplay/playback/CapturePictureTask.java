/*
 * Takes a JPEG snapshot of the live picture from the controller's player and saves it, with a
 * thumbnail, under the snapshot directory. It reads the controller's player, port, play state and
 * camera info directly, so it only works while the controller is in state 3 (playing); otherwise
 * it completes with no item. The frame size decides the buffer size, getJPEG fills the buffer, and
 * BitmapFactory checks that the bytes decode. ImageFileUtil then builds the paths and saves the
 * files. Every outcome that emits a CaptureResult sets state 1, and success tells whether the
 * files were saved.
 */
package com.hikvision.mobile.realplay.playback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.hikvision.mobile.realplay.model.CaptureResult;
import com.hikvision.mobile.util.FileUtils;
import com.hikvision.mobile.util.ImageFileUtil;
import com.videogo.exception.InnerException;

import org.MediaPlayer.PlayM4.Player;

public final class CapturePictureTask implements ObservableOnSubscribe<CaptureResult> {
    final Context context;
    final RealPlayController controller;

    public CapturePictureTask(RealPlayController player, Context context) {
        this.controller = player;
        this.context = context;
    }

    @Override public void subscribe(ObservableEmitter<CaptureResult> emitter) throws InnerException {
        // The player is checked before use: without a player, a stream client or state 3, the
        // subscriber just completes and sees no result.
        if (controller.player == null || controller.streamClient == null
                || controller.playState != 3) {
            emitter.onComplete();
            return;
        }
        CaptureResult result = new CaptureResult();
        int captureSize;
        byte[] captureData = null;
        Bitmap bmap;
        boolean captureOk = false;
        Player.MPInteger width = new Player.MPInteger();
        Player.MPInteger height = new Player.MPInteger();
        if (controller.player.getPictureSize(controller.playPort, width, height)) {
            // The buffer holds three bytes per pixel, e.g. 1280×720 gives 2,764,800 bytes; if the
            // size query fails, the size stays 0.
            captureSize = width.value * height.value * 3;
        } else {
            captureSize = 0;
        }
        try {
            // A large frame can exhaust memory; the error is caught and reported as a failed
            // result instead of escaping subscribe.
            captureData = new byte[captureSize];
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
            result.state = 1;
            result.success = false;
            emitter.onNext(result);
            return;
        }
        Player.MPInteger _nSize = new Player.MPInteger();
        captureOk = controller.player.getJPEG(controller.playPort, captureData, captureSize, _nSize);
        if (!captureOk) {
            result.state = 1;
            result.success = false;
            emitter.onNext(result);
        } else {
            // Decoding the whole buffer confirms that the JPEG bytes form an image; the decoded
            // Bitmap is what saveThumbnail receives.
            bmap = BitmapFactory.decodeByteArray(captureData, 0, captureData.length);
            if (bmap != null) {
                String picUrl;
                //把file保存为jpg图片
                picUrl = ImageFileUtil.generateFilePath(FileUtils.getSnapshotDir(context).getAbsolutePath(),
                        "" + controller.cameraInfo.cameraId,
                        controller.cameraInfo.deviceSerial);
                String thumbPath = ImageFileUtil.getThumbnailPath(picUrl);
                // If either path can't be built, the bitmap is recycled to free its pixels and the
                // stream completes without a result.
                if (TextUtils.isEmpty(picUrl) || TextUtils.isEmpty(thumbPath)) {
                    bmap.recycle();
                    emitter.onComplete();
                    bmap = null;
                    return;
                }
                // The extensions are added only after the emptiness check, so both names end in
                // .jpg; the subscriber gets the thumbnail path, not the full picture path.
                picUrl += ".jpg";
                thumbPath += ".jpg";
                result.path = thumbPath;
                ImageFileUtil.saveThumbnail(picUrl, result.path, bmap);
                result.state = 1;
                result.success = true;
                emitter.onNext(result);
            } else {
                result.state = 1;
                result.success = false;
                emitter.onNext(result);
            }
        }
    }
}
