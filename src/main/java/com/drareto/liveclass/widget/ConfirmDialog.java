/*
 * Builds a message-and-two-buttons dialog in code from DialogViews pieces when it is first shown,
 * and keeps the message fixed from construction. The confirm click reads the listener field only
 * when the click happens, so setListener works before or after show.
 */
package com.drareto.liveclass.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * Asks the user to confirm the message. "确定" dismisses and notifies the listener, "取消" only
 * dismisses.
 */
public class ConfirmDialog extends Dialog {

    private final String message;
    private ConfirmListener listener;

    public ConfirmDialog(Context context, String message, int themeResId) {
        super(context, themeResId);
        this.message = message;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout panel = DialogViews.panel(context);
        panel.addView(DialogViews.text(context, message));
        panel.addView(DialogViews.buttons(context,
                DialogViews.button(context, "取消", v -> dismiss()),
                DialogViews.button(context, "确定", v -> {
                    // Dismiss runs first, so the dialog is already closing when onConfirm is
                    // called; with no listener the click only closes it.
                    dismiss();
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })));
        DialogViews.show(this, panel);
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
