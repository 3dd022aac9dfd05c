/*
 * Data flows from the view model's two observables through registration slots 0 (checkIcon) and 1
 * (user). A change in either sets bit 0x1 or 0x2, and a new view model sets 0x4. executeBindings
 * clears the bits under the lock, re-reads only the fields whose mask matches, and writes only
 * their views.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.drareto.liveclass.R;
import com.drareto.liveclass.entity.UserBean;
import com.drareto.liveclass.teacher.viewmodel.InviteStudentItemViewModel;
import com.drareto.liveclass.util.ViewUtils;

/**
 * Binds one row to an InviteStudentItemViewModel: avatar and name from user, level image from
 * checkIcon, and a click on the whole row.
 */
public class UserItemBinding extends TeacherInfoBinding {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // No includes; the tv_team view is found by its id into slot 4 and is the fourth view
        // handed to the parent.
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.tv_team, 4);
    }
    // views
    private final RelativeLayout rootLayout;

    public UserItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }
    private UserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields: checkIcon (0) and user (1).
        super(bindingComponent, root, 2
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.avatarImage.setTag(null);
        this.levelImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Starts with just 0x8, which is in all three masks, so the first pass sets the avatar,
        // name, level image and click handler, using null or 0 values if no view model is set yet.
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
        // Only id 58 is accepted; any other id returns false.
        if (58 == variableId) {
            setViewModel((InviteStudentItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(InviteStudentItemViewModel ViewModel) {
        this.mTeacherViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in all three masks, so a new view model re-reads both fields and the click
            // command.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCheckIcon((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelUser((ObservableField<UserBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCheckIcon(ObservableInt ViewModelCheckIcon, int fieldId) {
        // ObservableInt reports a new value with fieldId 0; bit 0x1 then refreshes only
        // levelImage.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUser(ObservableField<UserBean> ViewModelUser, int fieldId) {
        // A new UserBean sets 0x2, which refreshes the avatar and the name but not the level image
        // or the click handler.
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
        // Snapshot and clear under the lock, so a change during the pass sets fresh bits for
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelUserGetAcctName = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelClickCommand = null;
        InviteStudentItemViewModel viewModel = this.mTeacherViewModel;
        String viewModelUserGetIcon = null;
        ObservableInt viewModelCheckIcon = null;
        ObservableField<UserBean> viewModelUser = null;
        int viewModelCheckIconGet = 0;
        UserBean viewModelUserGet = null;

        // Example: checkIcon changes and the flags become 0x1; 0x1 & 0xc is 0, 0x1 & 0xd is 1 and
        // 0x1 & 0xe is 0, so only checkIcon is re-read and only levelImage is reset.
        if ((dirtyFlags & 0xfL) != 0) {


                // clickCommand is read only for a new view model or a full invalidate (0xc); field
                // changes leave the click handler as it is.
                if ((dirtyFlags & 0xcL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.clickCommand
                            viewModelClickCommand = viewModel.clickCommand;
                        }
                }
                // 0xd covers checkIcon, viewModel or invalidate. With no view model or no checkIcon, 0 is
                // passed on as the level.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.checkIcon
                            viewModelCheckIcon = viewModel.checkIcon;
                        }
                    // Listener slot 0 follows the current checkIcon; passing null removes it.
                    updateRegistration(0, viewModelCheckIcon);


                        if (viewModelCheckIcon != null) {
                            // read viewModel.checkIcon.get()
                            viewModelCheckIconGet = viewModelCheckIcon.get();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.user
                            viewModelUser = viewModel.user;
                        }
                    // Re-pointed even when viewModel is null, so the listener leaves the old user
                    // field.
                    updateRegistration(1, viewModelUser);


                        if (viewModelUser != null) {
                            // read viewModel.user.get()
                            viewModelUserGet = viewModelUser.get();
                        }


                        // A null user leaves both the name and the icon null, so the name text is
                        // cleared and loadCircleImage receives a null source.
                        if (viewModelUserGet != null) {
                            // read viewModel.user.get().getAcctName()
                            viewModelUserGetAcctName = viewModelUserGet.getAcctName();
                            // read viewModel.user.get().getIcon()
                            viewModelUserGetIcon = viewModelUserGet.getIcon();
                        }
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ViewUtils.loadCircleImage(this.avatarImage, viewModelUserGetIcon, null);
            TextViewBindingAdapter.setText(this.nameText, viewModelUserGetAcctName);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The raw checkIcon is passed to ViewUtils.setImageResource.
            ViewUtils.setImageResource(this.levelImage, viewModelCheckIconGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rootLayout, viewModelClickCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.count
        flag 1 (0x2L): viewModel.user
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
