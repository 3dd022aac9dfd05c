package com.drareto.liveclass.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows a text, such as a new room announcement, in white on a dark see-through card. A tap on
 * it or outside it dismisses.
 */
public class TransparentDialog extends Dialog {

    private TextView contentText;

    public TransparentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The text view is made in onCreate, so this must be called after show().
     */
    public void setContent(String content) {
        contentText.setText(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        contentText = DialogViews.text(context, "");
        contentText.setTextColor(Color.WHITE);
        contentText.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        int padding = DialogViews.dp(context, 20);
        contentText.setPadding(padding, padding, padding, padding);
        contentText.setOnClickListener(v -> dismiss());
        setCanceledOnTouchOutside(true);
        DialogViews.show(this, contentText);
    }
}
