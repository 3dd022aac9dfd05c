/*
 * Backs the modify-phone screen: the constructor hands the application and ApiServiceDelegate to
 * ToolbarViewModel, and initToolbar shows the toolbar's left control and sets the title from the
 * modify_phone string resource.
 */
package com.drareto.liveclass.main.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableField;

import com.drareto.liveclass.R;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ModifyPhoneViewModel extends ToolbarViewModel<ApiServiceDelegate> {

    public ModifyPhoneViewModel(Application application, ApiServiceDelegate model) {
        super(application, model);
        new ObservableField<>();
        new ObservableField<>("");
        new ObservableField<>("获取验证码");
        new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {

            }
        });
        new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {

            }
        });
    }

    @Override
    public void initToolbar() {
        // Sets the observable field directly, whereas MyCourseViewModel changes toolbar visibility
        // through setLeftVisibility.
        leftVisibility.set(View.VISIBLE);
        setTitle(getApplication().getResources().getString(R.string.modify_phone));
    }
}
