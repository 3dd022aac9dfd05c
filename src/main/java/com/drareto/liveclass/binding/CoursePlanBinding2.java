/*
 * Binds the course-plan screen, which has several parts. An included toolbar and an included error
 * view (held as header). A TwinklingRefreshLayout wired to refresh and load-more commands. An
 * empty-state layout. A RecyclerView fed from courseItems, with a CoursePlanAdapter as presenter.
 * Setters and three observer slots set bits in mDirtyFlags and request a rebind. executeBindings
 * snapshots and clears those bits, reads only the view model fields the set bits need, and updates
 * the views. It then runs the toolbar's and the header's own passes. Only flag 0x20 from
 * invalidateAll installs the linear layout manager.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CoursePlanBinding2 extends CoursePlanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: the view in slot 0 includes the toolbar layout, whose binding goes to slot
        // 3, and the view in slot 1 includes the error view layout, whose binding goes to slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {3},
            new int[] {com.drareto.liveclass.R.layout.toolbar});
        sIncludes.setIncludes(1, 
            new String[] {"error_view"},
            new int[] {4},
            new int[] {com.drareto.liveclass.R.layout.error_view});
        sViewsWithIds = null;
    }

    public CoursePlanBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CoursePlanBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 covers slot 0 courseItems, 1 toolbar and 2 error view, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.drareto.liveclass.binding.ErrorBaseBinding) bindings[4]
            , (com.drareto.liveclass.binding.ToolbarBinding2) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[1]
            );
        this.recyclerView.setTag(null);
        this.emptyLayout.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 passes every mask in executeBindings, so the first pass binds everything.
                mDirtyFlags = 0x20L;
        }
        // Both included bindings are invalidated as well, since their passes run from this
        // binding's executeBindings.
        toolbar.invalidateAll();
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts, because this binding's pass ends by running both of
        // them.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers must match those used by updateRegistration; slot 0 is the course item
        // list, and slots 1 and 2 belong to the toolbar and error view bindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelList((androidx.databinding.ObservableList<com.drareto.liveclass.main.viewmodel.CoursePlanItemViewModel>) object, fieldId);
            case 1 :
                return onChangeToolbar((com.drareto.liveclass.binding.ToolbarBinding2) object, fieldId);
            case 2 :
                return onChangeErrorView((com.drareto.liveclass.binding.ErrorBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelList(androidx.databinding.ObservableList<com.drareto.liveclass.main.viewmodel.CoursePlanItemViewModel> ViewModelList, int fieldId) {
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
    private boolean onChangeToolbar(com.drareto.liveclass.binding.ToolbarBinding2 Toolbar, int fieldId) {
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
    private boolean onChangeErrorView(com.drareto.liveclass.binding.ErrorBaseBinding ErrorView, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 11 and 16 return false, so callers learn that the variable is not in this
        // layout.
        if (11 == variableId) {
            setCoursePlanViewModel((com.drareto.liveclass.manager.viewmodel.CoursePlanViewModel) variable);
        }
        else if (16 == variableId) {
            setPresenter((com.drareto.liveclass.util.adapter.CoursePlanAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCoursePlanViewModel(@Nullable com.drareto.liveclass.manager.viewmodel.CoursePlanViewModel CoursePlanViewModel) {
        this.viewModel = CoursePlanViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * Like the view model setter, this stores the value before marking 0x10, so the scheduled pass
     * sees it.
     */
    @Override
    public void setPresenter(@Nullable com.drareto.liveclass.util.adapter.CoursePlanAdapter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableList<com.drareto.liveclass.main.viewmodel.CoursePlanItemViewModel> javaViewModelCourseItems = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand javaViewModelRefreshCommand = null;
        com.drareto.liveclass.manager.viewmodel.CoursePlanViewModel viewModel = this.viewModel;
        com.drareto.liveclass.util.adapter.CoursePlanAdapter javaPresenter = this.presenter;
        me.goldze.mvvmhabit.binding.command.BindingCommand javaViewModelLoadMoreCommand = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.drareto.liveclass.main.viewmodel.CoursePlanItemViewModel> javaViewModelItemBinding = null;
        com.drareto.liveclass.main.viewmodel.ErrorViewModel javaViewModelErrorViewModel = null;
        com.drareto.liveclass.main.viewmodel.ToolbarViewModel javaViewModelSelf = null;

        // Worked cases. A courseItems change (0x1) passes 0x3d and 0x39 but not 0x28, so only the
        // items and item binding are re-read and setAdapter runs. A new view model (0x8) passes
        // all three masks and rebinds the header, toolbar, refresh layout and adapter. A new
        // presenter (0x10) reaches only the adapter. An error-view change (0x4) passes only 0x3d,
        // reads nothing, and leaves the work to the child passes at the end.
        if ((dirtyFlags & 0x3dL) != 0) {
            if ((dirtyFlags & 0x39L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.courseItems
                        javaViewModelCourseItems = viewModel.courseItems;
                        // read viewModel.itemBinding
                        javaViewModelItemBinding = viewModel.itemBinding;
                    }
                    // Keeps observer slot 0 on the current courseItems, so list edits set 0x1.
                    updateRegistration(0, javaViewModelCourseItems);
            }
            if ((dirtyFlags & 0x28L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.refreshCommand
                        javaViewModelRefreshCommand = viewModel.refreshCommand;
                        // read viewModel.loadMoreCommand
                        javaViewModelLoadMoreCommand = viewModel.loadMoreCommand;
                        // read viewModel.self
                        javaViewModelErrorViewModel = viewModel.self;
                        // read viewModel.self
                        javaViewModelSelf = viewModel.self;
                    }
            }
        }
        // With a null view model, all three calls receive null.
        if ((dirtyFlags & 0x28L) != 0) {
                    // read header.setViewModel(javaViewModelErrorViewModel);
                    this.header.setViewModel(javaViewModelErrorViewModel);
                    // read toolbar.setToolbarViewModel(javaViewModelSelf);
                    this.toolbar.setToolbarViewModel(javaViewModelSelf);
                    // read RefreshBinder.bindRefresh(refreshLayout, javaViewModelRefreshCommand, javaViewModelLoadMoreCommand);
                    com.drareto.liveclass.refresh.RefreshBinder.bindRefresh(refreshLayout, javaViewModelRefreshCommand, javaViewModelLoadMoreCommand);
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // read BindingRecyclerViewAdapters.setLayoutManager(recyclerView, LayoutManagers.linear())
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        // javaPresenter is this.presenter as read at the start of the pass, so a presenter set
        // during the pass lands in the next one.
        if ((dirtyFlags & 0x39L) != 0) {
                // read BindingRecyclerViewAdapters.setAdapter(recyclerView, javaViewModelItemBinding, javaViewModelCourseItems, javaPresenter, (null), (null))
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, javaViewModelItemBinding, javaViewModelCourseItems, javaPresenter, (null), (null));
        }
        // Child passes run last, after header.setViewModel and toolbar.setToolbarViewModel, so
        // each child binds the value just handed to it.
        executeBindingsOn(toolbar);
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelList
        flag 1 (0x2L): toolbar
        flag 2 (0x4L): errorView
        flag 3 (0x8L): coursePlanViewModel
        flag 4 (0x10L): presenter
        flag 5 (0x20L): invalidateAll
    flag mapping end*/
}
