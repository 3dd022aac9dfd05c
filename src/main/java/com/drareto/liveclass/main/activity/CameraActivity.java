/*
 * Shows a full-screen capture view and returns what the user captured to the calling activity. The
 * permission request in initView gates the camera: only after storage and camera access are
 * granted is the view resumed and shouldResumeCamera set, so later onResume calls restart it. A
 * recorded video's URL comes back with RESULT_OK. A photo is saved to storage and its path
 * returned with result code 1, and the remaining callback just finishes.
 */
package com.drareto.liveclass.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.drareto.liveclass.R;
import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.i.d_2;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import me.goldze.mvvmhabit.utils.ToastUtils;

import java.io.File;

public class CameraActivity extends AppCompatActivity {
    private JCameraView cameraView;
    private boolean shouldResumeCamera = false;
    RxPermissions rxPermissions;

    public CameraActivity() {
        // Built in the constructor, so the field is ready before initView issues the request.
        rxPermissions = new RxPermissions(this);
    }

    @SuppressLint("CheckResult")
    private void initView() {
        cameraView = findViewById(R.id.cameraView);

        // Videos are saved under a liveclass folder at the root of external storage.
        cameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath()
                + File.separator + "liveclass");

        cameraView.setJCameraLisenter(new d_2() {
            @Override
            public void a(String url, Bitmap firstFrame) {
                Intent intent = new Intent();
                intent.putExtra("url", url);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void a(Bitmap bitmap) {
               String path= FileUtil.saveBitmap("liveclass",bitmap);
                Intent intent = new Intent();
                intent.putExtra("path", path);
                // Result code 1 differs from RESULT_OK (-1), so the caller can tell a photo path
                // from a video URL.
                setResult(1, intent);
                finish();
            }

            @Override
            public void a() {
                finish();
            }
        });
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        // Set only on grant; without it onResume leaves the camera paused, and a
                        // denial closes the screen.
                        shouldResumeCamera = true;
                        cameraView.onResume();
                    } else {
                        ToastUtils.showShort("请到设置-权限管理中开启");
                        finish();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();

        cameraView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldResumeCamera) {
            cameraView.onResume();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

        // From KitKat on, sticky immersive mode hides the status and navigation bars, which
        // reappear only briefly on a swipe; older versions hide just the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

}
