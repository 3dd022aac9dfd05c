package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.ErrorViewModel;
import com.drareto.liveclass.util.ViewUtils;

/**
 * Binds the emptyIcon, emptyText and visibility observables of ErrorViewModel to the image, the
 * text and the root layout. Each observable has its own dirty bit, so a change to one rebinds only
 * its view.
 */
public class ErrorViewBindingImpl extends ErrorBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final RelativeLayout rootLayout;

    public ErrorViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
    }
    private ErrorViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields: emptyIcon (0), emptyText (1) and visibility
        // (2). It must match the cases in onFieldChange and the ids passed to updateRegistration.
        super(bindingComponent, root, 3
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.imageError.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textError.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x10 is set, but every mask in executeBindings contains 0x10, so all three
            // views rebind.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (43 == variableId) {
            setViewModel((ErrorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ErrorViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of every mask, so a new view model, even null, rebinds all three
            // views and re-registers all listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelError((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelVisible((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelError(androidx.databinding.ObservableInt ViewModelError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableField ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisible(androidx.databinding.ObservableInt ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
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
        int viewModelErrorJavaLangObjectNull = 0;
        androidx.databinding.ObservableField ViewModelLoading = null;
        java.lang.Object viewModelLoadingJavaLangObjectNull = null;
        androidx.databinding.ObservableInt ViewModelVisible = null;
        int viewModelVisibleJavaLangObjectNull = 0;
        ErrorViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableInt viewModelError = null;

        // 0x1f covers all five flags. A pass with no flag set only clears the bits.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is emptyIcon (0x1), viewModel (0x8) and invalidateAll (0x10). Re-registering
            // swaps the listener from the old view model's field to the new one, and registering
            // null drops it.
            if ((dirtyFlags & 0x19L) != 0) {
                    viewModelError = viewModel != null ? viewModel.emptyIcon : null;
                    updateRegistration(0, viewModelError);


                // With a null view model or field the value stays 0, and that 0 still goes to
                // setImageResource.
                if (viewModelError != null) {
                    // read ViewModel.emptyIcon.get()
                    viewModelErrorJavaLangObjectNull = viewModelError.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    ViewModelLoading = viewModel != null ? viewModel.emptyText : null;
                    updateRegistration(1, ViewModelLoading);


                if (ViewModelLoading != null) {
                    // read ViewModel.emptyText.get()
                    viewModelLoadingJavaLangObjectNull = ViewModelLoading.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    ViewModelVisible = viewModel != null ? viewModel.visibility : null;
                    updateRegistration(2, ViewModelVisible);


                // With a null view model or field the value stays 0, which is View.VISIBLE, so the
                // root layout is shown.
                if (ViewModelVisible != null) {
                    // read ViewModel.visibility.get()
                    viewModelVisibleJavaLangObjectNull = ViewModelVisible.get();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            ViewUtils.setImageResource(this.imageError, viewModelErrorJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.rootLayout.setVisibility(viewModelVisibleJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // emptyText is a raw ObservableField. A value that is not a CharSequence throws
            // ClassCastException here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textError, (java.lang.CharSequence) viewModelLoadingJavaLangObjectNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.emptyIcon
        flag 1 (0x2L): ViewModel.emptyText
        flag 2 (0x4L): ViewModel.visibility
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
