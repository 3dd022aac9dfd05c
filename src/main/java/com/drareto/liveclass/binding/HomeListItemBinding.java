/*
 * Base data binding for a home list row: the constructor receives the row's views and keeps ten of
 * them in public final fields that callers read directly. It also keeps a protected HomeViewModel,
 * which has no setter in this class. Layout mapping and the binding logic itself belong to a
 * concrete subclass.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.HomeViewModel;

public abstract class HomeListItemBinding extends ViewDataBinding {

    protected HomeViewModel viewModel;

    public final ImageView ivAvatar;
    public final ImageView ivVideoCover;
    public final ImageView ivVideoIcon;
    public final RelativeLayout layoutRoot;
    public final ConstraintLayout clContent;
    public final TextView tvTime;
    public final TextView tvViewTime;
    public final TextView tvAnchorName;
    public final TextView tvAging;
    public final TextView tvTitle;

    protected HomeListItemBinding(Object component, View rootView, int fieldCount,
            FrameLayout flContent,
            ImageView ivAvatar,
            ImageView ivVideoCover,
            ImageView ivVideoIcon,
            LinearLayout llTitle,
            RelativeLayout rlContent,
            ConstraintLayout clContent,
            TextView tvTime,
            TextView tvViewTime,
            TextView tvAnchorName,
            TextView tvAging,
            TextView tvTitle) {
        super(component, rootView, fieldCount);
        this.ivAvatar = ivAvatar;
        this.ivVideoCover = ivVideoCover;
        this.ivVideoIcon = ivVideoIcon;
        // The RelativeLayout passed as rlContent is exposed under the name layoutRoot, so code
        // that reaches the row container uses that field.
        this.layoutRoot = rlContent;
        this.clContent = clContent;
        this.tvTime = tvTime;
        this.tvViewTime = tvViewTime;
        this.tvAnchorName = tvAnchorName;
        this.tvAging = tvAging;
        this.tvTitle = tvTitle;
    }
}
