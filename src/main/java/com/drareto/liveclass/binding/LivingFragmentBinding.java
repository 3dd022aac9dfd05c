/*
 * Wires a fragment to a LivingViewModel. The view model's livingList and itemBinding feed a
 * RecyclerView adapter, its refresh and load-more commands drive the refresh layout, and its retry
 * command becomes the title text's click. The dirty bits are 0x1 for a list notification, 0x2 for
 * a set view model, 0x4 for a set adapter (presenter) and 0x8 for a full refresh. executeBindings
 * reapplies only what the set bits require and keeps slot 0 registered on the current list.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.fragment.viewmodel.LivingItemViewModel;
import com.drareto.liveclass.main.fragment.viewmodel.LivingViewModel;

public class LivingFragmentBinding extends  LivingBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * lay_title and iv_title are located by id rather than by binding tag, and are placed at
     * indexes 4 and 5 of the six-slot bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.lay_title, 4);
        sViewsWithIds.put(R.id.iv_title, 5);
    }
    
    private final ConstraintLayout rootLayout;
    private final TextView titleView;
    private long mDirtyFlags = -1L;
    public LivingFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LivingFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the ConstraintLayout root, 1 the title TextView, 2 the refresh layout and 3
        // the RecyclerView. One local observable slot is used, for the list.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start flags with 0x8, so the first pass also installs the layout
        // manager.
        invalidateAll();
    }

    public void setViewModel(LivingViewModel ViewModel) {
        this.mLivingViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Setting the adapter sets 0x4, which only the 0xf mask contains, so setAdapter is the only
     * step that runs again.
     */
    public void setPresenter(me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter Presenter) {
        this.mCallback = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 7 is the view model and id 16 the adapter. Any other id returns false.
        if (7 == variableId) {
            setViewModel((LivingViewModel) variable);
        }
        else if (16 == variableId) {
            setPresenter((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelClassesList((androidx.databinding.ObservableList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelClassesList(androidx.databinding.ObservableList<LivingItemViewModel> ViewModelClassesList, int fieldId) {
        if (fieldId == com.drareto.liveclass.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so concurrent changes are kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelTitleClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelQueryCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRefreshCommand = null;
        LivingViewModel viewModel = this.mLivingViewModel;
        androidx.databinding.ObservableList<LivingItemViewModel> viewModelClassesList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelOnItemBind = null;
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter presenter = this.mCallback;

        // Mask 0xf matches any bit, so a list notification alone (0x1) rereads livingList and
        // itemBinding and rebinds the adapter.
        if ((dirtyFlags & 0xfL) != 0) {
                if (viewModel != null) {
                    // read viewModel.livingList
                    viewModelClassesList = viewModel.livingList;
                    // read viewModel.itemBinding
                    viewModelOnItemBind = viewModel.itemBinding;
                }
                // With a null model this registers null, which detaches the listener from the
                // previous list.
                updateRegistration(0, viewModelClassesList);
            // Mask 0xa is a new view model or a full refresh. The commands are plain fields, so a
            // list change (0x1) or an adapter change (0x4) does not reread them.
            if ((dirtyFlags & 0xaL) != 0) {
                if (viewModel != null) {
                    // read viewModel.refreshCommand
                    viewModelRefreshCommand = viewModel.refreshCommand;
                    // read viewModel.loadMoreCommand
                    viewModelQueryCommand = viewModel.loadMoreCommand;
                    // read viewModel.retryCommand
                    viewModelTitleClickCommand = viewModel.retryCommand;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // A tap on the title text runs retryCommand, which is held in the local named
            // viewModelTitleClickCommand.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.titleView, viewModelTitleClickCommand, false);
            // The refresh and load-more commands go to RefreshBinder together, so both change
            // whenever the model does.
            com.drareto.liveclass.refresh.RefreshBinder.bindRefresh(this.refreshLayout, viewModelRefreshCommand, viewModelQueryCommand);
        }
        // Only a full refresh sets the linear layout manager. It is therefore installed by
        // invalidateAll, not on each model, list or adapter change.
        if ((dirtyFlags & 0x8L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Passes the item binding, the list and the adapter from setPresenter, which is null
            // until that is called. The last two arguments are null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView,viewModelOnItemBind,  viewModelClassesList, presenter, null, null );
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is part of every mask checked, so this forces a complete pass.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
