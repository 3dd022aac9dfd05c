/*
 * Shows a full-width popup list of PopMessageBean items directly above an anchor view as soon as
 * it is constructed, dimming the host activity while open. The constructor wires a RecyclerView to
 * a PopMessageAdapter that starts with an empty list, and setMessages later hands it the items.
 * The activity window alpha drops to 0.5 on creation and returns to 1 in the dismiss listener, so
 * every way of closing (back text, outside touch, menu key) restores it.
 */
package com.drareto.liveclass.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.R;
import com.drareto.liveclass.entity.PopMessageBean;
import com.drareto.liveclass.message.adapter.PopMessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageListPopup extends PopupWindow {

    private View anchor;
    private PopMessageAdapter adapter;

    /**
     * The context must be an Activity because it is cast for setWindowAlpha; the popup is shown
     * from inside this constructor.
     */
    public MessageListPopup(Context context, View anchor) {
        this.anchor = anchor;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_message_list, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        TextView backText = view.findViewById(R.id.tv_back);

        backText.setOnClickListener(v -> dismiss());

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PopMessageAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        // Dims before showing; the matching reset lives in the dismiss listener below.
        setWindowAlpha((Activity) context, (float) 0.5);
        setAnimationStyle(R.style.popupwindow_anim);
        getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 这个判断keyCode是否是菜单键，且为首次按下
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (v != null && isShowing()) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        setOnDismissListener(() -> {
            setWindowAlpha((Activity) context, 1);
        });
        // Showing comes last, after the dismiss listener is attached, so the first close already
        // restores the window alpha.
        showAboveAnchor(view);
        update();
    }

    /**
     * Measures the content with unspecified specs to get its natural height before layout, then
     * puts the popup's top at the anchor's top minus that height so its bottom edge meets the
     * anchor. Example: anchor top at y=1500 and content height 600 give y=900. x is always 0,
     * matching the full-width setting.
     */
    private void showAboveAnchor(View rootView) {
        rootView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));

        // 计算contentView的高
        int windowHeight = rootView.getMeasuredHeight();
        int location[] = new int[2];
        anchor.getLocationOnScreen(location);
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] - windowHeight);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void setWindowAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void setMessages(List<PopMessageBean> beans) {
        // Replacement of the list contents is left to the adapter's updateItems; the popup
        // position set in the constructor is not recalculated.
        adapter.updateItems(beans);
    }
}
