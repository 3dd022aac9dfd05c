/*
 * Keeps a Banner view in step with a BannerViewModel's banners list. setViewModel or setVariable
 * stores the model and sets a dirty bit, and a change notified by the observed list sets another.
 * executeBindings later reads the model, re-registers a listener on the current list and passes
 * the list to ViewUtils.setBanners. The bits are 0x1 for a list change, 0x2 for a replaced view
 * model and 0x4 for a full refresh, and any of them triggers the same single update.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.entity.BannerBean;
import com.drareto.liveclass.main.fragment.viewmodel.BannerViewModel;

public class BannerBinding extends  BannerBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    private final LinearLayout rootView;
    /**
     * Dirty bits waiting for executeBindings. The constructor's invalidateAll replaces this
     * all-ones start value with 0x4.
     */
    private long mDirtyFlags = -1L;
    public BannerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two views are mapped: index 0 is the root LinearLayout and index 1 is the Banner. No ids
        // are looked up, because sViewsWithIds is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private BannerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.youth.banner.Banner) bindings[1]
            );
        // Clears the tags mapBindings used to locate these views, before the root itself is tagged
        // with this binding.
        this.banner.setTag(null);
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(BannerViewModel ViewModel) {
        this.mBannerViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Uses id 60, the same id setVariable accepts, so listeners on this binding learn that the
        // model changed.
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 60 is handled. Any other id returns false, so the caller can tell that this
        // binding has no such variable.
        if (60 == variableId) {
            setViewModel((BannerViewModel) variable);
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
                return onChangeViewModelBanners((androidx.databinding.ObservableList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBanners(androidx.databinding.ObservableList<com.drareto.liveclass.entity.BannerBean> ViewModelBanner, int fieldId) {
        // Only a whole-object notification (BR._all) sets the bit. Returning true makes the base
        // class request a rebind.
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
        // The flags are copied and zeroed under the lock, so a change that arrives mid-pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BannerViewModel viewModel = this.mBannerViewModel;
        androidx.databinding.ObservableList<BannerBean> viewModelBanner = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.banners
                    viewModelBanner = viewModel.banners;
                }
                // Runs even when the model is null. Registering null drops the listener on the
                // previously observed list, so slot 0 always follows the current
                // viewModel.banners.
                updateRegistration(0, viewModelBanner);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // With no model, setBanners receives a null list.
            com.drareto.liveclass.util.ViewUtils.setBanners(this.banner, viewModelBanner);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
