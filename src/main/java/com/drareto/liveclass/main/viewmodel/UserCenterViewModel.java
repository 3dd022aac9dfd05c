/*
 * Backs the user center tab, a toolbar screen with no back or right button. It holds one binding
 * command per menu entry, and each command only opens another screen. None of them keeps state or
 * calls the network. Only the help center entry passes extras: a title and a page address built
 * from the Retrofit base URL.
 */
package com.drareto.liveclass.main.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.drareto.liveclass.R;
import com.drareto.liveclass.util2.RetrofitClient;
import com.drareto.liveclass.main.activity.FeedbackActivity;
import com.drareto.liveclass.main.activity.SettingActivity;
import com.drareto.liveclass.main.activity.UserInfoActivity;
import com.drareto.liveclass.main.activity.WebActivity;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * 用户中心模块
 */
public class UserCenterViewModel extends ToolbarViewModel {

    public UserCenterViewModel(Application application) {
        super(application);
    }

    @Override
    public void initToolbar() {
        //初始化标题栏
        setLeftVisibility(View.GONE);
        setRightVisibility(View.GONE);
        setTitle(getApplication().getResources().getString(R.string.user_center));
    }

    //用户个人信息页
    public BindingCommand userInfoCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(UserInfoActivity.class);
        }
    });

    //意见反馈页
    public BindingCommand feedbackCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(FeedbackActivity.class);
        }
    });

    //帮助中心页，用WebActivity加载帮助中心网页
    public BindingCommand helpCenterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("title", getApplication().getResources().getString(R.string.help_center));
            // The help page is served from the same host as the API. Its address is BASE_URL
            // followed directly by "helpCenter", so BASE_URL must end with a slash for the path to
            // be valid.
            bundle.putString("url", RetrofitClient.BASE_URL + "helpCenter");
            startActivity(WebActivity.class, bundle);
        }
    });

    //设置页
    public BindingCommand settingCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(SettingActivity.class);
        }
    });
}
