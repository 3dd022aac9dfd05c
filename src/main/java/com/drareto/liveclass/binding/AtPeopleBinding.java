/*
 * Abstract base binding for a screen with the toolbar include, a RecyclerView and a
 * TwinklingRefreshLayout, which it exposes as public final fields, plus protected presenter and
 * viewModel slots for a subclass to bind.
 */
package com.drareto.liveclass.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.main.viewmodel.AtPeopleViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class AtPeopleBinding extends ViewDataBinding {
  public final ToolbarBinding2 toolbar;
  public final RecyclerView recyclerView;
  public final TwinklingRefreshLayout refreshLayout;
  protected me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter presenter;
  protected AtPeopleViewModel viewModel;

  protected AtPeopleBinding(Object _bindingComponent, View _root, int _localFieldCount
              , ToolbarBinding2 toolbar, RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
      this.toolbar = toolbar;
    // Marks the toolbar binding as nested in this one, so its rebind requests are routed through
    // this binding.
    setContainedBinding(this.toolbar);
      this.recyclerView = recyclerView;
      this.refreshLayout = refreshLayout;
  }
}
