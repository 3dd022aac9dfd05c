/*
 * Base for the living list fragment's binding. It exposes the RecyclerView and
 * TwinklingRefreshLayout as final fields, and holds the list adapter (mCallback) and the
 * LivingViewModel that LivingFragmentBinding sets and binds. The title image and title layout
 * reach the constructor but are not kept as fields.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.fragment.viewmodel.LivingViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class LivingBaseBinding extends ViewDataBinding {
    protected me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter mCallback;
    protected LivingViewModel mLivingViewModel;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final TwinklingRefreshLayout refreshLayout;
    protected LivingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivTitle
        , RelativeLayout layTitle
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , TwinklingRefreshLayout refreshLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
