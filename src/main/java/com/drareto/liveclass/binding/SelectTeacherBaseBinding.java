/*
 * Abstract data-binding base for a selection list screen: it stores a confirm button, an
 * empty-state text, the refresh layout and the RecyclerView, and the included error view and
 * toolbar bindings, with view model and handler slots for a concrete subclass to fill and bind.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.main.viewmodel.SelectTeacherViewModel;
import com.drareto.liveclass.util.adapter.SelectTeacherHandler;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class SelectTeacherBaseBinding extends ViewDataBinding {


    public final Button confirmButton;
    public final ErrorBaseBinding errorView;
    
    public final ToolbarBinding2 toolbar;
    
        public final TextView emptyText;
    public final TwinklingRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
      
    protected SelectTeacherViewModel viewModel;
    
    /**
     * Not assigned in this class; it stays null until it is set from outside the constructor.
     */
    protected SelectTeacherHandler handler;

            protected SelectTeacherBaseBinding(Object bindingComponent, View root, int localFieldCount
                    , Button confirmButton
                    , ErrorBaseBinding errorView
                    , ToolbarBinding2 toolbar
                    , RecyclerView recyclerView
                    , TextView emptyText
                    , TextView textViewNext
                    , TwinklingRefreshLayout refreshLayout
                ) {
                super(bindingComponent, root, localFieldCount);
                        this.confirmButton = confirmButton;
                        this.errorView = errorView;
                        // Both includes are registered as contained, so their rebind requests run
                        // through this binding's pass rather than their own.
                        setContainedBinding(this.errorView);
                        this.toolbar = toolbar;
                        setContainedBinding(this.toolbar);
                        this.emptyText = emptyText;
                        this.refreshLayout = refreshLayout;
                        this.recyclerView = recyclerView;
                }
        }
