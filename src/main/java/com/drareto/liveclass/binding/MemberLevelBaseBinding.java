/*
 * Declares the abstract binding shape for the member-level screen: an included ToolbarBinding2, a
 * RecyclerView, two text views and a TwinklingRefreshLayout, plus protected presenter and
 * MemberLevelViewModel fields that subclasses fill through setters. The constructor registers the
 * toolbar as a contained binding, so rebind requests from the toolbar are routed through this
 * binding.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.manager.viewmodel.MemberLevelViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class MemberLevelBaseBinding extends ViewDataBinding {
  // views
  public final ToolbarBinding2 toolbar;
  public final RecyclerView recyclerView;
  public final TextView tvBadge;
  public final TextView tvFinish;
  public final TwinklingRefreshLayout refreshLayout;

  // variables
  protected me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter presenter;
  protected MemberLevelViewModel viewModel;

  protected MemberLevelBaseBinding(Object bindingComponent, View rootView,
      int localFieldCount, ToolbarBinding2 toolbar, RecyclerView recyclerView,
      TextView tvBadge, TextView tvFinish,
      TwinklingRefreshLayout refreshLayout) {
    super(bindingComponent, rootView, localFieldCount);
    this.toolbar = toolbar;
    // Runs after the toolbar field is assigned, so the binding registered is the one just stored.
    setContainedBinding(this.toolbar);
    this.recyclerView = recyclerView;
    this.tvBadge = tvBadge;
    this.tvFinish = tvFinish;
    this.refreshLayout = refreshLayout;
  }
}
