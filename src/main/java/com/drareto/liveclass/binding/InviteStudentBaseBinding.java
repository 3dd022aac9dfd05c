/*
 * Abstract view holder for a screen bound to an InviteStudentViewModel. It holds a title bar and a
 * toolbar as nested bindings, plus a RecyclerView, an empty-state TextView and a
 * TwinklingRefreshLayout, all assigned once by a subclass through the constructor.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.teacher.viewmodel.InviteStudentViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class InviteStudentBaseBinding extends ViewDataBinding {
    public final ErrorBaseBinding titleBar;
    public final ToolbarBinding2 toolbar;
    public final RecyclerView recyclerView;
    public final TextView tvEmpty;
    public final TwinklingRefreshLayout refreshLayout;
    protected InviteStudentViewModel viewModel;
    /**
     * Holds a BindingRecyclerViewAdapter from the bindingcollectionadapter library for a subclass
     * to bind.
     */
    protected me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter store;

    protected InviteStudentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ErrorBaseBinding titleBar, ToolbarBinding2 toolbar, RelativeLayout root
            , RecyclerView recyclerView, TextView tvEmpty, TwinklingRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        // Links the nested binding to this one as its container, so the nested binding's rebind
        // requests are routed through this binding. The same is done for the toolbar below.
        setContainedBinding(this.titleBar);
        this.toolbar = toolbar;
        setContainedBinding(this.toolbar);
        this.recyclerView = recyclerView;
        this.tvEmpty = tvEmpty;
        this.refreshLayout = refreshLayout;
    }

}
