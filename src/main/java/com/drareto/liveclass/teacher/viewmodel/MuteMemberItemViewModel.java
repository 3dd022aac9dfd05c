/*
 * Row model for a chat-room member list. The constructor reads the parent model's isMuted mode and
 * the member's type to choose which control shows, the role label and badge, and the toggle icon.
 * Tapping the toggle runs muteCommand, which sends a temporary mute or unmute through the
 * chat-room service for the parent's roomId. Only a successful reply flips the member's tempMuted
 * flag and the icon.
 */
package com.drareto.liveclass.teacher.viewmodel;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.drareto.liveclass.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.ToastUtils;

import me.goldze.mvvmhabit.base.ItemViewModel;

/**
 * 禁言列表的ItemViewModel
 */
public class MuteMemberItemViewModel extends ItemViewModel<MuteViewModel> {

    public ObservableField<ChatRoomMember> member = new ObservableField<>();
    public ObservableInt muteIcon = new ObservableInt();
    public ObservableInt muteVisible = new ObservableInt();

    public ObservableInt kickVisible = new ObservableInt();

    public ObservableField<String> roleName = new ObservableField<>();
    public ObservableField<Drawable> roleBackground = new ObservableField<>();


    public MuteMemberItemViewModel(MuteViewModel viewModel, ChatRoomMember member) {
        super(viewModel);
        // In muted mode only normal members get the mute toggle and the kick control is hidden.
        // Otherwise only normal members get the kick control and the toggle is hidden, so creators
        // and admins show neither.
        if (viewModel.isMuted.get()) {
            if (member.getMemberType() == MemberType.NORMAL) {
                muteVisible.set(View.VISIBLE);
            } else {
                muteVisible.set(View.GONE);
            }
            kickVisible.set(View.GONE);
        } else {
            if (member.getMemberType() == MemberType.NORMAL) {
                kickVisible.set(View.VISIBLE);
            } else {
                kickVisible.set(View.GONE);
            }
            muteVisible.set(View.GONE);
        }

        // Creator, admin and normal members each get their own label and background; any other
        // member type leaves roleName and roleBackground unset.
        if (member.getMemberType() == MemberType.CREATOR) {
            roleName.set("管理员");
            roleBackground.set(viewModel.getApplication().getResources().getDrawable(R.drawable.bg_role_green));
        } else if (member.getMemberType() == MemberType.ADMIN) {
            roleName.set("导师");
            roleBackground.set(viewModel.getApplication().getResources().getDrawable(R.drawable.bg_role_orange));
        } else if (member.getMemberType() == MemberType.NORMAL) {
            roleName.set("学员");
            roleBackground.set(viewModel.getApplication().getResources().getDrawable(R.drawable.bg_role_blue));
        }

        if (member.isTempMuted()) {
            muteIcon.set(R.drawable.ic_toggle_on);
        } else {
            muteIcon.set(R.drawable.ic_toggle_off);
        }
        // Stored after the other observables are set; muteCommand and tempMute read the member
        // back through this field.
        this.member.set(member);
    }

    //开关
    public BindingCommand muteCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // A muted member is unmuted by sending duration 0; otherwise the duration is 30 × 24 ×
            // 60 × 60 = 2,592,000 seconds.
            if (member.get().isTempMuted()) {
                tempMute(true, member.get().getAccount(), 0);
            } else {
                //默认禁言30天
                tempMute(true, member.get().getAccount(), 30 * 24 * 60 * 60);
            }
        }
    });

    private void tempMute(boolean sendNotification, String account, final int duration) {
        MemberOption option = new MemberOption(viewModel.roomId.get(), account);
        NIMClient.getService(ChatRoomService.class).markChatRoomTempMute(sendNotification, duration, option)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // The duration that was sent decides the new state: any non-zero value
                        // means the member is now muted, and 0 means unmuted. The local flag
                        // changes only here, so a failed call leaves it as it was.
                        if (duration != 0) {
                            member.get().setTempMuted(true);
                            muteIcon.set(R.drawable.ic_toggle_on);
                        } else {
                            member.get().setTempMuted(false);
                            muteIcon.set(R.drawable.ic_toggle_off);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // On failure or exception only a toast is shown; member state and icon
                        // stay unchanged.
                        ToastUtils.showShort("禁言失败" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.showShort(exception.getMessage());
                    }
                });
    }
}
