/*
 * Builds a wrap-content popup from pop_menu with a single tv_trans entry and places it just above
 * a given anchor view. Taps on that entry go to a MenuListener without closing the popup, while
 * the menu key and outside touches close it.
 */
package com.drareto.liveclass.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drareto.liveclass.R;

public class MenuPopupWindow extends PopupWindow implements View.OnClickListener {

    private View anchor;
    private MenuListener listener;

    public MenuPopupWindow(Context context, View anchor) {
        this.anchor = anchor;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_menu, null);
        TextView transText = view.findViewById(R.id.tv_trans);
        transText.setOnClickListener(this);

        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A background drawable, even one wrapping a null bitmap, is what PopupWindow on older
        // platform versions needs before outside touches dismiss it.
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        // Consumes only the first ACTION_DOWN of the menu key, dismissing if showing; repeats and
        // all other keys return false and pass on.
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
    }

    /**
     * Places the popup 140 px above the anchor's top edge in screen coordinates. Position 1
     * offsets x by a quarter of the anchor width, any other value by half: an anchor at x=100 with
     * width 400 gives x=200 for position 1 and x=300 otherwise. The anchor must already be laid
     * out, or its location and width read as zero.
     */
    public void showAtAnchor(int position) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int locationX = location[0];
        int locationY = location[1] - 140;

        if(position == 1){
            showAtLocation(anchor, Gravity.NO_GRAVITY, locationX + anchor.getWidth() / 4, locationY);
        }else{
            showAtLocation(anchor, Gravity.NO_GRAVITY, locationX + anchor.getWidth() / 2, locationY);
        }
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only tv_trans is wired; the popup stays open after reporting it.
        switch (v.getId()) {
            case R.id.tv_trans:
                if (listener != null) {
                    listener.onTrans();
                }
                break;
        }
    }

    public interface MenuListener {

        void onTrans();
    }
}
