/*
 * Binds a HomeCourseGroupViewModel to a course group block: courseList and itemClickCommand go to
 * ViewUtils.populateHotCourses on the inner RelativeLayout, and moreCommand becomes the click
 * handler of the text view. Only courseList is observed; it sits in slot 0, and a change to it
 * sets bit 0x1 through onFieldChange. executeBindings clears the bits under the lock and reruns
 * populateHotCourses for any bit, while the click handler is rebound only on a new view model or
 * invalidateAll.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.main.fragment.viewmodel.HomeCourseGroupViewModel;
import com.drareto.liveclass.util.ViewUtils;

public class CourseStatusBindingImpl extends ContentBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final RelativeLayout rootLayout2;

    public CourseStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 bindings: index 0 is the root layout kept here as rootLayout2, 1 is the text view and
        // 2 the inner RelativeLayout passed to the base.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
    }
    private CourseStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable slot, used for courseList.
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.rootLayout2 = (RelativeLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.textContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is in both masks 0x7 and 0x6, so the first pass fills the course block and binds
            // the click handler.
            mDirtyFlags = 0x4L;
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
        // 18 matches the id setViewModel passes to notifyPropertyChanged; other ids return false.
        if (18 == variableId) {
            setViewModel((HomeCourseGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(HomeCourseGroupViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCourses((androidx.databinding.ObservableList<CourseBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCourses(androidx.databinding.ObservableList<CourseBean> ViewModelCourses, int fieldId) {
        // A registered ObservableList reports its changes here with fieldId 0, so adding, removing
        // or replacing an element sets 0x1.
        if (fieldId == 0) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableList<CourseBean> viewModelCourses = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<CourseBean> viewModelVisitCommand = null;
        HomeCourseGroupViewModel viewModel = this.viewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCommand = null;

        // 0x7 is every flag, so the list and the item command are read again on any change,
        // including a change to the list alone.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read ViewModel.courseList
                    viewModelCourses = viewModel.courseList;
                    // read ViewModel.itemClickCommand
                    viewModelVisitCommand = viewModel.itemClickCommand;
                }


                    // Runs even when viewModel is null; registering null then drops the listener
                    // on the old list.
                    updateRegistration(0, viewModelCourses);
            // 0x6 is viewModel and invalidateAll. Example: adding a course gives dirtyFlags 0x1,
            // which passes 0x7 but not 0x6, so populateHotCourses runs again with the whole list
            // while the click handler stays as it was.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.moreCommand
                        viewModelCommand = viewModel.moreCommand;
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives the full list each time, not the changed range, and null for both arguments
            // when there is no view model.
            ViewUtils.populateHotCourses(this.rootLayout, viewModelCourses, viewModelVisitCommand);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.textContent, viewModelCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.courseList
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
