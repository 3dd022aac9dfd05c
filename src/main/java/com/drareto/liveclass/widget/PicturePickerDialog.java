/*
 * Shows a full-width bottom sheet with tv_system_pic, tv_gallery and cancel entries, reporting the
 * first two to a PictureListener as system() and gallery() and dismissing after any of the three.
 * The caller can replace the take-photo label, which depends on the view that onCreate looks up.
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

public class PicturePickerDialog extends Dialog implements View.OnClickListener {

    private TextView takePhotoText;
    private PictureListener listener;

    public PicturePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(PictureListener listener) {
        this.listener = listener;
    }

    /**
     * takePhotoText is assigned in onCreate, which runs on the first show() or create(); calling
     * this earlier throws a NullPointerException.
     */
    public void setTakePhotoLabel(String label) {
        takePhotoText.setText(label);
    }

    @Override
    public void onClick(View v) {
        // Each listed id ends in dismissal; any other id returns without closing the sheet.
        switch (v.getId()) {
            case R.id.tv_system_pic:
                if (listener != null) {
                    listener.system();
                }
                break;
            case R.id.tv_gallery:
                if (listener != null) {
                    listener.gallery();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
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
        setContentView(R.layout.dialog_picture_selector);

        Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        getWindow().setAttributes(params);

        takePhotoText = findViewById(R.id.tv_system_pic);
        TextView galleryText = findViewById(R.id.tv_gallery);
        TextView cancelText = findViewById(R.id.tv_cancel);

        takePhotoText.setOnClickListener(this);
        galleryText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        // Outside touches do not close the sheet, so one of the three entries or back must be
        // used.
        setCanceledOnTouchOutside(false);
    }

    public interface PictureListener {

        void system();

        void gallery();
    }
}
