/*
 * Item view model for a course card in the living list. The constructor derives the price and
 * popularity labels and sets a fixed cover drawable. The click command picks which screen to open.
 * Accounts with a non-zero type record the item in the parent's selectedItemEvent and open the
 * teacher course detail screen. For type 0, the course status and voice URL choose between the
 * chat room, the audio player and the student course detail screen. Every navigation goes through
 * the parent LivingViewModel's startActivity.
 */
package com.drareto.liveclass.main.fragment.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.drareto.liveclass.R;
import com.drareto.liveclass.util.ViewUtils;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.main.activity.Audio2Activity;
import com.drareto.liveclass.main.activity.ChatRoomActivity;
import com.drareto.liveclass.teacher.activity.CourseDetailActivity;
import com.drareto.liveclass.util2.UserManager;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.MultiItemViewModel;

public class LivingItemViewModel extends MultiItemViewModel<LivingViewModel> {

    public ObservableField<CourseBean> courseBean = new ObservableField<>();
    public ObservableField<String> priceText = new ObservableField<>();
    public ObservableField<String> signText = new ObservableField<>();
    public ObservableInt coverImage = new ObservableInt();

    public BindingCommand clickCommand = new BindingCommand<>(() -> {
        Bundle bundle;
        BaseViewModel viewModel;
        Class target;

        // A non-zero account type takes this branch and returns early, so the status routing below
        // only runs for account type 0. selectedItemEvent is set before the activity starts.
        if (UserManager.getInstance().getAcctType() != 0){   //老师端，进入详情中
            ((LivingViewModel) this.viewModel).selectedItemEvent.setValue(this);
            Bundle bundle1 = new Bundle();
            bundle1.putString("class_id", courseBean.get().getId());
            ((LivingViewModel) this.viewModel).startActivity(CourseDetailActivity.class, bundle1);
            return;
        }
        // Statuses 3 and 4 route on the voice URL. Without one, the chat room gets the room id,
        // class id, title and status; with one, only the class id goes to Audio2Activity. Any
        // other status, for example -2, opens the main package's CourseDetailActivity, which is a
        // different class from the teacher one imported above.
        if (courseBean.get().getClassStatus() == 3 || courseBean.get().getClassStatus() == 4) {    //已结束或者已关闭
            if (TextUtils.isEmpty(courseBean.get().getClassVoiceUrl())) {
                bundle = new Bundle();
                bundle.putString("room_id", courseBean.get().getRoomId());
                bundle.putString("class_id", courseBean.get().getId());
                bundle.putString("title", courseBean.get().getName());
                bundle.putInt("class_status", courseBean.get().getClassStatus());
                viewModel = (LivingViewModel) this.viewModel;
                target = ChatRoomActivity.class;
            } else {
                bundle = new Bundle();
                bundle.putString("class_id", courseBean.get().getId());
                viewModel = (LivingViewModel) this.viewModel;
                target = Audio2Activity.class;
            }
        } else {
            bundle = new Bundle();
            bundle.putString("class_id", courseBean.get().getId());
            viewModel = (LivingViewModel) this.viewModel;
            target = com.drareto.liveclass.main.activity.CourseDetailActivity.class;
        }
        viewModel.startActivity(target, bundle);

    });

    public LivingItemViewModel(LivingViewModel livingViewModel, CourseBean bean) {
        super(livingViewModel);

        courseBean.set(bean);

        // Same price rule as the course list item: an empty or zero price becomes the type-3 label
        // or the free label, and any other price is shown after a yuan sign. A non-numeric price
        // throws from Double.valueOf.
        if (TextUtils.isEmpty(bean.getTeamPrice()) || Double.valueOf(bean.getTeamPrice()) == 0) {
            if (bean.getTeamType() == 3) { //加密
                priceText.set("加密");
            } else {
                priceText.set("免费");
            }
        } else {
            priceText.set("￥" + bean.getTeamPrice());
        }
        signText.set(ViewUtils.formatCount(bean.getSignNumber()) + "人气");
        // The cover is the same drawable for every bean.
        coverImage.set(R.drawable.living);
    }
}
