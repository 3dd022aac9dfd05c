/*
 * Base binding for the mute screen. It holds the included toolbar binding, an image, a
 * RecyclerView inside a TwinklingRefreshLayout and a title view, plus the presenter adapter and
 * MuteViewModel variables for a subclass to bind.
 */
package com.drareto.liveclass.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.teacher.viewmodel.MuteViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public abstract class MuteLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarBinding2 toolbar;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final android.widget.TextView titleView;
    // variables
    protected BindingRecyclerViewAdapter presenter;
    protected MuteViewModel muteViewModel;

    protected MuteLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.drareto.liveclass.binding.ToolbarBinding2 Toolbar
        , android.widget.ImageView imageView
        , android.widget.RelativeLayout container
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout
        , android.widget.TextView titleView
        , android.widget.TextView titleView2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = Toolbar;
        // Links the toolbar binding to this one as its container, so the toolbar's rebind requests
        // go through this binding.
        setContainedBinding(this.toolbar);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleView = titleView;
    }
}
