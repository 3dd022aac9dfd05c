/*
 * Declares the view references and variables of a home page layout built on a course list with
 * pull-to-refresh. The constructor stores the references and registers the two included bindings,
 * the title bar and toolbar, as children of this one.
 */
package com.drareto.liveclass.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.main.viewmodel.HomePageViewModel;
import com.drareto.liveclass.util.adapter.CoursePlanAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class HomePageBinding extends ViewDataBinding {
    // variables
    protected CoursePlanAdapter homePresenter;
    protected HomePageViewModel homeViewModel;
    @NonNull
    public final ErrorBaseBinding titleBar;
    @NonNull
    public final ToolbarBinding2 toolbarLayout;
    @NonNull
    public final RecyclerView courseList;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    /**
     * _localFieldCount is the number of observable slots the subclass will register.
     */
    protected HomePageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ErrorBaseBinding titleBar
        , ToolbarBinding2 toolbarLayout
        , RecyclerView courseList
        , View emptyView
        , TwinklingRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        // Registering both included bindings means their pending bindings run in this binding's
        // pass.
        setContainedBinding(this.titleBar);
        this.toolbarLayout = toolbarLayout;
        setContainedBinding(this.toolbarLayout);
        this.courseList = courseList;
        this.refreshLayout = refreshLayout;
    }
}
