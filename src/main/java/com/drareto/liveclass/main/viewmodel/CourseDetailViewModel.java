/*
 * Backs a course detail screen. loadCourse fetches the course for classId into courseDetail. The
 * other actions (pay, close, delete, join) each send classId with the user's token, then change
 * that field or fire one of the events in Events for the view to act on. Every request takes the
 * same path: bind to the lifecycle, switch schedulers, map errors, show a dialog while waiting,
 * and show a toast with the server message when the code is not 200. Methods that read
 * courseDetail call methods on its value directly, so loadCourse must have succeeded before they
 * run.
 */
package com.drareto.liveclass.main.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.alibaba.fastjson.JSON;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.entity.Response;
import com.drareto.liveclass.entity.WxPayInfo;
import com.drareto.liveclass.main.activity.ChatRoomActivity;
import com.drareto.liveclass.manager.activity.SignUpMemberActivity;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.util2.UserManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.http.ResponseThrowable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CourseDetailViewModel extends ToolbarViewModel<ApiServiceDelegate> {
    /**
     * Course id that every request sends; callers must set it before loadCourse or any other
     * action.
     */
    public ObservableField<String> classId = new ObservableField<>();
    /**
     * Filled by loadCourse; closeCourse and pay change the bean in place and then fire refresh so
     * the view redraws from it.
     */
    public ObservableField<CourseBean> courseDetail = new ObservableField<>();
    public ObservableInt signed = new ObservableInt();
    /**
     * Holds the string returned by pay when payType is "1"; it is set before aliPay fires so the
     * observer can read it.
     */
    public ObservableField<String> payUrl = new ObservableField<>();
    /**
     * Filled by pay when payType is "2" and read by whoever handles the wxPay event.
     */
    public ObservableField<WxPayInfo> wxPayInfo = new ObservableField<>();
    public ObservableField<String> message = new ObservableField<>();
    public CourseDetailViewModel.Events events = new CourseDetailViewModel.Events();
    /**
     * Stays null until registerRxBus runs.
     */
    private Disposable subscription = null;
    /**
     * Only forwards the click to events.cancel; what cancelling means is left to the view.
     */
    public BindingCommand cancelCommand = new BindingCommand(() -> events.cancel.call());

    public CourseDetailViewModel(Application application, ApiServiceDelegate model) {
        super(application, model);
        new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                Bundle bundle = new Bundle();
                bundle.putString("class_id", CourseDetailViewModel.this.classId.get());
                CourseDetailViewModel.this.startActivity(SignUpMemberActivity.class, bundle);
            }
        });
        new BindingCommand<>(() -> {

        });
    }

    /**
     * Needs courseDetail loaded, since the room id, name and status all come from it.
     * ChatRoomActivity is only started after the chat room service reports success, with room id,
     * class id, title and class status in the bundle. Failures keep this screen open with a toast.
     */
    private void enterChatRoom() {
        EnterChatRoomData data = new EnterChatRoomData(courseDetail.get().getRoomId());
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 3).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            public void onSuccess(EnterChatRoomResultData enterChatRoomResultData) {
                Bundle bundle = new Bundle();
                bundle.putString("room_id", CourseDetailViewModel.this.courseDetail.get().getRoomId());
                bundle.putString("class_id", CourseDetailViewModel.this.classId.get());
                bundle.putString("title", CourseDetailViewModel.this.courseDetail.get().getName());
                bundle.putInt("class_status", CourseDetailViewModel.this.courseDetail.get().getClassStatus());
                CourseDetailViewModel.this.startActivity(ChatRoomActivity.class, bundle);
            }

            @Override
            public void onFailed(int i) {
                // Failure code 1000 gets a toast and the kickOut event. Any other failure code
                // shows a toast with the code.
                if (i == 1000) {
                    ToastUtils.showShort(("您的账号在其他设备登录，请重新登录"));
                    events.kickOut.call();
                } else {
                    ToastUtils.showShort(("进入聊天室失败：" + i));
                }
            }

            @Override
            public void onException(Throwable throwable) {
                // Exceptions only show the throwable's message; unlike failure code 1000 they do
                // not fire kickOut.
                ToastUtils.showShort((throwable.getMessage()));
            }
        });
    }

    /**
     * Turns each map entry into a multipart form-data part, with the key as the field name. An
     * empty map makes OkHttp's build() throw IllegalStateException, because a multipart body needs
     * at least one part.
     */
    protected RequestBody buildBody(Map<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String key : params.keySet())
            builder.addFormDataPart(key, params.get(key));
        return builder.build();
    }

    /**
     * Sends classId, payType and token, plus signPassword only when it is not null. On code 200
     * the course's teamType picks the path. With teamType 2, payType "1" stores the returned
     * string in payUrl and fires aliPay, "2" converts the data and fires wxPay, and any other
     * payType does nothing. With any other teamType the course is marked signed locally and
     * refresh fires without a new request.
     */
    @SuppressLint("CheckResult")
    public void pay(String signPassword, String payType) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId.get());
        params.put("payType", payType);
        params.put("token", UserManager.getInstance().getToken());
        if (signPassword != null) params.put("signPassword", signPassword);
        RequestBody body = buildBody(params);
        model.updateBody(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<Response>() {
                    public void accept(Response response) throws Exception {
                        if (response.getCode() == 200) {
                            if (courseDetail.get().getTeamType() == 2) {
                                if (payType.equals("1")) {
                                    payUrl.set(((String) response.getData()));
                                    events.aliPay.call();
                                } else if (payType.equals("2")) {
                                    // The response data is passed through JSON twice to produce a
                                    // WxPayInfo. The field is set before wxPay fires for the same
                                    // reason.
                                    wxPayInfo.set(JSON.parseObject(JSON.toJSONString(response.getData()), WxPayInfo.class));
                                    events.wxPay.call();
                                }
                            } else {
                                courseDetail.get().setSignSuccess("true");
                                events.refresh.call();
                            }
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                        // Uses the message field of a ResponseThrowable, which the exception
                        // transformer produces, and otherwise the throwable's own message.
                        ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                    }
                });
    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The handle is kept so removeRxBus() can pass it to RxSubscriptions. Incoming values are ignored.
        subscription = RxBus.getDefault().toObservable(String.class).subscribe(new Consumer<String>() {
            public void accept(String value) throws Exception {
                // String events are received but not handled here
            }
        });
        RxSubscriptions.add(subscription);
    }

    /**
     * Must follow registerRxBus, since it removes the handle saved there.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(this.subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Fires finish when the ViewModel is cleared, giving the view a last signal at the end of
        // its life.
        events.finish.call();
    }

    /**
     * Closes the course through unfollowUser. On 200 it sets the local status to 4 instead of
     * reloading, so getStatusText returns the label for 4 and refresh redraws. The dialog opened
     * on subscribe is dismissed on success, on a failure code and on error.
     */
    @SuppressLint("CheckResult")
    public void closeCourse() {
        model.unfollowUser(classId.get(), UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();

                    }
                })
                .subscribe(new Consumer<Response>() {
                    public void accept(Response response) throws Exception {
                        dismissDialog();
                        if (response.getCode() == 200) {
                            ToastUtils.showShort(("课程已关闭"));
                            courseDetail.get().setClassStatus(4);
                            events.refresh.call();
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                        dismissDialog();
                    }
                });
    }

    /**
     * Deletes the course through confirmAction. On 200 the screen finishes after the Messenger
     * broadcast below. A failure code or an error keeps the screen open with a toast.
     */
    @SuppressLint("CheckResult")
    public void deleteCourse() {
        model.confirmAction(classId.get(), UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<Response>() {
                    public void accept(Response response) throws Exception {
                        dismissDialog();
                        if (response.getCode() == 200) {
                            ToastUtils.showShort(("课程已删除"));
                            // The "refresh" message goes out through Messenger for any registered
                            // receivers. It is sent before finish().
                            Messenger.getDefault().send("refresh");
                            finish();
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                        dismissDialog();
                    }
                });
    }

    /**
     * Maps classStatus to a label; for example, 4, which closeCourse sets, gives the closed label.
     * Status 2 and any other unlisted value fall through to an empty string. Needs courseDetail
     * loaded.
     */
    public String getStatusText() {
        int status = courseDetail.get().getClassStatus();
        switch (status) {
            case -2:
                return "讲课中";
            case 0:
                return "报名中";
            case 1:
                return "报名已截止";
            case 3:
                return "课程已结束";
            case 4:
                return "课程已关闭";
        }
        return "";
    }

    @Override
    protected void onRightClick() {
        events.more.call();
    }

    public void initToolbar() {
        setLeftVisibility(View.VISIBLE);
        // Only accounts whose acctType is above 0 get the right icon made visible. The icon is
        // still set for other accounts, which keep the base visibility.
        if (UserManager.getInstance().getAcctType() > 0) setRightVisibility(View.VISIBLE);
        setRightIcon(R.drawable.ic_more);
        setTitle(getApplication().getResources().getString(R.string.course_detail));
    }

    /**
     * Fetches the course for classId; on 200 it replaces courseDetail with the returned bean and
     * fires refresh. This must succeed before pay, getStatusText, closeCourse or the chat room
     * join, which all read courseDetail.
     */
    @SuppressLint("CheckResult")
    public void loadCourse() {
        model.getCourse(classId.get(), UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<Response<CourseBean>>() {
                    public void accept(Response<CourseBean> response) throws Exception {
                        dismissDialog();
                        if (response.getCode() == 200) {
                            courseDetail.set(response.getData());
                            events.refresh.call();
                        } else {
                            ToastUtils.showShort((response.getMessage()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        ToastUtils.showShort((throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage()));
                    }
                });
    }

    /**
     * Registers the user in the course with joinCourse and on 200 enters the chat room. The dialog
     * is dismissed before enterChatRoom, so the chat room step runs without it.
     */
    @SuppressLint("CheckResult")
    public void joinClass() {
        model.joinCourse(classId.get(), UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<Response>() {
                    public void accept(Response response) throws Exception {
                        dismissDialog();
                        if (response.getCode() == 200) {
                            enterChatRoom();
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                        dismissDialog();
                    }
                });
    }

    /**
     * Sends the same joinCourse request as joinClass and reacts the same way. The only difference
     * is that dismissDialog() runs before the toast on error.
     */
    @SuppressLint("CheckResult")
    public void joinRoom() {
        model.joinCourse(classId.get(), UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<Response>() {
                    public void accept(Response response) throws Exception {
                        dismissDialog();
                        if (response.getCode() == 200) {
                            enterChatRoom();
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                    }
                });
    }

    /**
     * Signals fired by this ViewModel for the view to act on: payment launches after pay, redraws
     * after data changes, and kickOut, cancel, finish and more from the chat room join, the cancel
     * command, clearing and the toolbar.
     */
    public class Events {
        public SingleLiveEvent refresh = new SingleLiveEvent();
        public SingleLiveEvent aliPay = new SingleLiveEvent();
        public SingleLiveEvent wxPay = new SingleLiveEvent();
        public SingleLiveEvent kickOut = new SingleLiveEvent();
        public SingleLiveEvent cancel = new SingleLiveEvent();
        public SingleLiveEvent finish = new SingleLiveEvent();
        public SingleLiveEvent more = new SingleLiveEvent();
    }
}
