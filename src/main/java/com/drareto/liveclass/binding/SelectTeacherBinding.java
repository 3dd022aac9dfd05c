/*
 * Binds a SelectTeacherViewModel and a SelectTeacherHandler to a teacher selection list with an
 * included toolbar and error view. The view model's teachers list and item binding feed the
 * RecyclerView. Its refresh and load-more commands go to the TwinklingRefreshLayout, and its
 * checkIconRes value picks the right-hand drawable of emptyText. Setters and observers set bits in
 * mDirtyFlags. executeBindings clears the mask under the lock, applies only the groups whose masks
 * those bits touch, then runs the two included bindings, whose own flags invalidateAll and
 * hasPendingBindings also forward to.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.BR;
import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.ErrorViewModel;
import com.drareto.liveclass.main.viewmodel.SelectTeacherItemViewModel;
import com.drareto.liveclass.main.viewmodel.SelectTeacherViewModel;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.drareto.liveclass.refresh.RefreshBinder;
import com.drareto.liveclass.util.adapter.SelectTeacherHandler;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SelectTeacherBinding extends SelectTeacherBaseBinding  {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Eight slots: the toolbar (4) and error view (5) are both included directly under the
        // root at slot 0. The finish button and finish text have no expressions and reach slots 6
        // and 7 through viewIds.
        includes = new IncludedLayouts(8);
        includes.setIncludes(0, new String[] {"toolbar", "error_view"}, new int[] {4, 5}, new int[] {R.layout.toolbar, R.layout.error_view});
        viewIds.put(R.id.btn_finish, 6);
        viewIds.put(R.id.tv_finish, 7);
    }

    // 0x1 loading, 0x2 toolbar, 0x4 teachers, 0x8 errorView, 0x10 viewModel, 0x20 handler, 0x40 everything
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public SelectTeacherBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
    }
    private SelectTeacherBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Four local fields: checkIconRes, the toolbar, the teachers list and the error view, in
        // onFieldChange order.
        super(bindingComponent, root, 4
            , (Button) bindings[6]
            , (ErrorBaseBinding) bindings[5]
            , (ToolbarBinding2) bindings[4]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TwinklingRefreshLayout) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.emptyText.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 64 (0x40) lies in every mask below, including the lone 0x40 check for the layout
            // manager, so a full pass redoes all views.
            mDirtyFlags = 64L;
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
        // 16 sets the handler through setItemData and 49 sets the view model. Any other ID returns
        // false.
        if (16 == variableId) {
            setItemData((SelectTeacherHandler) variable);
        }
        else if (49 == variableId) {
            setViewModel((SelectTeacherViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemData(final SelectTeacherHandler handler) {
        this.handler = handler;
        synchronized(this) {
            // 0x20 lies only in 0x74 among the write masks, so a new handler re-calls setAdapter
            // and nothing else.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setViewModel(final SelectTeacherViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 lies in 0x74, 0x51 and 0x50, so a new view model redoes everything except the
            // layout manager.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeToolbar((ToolbarBinding2) object, fieldId);
            case 2 :
                return onChangeTeacherList((androidx.databinding.ObservableList<SelectTeacherItemViewModel>) object, fieldId);
            case 3 :
                return onChangeErrorView((ErrorBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(final androidx.databinding.ObservableInt Loading, final int fieldId) {
        // ObservableInt.set reports BR._all, so each new checkIconRes value sets 0x1.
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
    private boolean onChangeTeacherList(final androidx.databinding.ObservableList<SelectTeacherItemViewModel> TeacherList, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorView(final ErrorBaseBinding ErrorView, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
        int viewModelLoadingGet = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRefreshCommand = null;
        ToolbarViewModel viewModelToolbarViewModel = null;
        ErrorViewModel ViewmodelErrorViewModel = null;
        androidx.databinding.ObservableInt viewModelLoading = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelTeacherItemBinding = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLoadMoreCommand = null;
        androidx.databinding.ObservableList viewModelTeachers = null;
        SelectTeacherHandler mHandler = this.handler;
        SelectTeacherViewModel viewModel = this.viewModel;

        // 0x75 leaves out the toolbar (0x2) and error view (0x8) bits. Changes there reach only
        // the executeBindingsOn calls at the end.
        if ((dirtyFlags & 0x75L) != 0) {

            if ((dirtyFlags & 0x74L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.teacherItemBinding
                        viewModelTeacherItemBinding = viewModel.teacherItemBinding;
                        // read viewModel.teachers
                        viewModelTeachers = viewModel.teachers;
                    }
                    updateRegistration(2, viewModelTeachers);
                }
            // Example: a checkIconRes change gives 0x1. 0x1 & 0x51 is nonzero, but 0x1 & 0x74 and
            // 0x1 & 0x50 are zero, so only emptyText's drawable is set again.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.checkIconRes
                        viewModelLoading = viewModel.checkIconRes;
                    }
                    // Re-points local field 0 at the current checkIconRes field, or releases it
                    // when null.
                    updateRegistration(0, viewModelLoading);

                    if (viewModelLoading != null) {
                        // read viewModel.checkIconRes.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
                }
            if ((dirtyFlags & 0x50L) != 0) {

                    if (viewModel != null) {
                        // The same viewModel.self value goes to both the error view and the
                        // toolbar.
                        ViewmodelErrorViewModel = viewModel.self;
                        viewModelLoadMoreCommand = viewModel.loadMoreCommand;
                        viewModelRefreshCommand = viewModel.refreshCommand;
                        viewModelToolbarViewModel = viewModel.self;
                    }
                }
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.errorView.setViewModel(ViewmodelErrorViewModel);
            this.toolbar.setToolbarViewModel(viewModelToolbarViewModel);
            RefreshBinder.bindRefresh(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Set only on the everything bit, so data changes never replace the layout manager.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x74L) != 0) {

            // The handler fills the library's adapter argument. Item IDs and the view-holder
            // factory stay null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelTeacherItemBinding, viewModelTeachers, mHandler, null, null);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // A value of 0, including when there is no view model or field, clears the right-hand
            // drawable. Any other value is looked up as a drawable resource ID, so checkIconRes
            // must hold a valid one.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.emptyText, viewModelLoadingGet == 0 ? null : this.emptyText.getResources().getDrawable(viewModelLoadingGet));
        }
        // The included bindings are flushed after their view models were assigned above.
        executeBindingsOn(toolbar);
        executeBindingsOn(errorView);
    }
}
