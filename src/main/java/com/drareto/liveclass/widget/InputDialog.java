/*
 * Builds a phone-number prompt in code: an EditText with the phone input type above a cancel and
 * confirm row, all made by DialogViews each time onCreate runs. The confirm click reads the
 * listener only when it happens, so the listener can be set before or after show.
 */
package com.drareto.liveclass.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Asks for a phone number. "确定" dismisses and hands the entered text to the listener, "取消" only
 * dismisses.
 */
public class InputDialog extends Dialog {

    private OnInputListener listener;

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout panel = DialogViews.panel(context);
        EditText input = new EditText(context);
        input.setHint("请输入手机号");
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        panel.addView(input);
        panel.addView(DialogViews.buttons(context,
                DialogViews.button(context, "取消", v -> dismiss()),
                DialogViews.button(context, "确定", v -> {
                    dismiss();
                    if (listener != null) {
                        // Spaces at both ends are trimmed first; empty input still reaches the
                        // listener as an empty string, since nothing here checks its length.
                        listener.onInput(input.getText().toString().trim());
                    }
                })));
        DialogViews.show(this, panel);
    }

    public interface OnInputListener {
        void onInput(String text);
    }
}
