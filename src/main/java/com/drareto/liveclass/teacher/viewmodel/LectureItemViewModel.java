/*
 * Turns one CourseBean into display text for the lecture list and routes a click either to
 * playback or to the course detail screen. The price and status text are computed once in the
 * constructor, so later changes to the bean do not update them. A click also records this item as
 * the parent's selectedItem, which MyLectureViewModel uses to remove the row when a refresh
 * message arrives.
 */
package com.drareto.liveclass.teacher.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.main.activity.Audio2Activity;
import com.drareto.liveclass.teacher.activity.CourseDetailActivity;
import com.drareto.liveclass.util2.DateUtils;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.base.ItemViewModel;

public class LectureItemViewModel extends ItemViewModel<MyLectureViewModel> {

    public ObservableField<CourseBean> course = new ObservableField<>();
    public ObservableField<String> priceText = new ObservableField<>();
    public ObservableField<String> statusText =new ObservableField<>();

    public LectureItemViewModel(MyLectureViewModel viewModel, CourseBean _course) {
        super(viewModel);
        course.set(_course);
        // A price that is not empty and parses to a value other than zero is shown with a yuan
        // sign, so "29.9" becomes "￥29.9". A zero price such as "0.00" falls through to the type
        // check, where team type 3 shows 加密 and any other type shows 免费.
        if(!TextUtils.isEmpty(course.get().getTeamPrice())&&Double.valueOf(course.get().getTeamPrice())!= 0.0){
            priceText.set("￥"+course.get().getTeamPrice());
        }else {
            if (course.get().getTeamType() == 3) {
                priceText.set("加密");
            }else {
                priceText.set("免费");
            }
        }

        // Status above 2 means ended, and 4 is refined to closed. So 3 shows 已结束, 4 shows 已关闭, -2
        // shows 已开课, and any other value, such as 0, shows the formatted class time followed by
        // 开课.
        if (_course.getClassStatus() > 2) {
            statusText.set("已结束");
            if(_course.getClassStatus()==4){
                statusText.set("已关闭");
            }
        } else if (_course.getClassStatus() == -2) {
            statusText.set("已开课");
        } else {
            statusText.set(DateUtils.formatTime(_course.getClassTimeStr())+" 开课");
        }


    }

    public BindingCommand clickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Stored first, so a later "refresh" message to the parent removes this exact row.
            viewModel.selectedItem.setValue(LectureItemViewModel.this);
            Bundle bundle;
            // Playback needs both a status of 3 or more and a voice URL; an ended class without a
            // recording still opens the detail screen.
            if (course.get().getClassStatus() >= 3 && !TextUtils.isEmpty(course.get().getClassVoiceUrl())) {
                //跳转到回放
                bundle = new Bundle();
                bundle.putString("class_id", course.get().getId());
                viewModel.startActivity(Audio2Activity.class, bundle);
            } else {
                //跳转到直播间详情
                bundle = new Bundle();
                bundle.putString("class_id", course.get().getId());
                viewModel.startActivity(CourseDetailActivity.class, bundle);

            }
        }
    });
}
