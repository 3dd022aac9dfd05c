/*
 * Runs login by SMS code. sendCode starts a 60-second cooldown on the send button and asks the
 * server to send a code. loginCommand sends phone and code to the server and, on success, saves
 * the user and logs into the NetEase IM service through login3. Only after the IM login succeeds
 * does the screen broadcast "login_success", open HomeActivity and close itself. The cooldown is
 * read from static fields on CooldownTimer, so reopening this screen inside the 60 seconds resumes
 * the remaining time instead of restarting it.
 */
package com.drareto.liveclass.main.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.drareto.liveclass.R;
import com.drareto.liveclass.entity.Response;
import com.drareto.liveclass.entity.UserBean;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.util2.CooldownTimer;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.main.activity.HomeActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;

/**
 * 验证码登录模块
 */

public class VerifyCodeViewModel extends BaseViewModel<ApiServiceDelegate> {

    public ObservableField<String> phone = new ObservableField<>("");//手机号
    public ObservableField<String> code = new ObservableField<>("");//验证码
    public ObservableField<String> buttonText = new ObservableField<>("获取验证码");//获取验证码按钮显示文字
    public ObservableField<Boolean> codeEnabled = new ObservableField<>(false);//获取验证码按钮是否可用
    public ObservableField<Integer> codeTextColor = new ObservableField<>();//验证码输入框文字颜色(未输入验证码时变成错误提示色)
    public ObservableInt loginBackground = new ObservableInt();//登录按钮背景
    public ObservableField<Boolean> submitEnabled = new ObservableField<>(false);//登录按钮是否可用
    private CooldownTimer countDownTimer;

    public VerifyCodeViewModel(Application application, ApiServiceDelegate apiServiceDelegate) {
        super(application, apiServiceDelegate);
    }

    public BindingCommand finishCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //点击关闭按钮
            finish();
        }
    });

    /**
     * Sends the code again through sendCode, which also restarts the countdown, and disables the
     * button.
     */
    public BindingCommand sendCodeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //点击获取验证码按钮
            sendCode();
            // The button stays disabled until the timer's onFinish turns it back on.
            codeEnabled.set(false);
        }
    });

    //获取或重新获取验证码
    @SuppressLint("CheckResult")
    public void sendCode() {
        // The cooldown reads static CooldownTimer fields instead of this instance, so it survives
        // leaving and reopening the screen.
        if (CooldownTimer.firstRun || CooldownTimer.lastStartTime + 60000 <= System.currentTimeMillis()) {
            //不在60s冷却期内时，重新生成一个60s的计时器
            startTimer(60000);
        } else {
            //仍在冷却期内，用上次计时剩余的时间生成
            startTimer(CooldownTimer.lastStartTime + 60000 - System.currentTimeMillis());
        }
        countDownTimer.begin(true);

        // The SMS request goes through model.deleteRecord with the phone number. A 200 code means
        // the text was sent. The phone number is not checked here, so an empty field is sent as it
        // is.
        model.deleteRecord(phone.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) {
                        if (response.getCode() == 200) {
                            ToastUtils.showShort("短信已发送到手机");
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtils.showShort(throwable instanceof ResponseThrowable ?
                                ((ResponseThrowable) throwable).message : throwable.getMessage());
                    }
                });
    }

    //登录按钮逻辑
    public BindingCommand loginCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {//点击登录按钮
            // An empty code turns the input text to the error color and stops before any request.
            // The button is normally disabled in this state anyway, because of codeChangeCommand.
            if (TextUtils.isEmpty(code.get())) {
                ToastUtils.showShort("请输入验证码");
                codeTextColor.set(getApplication().getResources().getColor(R.color.error_color));//输入框文字变成错误提示色
                return;
            }
            // The platform string "android" and the push id stored in UserManager are sent with
            // the credentials.
            model.getUser(phone.get(), code.get(), "android", UserManager.getInstance().getPushId())
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {

                        }
                    })
                    .subscribe(new Consumer<Response<UserBean>>() {
                        @Override
                        public void accept(Response<UserBean> response) {
                            if (response.getCode() == 200) {
                                UserBean user = response.getData();
                                // A 200 response with no data ends silently. No toast is shown and
                                // no IM login starts.
                                if (user != null) {
                                    // The user is saved before the IM login. If that login fails,
                                    // the account stays stored while the screen stays open.
                                    UserManager.getInstance().saveUser(user);
                                    // The IM login uses the account id and token returned by the
                                    // server, not the phone number.
                                    login3(user.getAcctId(), user.getToken());
                                }
                            } else {
                                ToastUtils.showShort(response.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            ToastUtils.showShort(throwable instanceof ResponseThrowable ?
                                    ((ResponseThrowable) throwable).message : throwable.getMessage());
                        }
                    });
        }
    });

    //登录网易云信IM系统
    public void login3(final String account, String token) {
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        // The IM UI kit is given the account before other screens open, so they
                        // see the logged-in user.
                        NimUIKit.setAccount(account);
                        // "login_success" is sent over the Messenger bus for any screens
                        // registered for that token.
                        Messenger.getDefault().send("login_success");
                        startActivity(HomeActivity.class);
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        // The failure code from the IM SDK is shown as a prefix to the retry
                        // message.
                        ToastUtils.showShort(code + "登录失败，请稍后重试");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.showShort(exception.getMessage());
                    }
                };
        NIMSDK.getAuthService().login(info).setCallback(callback);
    }

    //根据倒计时时间开启计时器
    private void startTimer(long duration) {
        // Each call replaces the field with a new timer that ticks once a second. The two
        // overrides call super first and then update the button text.
        countDownTimer = new CooldownTimer(duration, 1000) {
            @Override
            public void onFinish() {
                super.onFinish();
                buttonText.set("请重新获取");
                codeEnabled.set(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                // Integer division drops the fraction, so 39500 ms left shows "(39秒)".
                buttonText.set("(" + millisUntilFinished / 1000 + "秒)");
            }
        };
    }

    //验证码输入逻辑
    public BindingCommand<String> codeChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String text) {
            // Any non-empty text enables login and switches the button background. Clearing the
            // field reverses both.
            if (text.length() > 0) {
                submitEnabled.set(true);//输入了文字可以提交
                loginBackground.set(R.drawable.bg_login_btn_normal);
            } else {
                submitEnabled.set(false);
                loginBackground.set(R.drawable.bg_login_btn_selected);
            }
            // The code is stored after the button state is updated, and loginCommand reads this
            // field.
            code.set(text);
        }
    });
}
