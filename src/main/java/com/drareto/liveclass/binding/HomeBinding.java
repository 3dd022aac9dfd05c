/*
 * Binds the home screen: the add-course image, a TwinklingRefreshLayout with refresh and load-more
 * commands, a RecyclerView of banner items and an included error view, all driven by a
 * Home2ViewModel and an adapter presenter. Setters and observable callbacks only OR bits into
 * mDirtyFlags and request a rebind; executeBindings snapshots the bits, reads from the view model
 * just the inputs whose masks match, applies them, and finally runs the error view's own pending
 * bindings. Bits: 0x1 visibility field, 0x2 error view, 0x4 banners list, 0x8 view model, 0x10
 * presenter, 0x20 full invalidation.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.ErrorViewModel;
import com.drareto.liveclass.main.viewmodel.Home2ViewModel;
import com.drareto.liveclass.refresh.RefreshBinder;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class HomeBinding extends Home2LayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;
  static {
    sIncludes = new IncludedLayouts(6);
    // The error_view layout is included inside the view at slot 2 (the refresh layout), and its
    // binding occupies slot 4 of the mapped array.
    sIncludes.setIncludes(2, new String[] {"error_view"}, new int[] {4}, new int[] {R.layout.error_view});
    sViewsWithIds = new SparseIntArray();
    // The search text has no expression and is found by id into slot 5.
    sViewsWithIds.put(R.id.tv_search, 5);
  }

  public HomeBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3
        , (ErrorBaseBinding) bindings[4]
        , (ImageView) bindings[1]
        , (RecyclerView) bindings[3]
        , (LinearLayout) bindings[0]
        , (TextView) bindings[5]
        , (TwinklingRefreshLayout) bindings[2]
        );
    this.imageView.setTag(null);
    this.recyclerView.setTag(null);
    this.container.setTag(null);
    this.refreshLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Resetting to 0x20 also triggers the layout-manager setup; the included error view is
        // invalidated alongside so both rebind together.
        mDirtyFlags = 0x20L;
    }
    errorView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The screen counts as pending while the included binding still has work, even when this
    // binding's own flags are clear.
    if (errorView.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 44 selects the view model and 16 the presenter; an unknown id returns false with nothing
    // changed.
    if (44 == variableId) {
        setHome2ViewModel((Home2ViewModel) variable);
    }
    else if (16 == variableId) {
        setPresenter((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  public void setHome2ViewModel(Home2ViewModel Home2ViewModel) {
    this.home2ViewModel = Home2ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(44);
    super.requestRebind();
  }
  public void setPresenter(me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter presenter) {
    this.presenter = presenter;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeImageVisibility((ObservableInt) object, fieldId);
      case 1 :
        return onChangeErrorView((ErrorBaseBinding) object, fieldId);
      case 2 :
        return onChangeBanners((ObservableList) object, fieldId);
    }
    return false;
  }
  private boolean onChangeImageVisibility(ObservableInt imageVisibility, int fieldId) {
    // fieldId 0 means the whole observable changed; each handler sets only its own bit, and
    // returning true makes the base schedule a rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeErrorView(ErrorBaseBinding ErrorView, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeBanners(ObservableList<me.goldze.mvvmhabit.base.MultiItemViewModel> banners, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableInt home2ViewModelImageVisibility = null;
    int home2ViewModelImageVisibilityGet = 0;
    me.goldze.mvvmhabit.binding.command.BindingCommand home2ViewModelAddCourseCommand = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand home2ViewModelRefresh = null;
    Home2ViewModel home2ViewModel = this.home2ViewModel;
    me.goldze.mvvmhabit.binding.command.BindingCommand home2ViewModelLoadCommand = null;
    ObservableList home2ViewModelBanners = null;
    ErrorViewModel home2ViewModelErrorError = null;
    me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter presenter = this.presenter;
    me.tatarka.bindingcollectionadapter2.ItemBinding home2ViewModelBannerItemBinding = null;

    // 0x3d covers every bit except the error view's 0x2, so an error-view change alone skips all
    // reads here.
    if ((dirtyFlags & 0x3dL) != 0) {

        // Commands and the error view model are plain fields, so they are re-read only when the
        // view model itself is replaced or everything is invalidated.
        if ((dirtyFlags & 0x28L) != 0) {

                if (home2ViewModel != null) {
                    // read home2ViewModel.addCourseCommand
                    home2ViewModelAddCourseCommand = home2ViewModel.addCourseCommand;
                    // read home2ViewModel.refreshCommand
                    home2ViewModelRefresh = home2ViewModel.refreshCommand;
                    // read home2ViewModel.loadMoreCommand
                    home2ViewModelLoadCommand = home2ViewModel.loadMoreCommand;
                    // read home2ViewModel.self
                    home2ViewModelErrorError = home2ViewModel.self;
                }
        }
        // 0x29 adds the rightVisibility bit to full rebind and view-model change.
        if ((dirtyFlags & 0x29L) != 0) {

                if (home2ViewModel != null) {
                    // read home2ViewModel.rightVisibility
                    home2ViewModelImageVisibility = home2ViewModel.rightVisibility;
                }
                // Re-registering slot 0 on each pass attaches the listener to whatever visibility
                // field the current view model holds; null detaches it.
                updateRegistration(0, home2ViewModelImageVisibility);

                if (home2ViewModelImageVisibility != null) {
                    // read home2ViewModel.imageVisibility.get()
                    home2ViewModelImageVisibilityGet = home2ViewModelImageVisibility.get();
                }
        }

        // The banner adapter depends on the list, the item binding and the presenter, so 0x3c
        // includes each of their bits plus full invalidation. For example a banners change sets
        // 0x4: 0x4 & 0x3c is nonzero so the adapter is reapplied, while 0x4 & 0x28 is zero so the
        // commands stay bound.
        if ((dirtyFlags & 0x3cL) != 0) {

                if (home2ViewModel != null) {
                    // read home2ViewModel.itemBinding
                    home2ViewModelBannerItemBinding = home2ViewModel.itemBinding;
                    // read home2ViewModel.banners
                    home2ViewModelBanners = home2ViewModel.banners;
                }
                updateRegistration(2, home2ViewModelBanners);
        }
    }
    if ((dirtyFlags & 0x28L) != 0) {
        this.errorView.setViewModel(home2ViewModelErrorError);
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.imageView, home2ViewModelAddCourseCommand, false);
        RefreshBinder.bindRefresh(this.refreshLayout, home2ViewModelRefresh, home2ViewModelLoadCommand);
    }
    if ((dirtyFlags & 0x29L) != 0) {
        // A null view model yields 0, which is View.VISIBLE.
        this.imageView.setVisibility(home2ViewModelImageVisibilityGet);
    }
    if ((dirtyFlags & 0x20L) != 0) {
        // Only full invalidation sets the linear layout manager, so it is installed once per
        // invalidation rather than on each list change.
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
    }
    if ((dirtyFlags & 0x3cL) != 0) {
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, home2ViewModelBannerItemBinding, home2ViewModelBanners, presenter, null, null);
    }
    // Runs the included binding's pending work inside this pass, after its view model was set
    // above.
    executeBindingsOn(errorView);
  }
}
