/*
 * Base binding for the second home layout. It holds the included error-view binding, an image, a
 * RecyclerView inside a TwinklingRefreshLayout, a container and a text view. It also holds the
 * presenter adapter and the Home2ViewModel variables for a subclass to bind.
 */
package com.drareto.liveclass.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.Home2ViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public abstract class Home2LayoutBinding extends ViewDataBinding {
    @NonNull
    public final ErrorBaseBinding errorView;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.TextView textView;
    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout;
    // variables
    protected BindingRecyclerViewAdapter presenter;
    protected Home2ViewModel home2ViewModel;

    protected Home2LayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.drareto.liveclass.binding.ErrorBaseBinding ErrorView
        , android.widget.ImageView imageView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.LinearLayout container
        , android.widget.TextView textView
        , com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorView = ErrorView;
        // Registers errorView as a contained binding, so rebind requests from the included layout
        // are routed through this binding.
        setContainedBinding(this.errorView);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.container = container;
        this.textView = textView;
        this.refreshLayout = refreshLayout;
    }
}
