/*
 * Drives the app under Robolectric. It points RetrofitClient at the local ApiServer, then keeps
 * building whichever activity was started last and advances the main looper 100 ms a round until
 * the run time is used up. The last activity's decor view is walked for its texts by
 * JobsTestSupport.texts and drawn into a bitmap saved as a PNG.
 */
package com.drareto.liveclass;

import static com.drareto.liveclass.JobsTestSupport.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.drareto.liveclass.server.ApiServer;
import com.drareto.liveclass.util2.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The host's start, not a test: launches the app as the launcher would, lets it run for
 * -Drun.ms (default 3000) ms following every activity it starts, then prints the activity on
 * screen with its visible texts and saves it to target/screen.png. Run it with
 * mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Set before any activity is built, so the requests those activities make go to the local
        // server.
        RetrofitClient.BASE_URL = ApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Each round covers 100 ms of looper time, so the default 3000 gives 30 rounds.
        for (long t = 0; t < Long.getLong("run.ms", 3000); t += 100) {
            // A new activity is built only when the previous round recorded a start intent with a
            // component; otherwise the current activity keeps running.
            if (intent != null && intent.getComponent() != null) {
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Only starts made by the current activity are seen here; null means none, so that
            // activity stays on screen.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("On screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        for (String text : texts(root, new ArrayList<>())) {
            System.out.println("  text: " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png (" + root.getWidth() + "x" + root.getHeight() + ")");
    }
}
