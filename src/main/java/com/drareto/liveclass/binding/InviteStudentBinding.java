/*
 * Binds the invite-students screen to an InviteStudentViewModel and a recycler adapter: member
 * items in a RecyclerView, an empty-state text with visibility and a click command, a
 * pull-to-refresh layout, and two included layouts (toolbar and error view) held as child
 * bindings. Setting either variable, or a change in the observed list or int, ORs a bit into
 * mDirtyFlags. executeBindings takes the bits, re-reads what they cover, pushes values into the
 * views and then runs any pending work of the child bindings. invalidateAll and hasPendingBindings
 * also reach into both children, so the whole tree is refreshed and reported together.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.ErrorViewModel;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.drareto.liveclass.teacher.viewmodel.InviteStudentItemViewModel;
import com.drareto.liveclass.teacher.viewmodel.InviteStudentViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class InviteStudentBinding extends InviteStudentBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root (slot 0) includes the toolbar and error_view layouts, which land in binding
        // slots 4 and 5; lay_top has no tag and is found by its id into slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"toolbar", "error_view"}, new int[] {4, 5},
                new int[] {R.layout.toolbar, R.layout.error_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lay_top, 6);
    }
    private final ConstraintLayout rootLayout;

    /**
     * Marks bit 0x10 and notifies id 61, the id setVariable routes here.
     */
    public void setViewModel(InviteStudentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    /**
     * Keeps the adapter in store and marks 0x20; only the list step in executeBindings tests that
     * bit, so a new adapter does not rebind the commands or the visibility.
     */
    public void setAdapter(me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter adapter) {
        this.store = adapter;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public InviteStudentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private InviteStudentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 sizes the observable slots, ids 0 to 3 in onFieldChange, two of which take the
        // included bindings themselves.
        super(bindingComponent, root, 4
            , (ErrorBaseBinding) bindings[5]
            , (ToolbarBinding2) bindings[4]
            , (RelativeLayout) bindings[6]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[3]
            , (TwinklingRefreshLayout) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.tvEmpty.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // Children are invalidated too, since their views are only refreshed by executeBindingsOn
        // at the end of this binding's pass.
        toolbar.invalidateAll();
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in either included binding counts as pending here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (61 == variableId) {
            setViewModel((InviteStudentViewModel) variable);
        }
        else if (16 == variableId) {
            setAdapter((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 1 and 2 are the member list and the empty-view int registered in executeBindings;
        // slots 0 and 3 take the toolbar and error-view bindings. Their bits, 0x1 and 0x8, are
        // tested by no mask below, so they only make hasPendingBindings report true until the next
        // pass.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarBinding2) object, fieldId);
            case 1 :
                return onChangeStudentList((ObservableList) object, fieldId);
            case 2 :
                return onChangeEmptyState((ObservableInt) object, fieldId);
            case 3 :
                return onChangeErrorView((ErrorBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarBinding2 toolbarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Any fieldId 0 notice for the list sets 0x2, which reruns the adapter step in
     * executeBindings.
     */
    private boolean onChangeStudentList(ObservableList<InviteStudentItemViewModel> studentList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyState(ObservableInt emptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorView(ErrorBaseBinding errorViewBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The lock covers only the snapshot, so changes during the view updates set fresh bits for
        // a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InviteStudentViewModel viewModel = this.viewModel;
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter adapter = this.store;
        ErrorViewModel errorViewModel = null;
        ObservableList<InviteStudentItemViewModel> studentObservableList = null;
        // Starts at 0, which is View.VISIBLE, so with no view model or no visibility field the
        // empty text is shown.
        int emptyStateViewVisibility = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand refreshCommand = null;
        ToolbarViewModel toolbarViewModel = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding studentItemBinding = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand showStudentsCommand = null;
        ObservableInt emptyStateViewVisibilityObservable = null;

        // 0x76 covers invalidateAll, adapter, viewModel, emptyViewVisibility and memberItems; the
        // toolbar and errorView bits are left out, so those alone skip every read.
        if ((dirtyFlags & 0x76L) != 0) {
            // 0x50 means the view model was replaced or everything was invalidated; the commands
            // and the two child models are plain fields read without listeners.
            if ((dirtyFlags & 0x50L) != 0) {
                if (viewModel != null) {
                    // read viewModel.refreshCommand
                    refreshCommand = viewModel.refreshCommand;
                    // read viewModel.self
                    errorViewModel = viewModel.self;
                    // read viewModel.self
                    toolbarViewModel = viewModel.self;
                    // read viewModel.inviteCommand
                    showStudentsCommand = viewModel.inviteCommand;
                }
            }
            if ((dirtyFlags & 0x72L) != 0) {
                if (viewModel != null) {
                    // read viewModel.memberItems
                    studentObservableList = viewModel.memberItems;
                    // read viewModel.itemBinding
                    studentItemBinding = viewModel.itemBinding;
                }
                // Registering the current list moves the listener to it; if viewModel is null,
                // null is registered and list changes stop being observed.
                updateRegistration(1, studentObservableList);
            }
            if ((dirtyFlags & 0x54L) != 0) {
                if (viewModel != null) {
                    // read viewModel.emptyViewVisibility
                    emptyStateViewVisibilityObservable = viewModel.emptyViewVisibility;
                }
                updateRegistration(2, emptyStateViewVisibilityObservable);
                if (emptyStateViewVisibilityObservable != null) {
                    // read viewModel.emptyViewVisibility.get()
                    emptyStateViewVisibility = emptyStateViewVisibilityObservable.get();
                }
            }
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // Hands the read models to the error-view and toolbar bindings, and wires the empty
            // text's click and the refresh layout to the model's commands.
            this.titleBar.setViewModel(errorViewModel);
            this.toolbar.setToolbarViewModel(toolbarViewModel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvEmpty, showStudentsCommand, false);
            com.drareto.liveclass.refresh.RefreshBinder.bindRefresh(this.refreshLayout, refreshCommand, null);
        }
        if ((dirtyFlags & 0x40L) != 0) {
                // The layout manager is set only when 0x40 is present, that is on the
                // constructor's first pass or on a later invalidateAll.
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x72L) != 0) {
                // Runs when the list, the view model or the adapter changed, passing the item
                // binding, the items and the stored adapter together.
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, studentItemBinding, studentObservableList, adapter, null, null);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            this.tvEmpty.setVisibility(emptyStateViewVisibility);
        }
        // Child bindings run after this binding has handed them their models, so they bind with
        // the latest values in the same pass.
        ViewDataBinding.executeBindingsOn(toolbar);
        ViewDataBinding.executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel.memberItems
        flag 2 (0x4L): viewModel.emptyViewVisibility
        flag 3 (0x8L): errorView
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): adapter
        flag 6 (0x40L): invalidateAll
    flag mapping end*/
}
