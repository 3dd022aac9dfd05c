/*
 * Abstract base for a list screen binding: it holds the error and toolbar include bindings, a
 * RecyclerView and a TwinklingRefreshLayout as final fields, plus the adapter and
 * MyLectureViewModel that a subclass sets and binds.
 */
package com.drareto.liveclass.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.teacher.viewmodel.MyLectureViewModel;
import com.drareto.liveclass.util.adapter.CoursePlanAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class LectureListBinding extends ViewDataBinding {
  
  protected LectureListBinding(Object bindingComponent, View root, int localFieldCount, ErrorBaseBinding errorView, ToolbarBinding2 toolbar, RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout) {
    super(bindingComponent, root, localFieldCount);
    this.errorView = errorView;
    // setContainedBinding makes each include route its rebind requests through this binding, so
    // its pass runs inside the parent's.
    setContainedBinding(this.errorView);
    this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
  
  public final ErrorBaseBinding errorView;
  
  public final ToolbarBinding2 toolbar;
  
  public final RecyclerView recyclerView;
  
  public final TwinklingRefreshLayout refreshLayout;
  
  protected CoursePlanAdapter mTeacher;
  
  protected MyLectureViewModel mViewModel;
  
}
