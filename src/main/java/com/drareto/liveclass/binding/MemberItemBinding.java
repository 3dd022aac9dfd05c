/*
 * Binds an AtPeopleItemViewModel to a list item: the user bean fills a circular avatar, a name
 * text and a second text, tagIcon sets the drawable to the left of the name, and selectCommand
 * handles clicks on the root. Setters and field changes set dirtyFlags bits and request a rebind,
 * and executeBindings reads and applies only what those bits cover. Bits: 1 = user, 2 = tagIcon, 4
 * = a new view model, 8 = a full rebind.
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

import com.drareto.liveclass.R;
import com.drareto.liveclass.entity.UserBean;
import com.drareto.liveclass.main.viewmodel.AtPeopleItemViewModel;
import com.drareto.liveclass.util.ViewUtils;

public class MemberItemBinding extends ListItemBinding {
    /**
     * There are no includes and no id-mapped views, so the four views are found by binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public MemberItemBinding(DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MemberItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // There are 2 observable slots, 0 for user and 1 for tagIcon, matching the
        // updateRegistration calls below.
        super(bindingComponent, root, 2, (ImageView) bindings[1],
                (TextView) bindings[2], (TextView) bindings[3]);
        this.avatarImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        boolean variableSet = true;
        // 2 is the only accepted variable id; other ids return false.
        if (2 == variableId) {

            setViewModel((AtPeopleItemViewModel) variable);
        } else {

            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(AtPeopleItemViewModel ViewModel) {


        this.viewModel = ViewModel;
        synchronized (this) {

            // Bit 4 is in every mask, so a new view model refreshes the avatar, both texts, the
            // click command and the tag icon.
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(2);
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

            // Overwrites any pending bits with 8, which every mask contains.
            dirtyFlags = 8;
        }


        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {
            case 0:
                return onChangeUserBean((ObservableField<UserBean>) object, fieldId);
            case 1:
                return onChangeUserCount((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUserBean(ObservableField<UserBean> ObservableField, int fieldId) {

        // fieldId 0 is the whole-value change sent when the user field is set; other ids are
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUserCount(ObservableInt ObservableInt, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        synchronized (this) {

            // The flags are copied and cleared under the lock, so changes during the pass trigger
            // another pass rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelUserBeanMobile = null;
        AtPeopleItemViewModel viewModel = this.viewModel;
        String viewModelUserBeanIcon = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSelectCommand = null;
        String viewModelUserBeanAcctName = null;
        ObservableField<UserBean> viewModelUserField = null;
        int viewModelTagIcon = 0;
        ObservableInt viewModelTagIconField = null;
        UserBean viewModelUserBean = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 1|4|8. Example: when a new user is set, the flags are 1, so the avatar and
            // both texts update while the click command and tag icon are left alone.
            if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.user
                    viewModelUserField = viewModel.user;
                }
                updateRegistration(0, viewModelUserField);


                if (viewModelUserField != null) {
                    // read viewModel.user.get()
                    viewModelUserBean = viewModelUserField.get();
                }


                // A null user leaves icon, name and mobile null; they are still passed on, so the
                // avatar call receives a null icon along with the default drawable and the texts
                // are set to null.
                if (viewModelUserBean != null) {
                    // read viewModel.user.get().mobile
                    viewModelUserBeanMobile = viewModelUserBean.getMobile();
                    // read viewModel.user.get().icon
                    viewModelUserBeanIcon = viewModelUserBean.getIcon();
                    // read viewModel.user.get().acctName
                    viewModelUserBeanAcctName = viewModelUserBean.getAcctName();
                }
            }
            // 0xc has no observable bit: the select command is a plain field, read only for a new
            // view model or a full rebind.
            if ((dirtyFlags & 0xcL) != 0) {


                if (viewModel != null) {
                    // read viewModel.selectCommand
                    viewModelSelectCommand = viewModel.selectCommand;
                }
            }
            // 0xe = 2|4|8. The tag icon stays 0 when the view model or the field is null, and that
            // 0 clears the icon below.
            if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.tagIcon
                    viewModelTagIconField = viewModel.tagIcon;
                }
                // This is always called in this block, so a null view model or field unregisters
                // slot 1.
                updateRegistration(1, viewModelTagIconField);


                if (viewModelTagIconField != null) {
                    // read viewModel.tagIcon.get()
                    viewModelTagIcon = viewModelTagIconField.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // The default drawable is resolved from resources on each call and passed along with
            // the icon string.
            ViewUtils.loadCircleImage(this.avatarImage, viewModelUserBeanIcon, this.avatarImage.getContext().getResources().getDrawable(R.drawable.ic_member_default));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelUserBeanAcctName);
            // timeText shows the user's mobile, and nameText shows the account name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, viewModelUserBeanMobile);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rootLayout, viewModelSelectCommand, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.nameText, viewModelTagIcon == 0 ? null : this.nameText.getResources().getDrawable(viewModelTagIcon));
        }
    }
}
