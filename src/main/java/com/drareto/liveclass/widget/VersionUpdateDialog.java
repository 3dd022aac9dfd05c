/*
 * Shows a centred, full-width update prompt with content text and confirm and cancel buttons that
 * report to a VersionListener and then dismiss. onCreate makes the dialog non-cancelable by back
 * or outside touch and stores the views in fields. setTitleAndContent and setForceUpdate work on
 * those fields, so they must run after the dialog has been created, for example after show(), or
 * they throw a NullPointerException.
 */
package com.drareto.liveclass.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.drareto.liveclass.R;

import java.util.Objects;

public class VersionUpdateDialog extends Dialog implements View.OnClickListener {

    private TextView cancelButton;
    private TextView confirmButton;
    private TextView contentText;
    private View divider;
    private VersionListener listener;

    public VersionUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(VersionListener listener) {
        this.listener = listener;
    }

    public void setTitleAndContent(String title, String desc) {
        cancelButton.setText(title);
        contentText.setText(desc);
    }

    /**
     * A forced update hides the cancel button and its divider so confirm is the only way out;
     * false shows them again but does not make the dialog cancelable, since onCreate already
     * turned that off.
     */
    public void setForceUpdate(boolean mustUpdate) {
        int visibility;
        if (mustUpdate) {
            visibility = View.GONE;
            setCancelable(false);
        } else {
            visibility = View.VISIBLE;
        }
        cancelButton.setVisibility(visibility);
        divider.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // Both buttons notify the listener first and then dismiss; other ids leave the dialog
        // open.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            default:
                return;
        }
        dismiss();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_version);

        Objects.requireNonNull(getWindow()).setGravity(Gravity.CENTER);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        getWindow().setAttributes(params);

        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
        contentText = findViewById(R.id.tv_content);
        divider = findViewById(R.id.line);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        // Back presses are ignored as well, so only the two buttons close the dialog.
        setCancelable(false);
    }

    public interface VersionListener {

        void onConfirm();

        void onCancel();
    }
}
