/*
 * Shows a centred, full-width payment picker where a radio group chooses between the tv_wxpay and
 * tv_alipay options and a confirm button reports the choice to a PayListener. The selected id is
 * kept in a field that onCreate sets to the tv_alipay option and the radio group overwrites on
 * each change; onClick reads it on confirm.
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
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drareto.liveclass.R;

import java.util.Objects;

public class PayDialog extends Dialog implements View.OnClickListener {

    /**
     * Id of the currently checked radio button; because onCreate starts it at R.id.tv_alipay,
     * confirming without touching the group calls onAliPay.
     */
    private int checkedId;
    private PayListener listener;

    public PayDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close dismisses without notifying the listener.
            case R.id.iv_close:
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    // If checkedId matches neither option no callback fires, but the dialog still
                    // dismisses.
                    if (checkedId == R.id.tv_wxpay) {
                        listener.onWxPay();
                    } else if (checkedId == R.id.tv_alipay) {
                        listener.onAliPay();
                    }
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
        setContentView(R.layout.dialog_pay);

        Objects.requireNonNull(getWindow()).setGravity(Gravity.CENTER);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        getWindow().setAttributes(params);

        RadioGroup radioGroup = findViewById(R.id.radio_group);
        ImageView closeImage = findViewById(R.id.iv_close);
        TextView confirmText = findViewById(R.id.tv_confirm);
        checkedId = R.id.tv_alipay;

        closeImage.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        // Outside touches do not dismiss; the back key is not disabled here.
        setCanceledOnTouchOutside(false);
        // The lambda parameter shadows the field, hence the qualified PayDialog.this.checkedId.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> PayDialog.this.checkedId = checkedId);
    }

    public interface PayListener {

        void onWxPay();

        void onAliPay();
    }
}
