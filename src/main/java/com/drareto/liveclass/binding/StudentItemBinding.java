/*
 * Binds a SignUpItemViewModel into a student row. The view model's textColor sets the text color
 * of tvLabel. Its user observable (a UserBean) supplies the icon, loaded as a circle image with a
 * default drawable, the account name for tvCount, the sign date for tvValue and a study
 * percentage, formatted through a string resource, for tvLabel. Changes set bits in mDirtyFlags:
 * 0x1 textColor, 0x2 user, 0x4 viewModel and 0x8 full rebind. executeBindings takes a snapshot of
 * them and redoes only the matching group.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.R;
import com.drareto.liveclass.entity.UserBean;
import com.drareto.liveclass.manager.viewmodel.SignUpItemViewModel;

public class StudentItemBinding extends StatsItemBinding {

    /**
     * This includes the bindings for the root layout
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 5 and 6 hold the tag and phone views, which have no binding expressions.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_tag, 5);
        sViewsWithIds.put(R.id.tv_phone, 6);
    }

    /**
     * All bits set until invalidateAll in the constructor replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root RelativeLayout is bound but not part of the superclass, so it is kept here.
     */
    private final RelativeLayout root;

    public StudentItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots (0–6) are mapped from the root view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private StudentItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6, the phone view, is passed as the third view, and slot 5, the tag view, as the
        // last. The order follows the superclass constructor's parameters.
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[5]);
        // Tags are cleared on the bound views in slots 0–4.
        this.ivIcon.setTag(null);
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.tvCount.setTag(null);
        this.tvLabel.setTag(null);
        this.tvValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * A whole-value change of user (fieldId 0) marks bit 0x2, which refreshes all four
     * user-derived views together.
     */
    private boolean onChangeModelUser(androidx.databinding.ObservableField<UserBean> ModelUser, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * A textColor change marks bit 0x1 and only recolors tvLabel.
     */
    private boolean onChangeModelTextColor(androidx.databinding.ObservableField<Integer> ModelTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 sits in both group masks, so a new view model refreshes color and user data alike.
     * It also notifies variable id 9.
     */
    public void setViewModel(SignUpItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 9 is handled, and all others return false.
        if (9 == variableId) {
            setViewModel((SignUpItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is textColor and slot 1 is user, matching the order of updateRegistration calls
        // below.
        switch (localFieldId) {
            case 0:
                return onChangeModelTextColor((androidx.databinding.ObservableField<Integer>) object, fieldId);
            case 1:
                return onChangeModelUser((androidx.databinding.ObservableField<UserBean>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so updates that arrive mid-binding start a new pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SignUpItemViewModel viewModel = this.viewModel;
        java.lang.String userIconStringValueImageViewIconImageAndroidSrc = null;
        int modelTextColorIntLabelTextViewTextColor0 = 0;
        java.lang.String userStudyPercentStringFormatTvLabelAndroidTextDouble1 = null;
        java.lang.String userSignDateTvValueAndroidText = null;
        java.lang.String userAcctNameTvCountAndroidText = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is textColor 0x1 plus viewModel 0x4 plus full 0x8.
            if ((dirtyFlags & 0xdL) != 0) {
                    androidx.databinding.ObservableField<Integer> modelTextColor = null;
                    if (viewModel != null) {
                        // read viewModel.textColor
                        modelTextColor = viewModel.textColor;
                    }
                    updateRegistration(0, modelTextColor);

                    // read viewModel.textColor.get()
                    modelTextColorIntLabelTextViewTextColor0 = ViewDataBinding.safeUnbox(modelTextColor != null ? modelTextColor.get() : null);
            }
            // 0xe is user 0x2 plus 0x4 plus 0x8. The user's fields are plain getters, so they are
            // re-read only when the user observable itself changes or the view model is replaced.
            if ((dirtyFlags & 0xeL) != 0) {
                    androidx.databinding.ObservableField<UserBean> modelUser = null;
                    if (viewModel != null) {
                        // read viewModel.user
                        modelUser = viewModel.user;
                    }
                    updateRegistration(1, modelUser);

                    UserBean modelUserGet = null;
                    if (modelUser != null) {
                        // read viewModel.user.get()
                        modelUserGet = modelUser.get();
                    }

                    // Defaults to 0.0 when there is no user, and that default is still formatted
                    // below.
                    double userStudyPercent = 0.0;
                    if (modelUserGet != null) {
                        // read viewModel.user.get().icon
                        userIconStringValueImageViewIconImageAndroidSrc = modelUserGet.getIcon();
                        // read viewModel.user.get().signDate
                        userSignDateTvValueAndroidText = modelUserGet.getSignDate();
                        // read viewModel.user.get().acctName
                        userAcctNameTvCountAndroidText = modelUserGet.getAcctName();
                        // read viewModel.user.get().studyPercent
                        userStudyPercent = modelUserGet.getStudyPercent();
                    }
                    // The double is boxed and passed as the single format argument of
                    // R.string.percent, so tvLabel always gets formatted text even when user is
                    // null.
                    userStudyPercentStringFormatTvLabelAndroidTextDouble1 = tvLabel.getResources().getString(R.string.percent, Double.valueOf(userStudyPercent));
            }
        }
        // The four user-derived views are always set together, because they share one dirty group.
        if ((dirtyFlags & 0xeL) != 0) {

            // The default member drawable is fetched and handed to the loader on every user
            // refresh, including when the icon string is null.
            com.drareto.liveclass.util.ViewUtils.loadCircleImage(this.ivIcon, userIconStringValueImageViewIconImageAndroidSrc, this.ivIcon.getResources().getDrawable(R.drawable.ic_member_default));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, userAcctNameTvCountAndroidText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel, userStudyPercentStringFormatTvLabelAndroidTextDouble1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValue, userSignDateTvValueAndroidText);
        }
        // Text color is applied on its own mask, so a color change never reformats the label text.
        if ((dirtyFlags & 0xdL) != 0) {

            this.tvLabel.setTextColor(modelTextColorIntLabelTextViewTextColor0);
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
        // 0x8 is in both masks, so the next pass redoes every view.
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.textColor
        flag 1 (0x2L): viewModel.user
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
