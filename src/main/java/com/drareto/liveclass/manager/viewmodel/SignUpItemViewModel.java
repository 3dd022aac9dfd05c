/*
 * Wraps one signed-up user for the list. It rewrites the bean's sign date to its time-only form
 * and picks a text color from the study percent.
 */
package com.drareto.liveclass.manager.viewmodel;

import android.graphics.Color;

import androidx.databinding.ObservableField;

import com.drareto.liveclass.entity.UserBean;
import com.drareto.liveclass.util2.DateUtils;

import me.goldze.mvvmhabit.base.ItemViewModel;

public class SignUpItemViewModel extends ItemViewModel<SignUpViewModel> {

    public ObservableField<UserBean> user = new ObservableField<>();
    public ObservableField<Integer> textColor = new ObservableField<>();

    public SignUpItemViewModel(SignUpViewModel viewModel, UserBean userBean) {
        super(viewModel);

        userBean.setSignDate(DateUtils.formatTimeOnly(userBean.getSignDate()));
        user.set(userBean);

        // Three bands pick the color: below 20, from 20 up to but not including 60, and 60 through
        // 100. For example, 59.9 takes the second color and 60 the third, while a value above 100
        // matches no band and leaves textColor unset.
        if(userBean.getStudyPercent() < 20.0) {
            textColor.set(Color.parseColor("#FF6161"));
        } else if (userBean.getStudyPercent() >= 20.0 && userBean.getStudyPercent() < 60.0) {
            textColor.set(Color.parseColor("#FC8429"));
        } else if (userBean.getStudyPercent() >= 60.0 && userBean.getStudyPercent() <= 100.0) {
            textColor.set(Color.parseColor("#82D884"));
        }
    }
}
