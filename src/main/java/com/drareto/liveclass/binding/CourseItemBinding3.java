/*
 * Binds a course item layout to a LivingGroupViewModel: rootLayout is filled from the view model's
 * courseList together with its item click command, and the title view fires moreCommand when
 * clicked. The setter and the courseList observer set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits, re-runs the list population on any bit, and rewires
 * the title click only when the view model itself changed or everything was invalidated.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CourseItemBinding3 extends SimpleItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout container;

    /**
     * mapBindings returns three slots: 0 container, 1 title view, 2 rootLayout.
     */
    public CourseItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CourseItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, 0, is used for the observed courseList.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both 0x7 and 0x6, so the first pass after construction fills the list
                // and wires the click.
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
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCourseList((androidx.databinding.ObservableList<com.drareto.liveclass.entity.CourseBean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets a flag; any other id returns false.
     */
    private boolean onChangeCourseList(androidx.databinding.ObservableList<com.drareto.liveclass.entity.CourseBean> CourseList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 42 is accepted; it routes to setFragmentViewModel, which notifies with the same
        // id.
        if (42 == variableId) {
            setFragmentViewModel((com.drareto.liveclass.main.fragment.viewmodel.LivingGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragmentViewModel(@Nullable com.drareto.liveclass.main.fragment.viewmodel.LivingGroupViewModel FragmentViewModel) {
        this.viewModel = FragmentViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableList<com.drareto.liveclass.entity.CourseBean> javaFragmentViewModelCourseList = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand javaFragmentViewModelMoreCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<com.drareto.liveclass.entity.CourseBean> javaFragmentViewModelItemClickCommand = null;
        com.drareto.liveclass.main.fragment.viewmodel.LivingGroupViewModel fragmentViewModel = this.viewModel;

        // Example: a courseList change sets 0x1, which passes 0x7 but not 0x6. The list and item
        // click command are re-read and populateLivingCourses runs again. moreCommand stays null,
        // but the title click binding is skipped, so the earlier listener stays in place.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.moreCommand
                        javaFragmentViewModelMoreCommand = fragmentViewModel.moreCommand;
                    }
            }
                if (fragmentViewModel != null) {
                    // read fragmentViewModel.itemClickCommand
                    javaFragmentViewModelItemClickCommand = fragmentViewModel.itemClickCommand;
                    // read fragmentViewModel.courseList
                    javaFragmentViewModelCourseList = fragmentViewModel.courseList;
                }
                // Points observer slot 0 at the current courseList, so its changes come back
                // through onChangeCourseList.
                updateRegistration(0, javaFragmentViewModelCourseList);
        }
        // With a null view model, both the list and the click command are passed as null.
        if ((dirtyFlags & 0x7L) != 0) {
                // read ViewUtils.populateLivingCourses(rootLayout, javaFragmentViewModelCourseList, javaFragmentViewModelItemClickCommand)
                com.drareto.liveclass.util.ViewUtils.populateLivingCourses(rootLayout, javaFragmentViewModelCourseList, javaFragmentViewModelItemClickCommand);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // read ViewAdapter.onClickCommand(titleView, javaFragmentViewModelMoreCommand, false)
                me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.titleView, javaFragmentViewModelMoreCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragmentViewModelCourseList
        flag 1 (0x2L): fragmentViewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
