/*
 * Text view that always reports itself focused, because Android runs a marquee only for a focused
 * or selected view, so the text keeps scrolling without real focus.
 */
package com.drareto.liveclass.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends androidx.appcompat.widget.AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //跑马灯效果可以进行移动，需要焦点，fouceable 设置为可获得焦点
    //获得焦点
    @Override
    public boolean isFocused() {
        return true;
    }
}
