package com.drareto.liveclass.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.drareto.liveclass.R;

/**
 * A spinning progress indicator shown while a request runs. A tap outside does not
 * dismiss it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.transparent_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }
}
