/*
 * Shows a centred reward dialog with the user's circular avatar, a group of fixed amounts and two
 * payment buttons that pass the chosen amount as a string to a RewardListener before dismissing.
 * The amount field starts at 2 and is rewritten whenever the group's checked id changes. When
 * RetrofitClient.BASE_URL contains the host string checked in onClick, both payment paths send
 * "0.01" instead of the selected amount.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drareto.liveclass.R;
import com.drareto.liveclass.util2.RetrofitClient;
import com.drareto.liveclass.util2.UserManager;

import java.util.Objects;

public class RewardDialog extends Dialog implements View.OnClickListener {

    private ImageView avatar;
    private MultiRadioGroup amountGroup;
    private RewardListener listener;

    /**
     * Whole amount sent to the listener; the default 2 stays in effect if the group never reports
     * a change.
     */
    private int amount = 2;

    public RewardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(RewardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                break;
            case R.id.tv_alipay:
                if (listener != null) {
                    // Decided at tap time from the server address: a BASE_URL containing that host
                    // yields "0.01", any other yields the selected value, so choosing rb_20 sends
                    // "20".
                    if (RetrofitClient.BASE_URL.contains("203.0.113.10")) {
                        listener.onAlipay("0.01");
                    } else {
                        listener.onAlipay(String.valueOf(amount));
                    }
                }
                break;
            case R.id.tv_wxpay:
                // Without a listener the break still reaches dismiss(), so the tap closes the
                // dialog silently.
                if (listener == null) break;
                if (RetrofitClient.BASE_URL.contains("203.0.113.10")) {
                    listener.onWxPay("0.01");
                } else {
                    listener.onWxPay(String.valueOf(amount));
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
        setContentView(R.layout.dialog_reward);

        Objects.requireNonNull(getWindow()).setGravity(Gravity.CENTER);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        getWindow().setAttributes(params);

        ImageView closeImage = findViewById(R.id.iv_close);
        TextView alipayText = findViewById(R.id.tv_alipay);
        TextView wxpayText = findViewById(R.id.tv_wxpay);
        avatar = findViewById(R.id.iv_avatar);
        amountGroup = findViewById(R.id.radio_group);

        closeImage.setOnClickListener(this);
        alipayText.setOnClickListener(this);
        wxpayText.setOnClickListener(this);
        // Outside touches do not dismiss the dialog.
        setCanceledOnTouchOutside(false);
        // Loads the icon from UserManager with a circle crop, with Glide bound to the avatar's
        // context.
        Glide.with(avatar.getContext()).load(UserManager.getInstance().getIcon())
                .apply(new RequestOptions().circleCrop())
                .into(avatar);

        // Maps each radio id to its amount; an id not listed leaves the previous amount in place.
        amountGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_2:
                    amount = 2;
                    break;
                case R.id.rb_5:
                    amount = 5;
                    break;
                case R.id.rb_10:
                    amount = 10;
                    break;
                case R.id.rb_20:
                    amount = 20;
                    break;
                case R.id.rb_50:
                    amount = 50;
                    break;
                case R.id.rb_100:
                    amount = 100;
                    break;
            }
        });
    }

    public interface RewardListener {

        void onAlipay(String amount);

        void onWxPay(String amount);
    }
}
