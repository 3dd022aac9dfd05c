package com.drareto.liveclass.main.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.view.View;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.main.activity.ModifyPhoneActivity;

import d.a.e0.f_2;

import e.b.a.i.a.a_2;
import e.b.a.i.a.b_2;
import e.b.a.k.c_2;
import e.b.a.k.e_2;

/**
 * Settings screen: opens the phone number change screen and logs out.
 */
public class SettingViewModel extends ToolbarViewModel<ApiServiceDelegate> {

    public UiEvents uiEvents = new UiEvents();

    public SettingViewModel(Application application, ApiServiceDelegate apiServiceDelegate) {
        super(application, apiServiceDelegate);
    }

    public b_2 modifyPhoneCommand = new b_2<>(new a_2() {
        @Override
        public void call() {
            a(ModifyPhoneActivity.class);
        }
    });

    public b_2 logoutCommand = new b_2<>(new a_2() {
        @Override
        public void call() {
            logout();
        }
    });

    public void initToolbar() {
        leftVisibility.set(View.VISIBLE);
        setTitle(c().getResources().getString(R.string.set));
    }

    /**
     * Only a 200 reply fires logoutEvent. Other codes and network errors show the same retry
     * message, and nothing local changes.
     */
    @SuppressLint("CheckResult")
    public void logout() {
        ((ApiServiceDelegate) c_4)
                .removeItem(UserManager.getInstance().getToken())
                .compose(c_2.a(f()))
                .compose(c_2.b())
                .compose(c_2.a())
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        uiEvents.logoutEvent.call();
                    } else {
                        e_2.b("系统异常,请稍后退出");
                    }
                }, new f_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) throws Exception {
                        e_2.b("系统异常,请稍后退出");
                    }
                });
    }

    /**
     * Observed by the screen once the server accepts the logout.
     */
    public class UiEvents {
        public SingleLiveEvent logoutEvent = new SingleLiveEvent();
    }
}
