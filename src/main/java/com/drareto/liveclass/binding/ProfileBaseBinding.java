/*
 * Base for a profile row binding. It stores two ImageViews and three TextViews as public final
 * fields, in the order its constructor receives them, plus a protected CourseItemViewModel,
 * mProfileViewModel, for a subclass to bind. It has no binding logic itself: dirty flags,
 * setVariable and executeBindings are left to the subclass.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.CourseItemViewModel;

public abstract class ProfileBaseBinding extends ViewDataBinding {
    public final ImageView avatarView;
    public final ImageView badgeView;
    public final TextView nickView;
    public final TextView accountView;
    public final TextView timeView;
    protected CourseItemViewModel mProfileViewModel;
    protected ProfileBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView avatarView
        , android.widget.ImageView badgeView
        , android.widget.TextView nickView
        , android.widget.TextView accountView
        , android.widget.TextView timeView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.badgeView = badgeView;
        this.nickView = nickView;
        this.accountView = accountView;
        this.timeView = timeView;
    }
}
