/*
 * Holds the view references of a course list item, plus the item's ChatMessageItemViewModel2, for
 * subclasses that do the actual binding. Each view is fixed once in the constructor and exposed as
 * a public final field. Subclasses pass the views in the constructor's parameter order and must
 * supply the binding logic this abstract class leaves out.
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

import com.drareto.liveclass.main.viewmodel.ChatMessageItemViewModel2;

public abstract class ItemCourseBinding extends ViewDataBinding {

    public final ImageView ivAvatar;

    public final ImageView ivClose;

    public final ImageView ivLogo;

    public final ImageView ivPlay;

    public final ImageView ivStatus;

    public final RelativeLayout layoutContent;

    public final FrameLayout layoutProgress;

    public final ProgressBar progressBar;

    public final TextView tvDesc;

    public final TextView tvName;

    public final TextView tvPrice;

    public final TextView tvSignCount;

    public final TextView tvTitle;

    /**
     * No setter assigns this here, so it stays null until a subclass sets it.
     */
    protected ChatMessageItemViewModel2 mViewModel;

    // linearLayout and textView are handed over by the generated subclass but not kept here
    protected ItemCourseBinding(final Object _bindingComponent, final View _root, final int _localFieldCount,
      final ImageView ivAvatar, final ImageView ivClose, final ImageView ivLogo, final ImageView ivPlay,
      final RelativeLayout layoutContent, final FrameLayout layoutProgress, final TextView tvDesc,
      final ImageView ivStatus, final LinearLayout linearLayout, final ProgressBar progressBar,
      final TextView tvName, final TextView tvPrice, final TextView textView, final TextView tvSignCount,
      final TextView tvTitle) {
        // _localFieldCount tells ViewDataBinding how many observables a subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.ivClose = ivClose;
        this.ivLogo = ivLogo;
        this.ivPlay = ivPlay;
        this.ivStatus = ivStatus;
        this.layoutContent = layoutContent;
        this.layoutProgress = layoutProgress;
        this.progressBar = progressBar;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
        this.tvSignCount = tvSignCount;
        this.tvTitle = tvTitle;
    }
}
