/*
 * Binds a ChatRoomGiftViewModel to a two-text layout: giftName is put through the
 * course_detail_price string format into titleText, and giftText goes to subtitleText unchanged.
 * Setting the view model, or a change in an observed field, only ORs a bit into mDirtyFlags and
 * asks for a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the views whose mask matches. The two ObservableField listeners live in registration slots
 * 0 and 1, and each is moved to the current field whenever its mask fires.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.ChatRoomGiftViewModel;

public class CoursePriceBinding extends TitleSubtitleBinding {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }
    // views
    private final RelativeLayout rootLayout;

    public CoursePriceBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a three-slot array: slot 0 is the root RelativeLayout, and slots 1 and
        // 2 are the two TextViews handed to the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }
    private CoursePriceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields: giftName (0) and giftText (1).
        super(bindingComponent, root, 2
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Sets 0x8, which is in both masks, so the first pass fills both texts even before a view
        // model is set; with no view model, both are written from null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 50 is accepted; returning false for any other id tells the caller that
        // the variable does not belong to this layout.
        if (50 == variableId) {
            setViewModel((ChatRoomGiftViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(ChatRoomGiftViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks, so a new view model re-reads and re-registers both fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPrice((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPrice(ObservableField<String> ViewModelPrice, int fieldId) {
        // An ObservableField reports a new value with fieldId 0; any other id is ignored, and
        // false means no rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        String viewModelPriceGet = null;
        ChatRoomGiftViewModel viewModel = this.mViewModel;
        String viewModelTitleGet = null;
        ObservableField<String> viewModelPrice = null;
        String stringFormatCourseDetailPriceViewModelPriceGet = null;
        ObservableField<String> viewModelTitle = null;

        // 0xf covers every bit, so this only skips the reads when nothing is dirty. Example:
        // giftText changes and the flags are 0x2; 0x2 & 0xd is 0 and 0x2 & 0xe is 0x2, so only
        // giftText is read and only subtitleText is set.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd covers giftName, viewModel or invalidate. Only these bits reformat titleText.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.giftName
                            viewModelPrice = viewModel.giftName;
                        }
                    // Runs even when viewModel is null, so the old giftName listener is removed
                    // rather than left watching a field that is no longer bound.
                    updateRegistration(0, viewModelPrice);


                        if (viewModelPrice != null) {
                            // read viewModel.giftName.get()
                            viewModelPriceGet = viewModelPrice.get();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.giftText
                            viewModelTitle = viewModel.giftText;
                        }
                    updateRegistration(1, viewModelTitle);


                        if (viewModelTitle != null) {
                            // read viewModel.giftText.get()
                            viewModelTitleGet = viewModelTitle.get();
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
                // The format is looked up through titleText's own resources; a null giftName is
                // passed into the format as null.
                stringFormatCourseDetailPriceViewModelPriceGet = titleText.getResources().getString(R.string.course_detail_price, viewModelPriceGet);
            TextViewBindingAdapter.setText(this.titleText, stringFormatCourseDetailPriceViewModelPriceGet);
        }
        // 0xe covers giftText, viewModel or invalidate. The title is shown unformatted.
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.giftName
        flag 1 (0x2L): viewModel.giftText
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
