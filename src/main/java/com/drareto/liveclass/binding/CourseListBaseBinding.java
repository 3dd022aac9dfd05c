/*
 * Abstract binding base for a course-list screen: a refreshable RecyclerView with an included
 * toolbar and an included error view, plus slots for the list view model and an adapter that a
 * concrete subclass binds.
 */
package com.drareto.liveclass.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.main.fragment.viewmodel.CourseListViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class CourseListBaseBinding extends ViewDataBinding {
    public final ErrorBaseBinding errorView;
    public final ToolbarBinding2 toolbar;
    public final RecyclerView recyclerView;
    public final TwinklingRefreshLayout refreshLayout;
    protected CourseListViewModel mCourseListViewModel;
    protected me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter mItemBinding;

    protected CourseListBaseBinding(Object bindingComponent, View root, int localFieldCount, ErrorBaseBinding errorView, ToolbarBinding2 toolbar, RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.errorView = errorView;
        // Registering each included binding as contained ties it to this parent, so its rebinds
        // are driven from the parent's pass. The toolbar is registered the same way below.
        setContainedBinding(this.errorView);
        this.toolbar = toolbar;
        setContainedBinding(this.toolbar);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
