/*
 * Abstract base binding for a list screen holding an error header include, the toolbar include, a
 * RecyclerView, an empty-state LinearLayout and a TwinklingRefreshLayout, with CoursePlanAdapter
 * and CoursePlanViewModel slots for a subclass to bind.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.manager.viewmodel.CoursePlanViewModel;
import com.drareto.liveclass.util.adapter.CoursePlanAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class CoursePlanBinding extends ViewDataBinding {
  public final ErrorBaseBinding header;
  public final ToolbarBinding2 toolbar;
  public final RecyclerView recyclerView;
  public final LinearLayout emptyLayout;
  public final TwinklingRefreshLayout refreshLayout;
  protected CoursePlanAdapter presenter;
  protected CoursePlanViewModel viewModel;

  protected CoursePlanBinding(Object _bindingComponent, View _root, int _localFieldCount
              , ErrorBaseBinding header, ToolbarBinding2 toolbar, RecyclerView recyclerView, LinearLayout emptyLayout, TwinklingRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
      this.header = header;
    // Both includes are marked as nested bindings, so their rebind requests go through this one.
    setContainedBinding(this.header);
      this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
      this.recyclerView = recyclerView;
      this.emptyLayout = emptyLayout;
      this.refreshLayout = refreshLayout;
  }
  /**
   * Left to the subclass; this base declares a setter only for the presenter, not for viewModel.
   */
  public abstract void setPresenter(CoursePlanAdapter presenter);
}
