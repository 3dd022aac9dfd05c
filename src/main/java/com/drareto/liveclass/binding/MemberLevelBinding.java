/*
 * Binds the member-level screen to a MemberLevelViewModel and a BindingRecyclerViewAdapter
 * presenter. The included toolbar, the model's items list and its checkIcon field are the three
 * watched local fields, setting dirty bits 0x1, 0x2 and 0x4; setViewModel sets 0x8, setPresenter
 * 0x10 and invalidateAll 0x20. executeBindings snapshots the bits and reads the list, item
 * binding, toolbar view model and icon under their masks. It then sets the RecyclerView's layout
 * manager and adapter, the badge's right drawable and the toolbar's view model, and it runs the
 * toolbar's own bindings at the end of every pass.
 */
package com.drareto.liveclass.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.drareto.liveclass.manager.viewmodel.MemberLevelItemViewModel;
import com.drareto.liveclass.manager.viewmodel.MemberLevelViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MemberLevelBinding extends MemberLevelBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root, 1 the RecyclerView, 2 the badge text, 3 the included toolbar
        // layout, and 4 and 5 are found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
                0
                , new String[] {"toolbar"}
                , new int[] {3}
                , new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.twinklingRefreshLayout, 4);
        sViewsWithIds.put(R.id.tv_finish, 5);
    }
    // views
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;
    public MemberLevelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MemberLevelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices differ from the parameter order, so each cast must match what mapBindings
        // placed in that slot.
        super(bindingComponent, root, 3
                , (ToolbarBinding2) bindings[3]
                , (RecyclerView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TwinklingRefreshLayout) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.tvBadge.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-refresh bit and the only bit in mask 32, so the layout manager is
            // installed only on a full invalidation, including the one the constructor triggers.
            dirtyFlags = 0x20L;
        }
        // The toolbar binding keeps its own flags, so it is invalidated here as well.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Two variable ids are consumed, 28 for the model and 16 for the presenter; any other id
        // returns false.
        if (28 == variableId) {
            setViewModel((MemberLevelViewModel) variable);
        }
        else if (16 == variableId) {
            setPresenter((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MemberLevelViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setPresenter(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // 0x10 appears only in mask 58, so a new presenter rebuilds the adapter and nothing
            // else.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * A toolbar change sets bit 0x1, which makes hasPendingBindings true; the toolbar's own views
     * are refreshed by executeBindingsOn at the end of executeBindings.
     */
    private boolean onChangeToolbar(ToolbarBinding2 Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x2 marks a change to the items list and falls within mask 58, so the adapter is set again.
     */
    private boolean onChangeViewModelLevels(androidx.databinding.ObservableList<MemberLevelItemViewModel> ViewModelLevels, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x4 marks a change to checkIcon and falls within mask 44, so the badge drawable is redrawn.
     */
    private boolean onChangeViewModelIcon(ObservableField<Drawable> ViewModelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarBinding2) object, fieldId);
            case 1 :
                return onChangeViewModelLevels((androidx.databinding.ObservableList<MemberLevelItemViewModel>) object, fieldId);
            case 2 :
                return onChangeViewModelIcon((ObservableField<Drawable>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ToolbarViewModel viewModelToolbarViewModel = null;
        androidx.databinding.ObservableList<MemberLevelItemViewModel> ViewModelLevels = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        ObservableField<Drawable> ViewModelIcon = null;
        MemberLevelViewModel viewModel = this.viewModel;
        Drawable viewModelIconGet = null;
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter presenter = this.presenter;
        // 62 covers every bit except the toolbar's 0x1, so a change only in the toolbar reads
        // nothing from the model.
        if ((dirtyFlags & 62L) != 0) {
            if ((dirtyFlags & 58L) != 0) {
                // 58 = 0x20|0x10|0x8|0x2. Re-reading under the presenter bit means that when only
                // the presenter changes, setAdapter below still gets the real list and item
                // binding instead of null.
                ViewModelLevels = viewModel != null ? viewModel.items : null;
                // Registers the list in slot 1, so list mutations arrive through onFieldChange
                // with local id 1.
                updateRegistration(1, ViewModelLevels);
                viewModelItemBinding = viewModel != null ? viewModel.itemBinding : null;
            }
            if ((dirtyFlags & 40L) != 0) {
                // 40 = 0x20|0x8: the toolbar view model is a plain field, re-read only on a new
                // model or a full refresh.
                viewModelToolbarViewModel = viewModel != null ? viewModel.self : null;
            }
            if ((dirtyFlags & 44L) != 0) {
                // 44 = 0x20|0x8|0x4 covers the icon observable in slot 2; a null model or a null
                // field leaves the drawable null.
                ViewModelIcon = viewModel != null ? viewModel.checkIcon : null;
                updateRegistration(2, ViewModelIcon);
                if (ViewModelIcon != null) {
                    viewModelIconGet = ViewModelIcon.get();
                }
            }
        }

        if ((dirtyFlags & 40L) != 0) {
            this.toolbar.setToolbarViewModel(viewModelToolbarViewModel);
        }
        if ((dirtyFlags & 32L) != 0) {
            // Runs only when bit 0x20 is set, so a linear layout manager is installed once per
            // full invalidation.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 58L) != 0) {
            // The presenter comes from this.presenter even when only the list changed, so the
            // adapter always pairs the current list with the current presenter.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, ViewModelLevels, presenter,null,null);
        }
        if ((dirtyFlags & 44L) != 0) {
            TextViewBindingAdapter.setDrawableRight(this.tvBadge, viewModelIconGet);
        }
        // Runs on every pass and after the view model is handed to the toolbar, so the toolbar's
        // own bindings see the new value.
        ViewDataBinding.executeBindingsOn(toolbar);
    }
}
