/*
 * Backs the audio playback screen for a course. The constructor subscribes to Messenger tokens
 * that report seek bar and play state, mirrors them into playing and uiEvents, and onCleared
 * unregisters them. loadCourse fills courseBean, which enterChatRoom, closeCourse and deleteCourse
 * read, so it must succeed before those are called. joinClass and rejoinClass call the join
 * endpoint; on success they enter the NIM chat room and then open ChatRoomActivity.
 */
package com.drareto.liveclass.main.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.entity.Response;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.main.activity.ChatRoomActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;

public class AudioViewModel extends BaseViewModel<ApiServiceDelegate> {

    public ObservableField<CourseBean> courseBean = new ObservableField<>();
    public ObservableInt loadingVisibility = new ObservableInt(View.GONE);
    /**
     * Starts hidden, and closeCourse sets it to GONE again after a successful close.
     */
    public ObservableInt closeVisibility = new ObservableInt(View.GONE);
    public ObservableField<String> currentTime = new ObservableField<>("00:00");
    public ObservableField<String> totalTime = new ObservableField<>("00:00");
    public ObservableField<String> speed = new ObservableField<>("1.0");
    public ObservableBoolean playing = new ObservableBoolean();

    /**
     * These events carry no payload; observers read state from fields such as playing and
     * courseBean.
     */
    public AudioUiEvents uiEvents = new AudioUiEvents();
    public class AudioUiEvents {
        public SingleLiveEvent courseLoaded = new SingleLiveEvent<>();
        public SingleLiveEvent forceLogout = new SingleLiveEvent<>();
        public SingleLiveEvent seekBarUpdate = new SingleLiveEvent<>();
        public SingleLiveEvent seekBarInit = new SingleLiveEvent<>();
        public SingleLiveEvent playStateChanged = new SingleLiveEvent<>();
        public SingleLiveEvent playEnded = new SingleLiveEvent<>();
    }

    public BindingCommand finishCommand = new BindingCommand<>(() -> {
        finish();
    });


    public AudioViewModel(Application application, ApiServiceDelegate model) {
        super(application, model);

        //接收播放器发来的进度条与播放状态消息
        Messenger.getDefault().register(this, "init_seek_bar", () -> {
            uiEvents.seekBarInit.call();
        });
        Messenger.getDefault().register(this, "update_seek_bar", () -> {
            uiEvents.seekBarUpdate.call();
        });
        // The Boolean is copied into playing before playStateChanged fires, so observers see the
        // new value.
        Messenger.getDefault().register(this, "play_state", Boolean.class, playState -> {
            playing.set(playState);
            uiEvents.playStateChanged.call();
        });
        // The end of playback forces playing to false before playEnded fires.
        Messenger.getDefault().register(this, "play_end", () -> {
            playing.set(false);
            uiEvents.playEnded.call();
        });

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Messenger.getDefault().unregister(this);
    }


    /**
     * classId comes from the caller, while the room id, name and status come from courseBean. A
     * null courseBean fails on the first line.
     */
    private void enterChatRoom(String classId) {
        EnterChatRoomData data = new EnterChatRoomData(courseBean.get().getRoomId());
        final ChatRoomService chatRoomService = NIMClient.getService(ChatRoomService.class);
        chatRoomService.enterChatRoomEx(data, 3)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData enterChatRoomResultData) {


                        //分支调到聊天室中
                        Bundle bundle = new Bundle();
                        bundle.putString("room_id", courseBean.get().getRoomId());
                        bundle.putString("class_id", classId);
                        bundle.putString("title", courseBean.get().getName());
                        bundle.putInt("class_status", courseBean.get().getClassStatus());

                        startActivity(ChatRoomActivity.class, bundle);

                    }

                    @Override
                    public void onFailed(int code) {
                        // Only code 1000 gets a response: it shows the signed-in-elsewhere message
                        // and fires forceLogout. Other failure codes end silently.
                        if (code == 1000) {
                            ToastUtils.showShort("您的账号在其他设备登录，请重新登录");
                                uiEvents.forceLogout.call();
                        }

                    }

                    @Override
                    public void onException(Throwable exception) {
                        // SDK exceptions are shown directly as their message text.
                        ToastUtils.showShort(exception.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadCourse(String classId) {
        model.getCourse(classId, UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer()).subscribe(new Consumer<Response<CourseBean>>() {
            @Override
            public void accept(Response<CourseBean> response) throws Exception {
                // A non-200 code shows the server message and leaves courseBean and courseLoaded
                // untouched.
                if (response.getCode() == 200) {
                    courseBean.set(response.getData());
                    uiEvents.courseLoaded.call();
                } else {
                    ToastUtils.showShort(response.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A ResponseThrowable carries its own message field, which is used instead of
                // getMessage.
                ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
            }
        });
    }

    @SuppressLint("CheckResult")
    public void joinClass(String classId) {

        // doOnSubscribe shows the connecting dialog when the request starts, and both the success
        // and error paths dismiss it.
        model.joinCourse(classId, UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在连接教室...");
                    }
                })
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        dismissDialog();
                        if (response.getCode() == 200) {
                            // The chat room is entered only after the server accepts the join.
                            enterChatRoom(classId);
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                        dismissDialog();
                    }
                });

    }

    @SuppressLint("CheckResult")
    public void rejoinClass(String classId) {
        // Same request and flow as joinClass; the only difference is that the error path dismisses
        // the dialog before the toast.
        model.joinCourse(classId, UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(disposable -> {
                    showDialog("正在连接教室...");
                })
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        dismissDialog();
                        if (response.getCode() == 200) {
                            enterChatRoom(classId);
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                    }
                });

    }

    @SuppressLint("CheckResult")
    public void closeCourse() {
        // Sends the course id to unfollowUser. On success it shows the course-closed toast and
        // hides the close control; on failure it shows the server or error message.
        model.unfollowUser(courseBean.get().getId(), UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                }).subscribe(new Consumer<Response>() {
             @Override
             public void accept(Response response) throws Exception {
                 dismissDialog();
                if (response.getCode() == 200) {
                    ToastUtils.showShort("课程已关闭");
                    closeVisibility.set(View.GONE);
                } else {
                    ToastUtils.showShort(response.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                dismissDialog();
            }
        });
    }

    @SuppressLint("CheckResult")
    public void deleteCourse() {
        // Sends the course id to confirmAction. On success it broadcasts the "refresh" token to
        // registered receivers and then finishes this screen.
        model.confirmAction(courseBean.get().getId(), UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                }).subscribe(new Consumer<Response>() {
            @Override
            public void accept(Response response) throws Exception {
                dismissDialog();
                if (response.getCode() == 200) {
                    ToastUtils.showShort("课程已删除");
                    // The broadcast goes out before finish, while this view model is still active.
                    Messenger.getDefault().send("refresh");
                    finish();
                } else {
                    ToastUtils.showShort(response.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                dismissDialog();
            }
        });
    }


}
