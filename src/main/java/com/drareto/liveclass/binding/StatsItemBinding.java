/*
 * Base data binding for a sign-up statistics row. It keeps one ImageView and three TextViews in
 * public final fields, taken from the constructor's arguments, and holds a protected
 * SignUpItemViewModel with no setter here. Mapping and binding are left to a concrete subclass.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.manager.viewmodel.SignUpItemViewModel;

public abstract class StatsItemBinding extends ViewDataBinding {

    public final ImageView ivIcon;
    public final TextView tvCount;
    public final TextView tvLabel;
    public final TextView tvValue;

    protected SignUpItemViewModel viewModel;

    protected StatsItemBinding(Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ImageView iv,
            TextView tvCount,
            TextView tvLable,
            TextView tvLabel,
            TextView tvValue,
            TextView view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = iv;
        this.tvCount = tvCount;
        this.tvLabel = tvLabel;
        this.tvValue = tvValue;
    }
}
