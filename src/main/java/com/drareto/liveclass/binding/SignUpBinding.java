/*
 * Connects a sign-up screen's layout to a SignUpViewModel and a PopMessageBaseAdapter. The
 * constructor maps the inflated view tree into nine slots and hands them to the base class. The
 * two included layouts sit in slots 3 and 4, and views found only by id sit in slots 5–8. It then
 * marks everything dirty. Setters and the item-list callback OR bits into mDirtyFlags and request
 * a rebind. executeBindings takes those bits and clears them under the lock, then pushes only the
 * affected values to the toolbar, the error view, the refresh layout and the RecyclerView. Last,
 * it runs the two included bindings' pending work.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.ErrorViewModel;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.drareto.liveclass.manager.viewmodel.SignUpItemViewModel;
import com.drareto.liveclass.manager.viewmodel.SignUpViewModel;
import com.drareto.liveclass.message.adapter.PopMessageBaseAdapter;
import com.drareto.liveclass.refresh.RefreshBinder;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class SignUpBinding extends SignUpBaseBinding {

    /**
     * Nine slots, matching the count passed to mapBindings; only the root layout (index 0)
     * declares includes.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(9);
    private static final SparseIntArray SPARSE_INTS;

    static {
        // The root's "toolbar" and "error_view" include tags are inflated into slots 3 and 4,
        // which the constructor casts to ToolbarBinding2 and ErrorBaseBinding.
        INCLUDES.setIncludes(
                0,
                new String[]{"toolbar", "error_view"},
                new int[]{3, 4},
                new int[]{R.layout.toolbar, R.layout.error_view});
        // Views without binding tags are found by id and placed in the given slots; for example
        // R.id.line lands in slot 8 and is passed on as a plain View.
        SPARSE_INTS = new SparseIntArray();
        SPARSE_INTS.put(R.id.tv_student, 5);
        SPARSE_INTS.put(R.id.tv_sign_up_time, 6);
        SPARSE_INTS.put(R.id.tv_progress, 7);
        SPARSE_INTS.put(R.id.line, 8);
    }

    // bit 0: toolbar, 1: items, 2: error view, 3: view model, 4: adapter, 5: full rebind
    private long mDirtyFlags = -1;
    private final ConstraintLayout mRoot;

    public SignUpBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 9, INCLUDES, SPARSE_INTS));
    }

    private SignUpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots this binding can track, matching localFieldId
        // 0–2 in onFieldChange.
        super(bindingComponent, root, 3
                , (ErrorBaseBinding) bindings[4]
                , (ToolbarBinding2) bindings[3]
                , (View) bindings[8]
                , (RecyclerView) bindings[2]
                , (TwinklingRefreshLayout) bindings[1]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        // Views located by binding tag have that tag cleared once they are mapped.
        this.mRoot.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings pushes every value.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // mDirtyFlags is shared with the setters and executeBindings, so it is read under the same
        // lock.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included bindings keep their own dirty state, so pending work in either one also
        // counts as pending here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (errorView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is bit 5 (0x20). Assigning replaces any partial bits, because each mask tested in
            // executeBindings (0x28, 0x20, 0x3a) contains bit 5.
            mDirtyFlags = 32;
        }
        toolbar.invalidateAll();
        errorView.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; slot 1 is registered in
        // executeBindings with the view model's item list.
        switch (localFieldId) {
            case 0:
                return onChangeToolbar((ToolbarBinding2) object, fieldId);
            case 1:
                return onChangeViewModelItems((ObservableList<SignUpItemViewModel>) object, fieldId);
            case 2:
                return onChangeErrorView((ErrorBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbar(ToolbarBinding2 Toolbar, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelItems(ObservableList<SignUpItemViewModel> viewModelItems, int fieldId) {
        switch (fieldId) {
            // Bit 1 (0x2) is part of mask 0x3a, so a change to the item list re-runs setAdapter;
            // other field ids queue no rebind.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeErrorView(ErrorBaseBinding ErrorView, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        switch (variableId) {
            // Unknown variable ids return false so the caller can tell the variable does not
            // belong to this layout.
            case 65:
                setViewModel((SignUpViewModel) object);
                return true;
            case 16:
                setPresenter((PopMessageBaseAdapter) object);
                return true;
        }
        return false;
    }

    public void setViewModel(SignUpViewModel ViewModel) {
        this.mSignUpViewModel = ViewModel;
        synchronized (this) {
            // Bit 3 (0x8) is in both 0x28 and 0x3a, so a new view model refreshes the included
            // models, the refresh commands and the adapter.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    public void setPresenter(PopMessageBaseAdapter Presenter) {
        this.mSignUpListAdapter = Presenter;
        synchronized (this) {
            // Bit 4 (0x10) is only in 0x3a, so a new presenter just re-runs setAdapter.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change arriving mid-pass sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        SignUpViewModel ViewModel = this.mSignUpViewModel;
        PopMessageBaseAdapter Presenter = this.mSignUpListAdapter;
        ObservableList<SignUpItemViewModel> ViewModelItems = null;
        ItemBinding viewModelItemBinding = null;
        BindingCommand loadMoreCommand = null;
        BindingCommand refreshCommand = null;
        ErrorViewModel viewModelErrorViewModel = null;
        ToolbarViewModel viewModelToolbarViewModel = null;

        // 0x3a covers bits 1, 3, 4 and 5 (items, view model, presenter, full). After setPresenter
        // alone the flags are 0x10, so this block runs. The 0x28 check then fails, and only items
        // and itemBinding are read.
        if ((dirtyFlags & 0x3aL) != 0) {
            if ((dirtyFlags & 0x28L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.self
                    viewModelToolbarViewModel = ViewModel.self;
                    // read ViewModel.self
                    viewModelErrorViewModel = ViewModel.self;
                    // read ViewModel.loadMoreCommand
                    loadMoreCommand = ViewModel.loadMoreCommand;
                    // read ViewModel.refreshCommand
                    refreshCommand = ViewModel.refreshCommand;
                }
            }
            // Items and itemBinding are read whenever the adapter is re-applied, since setAdapter
            // needs them even when only the presenter changed.
            if (ViewModel != null) {
                // read ViewModel.items
                ViewModelItems = ViewModel.items;
                // read ViewModel.itemBinding
                viewModelItemBinding = ViewModel.itemBinding;
            }
            // Re-registering slot 1 moves the change listener to the current list, or drops it
            // when the list is null.
            updateRegistration(1, ViewModelItems);
        }
        // 0x28 is bits 3 and 5. With a null view model, null models and commands are pushed.
        if ((dirtyFlags & 0x28L) != 0) {
            this.errorView.setViewModel(viewModelErrorViewModel);
            this.toolbar.setToolbarViewModel(viewModelToolbarViewModel);
            RefreshBinder.bindRefresh(this.refreshLayout, refreshCommand, loadMoreCommand);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The layout manager depends on no variable, so it is set only on a full rebind.
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x3aL) != 0) {
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, ViewModelItems, Presenter, null, null);
        }
        // The included bindings apply their pending changes synchronously here, in the same pass
        // as the parent.
        ViewDataBinding.executeBindingsOn(this.toolbar);
        ViewDataBinding.executeBindingsOn(this.errorView);
    }
}
