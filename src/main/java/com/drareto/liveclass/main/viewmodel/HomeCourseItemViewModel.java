/*
 * Wraps one CourseBean for a row in the home page course list and turns a tap on that row into a
 * screen change through the parent HomePageViewModel. The course is stored in an observable field
 * so the row's layout can bind to it. The click command picks the target screen from the course's
 * class status and whether it has a voice URL, and packs the ids that screen reads into a Bundle.
 */
package com.drareto.liveclass.main.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.main.activity.Audio2Activity;
import com.drareto.liveclass.main.activity.ChatRoomActivity;
import com.drareto.liveclass.main.activity.CourseDetailActivity;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.base.ItemViewModel;

/**
 * 首页课程列表项的ViewModel
 *
 */
public class HomeCourseItemViewModel extends ItemViewModel<HomePageViewModel> {

    public ObservableField<CourseBean> course = new ObservableField<>();

    public HomeCourseItemViewModel(HomePageViewModel viewModel, CourseBean course) {
        super(viewModel);
        this.course.set(course);
    }

    public BindingCommand itemClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle;
            // Status 3 or 4 leads to either the chat room or the audio screen. Any other status,
            // for example 1, goes to the course detail page with only class_id.
            if (course.get().getClassStatus() == 3 || course.get().getClassStatus() == 4) {
                // An empty or null voice URL sends the user to the chat room. Any non-empty URL
                // opens Audio2Activity, which gets only the class id.
                if (TextUtils.isEmpty(course.get().getClassVoiceUrl())) {
                    //聊天室
                    bundle = new Bundle();
                    // The chat room needs the room id, class id, title and the raw status number,
                    // so it can act on the same 3 or 4 value.
                    bundle.putString("room_id", course.get().getRoomId());
                    bundle.putString("class_id", course.get().getId());
                    bundle.putString("title", course.get().getName());
                    bundle.putInt("class_status", course.get().getClassStatus());
                    // The start goes through the parent view model because this item view model
                    // does not launch screens itself.
                    viewModel.startActivity(ChatRoomActivity.class, bundle);
                } else {
                    //语音
                    bundle = new Bundle();
                    bundle.putString("class_id", course.get().getId());
                    viewModel.startActivity(Audio2Activity.class, bundle);
                }
            } else {
                //课程详情页
                bundle = new Bundle();
                bundle.putString("class_id", course.get().getId());
                viewModel.startActivity(CourseDetailActivity.class, bundle);
            }
        }
    });
}
