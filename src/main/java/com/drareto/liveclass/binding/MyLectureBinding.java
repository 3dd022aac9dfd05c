/*
 * Binds a lecture list screen to a MyLectureViewModel and a CoursePlanAdapter. Setters and
 * observable changes set bits in mDirtyFlags: 0x1 toolbar include, 0x2 the lecture list, 0x4 error
 * include, 0x8 adapter, 0x10 view model, 0x20 full invalidation. executeBindings takes a snapshot
 * of the bits, hands the model to both includes and the refresh layout, installs a linear layout
 * manager on a full pass and rebuilds the RecyclerView adapter from the model's item binding and
 * list, then runs both includes' own passes.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.LinearLayout;

import android.util.SparseIntArray;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.BR;
import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.ErrorViewModel;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.drareto.liveclass.teacher.viewmodel.LectureItemViewModel;
import com.drareto.liveclass.teacher.viewmodel.MyLectureViewModel;
import com.drareto.liveclass.util.adapter.CoursePlanAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MyLectureBinding extends LectureListBinding {
  
  private static final SparseIntArray sViewsWithIds;
  
  /**
   * Five slots: root 0, refresh layout 1, RecyclerView 2, then the toolbar and error includes at 3
   * and 4, both placed inside the root.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(5);
  
  static {
    INCLUDES.setIncludes(0, new String[]{"toolbar"}, new int[]{3}, new int[]{R.layout.toolbar});
    INCLUDES.setIncludes(1, new String[]{"error_view"}, new int[]{4}, new int[]{R.layout.error_view});
    // No id-only views are looked up, so mapBindings gets a null id map.
    sViewsWithIds = null;
  }
  
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1L;
  
  public MyLectureBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, sViewsWithIds));
  }
  
  private MyLectureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 observable slots, matching cases 0 to 2 in onFieldChange.
    super(bindingComponent, root, 3
        , (ErrorBaseBinding) bindings[4]
        , (ToolbarBinding2) bindings[3]
        , (RecyclerView) bindings[2]
        , (TwinklingRefreshLayout) bindings[1]
    );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.recyclerView.setTag(null);
    this.refreshLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  /**
   * 0x20 lies in every mask in executeBindings; both includes are invalidated as well, since their
   * passes run from here.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x20L;
    }
    toolbar.invalidateAll();
    errorView.invalidateAll();
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    if (errorView.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  /**
   * A new adapter sets 0x8, which is inside the 0x3a mask but not 0x30, so only the setAdapter
   * call is redone; the includes and refresh commands are left as they are.
   */
  public void setTeacher(CoursePlanAdapter Teacher) {
    this.mTeacher = Teacher;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }
  
  /**
   * 0x10 reaches every model-reading branch; 52 is the id setVariable routes here.
   */
  public void setViewModel(MyLectureViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(52);
    super.requestRebind();
  }
  
  /**
   * Ids 16 and 52 route to the two setters; any other id returns false, and a value of the wrong
   * type throws ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (16 == variableId) {
      setTeacher((CoursePlanAdapter) variable);
    } else if (52 == variableId) {
      setViewModel((MyLectureViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
  
  private boolean onChangeToolbar(ToolbarBinding2 Toolbar, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  
  /**
   * Only BR._all marks 0x2; the list registered in slot 1 reports its changes through this
   * handler.
   */
  private boolean onChangeViewModelLectures(ObservableList<LectureItemViewModel> ViewModelLectures, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  
  private boolean onChangeErrorView(ErrorBaseBinding ErrorView, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeToolbar((ToolbarBinding2) object, fieldId);
      case 1:
        return onChangeViewModelLectures((ObservableList<LectureItemViewModel>) object, fieldId);
      case 2:
        return onChangeErrorView((ErrorBaseBinding) object, fieldId);
    }
    return false;
  }
  
  /**
   * Reading and clearing the flags under the lock keeps changes made during the pass for the next
   * one.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    CoursePlanAdapter teacher = mTeacher;
    MyLectureViewModel viewModel = mViewModel;
    // 0x3a covers the list, adapter, model and full bits; a change in only the toolbar (0x1) or
    // error view (0x4) skips straight to the include passes.
    long lecturesFlags = 0x3aL & dirtyFlags;
    me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
    ErrorViewModel viewModelErrorViewModel = null;
    ToolbarViewModel viewModelToolbar;
    me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRefreshCommand;
    me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLoadMoreCommand;
    ObservableList<LectureItemViewModel> viewModelLectures;
    if (lecturesFlags != 0L) {
      // Include models and commands are plain fields, read only on 0x10 or 0x20; a list or adapter
      // change leaves them null, and they are not applied then because the block that uses them
      // checks the same 0x30 mask.
      if ((dirtyFlags & 0x30L) != 0L && viewModel != null) {
        viewModelErrorViewModel = viewModel.self;
        viewModelToolbar = viewModel.self;
        viewModelRefreshCommand = viewModel.refreshCommand;
        viewModelLoadMoreCommand = viewModel.loadMoreCommand;
      } else {
        viewModelErrorViewModel = null;
        viewModelToolbar = null;
        viewModelRefreshCommand = null;
        viewModelLoadMoreCommand = null;
      }
      // read viewModel.lectureItems
      if (viewModel != null) {
        viewModelItemBinding = viewModel.itemBinding;
        viewModelLectures = viewModel.lectureItems;
      } else {
        viewModelLectures = null;
      }
      // Re-points slot 1 at the current list so later changes reach onChangeViewModelLectures; a
      // null model drops the old listener.
      updateRegistration(1, viewModelLectures);
    } else {
      viewModelItemBinding = null;
      viewModelLectures = null;
      viewModelToolbar = null;
      viewModelRefreshCommand = null;
      viewModelLoadMoreCommand = null;
    }
    if ((0x30L & dirtyFlags) != 0L) {
      errorView.setViewModel(viewModelErrorViewModel);
      toolbar.setToolbarViewModel(viewModelToolbar);
      com.drareto.liveclass.refresh.RefreshBinder.bindRefresh(refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
    }
    // The layout manager is set only on a full pass, since no model value decides it.
    if ((dirtyFlags & 0x20L) != 0L) {
      me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
    }
    // teacher goes in as the adapter instance to use, with no item ids and no view holder factory;
    // a new adapter, list or model each rerun this call.
    if (lecturesFlags != 0L) {
      me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(recyclerView, viewModelItemBinding, viewModelLectures, teacher, null, null);
    }
    // The includes run their own passes after getting new view models above.
    ViewDataBinding.executeBindingsOn(toolbar);
    ViewDataBinding.executeBindingsOn(errorView);
  }
  
}
