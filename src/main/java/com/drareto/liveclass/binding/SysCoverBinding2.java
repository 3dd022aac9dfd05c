/*
 * Binds the cover-picker screen: a two-column RecyclerView filled from a SysCoverViewModel's
 * covers list, plus an included toolbar. Two observable slots, the toolbar binding and the covers
 * list, and two variables, the model and the adapter passed to setCallback, each own one bit in
 * mDirtyFlags, with 0x10 meaning a full rebind. executeBindings clears the bits, re-registers the
 * list when needed, and hands the items, item binding and adapter to
 * BindingRecyclerViewAdapters.setAdapter.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.SysCoverItemViewModel;
import com.drareto.liveclass.main.viewmodel.SysCoverViewModel;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class SysCoverBinding2 extends SysCoverBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    /**
     * Starts with all bits set. The constructor's invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1;

    static {
        // Four slots: 0 is the root, 1 the RecyclerView, 2 the included toolbar, and 3 the refresh
        // layout, which has an id but no bound value.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{2}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 3);
    }

    public SysCoverBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SysCoverBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2, (ToolbarBinding2) bindings[2], (RecyclerView) bindings[1], (TwinklingRefreshLayout) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includeTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // 0x10 is the full-rebind bit
        synchronized (this) {
            this.mDirtyFlags = 16;
        }
        this.includeTitleBar.invalidateAll();
        requestRebind();
    }

    private boolean onChangeIncludeTitleBar(ToolbarBinding2 binding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelItems(ObservableList<SysCoverItemViewModel> observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludeTitleBar((ToolbarBinding2) object, fieldId);
            case 1:
                return onChangeViewModelItems((ObservableList<SysCoverItemViewModel>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Bit 4 makes executeBindings re-read the covers list, its item binding and the toolbar model.
     */
    public void setViewModel(SysCoverViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Bit 8 reapplies the adapter with the current items. Unlike a new model, it does not reset
     * the toolbar.
     */
    public void setCallback(BindingRecyclerViewAdapter callback) {
        this.adapter = callback;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 12:
                setViewModel((SysCoverViewModel) variable);
                return true;
            case 16:
                setCallback((BindingRecyclerViewAdapter) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SysCoverViewModel viewModel = this.viewModel;
        BindingRecyclerViewAdapter callback = this.adapter;
        // 30 is 0x2|0x4|0x8|0x10: a list change, new model, new adapter or full rebind all rebuild
        // the adapter binding, while a toolbar-only change (0x1) skips it. Example: setCallback
        // sets 8, so 8 & 30 = 8 and setAdapter runs, but 8 & 20 = 0 and the toolbar keeps its
        // model.
        long itemsDirtyFlags = dirtyFlags & 30;
        ToolbarViewModel viewModelToolbarViewModel = null;
        ObservableList viewModelItems;
        ItemBinding viewModelItemBinding;
        if (itemsDirtyFlags != 0) {
            if (viewModel != null) {
                viewModelItems = viewModel.covers;
                viewModelItemBinding = viewModel.coverItemBinding;
            } else {
                viewModelItems = null;
                viewModelItemBinding = null;
            }
            updateRegistration(1, viewModelItems);
            // 20 is the model bit plus the full-rebind bit. It lies inside 30, so reading the
            // toolbar model only within this branch never misses a case.
            if ((dirtyFlags & 20) != 0 && viewModel != null) {
                viewModelToolbarViewModel = viewModel.self;
            }
        } else {
            viewModelItems = null;
            viewModelItemBinding = null;
        }
        if ((dirtyFlags & 20) != 0) {
            this.includeTitleBar.setToolbarViewModel(viewModelToolbarViewModel);
        }
        if ((dirtyFlags & 16) != 0) {
            // The two-column grid layout manager is set only on a full rebind, as requested by
            // invalidateAll.
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.grid(2));
        }
        if (itemsDirtyFlags != 0) {
            // With a null model, the items and item binding are null, and the adapter is whatever
            // setCallback last stored.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelItems, callback, null, null);
        }
        // Always executes the toolbar's pending bindings, which applies a toolbar-only change.
        ViewDataBinding.executeBindingsOn(this.includeTitleBar);
    }
}
