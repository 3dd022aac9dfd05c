package com.drareto.liveclass.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Asks for a course's password. "确定" hands the entered password to the listener and leaves the
 * dialog open, so the caller dismisses it once the password is right; "取消" dismisses.
 */
public class PasswordDialog extends Dialog {

    private PasswordListener listener;

    public PasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout panel = DialogViews.panel(context);
        panel.addView(DialogViews.text(context, "请输入课程密码"));
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        panel.addView(input);
        panel.addView(DialogViews.buttons(context,
                DialogViews.button(context, "取消", v -> dismiss()),
                DialogViews.button(context, "确定", v -> {
                    if (listener != null) {
                        listener.onConfirm(input.getText().toString());
                    }
                })));
        DialogViews.show(this, panel);
    }

    public interface PasswordListener {
        void onConfirm(String password);
    }
}
