/*
 * Abstract data-binding base for a course list screen: it stores the included error view and
 * toolbar bindings, the RecyclerView and the refresh layout, plus view model and adapter slots
 * that a concrete subclass fills and binds.
 */
package com.drareto.liveclass.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.main.viewmodel.MyCourseViewModel;
import com.drareto.liveclass.util.adapter.CoursePlanAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class MyCourseBaseBinding extends ViewDataBinding {


    public final ErrorBaseBinding errorView;
    
    public final ToolbarBinding2 toolbar;
    
    public final RecyclerView recyclerView;
    public final TwinklingRefreshLayout refreshLayout;
      
    protected MyCourseViewModel viewModel;
    
    protected CoursePlanAdapter handler;

            protected MyCourseBaseBinding(Object bindingComponent, View root, int localFieldCount
                    , ErrorBaseBinding errorView
                    , ToolbarBinding2 toolbar
                    , RecyclerView recyclerView
                    , TwinklingRefreshLayout refreshLayout
                ) {
                super(bindingComponent, root, localFieldCount);
                        this.errorView = errorView;
                        // Each included binding is marked as contained by this one, so any rebind
                        // it requests is routed through this binding's pass.
                        setContainedBinding(this.errorView);
                        this.toolbar = toolbar;
                        setContainedBinding(this.toolbar);
                        this.recyclerView = recyclerView;
                        this.refreshLayout = refreshLayout;
                }
        }
