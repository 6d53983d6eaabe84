/*
 * Plays a short notification beep and a vibration, each only when its own flag is on; both flags
 * start false, so playAndVibrate does nothing until a setter enables one.
 */
package com.misavan.sdk.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

/**
 * 提示音和振动（如开门成功）。
 */
public class Beep {

    private static final int DURATION_MS = 200;

    private final Context context;
    private boolean beepEnabled;
    private boolean vibrateEnabled;

    public Beep(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setBeepEnabled(boolean beepEnabled) {
        this.beepEnabled = beepEnabled;
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
    }

    /**
     * 按开关播放提示音并振动
     */
    public void playAndVibrate() {
        if (beepEnabled) {
            // A fresh ToneGenerator is made for each call; the delayed release on the main looper
            // frees it once the 200 ms tone has played.
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, DURATION_MS);
            // 响完后释放
            new Handler(Looper.getMainLooper()).postDelayed(tone::release, DURATION_MS);
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // With no vibrator service the vibration is skipped and only the beep can play.
            if (vibrator != null) {
                vibrator.vibrate(DURATION_MS);
            }
        }
    }
}
