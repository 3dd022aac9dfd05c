/*
 * Checks the splash screen's timed hand-off under Robolectric. It builds the activity and plants
 * an empty cjwk.apk in the external "DownLoad" files folder. It then advances the main looper to
 * one millisecond short of 1500 ms after creation and sees that nothing has happened yet. One more
 * millisecond must delete the file, start WelcomeActivity and leave the splash finishing.
 */
package com.drareto.liveclass.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensWelcomeAfterOneAndAHalfSecondsRemovingALeftoverApk() throws Exception {
        // Showing the activity moves the clock a few frames on, so the delay counts from onCreate.
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        File apk = new File(splash.getExternalFilesDir("DownLoad"), "cjwk.apk");
        assertTrue(apk.createNewFile());

        // The idle length subtracts the time setup already used, so the looper stops exactly at
        // created + 1499; e.g. if setup advanced the clock 48 ms, it idles 1451 ms.
        ShadowLooper.idleMainLooper(created + 1499 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(apk.exists());

        // This single millisecond reaches the 1500 ms boundary, where the delayed task must run;
        // asserting before it pins the delay from both sides.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertFalse(apk.exists());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
