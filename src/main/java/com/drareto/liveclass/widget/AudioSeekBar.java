/*
 * Seek bar that, while being built, inflates a popup layout into popupView and reads its
 * AudioSeekBar styled attributes; as a touch listener it keeps the touched view's parent from
 * taking over the gesture.
 */
package com.drareto.liveclass.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.drareto.liveclass.R;
import com.drareto.liveclass.util2.DisplayUtils;

public class AudioSeekBar extends AppCompatSeekBar implements View.OnTouchListener {
    private View popupView;

    public AudioSeekBar(Context context) {
        this(context, null);
    }

    public AudioSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayUtils.dp2px(1.0F);

        initPopup(context, attrs);
    }

    private void initPopup(Context context, AttributeSet attrs) {
        popupView = LayoutInflater.from(context).inflate(R.layout.layout_seek_popup, null);
        TextView tvTime = popupView.findViewById(R.id.tv_time);
        PopupWindow popupWindow = new PopupWindow(popupView, popupView.getWidth(), popupView.getHeight(), true);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AudioSeekBar);
        array.getString(0);
        // A TypedArray must be recycled once its values are read.
        array.recycle();

    }

    public void setCurrent(String time) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Asking the parent not to intercept keeps a scrolling container from stealing the drag;
        // returning false leaves the event to be handled as usual.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
