/*
 * Fills a chat room member row from a MuteMemberItemViewModel. Six observables of the model are
 * watched in local slots 0 to 5, and each change sets one dirty bit: 0x1 roleBackground, 0x2
 * muteIcon, 0x4 muteVisible, 0x8 member, 0x10 kickVisible and 0x20 roleName. Bit 0x40 marks a
 * newly set view model and 0x80 a full refresh. executeBindings rereads only the fields whose mask
 * contains a set bit, re-registers their listeners and pushes the values to the views. Every mask
 * includes 0xc0, so a new model or invalidateAll refreshes all of them.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public class ChatRoomMemberItemBinding extends TeacherBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    private final RelativeLayout mRoot;
    /**
     * Pending dirty bits. The all-ones start value is replaced with 0x80 by the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public ChatRoomMemberItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven views are mapped: index 0 is the RelativeLayout root, and indexes 1 to 6 are
        // handed to TeacherBaseBinding's constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChatRoomMemberItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local observable slots, one for each case in onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.ivIcon.setTag(null);
        this.ivAvatar.setTag(null);
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.tvCount.setTag(null);
        this.tvTip.setTag(null);
        this.tvTitle.setTag(null);
        this.tvValue.setTag(null);
        setRootTag(root);
        // Narrows the flags to the full-refresh bit and schedules the first binding pass.
        invalidateAll();
    }

    public void setViewModel(com.drareto.liveclass.teacher.viewmodel.MuteMemberItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is part of every mask in executeBindings, so a new model rebinds every
            // view.
            mDirtyFlags |= 0x40L;
        }
        // Uses id 56, the same id setVariable checks.
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 56 is handled. Other ids return false.
        if (56 == variableId) {
            setViewModel((com.drareto.liveclass.teacher.viewmodel.MuteMemberItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the ones executeBindings passes to updateRegistration; for example,
        // slot 3 is viewModel.member and slot 5 is viewModel.roleName.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRoleBackground((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelMuteIcon((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelMuteVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelMember((androidx.databinding.ObservableField) object, fieldId);
            case 4 :
                return onChangeViewModelKickVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelRoleName((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRoleBackground(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelRoleBackground, int fieldId) {
        // Each handler reacts only to BR._all, the id these observables send from set(). Returning
        // true asks the base class to rebind.
        if (fieldId == com.drareto.liveclass.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMuteIcon(androidx.databinding.ObservableInt ViewModelMuteIcon, int fieldId) {
        if (fieldId == com.drareto.liveclass.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMuteVisible(androidx.databinding.ObservableInt ViewModelMuteVisible, int fieldId) {
        if (fieldId == com.drareto.liveclass.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMember(androidx.databinding.ObservableField<com.netease.nimlib.sdk.chatroom.model.ChatRoomMember> ViewModelMember, int fieldId) {
        if (fieldId == com.drareto.liveclass.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelKickVisible(androidx.databinding.ObservableInt ViewModelKickVisible, int fieldId) {
        if (fieldId == com.drareto.liveclass.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRoleName(androidx.databinding.ObservableField<java.lang.String> ViewModelRoleName, int fieldId) {
        if (fieldId == com.drareto.liveclass.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared in one locked step, so bits set while this pass runs
            // trigger a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelMuteIconGet = 0;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelRoleBackground = null;
        java.lang.String memberNick = null;
        com.drareto.liveclass.teacher.viewmodel.MuteMemberItemViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableField<com.netease.nimlib.sdk.chatroom.model.ChatRoomMember> viewModelMember = null;
        java.lang.String memberAccount = null;
        androidx.databinding.ObservableInt viewModelMuteIcon = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelMuteCommand = null;
        androidx.databinding.ObservableInt viewModelKickVisible = null;
        androidx.databinding.ObservableInt viewModelMuteVisible = null;
        int viewModelKickVisibleGet = 0;
        java.lang.String viewModelRoleNameGet = null;
        android.graphics.drawable.Drawable viewModelRoleBackgroundGet = null;
        int viewModelMuteVisibleGet = 0;
        com.netease.nimlib.sdk.chatroom.model.ChatRoomMember viewModelMemberGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRoleName = null;
        java.lang.String memberAvatar = null;

        // 0xff covers all eight bits, so nothing is read when no bit is set.
        if ((dirtyFlags & 0xffL) != 0) {
            // Mask 0xc2 is 0x80, 0x40 and 0x02 combined: the mute icon is reread on a full
            // refresh, a new model or its own change. For example, a lone kickVisible change gives
            // 0x10, which misses 0xc2, so the icon value is left alone.
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    // read viewModel.muteIcon
                    viewModelMuteIcon = viewModel.muteIcon;
                }
                // Registering null when there is no model removes the listener from the old
                // model's field.
                updateRegistration(1, viewModelMuteIcon);

                if (viewModelMuteIcon != null) {
                    // read viewModel.muteIcon.get()
                    viewModelMuteIconGet = viewModelMuteIcon.get();
                }
            }
            // The mute command is a plain field with no listener, so only a new model or a full
            // refresh (0xc0) rereads it.
            if ((dirtyFlags & 0xc0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.muteCommand
                    viewModelMuteCommand = viewModel.muteCommand;
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.kickVisible
                    viewModelKickVisible = viewModel.kickVisible;
                }
                // Slot 4 follows kickVisible. Mask 0xd0 adds its own bit 0x10 to 0xc0.
                updateRegistration(4, viewModelKickVisible);

                if (viewModelKickVisible != null) {
                    // read viewModel.kickVisible.get()
                    viewModelKickVisibleGet = viewModelKickVisible.get();
                }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.roleBackground
                    viewModelRoleBackground = viewModel.roleBackground;
                }
                // Slot 0 follows roleBackground, under mask 0xc1.
                updateRegistration(0, viewModelRoleBackground);

                if (viewModelRoleBackground != null) {
                    // read viewModel.roleBackground.get()
                    viewModelRoleBackgroundGet = viewModelRoleBackground.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                if (viewModel != null) {
                    // read viewModel.member
                    viewModelMember = viewModel.member;
                }
                // Slot 3 follows the member field itself. A new member object is seen through
                // set(), not through changes inside the ChatRoomMember.
                updateRegistration(3, viewModelMember);

                if (viewModelMember != null) {
                    // read viewModel.member.get()
                    viewModelMemberGet = viewModelMember.get();
                }

                // A null member leaves nick, account and avatar null. The two texts are then set
                // to null, and loadCircleImage gets a null avatar along with the default drawable.
                if (viewModelMemberGet != null) {
                    // read viewModel.member.get().nick
                    memberNick = viewModelMemberGet.getNick();
                    // read viewModel.member.get().account
                    memberAccount = viewModelMemberGet.getAccount();
                    // read viewModel.member.get().avatar
                    memberAvatar = viewModelMemberGet.getAvatar();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (viewModel != null) {
                    // read viewModel.muteVisible
                    viewModelMuteVisible = viewModel.muteVisible;
                }
                // Slot 2 follows muteVisible, under mask 0xc4.
                updateRegistration(2, viewModelMuteVisible);

                if (viewModelMuteVisible != null) {
                    // read viewModel.muteVisible.get()
                    viewModelMuteVisibleGet = viewModelMuteVisible.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.roleName
                    viewModelRoleName = viewModel.roleName;
                }
                // Slot 5 follows roleName, under mask 0xe0.
                updateRegistration(5, viewModelRoleName);

                if (viewModelRoleName != null) {
                    // read viewModel.roleName.get()
                    viewModelRoleNameGet = viewModelRoleName.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc0L) != 0) {
            // ivAvatar gets three bindings here: clicks run the mute command, its visibility comes
            // from kickVisible and its image from muteIcon. Each is applied only under its own
            // mask.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivAvatar, viewModelMuteCommand, false);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // kickVisible goes straight to setVisibility, so it must hold a View visibility
            // constant. With no model the value is 0, which is View.VISIBLE.
            this.ivAvatar.setVisibility(viewModelKickVisibleGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // With no model or no muteIcon field, resource id 0 is passed.
            com.drareto.liveclass.util.ViewUtils.setImageResource(this.ivAvatar, viewModelMuteIconGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // tvValue takes both the roleBackground drawable and, below, the roleName text.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvValue, viewModelRoleBackgroundGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValue, viewModelRoleNameGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // ic_member_default is read from resources on each member pass and handed to
            // loadCircleImage along with the avatar.
            com.drareto.liveclass.util.ViewUtils.loadCircleImage(this.ivIcon, memberAvatar, this.ivIcon.getResources().getDrawable(com.drareto.liveclass.R.drawable.ic_member_default));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTip, memberNick);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, memberAccount);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // tvCount's visibility comes from muteVisible and is 0 when there is no model.
            this.tvCount.setVisibility(viewModelMuteVisibleGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is waiting for executeBindings.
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
            // Only 0x80 is set, and because every mask contains it, every field is reread.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }
}
