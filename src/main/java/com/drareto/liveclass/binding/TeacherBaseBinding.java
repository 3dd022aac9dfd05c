/*
 * Abstract view holder for an item bound to a MuteMemberItemViewModel. It holds two images and
 * four text views that a subclass supplies through the constructor, plus a protected viewModel for
 * the subclass's bindings.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.teacher.viewmodel.MuteMemberItemViewModel;

public abstract class TeacherBaseBinding extends ViewDataBinding {
    public final ImageView ivIcon;
    public final ImageView ivAvatar;
    public final TextView tvTitle;
    public final TextView tvValue;
    public final TextView tvTip;
    public final TextView tvCount;
    protected MuteMemberItemViewModel viewModel;

    /**
     * Each view is stored exactly as passed. _localFieldCount goes to ViewDataBinding as the
     * number of observable slots.
     */
    protected TeacherBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivIcon, ImageView ivAvatar, TextView tvTitle, TextView tvValue
            , TextView tvTip, TextView tvCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.ivAvatar = ivAvatar;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
        this.tvTip = tvTip;
        this.tvCount = tvCount;
    }

}
