/*
 * Binds a MyCourseViewModel and a CoursePlanAdapter to a course list screen with an included
 * toolbar and error view. The view model's item binding and observable course list feed a
 * RecyclerView through the binding-collection adapter. Its refresh and load-more commands reach a
 * TwinklingRefreshLayout through RefreshBinder. Setters and observers only set bits in
 * mDirtyFlags. executeBindings clears the mask under the lock, applies only the affected groups,
 * then flushes the two included bindings, which keep their own dirty state and are forwarded to by
 * invalidateAll and hasPendingBindings.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.BR;
import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.ErrorViewModel;
import com.drareto.liveclass.main.viewmodel.MyCourseViewModel;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.drareto.liveclass.refresh.RefreshBinder;
import com.drareto.liveclass.util.adapter.CoursePlanAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MyCourseBinding extends MyCourseBaseBinding  {

    /**
     * Five slots: the toolbar at slot 3 is included inside the root (slot 0), and the error view
     * at slot 4 inside slot 1, the refresh layout.
     */
    private static final IncludedLayouts includes;
    private static final SparseIntArray viewIds = null;

    static {
        includes = new IncludedLayouts(5);
        includes.setIncludes(0, new String[] {"toolbar"}, new int[] {3}, new int[] {R.layout.toolbar});
        includes.setIncludes(1, new String[] {"error_view"}, new int[] {4}, new int[] {R.layout.error_view});
    }

    // 0x1 courses, 0x2 toolbar, 0x4 errorView, 0x8 viewModel, 0x10 handler, 0x20 everything
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public MyCourseBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    private MyCourseBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Three local fields: the course list, the toolbar and the error view, in onFieldChange
        // order.
        super(bindingComponent, root, 3
            , (ErrorBaseBinding) bindings[4]
            , (ToolbarBinding2) bindings[3]
            , (RecyclerView) bindings[2]
            , (TwinklingRefreshLayout) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 32 (0x20) lies in masks 0x39, 0x28 and 0x20, so a full pass also sets the linear
            // layout manager, which no other bit triggers.
            mDirtyFlags = 32L;
        }
        toolbar.invalidateAll();
        errorView.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        // 16 sets the handler and 46 sets the view model. Any other ID returns false.
        if (16 == variableId) {
            setPresenter((CoursePlanAdapter) variable);
        }
        else if (46 == variableId) {
            setViewModel((MyCourseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(final MyCourseViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 lies in 0x39 and 0x28, so a new view model rebinds the adapter, toolbar, error
            // view and refresh commands, but not the layout manager.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    public void setPresenter(final CoursePlanAdapter Presenter) {
        this.handler = Presenter;
        synchronized(this) {
            // 0x10 lies only in 0x39, so a new handler re-calls setAdapter and nothing else.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCourseList((androidx.databinding.ObservableList<me.goldze.mvvmhabit.base.MultiItemViewModel>) object, fieldId);
            case 1 :
                return onChangeToolbar((ToolbarBinding2) object, fieldId);
            case 2 :
                return onChangeErrorView((ErrorBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCourseList(final androidx.databinding.ObservableList<me.goldze.mvvmhabit.base.MultiItemViewModel> CourseList, final int fieldId) {
        // When the list reports a change with BR._all, bit 0x1 reruns setAdapter with the current
        // list, item binding and handler.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(final ToolbarBinding2 Toolbar, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorView(final ErrorBaseBinding ErrorView, final int fieldId) {
        if (fieldId == BR._all) {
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
        MyCourseViewModel viewModel = this.viewModel;
        CoursePlanAdapter mHandler = this.handler;
        ErrorViewModel viewModelErrorViewModel = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelCourseItemBinding = null;
        androidx.databinding.ObservableList viewModelCourses = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLoadMoreCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRefreshCommand = null;
        ToolbarViewModel viewModelToolbarViewModel = null;

        // Example: a handler-only change gives 0x10. 0x10 & 0x39 is nonzero, so the item binding
        // and list are reread. 0x10 & 0x28 is zero, so the commands stay null and their write
        // block is skipped.
        if ((dirtyFlags & 0x39L) != 0) {

                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelCourseItemBinding = viewModel.itemBinding;
                    // read viewModel.courseItems
                    viewModelCourses = viewModel.courseItems;
                }
                // Local field 0 follows whichever list the view model holds now, or nothing when
                // it is null.
                updateRegistration(0, viewModelCourses);

                if ((dirtyFlags & 0x28L) != 0) {

                    if (viewModel != null) {
                        viewModelToolbarViewModel = viewModel.self;
                        viewModelLoadMoreCommand = viewModel.loadMoreCommand;
                        viewModelRefreshCommand = viewModel.refreshCommand;
                        // The same viewModel.self value serves as the error view's ErrorViewModel
                        // and the toolbar's ToolbarViewModel.
                        viewModelErrorViewModel = viewModel.self;
                    }
                }
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.errorView.setViewModel(viewModelErrorViewModel);
            this.toolbar.setToolbarViewModel(viewModelToolbarViewModel);
            // Both commands go to RefreshBinder together. With no view model, both are null.
            RefreshBinder.bindRefresh(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Runs only on the everything bit, so the layout manager is set once per full
            // invalidation and never on plain data changes.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x39L) != 0) {

            // The handler fills the library's adapter argument. Item IDs and the view-holder
            // factory are left null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelCourseItemBinding, viewModelCourses, mHandler, null, null);
        }
        // The included bindings run after this one, so they see the view models assigned above.
        executeBindingsOn(toolbar);
        executeBindingsOn(errorView);
    }
}
