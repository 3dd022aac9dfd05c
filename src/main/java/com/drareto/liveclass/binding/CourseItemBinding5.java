/*
 * Binds a course list item. It shows a course's images and texts from a SearchCourseItemViewModel
 * and wires that model's click command to the row. Setting the view model, or a change in one of
 * its three observables (course, signText, priceText), ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits, re-reads only the sources whose bits
 * are set, re-registers listeners on them, and writes the values into the views. The flag table at
 * the end of the class is what every hex mask below relies on.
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

import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.main.viewmodel.SearchCourseItemViewModel;
import com.drareto.liveclass.util.ViewUtils;

public class CourseItemBinding5 extends MainItemBinding {

    /**
     * Both are null because the layout has no included layouts and no id-only views, so
     * mapBindings fills only the tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final RelativeLayout mRootLayout;
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x10 before
     * the first bind.
     */
    private long mDirtyFlags = -1;

    public CourseItemBinding5(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and returns 7 slots indexed by the tags the layout
        // puts on its bound views; slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CourseItemBinding5(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // 3 is the number of observable local field ids this class registers: 0 for course, 1 for
        // signText and 2 for priceText.
        super(bindingComponent, root, 3
                , (ImageView) bindings[1], (ImageView) bindings[4], (TextView) bindings[2]
                , (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[3]);
        // The tags that mapBindings used for lookup are cleared so that the views' tag slot is
        // free again.
        this.icon.setTag(null);
        this.arrow.setTag(null);
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.signText.setTag(null);
        this.moneyText.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Bit 0x10 lies inside every mask that executeBindings
            // tests, so on its own it rebinds all views, and other pending bits add nothing.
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
        // 10 is the same id that setViewModel notifies with. Any other id returns false, meaning
        // it is not handled here.
        if (10 == variableId) {
            setViewModel((SearchCourseItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SearchCourseItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 lies in masks 0x19, 0x1a, 0x1c and 0x18, so a new view model re-reads every
            // observable and the click command, and listeners move to the new model's fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings. Each case
        // marks only that observable's bit, so the next pass re-reads just its views. Unknown ids
        // return false.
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
        // fieldId 0 is the data-binding id for a change to the whole field, which is what
        // ObservableField.set reports. Any other id is ignored and returns false.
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
            // The flags are read and cleared under the lock, so a change that arrives while views
            // are being written raises fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBeanTitle = null;
        java.lang.String viewModelBeanName = null;
        java.lang.String viewModelSignTextGet = null;
        java.lang.String viewModelBeanTurl = null;
        java.lang.String viewModelBeanTname = null;
        java.lang.String viewModelPriceTextGet = null;
        com.drareto.liveclass.entity.CourseBean ViewModelBean = null;
        ObservableField<CourseBean> viewModelBean;
        ObservableField<String> viewModelSignText;
        ObservableField<String> viewModelPriceText;
        com.drareto.liveclass.main.viewmodel.SearchCourseItemViewModel viewModel = this.mViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelClickCommand = null;

        // 0x1f covers bits 0 to 4, so this is true for any pending change.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 combines the course bit 0x1, the view-model bit 0x8 and the full-invalidate bit
            // 0x10. For example, if only the course observable changed, dirtyFlags is 0x1: this
            // block runs, and the 0x1a, 0x1c and 0x18 blocks are skipped.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.course
                    viewModelBean = (viewModel != null) ? viewModel.course : null;
                    // Registering on every pass moves the listener to whichever observable the
                    // current view model holds. Passing null drops the old listener.
                    updateRegistration(0, viewModelBean);


                    ViewModelBean = (viewModelBean != null) ? viewModelBean.get() : null;


                    // With no view model or no course, all four strings stay null and the views
                    // below receive null.
                    if (ViewModelBean != null) {
                        // read viewModel.course.title
                        viewModelBeanTitle = ViewModelBean.getTitle();
                        // read viewModel.course.tname
                        viewModelBeanTname = ViewModelBean.getTname();
                        // read viewModel.course.turl
                        viewModelBeanTurl = ViewModelBean.getTurl();
                        // read viewModel.course.name
                        viewModelBeanName = ViewModelBean.getName();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                        // read viewModel.signText
                        viewModelSignText = (viewModel != null) ? viewModel.signText : null;
                        updateRegistration(1, viewModelSignText);


                        viewModelSignTextGet = (viewModelSignText != null) ? viewModelSignText.get() : null;
                    }
            if ((dirtyFlags & 0x1cL) != 0) {


                        // read viewModel.priceText
                        viewModelPriceText = (viewModel != null) ? viewModel.priceText : null;
                        updateRegistration(2, viewModelPriceText);


                        viewModelPriceTextGet = (viewModelPriceText != null) ? viewModelPriceText.get() : null;
                    }
            // The click command is a plain field with no listener, so only a new view model or a
            // full invalidate (0x8 or 0x10) re-reads it.
            if ((dirtyFlags & 0x18L) != 0) {



                        if (viewModel != null) {
                            // read viewModel.clickCommand
                            viewModelClickCommand = viewModel.clickCommand;
                        }
            }
        }
        // This uses the same mask as the read block, so the values written here are exactly the
        // ones just read.
        if ((dirtyFlags & 0x19L) != 0) {

            // The pairing here is title to icon, turl to arrow (circle image), tname to subtitle
            // and name to title.
            ViewUtils.loadImageWithFallback(this.icon, viewModelBeanTitle, 0, null);
            ViewUtils.loadCircleImage(this.arrow, viewModelBeanTurl, null);
            TextViewBindingAdapter.setText(this.subtitle, viewModelBeanTname);
            TextViewBindingAdapter.setText(this.title, viewModelBeanName);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mRootLayout, viewModelClickCommand, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The signText observable feeds signText, and priceText feeds moneyText.
            TextViewBindingAdapter.setText(this.signText, viewModelSignTextGet);
        }
        // Mask 0x1c matches the read block for priceText, so moneyText is updated only when
        // priceText, the view model or a full invalidate is pending.
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.moneyText, viewModelPriceTextGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.course
        flag 1 (0x2L): viewModel.signText
        flag 2 (0x4L): viewModel.priceText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
