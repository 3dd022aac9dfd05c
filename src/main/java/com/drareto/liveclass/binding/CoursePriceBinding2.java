/*
 * Binds a TipMessageItemViewModel to a two-text item: amountText is formatted into the
 * course_detail_price string for firstText, and tipText goes to secondText unchanged. A field
 * change or a new view model sets a dirtyFlags bit and requests a rebind, and executeBindings
 * updates only the text views whose bits are set. Bits: 1 = amountText, 2 = tipText, 4 = a new
 * view model, 8 = a full rebind.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.TipMessageItemViewModel;

public class CoursePriceBinding2 extends ItemTextPairBinding {
    /**
     * There are no included layouts and no id-mapped views, so all three views are found by
     * binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public CoursePriceBinding2(DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CoursePriceBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // There are 2 observable slots, 0 for amountText and 1 for tipText, matching the
        // updateRegistration calls.
        super(bindingComponent, root, 2, (TextView) bindings[2],
                (TextView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        boolean variableSet = true;
        // 22 is the only accepted variable id; other ids return false.
        if (22 == variableId) {

            setViewModel((TipMessageItemViewModel) variable);
        } else {

            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(TipMessageItemViewModel ViewModel) {


        this.viewModel = ViewModel;
        synchronized (this) {

            // Bit 4 is in both masks, so a new view model refreshes both texts.
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            // Replaces any pending bits with 8, which both masks also contain.
            dirtyFlags = 8;
        }


        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {
            case 0:
                return onChangePrice((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeDesc((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangePrice(ObservableField<String> ObservableField, int fieldId) {

        // Only the whole-value notification (fieldId 0) marks slot 0 dirty.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDesc(ObservableField<String> ObservableField, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        synchronized (this) {

            // The flags are copied and cleared under the lock, so a change during the pass sets
            // new bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelAmountTextGet = null;
        String viewModelTipText = null;
        String firstTextAndroidStringCourse_detail_priceViewModelAmountTextGet = null;
        TipMessageItemViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelAmountText = null;
        ObservableField<String> viewModelTipTextField = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 1|4|8. Example: when amountText changes, the flags are 1, so this block runs
            // but the 0xe block does not, and only firstText is rewritten.
            if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.amountText
                    viewModelAmountText = viewModel.amountText;
                }
                updateRegistration(0, viewModelAmountText);


                if (viewModelAmountText != null) {
                    // read viewModel.amountText.get()
                    viewModelAmountTextGet = viewModelAmountText.get();
                }


                // The string is formatted from firstText's own resources even when the amount is
                // null, so firstText is always set when this block runs.
                firstTextAndroidStringCourse_detail_priceViewModelAmountTextGet = this.firstText.getResources().getString(R.string.course_detail_price, viewModelAmountTextGet);
            }
            if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.tipText
                    viewModelTipTextField = viewModel.tipText;
                }
                // A null field here unregisters slot 1, so a view model without tipText stops
                // driving secondText.
                updateRegistration(1, viewModelTipTextField);


                if (viewModelTipTextField != null) {
                    // read viewModel.tipText.get()
                    viewModelTipText = viewModelTipTextField.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstText, firstTextAndroidStringCourse_detail_priceViewModelAmountTextGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondText, viewModelTipText);
        }
    }
}
