/*
 * Lets the user change their nickname and avatar and upload both to the server. The view feeds
 * text changes into nickname through nicknameChangeCommand, and an avatar file is set from outside
 * through the avatar field. submitCommand skips the request when nothing differs from the stored
 * account. Otherwise submitUpdate builds a multipart form, posts it, stores the returned user in
 * UserManager and closes the screen on success.
 */
package com.drareto.liveclass.main.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableField;

import com.drareto.liveclass.R;
import com.drareto.liveclass.entity.Response;
import com.drareto.liveclass.entity.UserBean;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.util2.UserManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.http.ResponseThrowable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 用户信息模块，可修改用户名和头像
 */
public class UserInfoViewModel extends ToolbarViewModel<ApiServiceDelegate> {

    /**
     * Stays null until a new picture is picked, and null means "keep the current avatar".
     */
    public ObservableField<File> avatar = new ObservableField<>();
    /**
     * Starts as an empty string instead of null, so the equals check in submitCommand can run
     * before any text is typed.
     */
    public ObservableField<String> nickname = new ObservableField<>("");

    public UserInfoViewModel(Application application, ApiServiceDelegate apiServiceDelegate) {
        super(application, apiServiceDelegate);
    }

    @Override
    public void initToolbar() {
        setLeftVisibility(View.VISIBLE);
        setTitle(getApplication().getResources().getString(R.string.user_info));
    }

    //提交修改
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Both conditions must hold to skip the request. A new avatar alone, or a changed name
            // alone, still submits.
            if (avatar.get() == null && nickname.get().equals(UserManager.getInstance().getAcctName())) {
                ToastUtils.showShort("您的头像和昵称没有改变");
            } else {
                submitUpdate();
            }
        }
    });

    //提交修改
    @SuppressLint("CheckResult")
    private void submitUpdate() {
        Map<String, String> params = new HashMap<>();
        params.put("acctName", nickname.get());
        // The token travels as a normal form field in the multipart body, next to acctName.
        params.put("token", UserManager.getInstance().getToken());
        RequestBody body = buildRequestBody(avatar.get(), params);
        model.saveUser(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在修改...");
                    }
                })
                .subscribe(new Consumer<Response<UserBean>>() {
                    @Override
                    public void accept(Response<UserBean> response) {
                        // The dialog is closed here as well as in the completion action, so it is
                        // gone as soon as a response arrives.
                        dismissDialog();
                        if (response.getCode() == 200) {
                            ToastUtils.showShort("修改成功");
                            UserManager.getInstance().saveUser(response.getData());
                            // The updated user is saved before finish(), so the screen that
                            // reopens reads the new name and avatar.
                            finish();
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        // Errors passed through exceptionTransformer arrive as ResponseThrowable
                        // with their own message field. Any other throwable shows its standard
                        // message.
                        ToastUtils.showShort(throwable instanceof ResponseThrowable ?
                                ((ResponseThrowable) throwable).message : throwable.getMessage());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissDialog();
                    }
                });
    }

    /**
     * Builds a form-encoded multipart body. The file part is always named "file" with the file
     * name avatar.jpg and is added only when a file exists. Each map entry then becomes a text
     * part. HashMap gives no fixed order for those parts.
     */
    protected RequestBody buildRequestBody(File file, Map<String, String> params) {
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (file != null) {
            requestBody.addFormDataPart("file", "avatar.jpg",
                    RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        for (String key : params.keySet()) {
            requestBody.addFormDataPart(key, params.get(key));
        }
        return requestBody.build();
    }

    //绑定昵称的文字变化
    public BindingCommand<String> nicknameChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String text) {
            nickname.set(text);
        }
    });
}
