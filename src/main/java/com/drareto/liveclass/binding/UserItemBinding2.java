/*
 * Fills a selectable teacher row from a SelectTeacherItemViewModel. The teacher UserBean supplies
 * the icon URL and account name, checkIcon supplies the check image resource, and clickCommand
 * handles taps on the whole row. Two observables are watched, in local slots 0 (teacher) and 1
 * (checkIcon). Their notifications, like setViewModel, only set dirty bits, and executeBindings
 * turns those bits into selective rereads.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binds a SelectTeacherItemViewModel to a user row. Bits: 0x1 teacher, 0x2 checkIcon, 0x4 viewModel, 0x8
 * full invalidation.
 */
public class UserItemBinding2 extends SimpleBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    private final RelativeLayout mRoot;
    /**
     * Starts as all ones. The constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;
    public UserItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four views are mapped: index 0 is the RelativeLayout root, and indexes 1 to 3 go to
        // SimpleBaseBinding's constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UserItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable slots, one for each case in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.ivIcon.setTag(null);
        this.ivAvatar.setTag(null);
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(com.drareto.liveclass.main.viewmodel.SelectTeacherItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Id 34 is also the only id setVariable accepts.
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (34 == variableId) {
            setViewModel((com.drareto.liveclass.main.viewmodel.SelectTeacherItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is viewModel.teacher and slot 1 is viewModel.checkIcon, as registered in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTeacher((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelCheckIcon((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTeacher(androidx.databinding.ObservableField<com.drareto.liveclass.entity.UserBean> ViewModelTeacher, int fieldId) {
        // Only a whole-value notification (BR._all) sets the bit. Returning true asks the base
        // class to rebind.
        if (fieldId == com.drareto.liveclass.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCheckIcon(androidx.databinding.ObservableInt ViewModelCheckIcon, int fieldId) {
        if (fieldId == com.drareto.liveclass.BR._all) {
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
            // The flags are copied and zeroed under the lock, so bits set during this pass
            // schedule another.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String teacherIcon = null;
        int viewModelCheckIconGet = 0;
        com.drareto.liveclass.main.viewmodel.SelectTeacherItemViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableInt viewModelCheckIcon = null;
        java.lang.String teacherAcctName = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCommand = null;
        com.drareto.liveclass.entity.UserBean viewModelTeacherGet = null;
        androidx.databinding.ObservableField<com.drareto.liveclass.entity.UserBean> viewModelTeacher = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xd covers the teacher, a new model or a full refresh. For example, a checkIcon
            // change alone gives 0x2, and 0x2 & 0xd is 0, so the teacher is not reread and ivIcon
            // is not reloaded.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.teacher
                    viewModelTeacher = viewModel.teacher;
                }
                // Runs with null as well, which removes the listener on a previous model's teacher
                // field.
                updateRegistration(0, viewModelTeacher);

                if (viewModelTeacher != null) {
                    // read viewModel.teacher.get()
                    viewModelTeacherGet = viewModelTeacher.get();
                }

                // A null teacher leaves icon and name null, so ivIcon gets a null URL and tvTitle
                // null text.
                if (viewModelTeacherGet != null) {
                    // read viewModel.teacher.get().icon
                    teacherIcon = viewModelTeacherGet.getIcon();
                    // read viewModel.teacher.get().acctName
                    teacherAcctName = viewModelTeacherGet.getAcctName();
                }
            }
            // clickCommand has no listener and is reread only on a new model or a full refresh
            // (0xc).
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel.clickCommand
                    viewModelCommand = viewModel.clickCommand;
                }
            }
            // Mask 0xe covers a checkIcon change, a new model or a full refresh.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.checkIcon
                    viewModelCheckIcon = viewModel.checkIcon;
                }
                updateRegistration(1, viewModelCheckIcon);

                if (viewModelCheckIcon != null) {
                    // read viewModel.checkIcon.get()
                    viewModelCheckIconGet = viewModelCheckIcon.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // Taps anywhere on the row root, not on a child view, run clickCommand.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mRoot, viewModelCommand, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // With no model or no checkIcon field, resource 0 is passed.
            com.drareto.liveclass.util.ViewUtils.setImageResource(this.ivAvatar, viewModelCheckIconGet);
        }
        // Both the icon image and the title text come from the teacher, so they are refreshed
        // together under 0xd.
        if ((dirtyFlags & 0xdL) != 0) {
            com.drareto.liveclass.util.ViewUtils.loadImageWithFallback(this.ivIcon, teacherIcon, 0, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, teacherAcctName);
        }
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
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 lies in all three masks, so every view is rebound.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
