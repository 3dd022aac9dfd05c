/*
 * Drives the password login screen: bound fields hold the phone and password, and text-change
 * commands switch the login button's enabled state and background. login2 checks the input,
 * requests the user from ApiServiceDelegate and, on a 200 response with data, saves the user
 * through UserManager and passes the returned account and token to loginIm. loginIm signs into the
 * NetEase IM SDK and, on success, records the account with NimUIKit, opens HomeActivity and
 * finishes this screen. The progress dialog shown when the server request is subscribed stays up
 * across both steps, and each branch that ends the flow dismisses it.
 */
package com.drareto.liveclass.main.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.drareto.liveclass.R;
import com.drareto.liveclass.entity.Response;
import com.drareto.liveclass.entity.UserBean;
import com.drareto.liveclass.main.activity.HomeActivity;
import com.drareto.liveclass.main.activity.VerifyCodeActivity;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.util2.UserManager;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class LoginViewModel extends BaseViewModel<ApiServiceDelegate> {

    /**
     * Both start as empty strings, and the clear commands reset them to empty rather than null.
     */
    public ObservableField<String> phone = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");

    public ObservableInt phoneEditBackground = new ObservableInt();
    public ObservableField<Drawable> loginButtonBackground = new ObservableField<>();
    /**
     * Starts false and is switched only by phoneTextChangeCommand; the password plays no part in
     * it.
     */
    public ObservableField<Boolean> loginEnabled = new ObservableField<>(false);

    public BindingCommand codeLoginCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Code login opens over this screen, which closes on its "login_success".
            Bundle bundle = new Bundle();
            // Passes whatever phone is currently held, which may be empty, under the "phone" key.
            bundle.putString("phone", phone.get());
            startActivity(VerifyCodeActivity.class, bundle);
        }
    });

    public LoginViewModel(Application application, ApiServiceDelegate model) {
        super(application, model);
        // The phone box gets a drawable resource id and the button gets a Drawable object, both
        // set to their normal variants before the first bind.
        phoneEditBackground.set(R.drawable.bg_phone_edit_normal);
        loginButtonBackground.set(getApplication().getResources().getDrawable(R.drawable.bg_login_btn_normal));
    }

    // 手机号编辑框变化监听
    public BindingCommand<String> phoneTextChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            // Only the character count is checked: an 11-character entry enables login and swaps
            // in the selected background, while 10 or 12 characters revert both to normal.
            if (s.length() == 11) {
                loginEnabled.set(true);
                loginButtonBackground.set(getApplication().getResources().getDrawable(R.drawable.bg_login_btn_selected));
            } else {
                loginEnabled.set(false);
                loginButtonBackground.set(getApplication().getResources().getDrawable(R.drawable.bg_login_btn_normal));
            }
        }
    });

    // 密码编辑框变化监听
    public BindingCommand<String> passwordTextChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            // Keeps password in step with the edit text, since login2 reads it from this field.
            password.set(s);
        }
    });

    // 清除手机号输入
    public BindingCommand clearPhoneCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            phone.set("");
        }
    });

    // 清除密码输入
    public BindingCommand clearPasswordCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            password.set("");
        }
    });

    /**
     * IM 登录
     * @param account
     * @param imToken
     */
    public void loginIm(final String account, String imToken) {
        // account and imToken come from the UserBean that login2 received, via getAcctId and
        // getToken.
        LoginInfo loginInfo = new LoginInfo(account, imToken);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        // Closes the dialog login2 opened, which stayed up through the server
                        // call.
                        dismissDialog();
                        // 更新 IM 账号
                        NimUIKit.setAccount(account);
                        //启动首页
                        startActivity(HomeActivity.class);
                        //关闭当前页面
                        finish();
                    }

                    @Override
                    public void onFailed(int i) {
                        dismissDialog();
                        // The toast starts with the SDK's numeric failure code, followed by the
                        // retry message.
                        ToastUtils.showShort(i + "登录失败，请稍后重试");
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        dismissDialog();
                        // When the exception wraps a cause, the cause's message is toasted first
                        // and then the exception's own message.
                        if (throwable.getCause() != null) {
                            ToastUtils.showShort(throwable.getCause().getMessage());
                        }
                        ToastUtils.showShort(throwable.getMessage());
                    }
                };
        // Returns at once; one of the three callback methods runs when the SDK finishes the login.
        NIMSDK.getAuthService().login(loginInfo).setCallback(callback);
    }

    /**
     * 登录
     */
    @SuppressLint("CheckResult")
    public void login2() {
        // TextUtils.isEmpty also covers null, so length() only runs on a non-null value; an empty
        // phone or one that is not 11 characters takes the else branch and gets the error
        // background.
        if (!TextUtils.isEmpty(phone.get()) && phone.get().length() == 11) {
            if (TextUtils.isEmpty(password.get())){
                ToastUtils.showShort("请输入密码");
                return;
            }

            // Sends phone, password, the fixed client type "android" and the stored push id;
            // lifecycle binding, scheduling and error mapping are composed before subscribe, and
            // the dialog appears on subscription.
            model.getUser(phone.get(), password.get(), "android", UserManager.getInstance().getPushId())
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            showDialog("正在登录...");
                        }
                    })
                    .subscribe(new Consumer<Response<UserBean>>() {
                        @Override
                        public void accept(Response<UserBean> response) throws Exception {
                            // Only code 200 with non-null data goes on to IM login; the user is
                            // saved before loginIm is called, so it is stored even if the IM login
                            // then fails.
                            if (response.getCode() == 200) {
                                UserBean userBean = response.getData();
                                if (userBean != null) {
                                    //保存用户信息
                                    UserManager.getInstance().saveUser(userBean);
                                    //IM登录
                                    loginIm(userBean.getAcctId(), userBean.getToken());
                                } else {
                                    dismissDialog();
                                    ToastUtils.showShort("登录失败，请稍后重试");
                                }
                            } else {
                                dismissDialog();
                                ToastUtils.showShort(response.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismissDialog();
                            // A ResponseThrowable carries its text in the message field, so that
                            // field is used instead of getMessage().
                            String errorMsg = (throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                            ToastUtils.showShort(errorMsg);
                        }
                    });

        } else {
            ToastUtils.showShort("请输入正确的手机号");
            phoneEditBackground.set(R.drawable.bg_phone_edit_error);
        }
    }

}
