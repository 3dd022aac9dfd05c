/*
 * Abstract binding base for a sign-up list screen: a refreshable RecyclerView with an included
 * toolbar and an included error view, plus slots for a SignUpViewModel and a list adapter that a
 * concrete subclass binds.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.manager.viewmodel.SignUpViewModel;
import com.drareto.liveclass.message.adapter.PopMessageBaseAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class SignUpBaseBinding extends ViewDataBinding {
    public final ErrorBaseBinding errorView;
    public final ToolbarBinding2 toolbar;
    public final RecyclerView recyclerView;
    public final TwinklingRefreshLayout refreshLayout;
    protected SignUpViewModel mSignUpViewModel;
    /**
     * Kept beside the view model so that a subclass can bind the adapter as its own variable.
     */
    protected PopMessageBaseAdapter mSignUpListAdapter;

    protected SignUpBaseBinding(Object bindingComponent, View root, int localFieldCount, ErrorBaseBinding errorView, ToolbarBinding2 toolbar, View viewLine, RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout, TextView tvEmptyMessage, TextView name, TextView countText) {
        super(bindingComponent, root, localFieldCount);
        this.errorView = errorView;
        // Each included binding is registered as contained, so its rebinds are driven from this
        // parent's pass. The toolbar below is registered the same way.
        setContainedBinding(this.errorView);
        this.toolbar = toolbar;
        setContainedBinding(this.toolbar);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
