/*
 * Shows a full-screen splash layout for 1500 ms. Then it deletes cjwk.apk from the app's external
 * "DownLoad" files directory if the file exists, and starts WelcomeActivity. It finishes itself so
 * that back does not return to the splash.
 */
package com.drareto.liveclass.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.drareto.liveclass.R;

import java.io.File;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window background is cleared before super.onCreate, so only the splash layout is
        // drawn.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(() -> {
            // The result of delete is ignored, and the step is skipped when the file does not
            // exist.
            File file = new File(getExternalFilesDir("DownLoad") + "/cjwk.apk");
            if(file.exists())
                file.delete();
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
            finish();
        }, 1500);
    }
}
