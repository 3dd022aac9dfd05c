package com.drareto.liveclass.util2;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: when the visible part of the window shrinks
 * by more than a quarter of its height the keyboard counts as shown, and when it grows back it
 * counts as hidden. The listener hears each change once.
 */
public class KeyboardHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View rootView;
    private KeyboardListener listener;
    private boolean shown;

    private KeyboardHeightProvider(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardHeightProvider create(Activity activity) {
        return new KeyboardHeightProvider(activity);
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getHeight();
        boolean keyboardShown = height - visible.bottom > height / 4;
        if (keyboardShown == shown) {
            return;
        }
        shown = keyboardShown;
        if (listener != null) {
            if (shown) {
                listener.onKeyboardShown();
            } else {
                listener.onKeyboardHidden();
            }
        }
    }

    public interface KeyboardListener {

        void onKeyboardShown();

        void onKeyboardHidden();
    }
}
