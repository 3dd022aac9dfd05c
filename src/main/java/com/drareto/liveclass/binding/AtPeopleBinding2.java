/*
 * Binds the at-people screen: an included toolbar, a TwinklingRefreshLayout wired to a load-more
 * command, and a RecyclerView whose adapter is built from the view model's users list and item
 * binding. Setters and observer callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, reads just the view model
 * fields the set bits need, pushes them to the views, and then runs the toolbar's own pending
 * pass. The constructor ends with invalidateAll, so the first pass also installs the linear layout
 * manager.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AtPeopleBinding2 extends AtPeopleBinding {

    /**
     * Describes the one include: the view in slot 0 includes the toolbar layout, and that layout's
     * binding lands in slot 3 of the array mapBindings fills; the size 4 matches the count passed
     * to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {3},
            new int[] {com.drareto.liveclass.R.layout.toolbar});
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout container;

    /**
     * mapBindings walks the inflated root once and returns four slots: 0 container, 1 refresh
     * layout, 2 recycler view, 3 toolbar binding. The private constructor casts them by index.
     */
    public AtPeopleBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AtPeopleBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves observer slots 0 (toolbar) and 1 (users list), which
        // onFieldChange routes.
        super(bindingComponent, root, 2
            , (com.drareto.liveclass.binding.ToolbarBinding2) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[1]
            );
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views; setRootTag then ties the
        // root view to this binding.
        this.container.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with only the invalidateAll bit before the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing is enough, because 0x10 passes every mask in
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also true when only the toolbar has work, since executeBindings ends by running the
        // toolbar's pass.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Only fieldId 0 marks a flag, and
        // true is returned only in that case.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.drareto.liveclass.binding.ToolbarBinding2) object, fieldId);
            case 1 :
                return onChangeList((androidx.databinding.ObservableList<com.drareto.liveclass.main.viewmodel.AtPeopleItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.drareto.liveclass.binding.ToolbarBinding2 Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeList(androidx.databinding.ObservableList<com.drareto.liveclass.main.viewmodel.AtPeopleItemViewModel> List, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id leaves the binding untouched and returns false, telling the caller that the
        // variable is not part of this layout.
        if (23 == variableId) {
            setViewModel((com.drareto.liveclass.main.viewmodel.AtPeopleViewModel) variable);
        }
        else if (16 == variableId) {
            setPresenter((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.drareto.liveclass.main.viewmodel.AtPeopleViewModel ViewModel) {
        // Stores the reference before setting the bit, so the pass scheduled by requestRebind sees
        // the new view model.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setPresenter(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears in one locked step, so bits set by a setter during the pass
            // survive for the next rebind instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.drareto.liveclass.main.viewmodel.AtPeopleViewModel viewModel = this.viewModel;
        com.drareto.liveclass.main.viewmodel.ToolbarViewModel javaViewModelSelf = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.drareto.liveclass.main.viewmodel.AtPeopleItemViewModel> javaViewModelItemBinding = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand javaViewModelLoadMoreCommand = null;
        androidx.databinding.ObservableList<com.drareto.liveclass.main.viewmodel.AtPeopleItemViewModel> javaViewModelUsers = null;
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter presenter = this.presenter;

        // Example: setViewModel alone gives 0x4, which passes 0x1e and 0x14. Self,
        // loadMoreCommand, users and itemBinding are read; the toolbar and refresh layout are
        // rebound and setAdapter runs, but the layout manager step (0x10) is skipped. A users-list
        // change (0x2) passes only 0x1e, so just the adapter is refreshed.
        if ((dirtyFlags & 0x1eL) != 0) {
            if ((dirtyFlags & 0x14L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.self
                        javaViewModelSelf = viewModel.self;
                        // read viewModel.loadMoreCommand
                        javaViewModelLoadMoreCommand = viewModel.loadMoreCommand;
                    }
            }
                    if (viewModel != null) {
                        // read viewModel.users
                        javaViewModelUsers = viewModel.users;
                        // read viewModel.itemBinding
                        javaViewModelItemBinding = viewModel.itemBinding;
                    }
                    // Moves observer slot 1 to the current users list, so later edits to it come
                    // back through onChangeList and set 0x2.
                    updateRegistration(1, javaViewModelUsers);
        }
        // The refresh command argument is passed as null, so only load-more is wired to the
        // refresh layout here.
        if ((dirtyFlags & 0x14L) != 0) {
                    // read toolbar.setToolbarViewModel(javaViewModelSelf)
                    this.toolbar.setToolbarViewModel(javaViewModelSelf);
                    // read RefreshBinder.bindRefresh(refreshLayout, (null), javaViewModelLoadMoreCommand)
                    com.drareto.liveclass.refresh.RefreshBinder.bindRefresh(refreshLayout, (null), javaViewModelLoadMoreCommand);
        }
        if ((dirtyFlags & 0x10L) != 0) {
                // read BindingRecyclerViewAdapters.setLayoutManager(recyclerView, LayoutManagers.linear())
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x1eL) != 0) {
                // read BindingRecyclerViewAdapters.setAdapter(recyclerView, javaViewModelItemBinding, javaViewModelUsers, presenter, (null), (null))
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, javaViewModelItemBinding, javaViewModelUsers, presenter, (null), (null));
        }
        // Runs last, after setToolbarViewModel above, so the toolbar binds the view model it was
        // just given in this same pass.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): list
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): presenter
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
