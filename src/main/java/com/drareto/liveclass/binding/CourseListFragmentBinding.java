/*
 * Binds a course-list fragment layout. It feeds a CourseListViewModel's list into the RecyclerView
 * through an item binding, wires refresh and load-more commands into the refresh layout, and hands
 * view models to the included toolbar and error view. The two setters and the list observable OR
 * bits into mDirtyFlags; executeBindings takes those bits, reads only what they need, writes the
 * views, and then runs the two child bindings. invalidateAll and hasPendingBindings also reach
 * into the children, so the parent and the included layouts stay in step.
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
import com.drareto.liveclass.main.fragment.viewmodel.CourseListViewModel;
import com.drareto.liveclass.main.viewmodel.ErrorViewModel;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.drareto.liveclass.refresh.RefreshBinder;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CourseListFragmentBinding extends CourseListBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The first argument is the slot of the view that contains the include. The toolbar sits
        // directly in the root (slot 0) and becomes slot 3. The error view sits in slot 1, the
        // refresh layout, and becomes slot 4.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{3}, new int[]{R.layout.toolbar});
        sIncludes.setIncludes(1, new String[]{"error_view"}, new int[]{4}, new int[]{R.layout.error_view});
        sViewsWithIds = null;
    }

    private final ConstraintLayout mRootLayout;
    private long mDirtyFlags = -1;

    public CourseListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CourseListFragmentBinding(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        // There are 3 local field ids: 0 for the course list, 1 for errorView and 2 for toolbar.
        super(bindingComponent, root, 3
                , (ErrorBaseBinding) bindings[4], (ToolbarBinding2) bindings[3]
                , (RecyclerView) bindings[2], (TwinklingRefreshLayout) bindings[1]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 lies in masks 0x39 and 0x28 and is also tested on its own for the layout
            // manager, so it rebinds everything once. The children are invalidated separately
            // because they keep their own flags.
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
        // Each included binding keeps its own dirty flags, so pending work in either one means the
        // screen is not up to date.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (errorView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 51 and 16 are the ids the two setters notify with. Any other id returns false.
        if (51 == variableId) {
            setCourseListViewModel((CourseListViewModel) variable);
        } else if (16 == variableId) {
            setItemBinding((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCourseListViewModel(CourseListViewModel CourseListViewModel) {
        this.mCourseListViewModel = CourseListViewModel;
        synchronized (this) {
            // Bit 0x8 lies in masks 0x39 and 0x28, so a new view model re-reads the list, the item
            // layout, both commands and the child view models.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    public void setItemBinding(me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter ItemBinding) {
        this.mItemBinding = ItemBinding;
        synchronized (this) {
            // Bit 0x10 lies only in mask 0x39, so a new adapter re-runs setAdapter without
            // touching the toolbar, the error view or the refresh wiring.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each registered local field to its dirty bit: 0 (list) to 0x1, 1 (error view) to
        // 0x2 and 2 (toolbar) to 0x4. Unknown ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeCourseListObservable((ObservableList<me.goldze.mvvmhabit.base.MultiItemViewModel>) object, fieldId);
            case 1:
                return onChangeErrorViewBinding((ErrorBaseBinding) object, fieldId);
            case 2:
                return onChangeToolbarBinding((ToolbarBinding2) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCourseListObservable(ObservableList<me.goldze.mvvmhabit.base.MultiItemViewModel> CourseListObservable, int fieldId) {
        // Only fieldId 0 marks bit 0x1. That bit lies in mask 0x39, so the next pass re-runs
        // setAdapter.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeErrorViewBinding(ErrorBaseBinding ErrorViewBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbarBinding(ToolbarBinding2 ToolbarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.drareto.liveclass.main.fragment.viewmodel.CourseListViewModel courseListViewModel = mCourseListViewModel;
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter itemBinding = mItemBinding;
        ObservableList<me.goldze.mvvmhabit.base.MultiItemViewModel> courseListViewModelCourseList = null;
        ErrorViewModel courseListViewModelErrorViewModel = null;
        ToolbarViewModel courseListViewModelToolbarViewModel = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand courseListViewModelOnRefreshCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand courseListViewModelOnLoadMoreCommand = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding courseListViewModelItemBinding = null;

        if ((dirtyFlags & 0x39L) != 0) {
            // The commands and child view models are read only for a new view model or a full
            // invalidate. For other bits they stay null, but the 0x28 block that uses them is
            // skipped as well.
            if ((dirtyFlags & 0x28L) != 0 && courseListViewModel != null) {
                // read courseListViewModel.loadMoreCommand
                courseListViewModelOnLoadMoreCommand = courseListViewModel.loadMoreCommand;
                // read courseListViewModel.refreshCommand
                courseListViewModelOnRefreshCommand = courseListViewModel.refreshCommand;
                // read courseListViewModel.self
                courseListViewModelErrorViewModel = courseListViewModel.self;
                // read courseListViewModel.self
                courseListViewModelToolbarViewModel = courseListViewModel.self;
            }
            // The list and the item layout are read for every bit in 0x39 because setAdapter needs
            // both, together with the adapter, even when only the adapter changed.
            if (courseListViewModel != null) {
                // read courseListViewModel.courseList
                courseListViewModelCourseList = courseListViewModel.courseList;
                // read courseListViewModel.itemBinding
                courseListViewModelItemBinding = courseListViewModel.itemBinding;
            }
            // This registers a listener on the current list, or drops it when there is no view
            // model, so a replaced list no longer reports into this binding.
            updateRegistration(0, courseListViewModelCourseList);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.errorView.setViewModel(courseListViewModelErrorViewModel);
            this.toolbar.setToolbarViewModel(courseListViewModelToolbarViewModel);
            RefreshBinder.bindRefresh(this.refreshLayout, courseListViewModelOnRefreshCommand, courseListViewModelOnLoadMoreCommand);
        }
        // The layout manager depends on no variable, so it is set only on a full invalidate, for
        // example right after construction.
        if ((dirtyFlags & 0x20L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x39L) != 0) {

            // Example: setItemBinding alone gives dirtyFlags 0x10. Since 0x10 & 0x39 is nonzero,
            // the list and item layout are re-read and passed again with the adapter. Since 0x10 &
            // 0x28 is zero, the refresh wiring is left alone.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, courseListViewModelItemBinding, courseListViewModelCourseList, itemBinding, null, null);
        }
        // The children run last so that they bind with the view models assigned above in this same
        // pass.
        executeBindingsOn(toolbar);
        executeBindingsOn(errorView);
    }
    /* flag mapping
        flag 0 (0x1L): courseListViewModel.courseList
        flag 1 (0x2L): errorView
        flag 2 (0x4L): toolbar
        flag 3 (0x8L): courseListViewModel
        flag 4 (0x10L): itemBinding
        flag 5 (0x20L): null
    flag mapping end*/
}
