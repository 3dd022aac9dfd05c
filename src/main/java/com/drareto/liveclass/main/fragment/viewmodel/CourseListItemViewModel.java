/*
 * Wraps one CourseBean as a row of CourseListViewModel's list, works out its price label and
 * popularity text once at construction, and sends clicks back to the parent's onCourseClick
 * together with this row.
 */
package com.drareto.liveclass.main.fragment.viewmodel;

import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.drareto.liveclass.util.ViewUtils;
import com.drareto.liveclass.entity.CourseBean;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

public class CourseListItemViewModel extends MultiItemViewModel<CourseListViewModel> {
    public ObservableField<CourseBean> course = new ObservableField<>();

    public ObservableField<String> priceText = new ObservableField<>();//价格
    public ObservableField<String> signText = new ObservableField<>();//人气

    public BindingCommand clickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The course is read at click time, and passing this row lets the parent remember
            // which row to drop on a later "refresh" message.
            viewModel.onCourseClick(course.get(), CourseListItemViewModel.this);
        }
    });

    public CourseListItemViewModel(CourseListViewModel viewModel, CourseBean course) {
        super(viewModel);
        this.course.set(course);
        // Double.valueOf needs numeric text: "12.5" gives "￥12.5", while "0" or an empty price
        // falls through to the team type check, where 3 shows the second label and anything else
        // the free label.
        if (!TextUtils.isEmpty(course.getTeamPrice()) && Double.valueOf(course.getTeamPrice()) != 0) {
            //付费
            priceText.set("￥" + course.getTeamPrice());
        }else if (course.getTeamType() == 3){
            //加密
            priceText.set("加密");
        }else {
            //免费
            priceText.set("免费");
        }
        signText.set(ViewUtils.formatCount(course.getSignNumber()) + "人气");
    }
}
