/*
 * Shows one course in the search results with a price label and a popularity label. On click it
 * hands the course and this row to the parent's joinCourse.
 */
package com.drareto.liveclass.main.viewmodel;

import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.drareto.liveclass.util.ViewUtils;
import com.drareto.liveclass.entity.CourseBean;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.base.ItemViewModel;

public class SearchCourseItemViewModel extends ItemViewModel<SearchCourseViewModel> {
    public ObservableField<CourseBean> course = new ObservableField<>();
    public ObservableField<String> priceText = new ObservableField<>();
    public ObservableField<String> signText = new ObservableField<>();

    public BindingCommand clickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            viewModel.joinCourse(course.get(), SearchCourseItemViewModel.this);
        }
    });

    public SearchCourseItemViewModel(SearchCourseViewModel viewModel, CourseBean courseBean) {
        super(viewModel);
        course.set(courseBean);
        // An empty or zero price gives 加密 for team type 3 and 免费 otherwise; any other price is
        // shown raw after ￥, for example ￥19.9.
        if (TextUtils.isEmpty(courseBean.getTeamPrice()) || Double.valueOf(courseBean.getTeamPrice()) == 0) {
            if (courseBean.getTeamType() == 3) {
                priceText.set("加密");
            } else {
                priceText.set("免费");
            }
        } else {
            priceText.set("￥" + courseBean.getTeamPrice());
        }
        // The sign-up count goes through ViewUtils.formatCount before the 人气 suffix is appended.
        signText.set(ViewUtils.formatCount(courseBean.getSignNumber()) + "人气");
    }
}
