/*
 * Static helpers that build the pieces of the code-built dialogs: panel gives the vertical
 * container, text and button give the labels, buttons lays them out in a row, and show installs
 * the finished view and sizes the window. Sizes go through dp, so they scale with screen density.
 * show needs the dialog's window, so the dialogs call it from onCreate.
 */
package com.drareto.liveclass.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The plain views shared by the small dialogs that have no layout file: a white rounded panel and
 * a row of text buttons.
 */
final class DialogViews {

    private DialogViews() {
    }

    static int dp(Context context, int value) {
        // Converts dp to pixels and rounds: at density 3, dp(8) is 8*3+0.5=24.5, which the int
        // cast truncates to 24.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static LinearLayout panel(Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        panel.setBackground(background);
        int padding = dp(context, 16);
        // Bottom padding is zero because the button row carries its own 14 dp vertical padding and
        // reaches the panel's lower edge.
        panel.setPadding(padding, padding, padding, 0);
        return panel;
    }

    static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(context, 8), 0, dp(context, 8));
        return view;
    }

    /**
     * A row of equally wide buttons, in the order given.
     */
    static LinearLayout buttons(Context context, TextView... buttons) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (TextView button : buttons) {
            button.setPadding(0, dp(context, 14), 0, dp(context, 14));
            // Width 0 with weight 1 gives every button an equal share of the row, so two buttons
            // get half each.
            row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    static TextView button(Context context, String text, View.OnClickListener listener) {
        TextView button = text(context, text);
        button.setTextColor(Color.parseColor("#1E88E5"));
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Shows the panel centred at 80 % of the screen width.
     */
    static void show(Dialog dialog, View panel) {
        dialog.setContentView(panel);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout((int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.8f),
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
