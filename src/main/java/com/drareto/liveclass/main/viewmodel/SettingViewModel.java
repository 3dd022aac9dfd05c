/*
 * Backs the settings screen. modifyPhoneCommand opens ModifyPhoneActivity. logoutCommand only
 * fires confirmEvent, and the view calls logout once the user confirms. logout sends the current
 * token through model.removeItem and fires logoutEvent only on a 200 code; any other code or an
 * error shows the same toast and fires nothing.
 */
package com.drareto.liveclass.main.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.view.View;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.main.activity.ModifyPhoneActivity;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class SettingViewModel extends ToolbarViewModel<ApiServiceDelegate> {

    public UiEvents uiEvents = new UiEvents();

    public SettingViewModel(Application application, ApiServiceDelegate apiServiceDelegate) {
        super(application, apiServiceDelegate);
    }

    public BindingCommand modifyPhoneCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startActivity(ModifyPhoneActivity.class);
        }
    });

    public BindingCommand logoutCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            uiEvents.confirmEvent.call();
        }
    });

    public void initToolbar() {
        leftVisibility.set(View.VISIBLE);
        setTitle(getApplication().getResources().getString(R.string.set));
    }

    @SuppressLint("CheckResult")
    public void logout() {
        model
                .removeItem(UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        uiEvents.logoutEvent.call();
                    } else {
                        ToastUtils.showShort("系统异常,请稍后退出");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort("系统异常,请稍后退出");
                    }
                });
    }

    public class UiEvents {
        /** Asks the user to confirm; the confirmation runs logout. */
        public SingleLiveEvent confirmEvent = new SingleLiveEvent();
        /**
         * Fired only after a 200 response to the logout request, so the view can finish the
         * sign-out.
         */
        public SingleLiveEvent logoutEvent = new SingleLiveEvent();
    }
}
