/*
 * Shows a title and loads a URL, both taken from intent extras, in an AgentWeb view placed inside
 * layout_web with a base-color progress indicator of height 2. The on-screen back button and
 * system back both first ask AgentWeb to go back in its history. Only when that fails does the
 * on-screen button finish the activity and system back fall through to the default handling. The
 * WebView lifecycle is forwarded from onPause, onResume and onDestroy.
 */
package com.drareto.liveclass.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drareto.liveclass.R;
import com.just.agentweb.AgentWeb;

/**
 * 公共Web界面
 */
public class WebActivity extends AppCompatActivity {

    private AgentWeb agentWeb;
    private String title, url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusbar.util.StatusBarUtils.setColor(this, Color.WHITE);
        statusbar.util.StatusBarUtils.setLightMode(this);
        setContentView(R.layout.activity_web);
        LinearLayout linearLayout = findViewById(R.id.layout_web);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView btnGoBack = findViewById(R.id.tv_back);
        // agentWeb is assigned further down in onCreate, and the click can only be handled after
        // onCreate returns, so the field is set by then.
        btnGoBack.setOnClickListener(view -> {
            // 返回上一页
            if (!agentWeb.back()) {
                finish();
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("title");
            url = extras.getString("url");
        }
        // With no extras, both title and url stay null.
        tvTitle.setText(title);
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.base_color), 2)
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The web view is paused before the activity's own onPause and resumed before super.onResume,
     * while destruction runs after super.onDestroy.
     */
    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!agentWeb.back()) {
            super.onBackPressed();
        }
    }
}
