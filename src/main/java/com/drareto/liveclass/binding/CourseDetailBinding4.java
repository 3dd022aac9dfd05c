/*
 * Holds the views of a message item layout as public final fields and keeps a
 * ChatMessageItemViewModel3 for subclasses, which override the binding methods. The constructor
 * passes the binding component, root view and observed-field count to ViewDataBinding before
 * storing the view references, so each stored field is set once and never reassigned.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.ChatMessageItemViewModel3;

public abstract class CourseDetailBinding4 extends ViewDataBinding {
    public final ImageView avatarImage;
    public final FrameLayout playFrame;
    public final TextView contentText;
    public final ImageView playIconImage;
    public final ProgressBar progressBar;
    public final TextView durationText;
    public final TextView teacherTagText;
    /**
     * Protected and non-final, unlike the view fields, so a subclass can replace it after
     * construction; it stays null until one does.
     */
    protected ChatMessageItemViewModel3 viewModel;
    public final TextView timeText;
    public final TextView nameText;
    public final ImageView readDotImage;
    public final ImageView unreadImage;
    public final ImageView sendStatusImage;
    public final RelativeLayout contentLayout;

    protected CourseDetailBinding4(Object bindingComponent, View root, int localFieldCount,
                                   ImageView avatarImage, ImageView readDotImage, ImageView unreadImage,
                                   ImageView sendStatusImage, RelativeLayout contentLayout, FrameLayout playFrame,
                                   TextView contentText, ImageView playIconImage, LinearLayout progressLayout,
                                   ProgressBar progressBar, TextView durationText, TextView teacherTagText,
                                   TextView progressText,
                                   TextView timeText, TextView nameText) {
        // localFieldCount sizes the table of observable slots that a subclass registers into, so
        // it must cover the highest slot the subclass uses.
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;

        this.readDotImage = readDotImage;
        this.unreadImage = unreadImage;
        this.sendStatusImage = sendStatusImage;

        this.contentLayout = contentLayout;
        this.playFrame = playFrame;
        this.contentText = contentText;
        this.playIconImage = playIconImage;

        this.progressBar = progressBar;

        this.durationText = durationText;

        this.teacherTagText = teacherTagText;

        this.timeText = timeText;

        this.nameText = nameText;
    }
}
