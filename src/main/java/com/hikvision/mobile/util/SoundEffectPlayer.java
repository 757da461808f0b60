/*
 * Plays short sound effects from a SoundPool that is loaded once in a single shared instance. The
 * constructor loads the photo and record clips and maps each type constant to its SoundPool sound
 * id. play looks the type up in that map, checks the ringer mode, and stops the previous stream so
 * at most one effect sounds at a time.
 */
package com.hikvision.mobile.util;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.hikvision.security.mobile.lanzhouts.R;

import java.util.HashMap;

/**
 * Description :  获取音效
 */
public final class SoundEffectPlayer {

    public static int SOUND_PHOTO = 1;
    public static int SOUND_RECORD = 2;

    private static SoundEffectPlayer instance = null;

    private SoundPool soundPool = null;
    private boolean soundEnabled = true;
    private int currentStreamId = 0;

    private Context context = null;
    /**
     * Maps SOUND_PHOTO and SOUND_RECORD to the sound ids that SoundPool.load returned.
     */
    private HashMap<Integer, Integer> soundIds = null;

    private SoundEffectPlayer(Application application) {
        context = application.getApplicationContext();
        soundIds = new HashMap<Integer, Integer>();
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        soundIds.put(SOUND_PHOTO, soundPool.load(context, R.raw.paizhao, 0));
        soundIds.put(SOUND_RECORD, soundPool.load(context, R.raw.record, 0));
    }

    public static SoundEffectPlayer getInstance(Application application) {
        if (instance == null) {
            instance = new SoundEffectPlayer(application);
        }
        return instance;
    }

    public void play(int soundType) {
        // Zero means no stream has played yet; SoundPool.play also returns 0 on failure. In either
        // case there is nothing to stop.
        if (currentStreamId != 0) {
            soundPool.stop(currentStreamId);
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                soundEnabled = true;
                break;
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_VIBRATE:
                soundEnabled = false;
                break;
            // Any other ringer mode keeps the soundEnabled value from the previous call.
            default:
                break;
        }
        if (soundEnabled) {
            // Plays at full left and right volume, priority 0, with no loop and normal rate.
            currentStreamId = soundPool.play(soundIds.get(soundType), 1, 1, 0, 0, 1);
            if (currentStreamId == 0 && (soundType == 3 || soundType == 4)) {
                currentStreamId = soundPool.play(soundIds.get(soundType + 2), 1, 1, 0, 0, 1);
            }
        }
    }

}
