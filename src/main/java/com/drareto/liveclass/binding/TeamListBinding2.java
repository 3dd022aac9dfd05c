/*
 * Binds the team list screen to a TeamViewModel: an included toolbar layout gets the view model's
 * toolbar model, a RecyclerView gets a linear layout manager plus an adapter built from the view
 * model's item binding, its item list and an optional adapter handler, and an empty-state text
 * view gets the check icon as its right drawable. dirtyFlags bits are 0x1 toolbar, 0x2 item list,
 * 0x4 check icon, 0x8 adapter handler, 0x10 view model and 0x20 a full invalidate. Invalidation,
 * pending checks and each binding pass are also passed on to the included toolbar binding.
 */
package com.drareto.liveclass.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.drareto.liveclass.manager.viewmodel.TeamViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class TeamListBinding2 extends TeamListBinding {
  private static final ViewDataBinding.IncludedLayouts includes;
  private static final SparseIntArray viewsWithIds;
  static {
    // 7 slots cover the whole layout; the toolbar layout is included into slot 3 under the root at
    // slot 0.
    includes = new ViewDataBinding.IncludedLayouts(7);
    includes.setIncludes(0, new String[] {"toolbar"}, new int[] {3}, new int[] {R.layout.toolbar});
    viewsWithIds = new SparseIntArray();
    // Views with ids go into slots 4 to 6 by id lookup, which is why the constructor clears tags
    // only on the root, the list and the empty text.
    viewsWithIds.put(R.id.lay_title, 4);
    viewsWithIds.put(R.id.twinklingRefreshLayout, 5);
    viewsWithIds.put(R.id.tv_finish, 6);
  }

  private long dirtyFlags = -1L;
  private final ConstraintLayout rootLayout;
  public TeamListBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }
  private TeamListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3
        , (ToolbarBinding2) bindings[3]
        , (RelativeLayout) bindings[4]
        , (RecyclerView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[6]
        , (TwinklingRefreshLayout) bindings[5]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.rvList.setTag(null);
    this.tvEmpty.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 32;
    }
    // The included toolbar binding is invalidated as well, so a full refresh of this screen
    // redraws the toolbar too.
    toolbarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included toolbar also counts, even when this binding's own flags are
    // clear.
    if (toolbarBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 16 routes to the adapter handler and id 24 to the view model; any other id returns false.
    if (16 == variableId) {
        setHandler((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) variable);
    }
    else if (24 == variableId) {
        setViewModel((TeamViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable TeamViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        dirtyFlags |= 16;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }
  public void setHandler(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter handler) {
    this.adapter = handler;
    synchronized(this) {
        // Bit 0x8 appears only in the 0x3a mask, so a new handler rebuilds the list adapter and
        // nothing else.
        dirtyFlags |= 8;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    // Slots: 0 the toolbar binding, 1 the item list, 2 the check icon field; any other slot
    // returns false.
    switch (localFieldId) {
        case 0 :
            return onChangeToolbar((ToolbarBinding2) object, fieldId);
        case 1 :
            return onChangeTeamListObservable((ObservableList<com.drareto.liveclass.manager.viewmodel.TeamItemViewModel>) object, fieldId);
        case 2 :
            return onChangeDrawableObservable((ObservableField<Drawable>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(ToolbarBinding2 Toolbar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTeamListObservable(ObservableList<com.drareto.liveclass.manager.viewmodel.TeamItemViewModel> teamListObservable, int fieldId) {
    // Any list notification that arrives with fieldId 0 sets bit 0x2 and re-runs setAdapter with
    // the current list.
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDrawableObservable(ObservableField<Drawable> drawableObservable, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Reads and clears the flags in one locked step so that changes arriving mid-pass are not
    // lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    TeamViewModel viewModel = this.viewModel;
    me.tatarka.bindingcollectionadapter2.ItemBinding adapterItemBinding2 = null;
    ObservableList<com.drareto.liveclass.manager.viewmodel.TeamItemViewModel> viewModelTeamListObservable = null;
    Drawable viewModelDrawableItemGet = null;
    ObservableField<Drawable> viewModelDrawableItem1 = null;
    ToolbarViewModel viewModelToolbarViewModel1 = null;
    me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter adapter = this.adapter;


    // 0x3e leaves out only the toolbar bit, so a toolbar-only change skips all these reads.
    if ((dirtyFlags & 0x3eL) != 0) {


        // The item binding and the item list are read together because setAdapter needs both; a
        // null view model leaves both null.
        if ((dirtyFlags & 0x3aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemBinding
                    adapterItemBinding2 = viewModel.itemBinding;
                    // read viewModel.items
                    viewModelTeamListObservable = viewModel.items;
                }
                // Registers the list under slot 1, or clears the old registration when it is null,
                // so list changes come back as onFieldChange slot 1.
                updateRegistration(1, viewModelTeamListObservable);


        }
        // Example: after only the check icon fires, flags are 0x4, which matches 0x34 but neither
        // 0x3a nor 0x30, so only the drawable is reapplied.
        if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.checkIcon
                    viewModelDrawableItem1 = viewModel.checkIcon;
                }
                updateRegistration(2, viewModelDrawableItem1);


                if (viewModelDrawableItem1 != null) {
                    // read viewModel.checkIcon.get()
                    viewModelDrawableItemGet = viewModelDrawableItem1.get();
                }
        }
        // The view model's self field becomes the toolbar's view model and is reread only on a new
        // view model or a full invalidate.
        if ((dirtyFlags & 0x30L) != 0) {

                if (viewModel != null) {
                    // read viewModel.self
                    viewModelToolbarViewModel1 = viewModel.self;
                }
        }
    }
    if ((dirtyFlags & 0x30L) != 0) {

        this.toolbarBinding.setToolbarViewModel(viewModelToolbarViewModel1);
    }
    // Bit 0x20 is set only by invalidateAll, so the layout manager is installed on the first pass
    // and after each full invalidate, not on data changes.
    if ((dirtyFlags & 0x20L) != 0) {

        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rvList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
    }
    if ((dirtyFlags & 0x3aL) != 0) {

        // Runs for a new handler, list, view model or full invalidate (0x3a), passing null for the
        // last two arguments.
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvList, adapterItemBinding2, viewModelTeamListObservable, adapter, null, null);
    }
    if ((dirtyFlags & 0x34L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.tvEmpty, viewModelDrawableItemGet);
    }
    // Runs on every pass, after this binding's own views, so any pending changes in the toolbar
    // are applied in the same pass.
    ViewDataBinding.executeBindingsOn(this.toolbarBinding);
  }
}
