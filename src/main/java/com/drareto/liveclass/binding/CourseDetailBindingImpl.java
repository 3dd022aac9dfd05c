/*
 * Binds a CourseListItemViewModel2 to a course row: the courseBean object fills two images and two
 * texts, the priceText, signText and statusText strings fill three other texts, and clickCommand
 * goes to the root layout. Each of the four observables is registered in its own slot, and a
 * change to one reaches onFieldChange, which sets that slot's bit in mDirtyFlags and returns true
 * so a rebind is scheduled. executeBindings then takes and clears the bits under the lock and
 * refreshes only the views whose mask matches. setViewModel and invalidateAll set bits that every
 * mask includes, so they refresh every view.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.main.fragment.viewmodel.CourseListItemViewModel2;
import com.drareto.liveclass.util.ViewUtils;

public class CourseDetailBindingImpl extends CourseItemBaseBinding  {

    /**
     * With no included layouts and no id-only views, mapBindings can locate each of the eight
     * views only through its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final RelativeLayout rootLayout;

    public CourseDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 is the size of the bindings array: index 0 is the root RelativeLayout and 1 to 7 are
        // the views handed to the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, sViewsWithIds));
    }
    private CourseDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots; it must cover the ids 0 to 3 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        // Each setTag(null) clears the binding tag that mapBindings used to find that view.
        this.ivLogo.setTag(null);
        this.ivAvatar.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTeacher.setTag(null);
        this.tvCourseName.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x20 and schedules the first
        // executeBindings, which fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR drops any earlier bits, since 0x20 alone already matches
            // every mask in executeBindings.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no nested bindings, so only this binding's own bits decide whether work is
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 1 is the same id setViewModel passes to notifyPropertyChanged; any other id returns
        // false so the caller learns this layout has no such variable.
        if (1 == variableId) {
            setViewModel((CourseListItemViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(CourseListItemViewModel2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every mask of executeBindings, so a new view model re-reads all five
            // members and moves each observable registration to the new object.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 courseBean, 1 priceText, 2
        // signText, 3 statusText; any other slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCourse((androidx.databinding.ObservableField<CourseBean>) object, fieldId);
            case 1 :
                return onChangeViewModelTurl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTname((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCourse(androidx.databinding.ObservableField<CourseBean> ViewModelCourse, int fieldId) {
        // fieldId 0 is the whole-object change an ObservableField reports when set; only it marks
        // the slot dirty, and returning true lets the caller schedule the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTurl(androidx.databinding.ObservableField<java.lang.String> ViewModelTurl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTname(androidx.databinding.ObservableField<java.lang.String> ViewModelTname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the same lock as the setters means a change made
            // while this method runs sets fresh bits and is bound on the next pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelTurl = null;
        CourseBean courseGetCour = null;
        java.lang.String courseGetCourName = null;
        CourseListItemViewModel2 viewModel = this.viewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnClickCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTstatus = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTname = null;
        java.lang.String courseGetCourTurl = null;
        java.lang.String courseGetCourTitle = null;
        androidx.databinding.ObservableField<CourseBean> viewModelCourse = null;
        java.lang.String courseGetCourTname = null;
        java.lang.String tstatusGet = null;
        java.lang.String tnameGet = null;
        java.lang.String turlGet = null;

        // 0x3f is the OR of all six flags, so a pass with no bits set reads nothing.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is courseBean (0x1), viewModel (0x10) and invalidateAll (0x20). Example:
            // courseBean.set(bean) gives dirtyFlags 0x1, which passes here but fails 0x32, 0x34,
            // 0x30 and 0x38, so only the two images and two course texts are refreshed.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.courseBean
                        viewModelCourse = viewModel.courseBean;
                    }
                    // With no view model this registers null, which drops the listener on the old
                    // field; the four course strings then stay null and are passed on as null.
                    updateRegistration(0, viewModelCourse);


                if (viewModelCourse != null) {
                    // read ViewModel.courseBean.get()
                    courseGetCour = viewModelCourse.get();
                }


                // A null CourseBean leaves all four strings null, so both images and both texts
                // receive null.
                if (courseGetCour != null) {
                    // read ViewModel.courseBean.get().turl
                    courseGetCourTurl = courseGetCour.getTurl();
                    // read ViewModel.courseBean.get().tname
                    courseGetCourTname = courseGetCour.getTname();
                    // read ViewModel.courseBean.get().name
                    courseGetCourName = courseGetCour.getName();
                    // read ViewModel.courseBean.get().title
                    courseGetCourTitle = courseGetCour.getTitle();
                }
            }
            // The local names do not follow the fields. viewModelTurl holds priceText, and its
            // bit 0x2 belongs to priceText.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.priceText
                        viewModelTurl = viewModel.priceText;
                    }
                    updateRegistration(1, viewModelTurl);


                if (viewModelTurl != null) {
                    // read ViewModel.priceText.get()
                    turlGet = viewModelTurl.get();
                }
            }
            // 0x34 is signText (0x4), viewModel and invalidateAll; the value read here goes to
            // tvTitle.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.signText
                        viewModelTname = viewModel.signText;
                    }
                    updateRegistration(2, viewModelTname);


                if (viewModelTname != null) {
                    // read ViewModel.signText.get()
                    tnameGet = viewModelTname.get();
                }
            }
            // clickCommand is not observed. Assigning it again on the same view model has no
            // effect until setViewModel or invalidateAll.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.clickCommand
                        viewModelOnClickCommand = viewModel.clickCommand;
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.statusText
                        viewModelTstatus = viewModel.statusText;
                    }
                    updateRegistration(3, viewModelTstatus);


                if (viewModelTstatus != null) {
                    // read ViewModel.statusText.get()
                    tstatusGet = viewModelTstatus.get();
                }
            }
        }
        // Same 0x31 mask as the read block above, so the values used here were all read in this
        // pass.
        if ((dirtyFlags & 0x31L) != 0) {

            ViewUtils.loadImageWithFallback(this.ivLogo, courseGetCourTitle, 0, null);
            ViewUtils.loadCircleImage(this.ivAvatar, courseGetCourTurl, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseName, courseGetCourTname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, courseGetCourName);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rootLayout, viewModelOnClickCommand, false);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, tnameGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, turlGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTeacher, tstatusGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.courseBean
        flag 1 (0x2L): ViewModel.priceText
        flag 2 (0x4L): ViewModel.signText
        flag 3 (0x8L): ViewModel.statusText
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidateAll
    flag mapping end*/
}
