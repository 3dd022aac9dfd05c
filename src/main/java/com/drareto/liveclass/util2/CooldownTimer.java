/*
 * Countdown timer whose begin call records, in static fields shared by every instance, that a run
 * has happened and optionally its wall-clock start time. Its tick and finish callbacks do nothing.
 */
package com.drareto.liveclass.util2;

import android.os.CountDownTimer;

/**
 * 计时器
 */

public class CooldownTimer extends CountDownTimer {
    public static boolean firstRun = true;
    public static long lastStartTime = 0L;


    public CooldownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
    public void begin(boolean recordStart) {
        if(recordStart) {
            lastStartTime = System.currentTimeMillis();
        }

        firstRun = false;
        this.start();
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
    }
}
