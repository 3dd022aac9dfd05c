/*
 * Abstract base for a list screen binding with an included toolbar, a refreshable RecyclerView and
 * two text views. It stores each view once and keeps a TeamViewModel and a
 * BindingRecyclerViewAdapter for subclasses to set and bind.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.manager.viewmodel.TeamViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class TeamListBinding extends ViewDataBinding {

    public final ToolbarBinding2 toolbarBinding;
    public final RecyclerView rvList;
    protected me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter adapter;
    public final TextView tvEmpty;
    public final TextView tvTitle;
    public final TwinklingRefreshLayout refreshLayout;
    protected TeamViewModel viewModel;

    protected TeamListBinding(Object bindingComponent, View root, int localFieldCount,
                              ToolbarBinding2 toolbarBinding, RelativeLayout layContent, RecyclerView rvList,
                              TextView tvEmpty, TextView tvTitle, TwinklingRefreshLayout refreshLayout) {

        super(bindingComponent, root, localFieldCount);

        this.toolbarBinding = toolbarBinding;
        // Links the included toolbar binding to this one as its parent, right after it is stored.
        setContainedBinding(this.toolbarBinding);
        this.rvList = rvList;

        this.tvEmpty = tvEmpty;

        this.tvTitle = tvTitle;

        this.refreshLayout = refreshLayout;
    }
}
