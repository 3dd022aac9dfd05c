/*
 * Wraps one CourseBean for a row in the "my courses" list and works out the row's display strings
 * once, in the constructor. Taps are passed to MyCourseViewModel.enterClass with the same course.
 * The strings are not recomputed if the course field is set again later.
 */
package com.drareto.liveclass.main.viewmodel;

import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.util.ViewUtils;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

/**
 * 我的课程列表项的ViewModel
 *
 */
public class MyCourseItemViewModel extends MultiItemViewModel<MyCourseViewModel> {

    public ObservableField<CourseBean> course = new ObservableField<>();
    public ObservableField<String> priceText = new ObservableField<>();
    public ObservableField<String> popularityText = new ObservableField<>();

    public MyCourseItemViewModel(MyCourseViewModel viewModel, CourseBean course) {
        super(viewModel);
        this.course.set(course);
        // A missing price or one that parses to zero shows the free label. For example, "0.00"
        // parses to 0 and shows 免费, while "19.9" shows "￥19.9".
        if (TextUtils.isEmpty(course.getTeamPrice()) || Double.valueOf(course.getTeamPrice()) == 0) {
            priceText.set("免费");
        } else {
            priceText.set("￥" + course.getTeamPrice());
        }
        // The sign-up count goes through ViewUtils.formatCount before the popularity suffix is
        // added.
        popularityText.set(ViewUtils.formatCount(course.getSignNumber()) + "人气");
    }

    public BindingCommand itemClickCommand = new BindingCommand(() -> viewModel.enterClass(course.get()));
}
