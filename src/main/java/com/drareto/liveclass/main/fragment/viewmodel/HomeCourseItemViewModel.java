/*
 * Wraps one course for the home page list with a courseType number, a price label and a popularity
 * text, all set once in the constructor, and forwards clicks to Home2ViewModel.onCourseClick with
 * this item.
 */
package com.drareto.liveclass.main.fragment.viewmodel;

import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.drareto.liveclass.util.ViewUtils;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.main.viewmodel.Home2ViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

public class HomeCourseItemViewModel extends MultiItemViewModel<Home2ViewModel> {

    public ObservableField<CourseBean> course = new ObservableField<>();
    public ObservableInt courseType = new ObservableInt();
    public ObservableField<String> priceText = new ObservableField<>();//价格
    public ObservableField<String> signText = new ObservableField<>();//人气

    /**
     * Field initialisers such as clickCommand run before this constructor body even though they
     * are declared below it, so the command exists as soon as the object does.
     */
    public HomeCourseItemViewModel(Home2ViewModel viewModel, CourseBean course, int courseType) {
        super(viewModel);
        this.course.set(course);
        this.courseType.set(courseType);
        // Same price rule as the course list rows: a numeric, nonzero teamPrice such as "9.9"
        // shows "￥9.9"; otherwise team type 3 picks the second label and every other case the free
        // label.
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

    //点击
    public BindingCommand clickCommand = new BindingCommand<>(() -> viewModel.onCourseClick(course.get(), HomeCourseItemViewModel.this));

}
