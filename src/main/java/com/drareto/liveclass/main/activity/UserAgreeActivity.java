/*
 * Displays the privacy agreement text from the layout in a TextView that can scroll. It sets a
 * "隐私协议" title, a white status bar with dark icons and a back control that finishes the activity.
 * It is a plain AppCompatActivity with no view model.
 */
package com.drareto.liveclass.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drareto.liveclass.R;

import statusbar.util.StatusBarUtils;

public class UserAgreeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agree);

        StatusBarUtils.setColor(this, Color.WHITE); // 修改状态栏颜色
        StatusBarUtils.setLightMode(this); // 修改状态栏字体颜色
        // The title view is made visible and given its text in code, and ScrollingMovementMethod
        // lets the agreement TextView scroll its own long text.
        findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("隐私协议");
        ((TextView) findViewById(R.id.tv_agree)).setMovementMethod(ScrollingMovementMethod.getInstance());
        // Back simply finishes the activity; nothing is recorded about whether the agreement was
        // read.
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
