/*
 * Abstract base for a layout with one title text: it stores that view once and keeps a
 * MemberLevelItemViewModel field for a subclass to set and bind.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.manager.viewmodel.MemberLevelItemViewModel;

public abstract class ItemTitleBinding extends ViewDataBinding {
    public final TextView tvTitle;
    protected MemberLevelItemViewModel viewModel;

    protected ItemTitleBinding(Object bindingComponent, View root, int localFieldCount, TextView tvTitle) {

        super(bindingComponent, root, localFieldCount);

        this.tvTitle = tvTitle;
    }
}
