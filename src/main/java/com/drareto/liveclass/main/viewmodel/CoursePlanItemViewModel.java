/*
 * Turns one CourseBean into a row of the course plan list with a price label and a status label.
 * On click it opens either the course detail screen or the playback screen and passes the course
 * id as class_id.
 */
package com.drareto.liveclass.main.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.util2.DateUtils;
import com.drareto.liveclass.main.activity.Audio2Activity;
import com.drareto.liveclass.manager.viewmodel.CoursePlanViewModel;
import com.drareto.liveclass.teacher.activity.CourseDetailActivity;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.base.ItemViewModel;

public class CoursePlanItemViewModel extends ItemViewModel<CoursePlanViewModel> {
    public ObservableField<CourseBean> course = new ObservableField<>();
    public ObservableField<String> priceText = new ObservableField<>();
    public ObservableField<String> statusText = new ObservableField<>();

    public CoursePlanItemViewModel(CoursePlanViewModel viewModel, CourseBean courseBean) {
        super(viewModel);
        course.set(courseBean);
        // An empty or zero price, such as "0.00", shows 加密 for team type 3 and 免费 otherwise. Any
        // other value is shown as given, after ￥. A price that Double.valueOf cannot parse throws
        // NumberFormatException here.
        if (TextUtils.isEmpty(courseBean.getTeamPrice()) || Double.valueOf(courseBean.getTeamPrice()) == 0) {
            if (courseBean.getTeamType() == 3) {
                priceText.set("加密");
            } else {
                priceText.set("免费");
            }
        } else {
            priceText.set("￥" + courseBean.getTeamPrice());
        }
        // Status 4 shows 已关闭, other values above 2 show 已结束, -2 shows 已开课, and any other value
        // shows the formatted class time.
        if (courseBean.getClassStatus() > 2) {
            statusText.set("已结束");
            if (courseBean.getClassStatus() == 4) {
                statusText.set("已关闭");
            }
        } else if (courseBean.getClassStatus() == -2) {
            statusText.set("已开课");
        } else {
            statusText.set(DateUtils.formatTime(courseBean.getClassTimeStr()) + " 开课");
        }
    }

    public BindingCommand clickCommand = new BindingCommand(() -> {
        // This row is posted to the parent's removedItem before navigation.
        viewModel.removedItem.setValue(this);
        Bundle mBundle = new Bundle();
        // Status below 3, or an empty voice URL, opens CourseDetailActivity. For example, status 3
        // with a voice URL opens Audio2Activity, while status 4 without one still opens the detail
        // screen.
        if (course.get().getClassStatus() < 3 || TextUtils.isEmpty(course.get().getClassVoiceUrl())) {
            mBundle.putString("class_id", course.get().getId());
            viewModel.startActivity(CourseDetailActivity.class, mBundle);
        } else {//结束或者禁播 有回放的可以进行回放
            mBundle.putString("class_id", course.get().getId());
            viewModel.startActivity(Audio2Activity.class, mBundle);
        }
    });
}
