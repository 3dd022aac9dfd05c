/*
 * Drives the chat room member screen, where the mute switch for userId is toggled and the room's
 * members are listed. Members and room info come from the chat room SDK's ChatRoomService using
 * roomId, while the mute flag is saved through model.updateField. A successful toggle updates
 * isMuted and muteIcon, broadcasts the new state through Messenger under "mute_status", and
 * reloads the members from the start. Member paging uses a cursor: each non-empty page stores the
 * last member's update time in updateTime, and loadMoreCommand passes it back. Every member load
 * outcome fires uiEvents.finishLoading.
 */
package com.drareto.liveclass.teacher.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.util2.UserManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import java.util.List;

import me.goldze.mvvmhabit.http.ResponseThrowable;

/**
 * 禁言视图
 */
public class MuteViewModel extends ToolbarViewModel<ApiServiceDelegate> {


    /**
     * Both loadMembers and loadRoomInfo pass this to the SDK, so it has to be set before either is
     * called.
     */
    public ObservableField<String> roomId = new ObservableField<>();
    public ObservableField<String> userId = new ObservableField<>();
    /**
     * initToolbar picks the icon from this flag, so a value set after that call leaves the icon
     * unchanged until a toggle succeeds.
     */
    public ObservableBoolean isMuted = new ObservableBoolean();

    public ObservableInt muteIcon = new ObservableInt();
    public ObservableInt onlineCount = new ObservableInt();
    /**
     * Counts only the members loaded so far, at most 20 per page, not the room total; onlineCount
     * holds the SDK's online figure.
     */
    public ObservableInt memberCount = new ObservableInt();

    //item类
    public final ObservableList<MuteMemberItemViewModel> memberList = new ObservableArrayList<>();
    // 56 为列表项的绑定变量 id
    public final ItemBinding<MuteMemberItemViewModel> itemBinding = ItemBinding.of(56, R.layout.item_mute);



    public MuteViewModel(Application application, ApiServiceDelegate model) {
        super(application, model);
    }

    @SuppressLint("CheckResult")
    private void setMuteStatus(boolean muted) {
        // The flag is sent as the string "1" for muted and "0" for not muted.
        String status = muted ? "1" : "0";
        model
                .updateField(userId.get(), status, UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(response -> {
                            if (response.getCode() == 200) {
                                // The state changes only after a 200 reply, so a failed request
                                // leaves the switch as it was; the Messenger payload is 1 or 0
                                // under the mute_status token.
                                if (muted) {
                                    isMuted.set(true);
                                    muteIcon.set(R.drawable.ic_toggle_on);
                                    Messenger.getDefault().send(1, "mute_status");
                                } else {
                                    isMuted.set(false);
                                    muteIcon.set(R.drawable.ic_toggle_off);
                                    Messenger.getDefault().send(0, "mute_status");
                                }
                                // Passing 0 clears the list and loads the first page again.
                                loadMembers(0);
                            } else {
                                ToastUtils.showShort(response.getMessage());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Uses the message carried by the framework's ResponseThrowable
                                // when there is one, and otherwise the throwable's own message.
                                String message = throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage();
                                ToastUtils.showShort(message);
                            }
                        }
                );
    }

    public void loadMembers(long time) {
        // Requests at most 20 members with MemberQueryType.NORMAL, starting from the given time
        // cursor; a time of 0 is treated as a fresh load.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId.get(), MemberQueryType.NORMAL, time, 20).setCallback(new RequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> param) {
                // Only a fresh load with time 0 clears the list; any other time appends to the
                // rows already shown.
                if (time == 0) {
                    memberList.clear();
                }
                for (int i = 0; i < param.size(); i++) {
                    // Members whose type is not NORMAL are inserted at the top one by one, so they
                    // end up in reverse order: a page of A as normal, then B and C of other types,
                    // gives C, B, A.
                    if (param.get(i).getMemberType() == MemberType.NORMAL) {
                        memberList.add(new MuteMemberItemViewModel(MuteViewModel.this, param.get(i)));
                    } else {
                        memberList.add(0,new MuteMemberItemViewModel(MuteViewModel.this, param.get(i)));
                    }
                    // The cursor comes from the last member in the SDK's order, not the list's
                    // order, and an empty page leaves it unchanged, so the next load repeats the
                    // same request.
                    if (i == param.size() - 1) {
                        updateTime.set(param.get(i).getUpdateTime());
                    }
                }
                memberCount.set(memberList.size());
                uiEvents.finishLoading.call();
            }

            @Override
            public void onFailed(int code) {
                // Failure codes are not shown to the user; only finishLoading fires.
                uiEvents.finishLoading.call();
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showShort(exception.getMessage());
                uiEvents.finishLoading.call();
            }
        });
    }

    public void loadRoomInfo() {
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(roomId.get()).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo param) {
                // Only the online count is taken from the room info; failures are just logged.
                if (param != null) {
                    onlineCount.set(param.getOnlineUserCount());
                }
            }

            @Override
            public void onFailed(int code) {
                KLog.d(code);
            }

            @Override
            public void onException(Throwable exception) {
                KLog.d(exception.toString());
            }
        });
    }

    public ObservableField<Long> updateTime = new ObservableField<>();
    public MuteUiEvents uiEvents =new MuteUiEvents();

    public class MuteUiEvents {
        public SingleLiveEvent finishLoading = new SingleLiveEvent<>();
    }

public void initToolbar() {
        //初始化标题栏
        setLeftVisibility(View.VISIBLE);
        setRightVisibility(View.GONE);
        setTitle(getApplication().getResources().getString(R.string.member_list));
        if (isMuted.get()) {
            muteIcon.set(R.drawable.ic_toggle_on);
        } else {
            muteIcon.set(R.drawable.ic_toggle_off);
        }

        }

    public BindingCommand toggleMuteCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Requests the opposite of the current flag; isMuted itself changes only after the
            // server confirms.
            setMuteStatus(!isMuted.get());
        }
    });

    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Uses the cursor from an earlier load that returned members. updateTime starts null,
            // and without a cursor the list is loaded from the start.
            Long time = updateTime.get();
            loadMembers(time == null ? 0 : time.longValue());
        }
    });
}
