package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.SysCoverItemViewModel;

/**
 * Binds SysCoverItemViewModel. coverIndex selects the image resource and clickCommand is attached to
 * the root view.
 */
public class ToggleImageBinding extends ImageItemBinding {

    /**
     * This includes the bindings for the root layout
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // There are no id-only views. The bindings array holds just the root (0) and the image
        // (1).
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;
    private final LinearLayout root;

    public ToggleImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ToggleImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field: viewModel.coverIndex.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[1]);
        this.ivImage.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeModelCoverIndex(androidx.databinding.ObservableInt ModelCoverIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * 0x2 is in both 0x7 and 0x6, so a new view model reloads the image and reattaches the click
     * command.
     */
    public void setViewModel(SysCoverItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // 13 must match the id tested in setVariable.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((SysCoverItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelCoverIndex((androidx.databinding.ObservableInt) object, fieldId);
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
        SysCoverItemViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableInt modelCoverIndex = null;
        int modelCoverIndexGet = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelClickCommandViewModelBindingCommand1 = null;

        // the image is re-applied on any change, including a new view model
        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.coverIndex
                        modelCoverIndex = viewModel.coverIndex;
                    }
                    updateRegistration(0, modelCoverIndex);


                    if (modelCoverIndex != null) {
                        // read viewModel.coverIndex.get()
                        modelCoverIndexGet = modelCoverIndex.get();
                    }
            // 0x6 = viewModel 0x2 + full rebind 0x4. A coverIndex change alone (0x1) leaves the click
            // binding untouched.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.clickCommand
                        viewModelClickCommandViewModelBindingCommand1 = viewModel.clickCommand;
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // modelCoverIndexGet is 0 when the view model or its coverIndex is null, and that 0 is still
            // passed on.
            com.drareto.liveclass.util.ViewUtils.loadRoundedResource(this.ivImage, modelCoverIndexGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.root, viewModelClickCommandViewModelBindingCommand1, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone matches both masks, forcing a full rebind.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.count
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
