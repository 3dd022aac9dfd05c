/*
 * Abstract view holder for an item bound to a SelectTeacherItemViewModel. It exposes an icon, an
 * avatar and a title view set once by a subclass, with a protected viewModel field for the
 * subclass to read.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.SelectTeacherItemViewModel;

public abstract class SimpleBaseBinding extends ViewDataBinding {
    public final ImageView ivIcon;
    public final ImageView ivAvatar;
    public final TextView tvTitle;
    protected SelectTeacherItemViewModel viewModel;

    protected SimpleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivIcon, ImageView ivAvatar, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.ivAvatar = ivAvatar;
        this.tvTitle = tvTitle;
    }

}
