/*
 * Binds a LivingItemViewModel to an eight-view course item: four observable fields of the view
 * model drive two text views and three images, and a click command goes on the root layout. Each
 * observable change and each new view model sets a bit in dirtyFlags and requests a rebind.
 * executeBindings later takes the bits, reads only the values those bits cover, re-registers the
 * observables it read and pushes the values into the views. Bits: 1 = signText, 2 = priceText, 4 =
 * coverImage, 8 = courseBean, 0x10 = a new view model, 0x20 = a full rebind.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.main.fragment.viewmodel.LivingItemViewModel;
import com.drareto.liveclass.util.ViewUtils;

public class CourseItemBinding6 extends MainFragmentBinding {
    /**
     * Both are null because the layout has no included layouts and no views looked up by id, so
     * mapBindings finds the views only by their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set, but invalidateAll at the end of the constructor overwrites it
     * with 0x20, so the first pass runs as a full rebind.
     */
    private long dirtyFlags = -1L;

    public CourseItemBinding6(DataBindingComponent bindingComponent, View root) {

        // mapBindings returns an array of eight views indexed by their binding tags, with index 0
        // being the root layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CourseItemBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        super(bindingComponent, root, 4, (ImageView) bindings[1],
                (ImageView) bindings[3], (ImageView) bindings[2],
                (TextView) bindings[5], (TextView) bindings[7],
                (TextView) bindings[6], (TextView) bindings[4]);
        // The binding tags are needed only for mapping, so clearing them leaves each view's tag
        // free.
        this.leftImage.setTag(null);
        this.centerImage.setTag(null);
        this.rightImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.countText.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views are filled even if no observable ever changes.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        boolean variableSet = true;
        // 57 is the only variable id this layout accepts; any other id returns false and leaves
        // the binding untouched.
        if (57 == variableId) {

            setViewModel((LivingItemViewModel) variable);
        } else {

            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(LivingItemViewModel ViewModel) {


        this.viewModel = ViewModel;
        synchronized (this) {

            // Every mask in executeBindings includes 0x10, so a new view model re-reads all four
            // observables and the click command.
            dirtyFlags |= 0x10;
        }
        notifyPropertyChanged(57);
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

            // This is an assignment, not an OR: 0x20 is in every mask of executeBindings, so any
            // bits set before this are covered anyway.
            dirtyFlags = 0x20;
        }


        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 signText, 1
        // priceText, 2 coverImage, 3 courseBean.
        switch (localFieldId) {
            case 0:
                return onChangeName((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeTurl((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeProgress((ObservableInt) object, fieldId);
            case 3:
                return onChangeCourseBean((ObservableField<CourseBean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeName(ObservableField<String> ObservableField, int fieldId) {

        // Only fieldId 0, the whole-value change an observable field sends on set, marks the slot
        // dirty; other ids return false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTurl(ObservableField<String> ObservableField, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProgress(ObservableInt ObservableInt, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCourseBean(ObservableField<CourseBean> ObservableField, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        synchronized (this) {

            // Taking and clearing the flags under the lock means a change that arrives during the
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LivingItemViewModel viewModel = this.viewModel;
        int viewModelCoverImage = 0;
        String viewModelCourseBeanTitle = null;
        String viewModelTURL = null;
        ObservableField<String> viewModelSignText = null;
        CourseBean viewModelCourseBean = null;
        String viewModelSignTextGet = null;
        ObservableInt viewModelCoverImageField = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelClickCommand = null;
        String viewModelTName = null;
        ObservableField<String> viewModelPriceText = null;
        String viewModelPriceTextGet = null;
        String viewModelCourseBeanName = null;
        ObservableField<CourseBean> viewModelCourseBeanField = null;

        // 0x3f covers all six bits. Example: if only priceText changes, the flags are 2, only the
        // 0x32 test passes, and only subtitleText is updated.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {


                if (viewModel != null) {
                    // read viewModel.signText
                    viewModelSignText = viewModel.signText;
                }
                // This is called even when the field is null, so a missing view model drops the
                // old listener on slot 0 instead of leaving it attached.
                updateRegistration(0, viewModelSignText);


                if (viewModelSignText != null) {
                    // read viewModel.signText.get()
                    viewModelSignTextGet = viewModelSignText.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {


                if (viewModel != null) {
                    // read viewModel.priceText
                    viewModelPriceText = viewModel.priceText;
                }
                updateRegistration(1, viewModelPriceText);


                if (viewModelPriceText != null) {
                    // read viewModel.priceText.get()
                    viewModelPriceTextGet = viewModelPriceText.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {


                if (viewModel != null) {
                    // read viewModel.coverImage
                    viewModelCoverImageField = viewModel.coverImage;
                }
                updateRegistration(2, viewModelCoverImageField);


                if (viewModelCoverImageField != null) {
                    // read viewModel.coverImage.get()
                    viewModelCoverImage = viewModelCoverImageField.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {


                if (viewModel != null) {
                    // read viewModel.courseBean
                    viewModelCourseBeanField = viewModel.courseBean;
                }
                updateRegistration(3, viewModelCourseBeanField);


                if (viewModelCourseBeanField != null) {
                    // read viewModel.courseBean.get()
                    viewModelCourseBean = viewModelCourseBeanField.get();
                }


                // A null course bean leaves all four strings null, and those nulls are still
                // passed to the image loaders and text views below.
                if (viewModelCourseBean != null) {
                    // read viewModel.courseBean.get().name
                    viewModelCourseBeanName = viewModelCourseBean.getName();
                    // read viewModel.courseBean.get().title
                    viewModelCourseBeanTitle = viewModelCourseBean.getTitle();
                    // read viewModel.courseBean.get().turl
                    viewModelTURL = viewModelCourseBean.getTurl();
                    // read viewModel.courseBean.get().tname
                    viewModelTName = viewModelCourseBean.getTname();
                }
            }
            // 0x30 has no observable bit: the click command is a plain field, re-read only for a
            // new view model or a full rebind.
            if ((dirtyFlags & 0x30L) != 0) {


                if (viewModel != null) {
                    // read viewModel.clickCommand
                    viewModelClickCommand = viewModel.clickCommand;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x38L) != 0) {

            // leftImage receives the course bean's title through loadImageWithFallback, and
            // rightImage receives its turl as a circular image.
            ViewUtils.loadImageWithFallback(this.leftImage, viewModelCourseBeanTitle, 0, null);
            ViewUtils.loadCircleImage(this.rightImage, viewModelTURL, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, viewModelTName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, viewModelCourseBeanName);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            ViewUtils.setImageResource(this.centerImage, viewModelCoverImage);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rootLayout, viewModelClickCommand, false);
        }
        // titleText shows signText and subtitleText shows priceText; each updates only when its
        // own bit, a new view model or a full rebind is set.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelSignTextGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelPriceTextGet);
        }
    }
}
