/*
 * Shows a full-width bottom sheet of chat operations: move to top, move to bottom, switch chat
 * mode, open history and close. Each button reports to an OperaListener and then dismisses the
 * sheet. The mode button also flips the chat style stored in UserManager before telling the
 * listener, and onCreate labels that button from the same stored value, so the label shows the
 * style in effect when the sheet opens.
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
import com.drareto.liveclass.util2.UserManager;

import java.util.Objects;

public class OperaDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept as a field because onCreate sets its label from the current chat style.
     */
    private TextView modeText;
    private OperaListener listener;

    public OperaDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(OperaListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top:
                if (listener != null) {
                    listener.onTop();
                }
                break;
            case R.id.tv_bottom:
                if (listener != null) {
                    listener.onBottom();
                }
                break;
            case R.id.tv_trans:
                // Toggles the stored style 0 to 1 and 1 to 0; any other value is left as is, yet
                // onTrans is still called. The listener always sees the already-updated style.
                if (UserManager.getInstance().getChatStyle() == 0) {
                    UserManager.getInstance().setChatStyle(1);
                } else if (UserManager.getInstance().getChatStyle() == 1) {
                    UserManager.getInstance().setChatStyle(0);
                }
                if (listener != null) {
                    listener.onTrans();
                }
                break;
            case R.id.tv_history:
                if (listener != null) {
                    listener.onHistory();
                }
                break;
            case R.id.tv_close:
                break;
            default:
                // Clicks from views not handled above leave the sheet open.
                return;
        }
        dismiss();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_opera);

        Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        getWindow().setAttributes(params);

        TextView topText = findViewById(R.id.tv_top);
        TextView bottomText = findViewById(R.id.tv_bottom);
        TextView historyText = findViewById(R.id.tv_history);
        TextView closeText = findViewById(R.id.tv_close);
        modeText = findViewById(R.id.tv_trans);

        // Style 0 shows 主讲模式 and style 1 shows 互动模式; any other value keeps the layout's own text.
        if (UserManager.getInstance().getChatStyle() == 0) {
            modeText.setText("主讲模式");
        } else if (UserManager.getInstance().getChatStyle() == 1) {
            modeText.setText("互动模式");
        }

        topText.setOnClickListener(this);
        bottomText.setOnClickListener(this);
        historyText.setOnClickListener(this);
        modeText.setOnClickListener(this);
        closeText.setOnClickListener(this);
        // A touch outside dismisses the sheet without any listener callback.
        setCanceledOnTouchOutside(true);
    }

    public interface OperaListener {

        void onTop();

        void onBottom();

        void onTrans();

        void onHistory();
    }
}
