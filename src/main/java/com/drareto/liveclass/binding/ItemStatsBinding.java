/*
 * Abstract base for an item layout with two images and four text views. It passes the binding
 * component, root and observed-field count to ViewDataBinding, stores each view once, and leaves a
 * CoursePlanItemViewModel field for subclasses to set and bind.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.CoursePlanItemViewModel;

public abstract class ItemStatsBinding extends ViewDataBinding {
    public final ImageView ivArrow;
    public final ImageView ivIcon;
    public final TextView tvFirst;
    public final TextView tvName;
    protected CoursePlanItemViewModel viewModel;
    public final TextView tvSecond;
    public final TextView tvValue;

    protected ItemStatsBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivIcon,
                               ImageView ivArrow, TextView tvName, TextView tvValue, TextView tvFirst, TextView tvSecond) {

        super(bindingComponent, root, localFieldCount);

        this.ivIcon = ivIcon;

        this.ivArrow = ivArrow;

        this.tvName = tvName;

        this.tvValue = tvValue;

        this.tvFirst = tvFirst;

        this.tvSecond = tvSecond;
    }
}
