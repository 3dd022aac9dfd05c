/*
 * Binds a teacher's course list item. It shows course fields and two status strings from a
 * LectureItemViewModel and wires the model's click command to the row. Setting the view model, or
 * a change in its course, statusText or priceText observables, ORs a bit into mDirtyFlags and
 * requests a rebind; executeBindings takes and clears those bits, re-reads only the matching
 * sources, re-registers listeners and writes the views. The flag table at the end of the class
 * explains the hex masks.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.drareto.liveclass.R;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.teacher.viewmodel.LectureItemViewModel;
import com.drareto.liveclass.util.ViewUtils;

public class TeacherCourseItemBinding extends TeacherItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views have ids but no binding expressions. mapBindings places lay_content in slot 6
     * and tv_sign_up in slot 7 so that the base class can expose them.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lay_content, 6);
        sViewsWithIds.put(R.id.tv_sign_up, 7);
    }

    private final RelativeLayout mRootLayout;
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x10 before
     * the first bind.
     */
    private long mDirtyFlags = -1;

    public TeacherCourseItemBinding(DataBindingComponent bindingComponent, View root) {
        // 8 slots: 0 is the root, 1 to 5 are the tagged bound views, and 6 and 7 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private TeacherCourseItemBinding(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // 3 is the number of observable local field ids this class registers: 0 for course, 1 for
        // statusText and 2 for priceText.
        super(bindingComponent, root, 3
                , (ImageView) bindings[1], (RelativeLayout) bindings[6], (TextView) bindings[4]
                , (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[2]
                , (TextView) bindings[3]);
        // The tags that mapBindings used for lookup are cleared so that the views' tag slot is
        // free again.
        this.avatar.setTag(null);
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.nameText.setTag(null);
        this.subtitleText.setTag(null);
        this.openText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Bit 0x10 lies in every mask that executeBindings
            // tests, so on its own it rebinds every view.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 14 is the same id that setViewModel notifies with. Any other id returns false.
        if (14 == variableId) {
            setViewModel((LectureItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(LectureItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 lies in masks 0x19, 0x1a, 0x1c and 0x18, so a new view model re-reads every
            // observable and the click command.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings. Each case
        // marks only that observable's bit. Unknown ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeBeanObservable((ObservableField<CourseBean>) object, fieldId);
            case 1:
                return onChangeStringObservable((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeSecondaryStringObservable((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBeanObservable(ObservableField<CourseBean> BeanObservable, int fieldId) {
        // fieldId 0 is the data-binding id for a change to the whole field, as ObservableField.set
        // reports. Other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStringObservable(ObservableField<String> StringObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSecondaryStringObservable(ObservableField<String> SecondaryStringObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under the lock, so changes that arrive during the
            // bind raise bits for a later pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBeanTitle = null;
        java.lang.String viewModelBeanName = null;
        com.drareto.liveclass.entity.CourseBean ViewModelBean = null;
        ObservableField<CourseBean> viewModelBean;
        java.lang.String viewModelStatusTextGet = null;
        ObservableField<String> viewModelStatusText;
        java.lang.String viewModelBeanSignNumber = null;
        java.lang.String viewModelPriceTextGet = null;
        ObservableField<String> viewModelPriceText;
        com.drareto.liveclass.teacher.viewmodel.LectureItemViewModel viewModel = this.viewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelClickCommand = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 combines the course, view-model and full-invalidate bits. For example, if only
            // statusText changed, dirtyFlags is 0x2: this block is skipped, and only the 0x1a read
            // and the openText write run.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.course
                    viewModelBean = (viewModel != null) ? viewModel.course : null;
                    // Registering on every pass moves the listener to the current model's
                    // observable. Passing null drops the old listener.
                    updateRegistration(0, viewModelBean);


                    ViewModelBean = (viewModelBean != null) ? viewModelBean.get() : null;


                    // With no view model or no course, title, signNumber and name stay null and
                    // the views below receive null.
                    if (ViewModelBean != null) {
                        // read viewModel.course.title
                        viewModelBeanTitle = ViewModelBean.getTitle();
                        // read viewModel.course.signNumber
                        viewModelBeanSignNumber = ViewModelBean.getSignNumber();
                        // read viewModel.course.name
                        viewModelBeanName = ViewModelBean.getName();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                        // read viewModel.statusText
                        viewModelStatusText = (viewModel != null) ? viewModel.statusText : null;
                        updateRegistration(1, viewModelStatusText);


                        viewModelStatusTextGet = (viewModelStatusText != null) ? viewModelStatusText.get() : null;
                    }
            if ((dirtyFlags & 0x1cL) != 0) {


                        // read viewModel.priceText
                        viewModelPriceText = (viewModel != null) ? viewModel.priceText : null;
                        updateRegistration(2, viewModelPriceText);


                        viewModelPriceTextGet = (viewModelPriceText != null) ? viewModelPriceText.get() : null;
                    }
            // The click command is a plain field with no listener, so only a new view model or a
            // full invalidate re-reads it.
            if ((dirtyFlags & 0x18L) != 0) {



                        if (viewModel != null) {
                            // read viewModel.clickCommand
                            viewModelClickCommand = viewModel.clickCommand;
                        }
            }
        }
        // Same mask as the course read, so the image and the two texts change only when the
        // course, the view model or a full invalidate is pending.
        if ((dirtyFlags & 0x19L) != 0) {

            ViewUtils.loadImageWithFallback(this.avatar, viewModelBeanTitle, 0, null);
            TextViewBindingAdapter.setText(this.nameText, viewModelBeanSignNumber);
            TextViewBindingAdapter.setText(this.statusText, viewModelBeanName);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mRootLayout, viewModelClickCommand, false);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The priceText observable feeds subtitleText, and below the statusText observable
            // feeds openText.
            TextViewBindingAdapter.setText(this.subtitleText, viewModelPriceTextGet);
        }
        // Mask 0x1a matches the statusText read block, so openText is rewritten only when
        // statusText, the view model or a full invalidate is pending.
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.openText, viewModelStatusTextGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.course
        flag 1 (0x2L): viewModel.statusText
        flag 2 (0x4L): viewModel.priceText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
