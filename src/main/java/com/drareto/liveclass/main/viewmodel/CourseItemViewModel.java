/*
 * Builds one row of a course list from a CourseBean: a popularity label from the sign-up count, a
 * status label from classStatus, and a command that hands the course to the parent's enterClass.
 */
package com.drareto.liveclass.main.viewmodel;

import androidx.databinding.ObservableField;

import com.drareto.liveclass.util.ViewUtils;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.util2.DateUtils;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

public class CourseItemViewModel extends MultiItemViewModel<MyCourseViewModel> {
    public ObservableField<CourseBean> course =new ObservableField<>();
    public ObservableField<String> popularityText = new ObservableField<>();
    public ObservableField<String> statusText = new ObservableField<>();


    public CourseItemViewModel(MyCourseViewModel viewModel, CourseBean course) {
        super(viewModel);
        this.course.set(course);
        String number = ViewUtils.formatCount(course.getSignNumber())+"人气";
        popularityText.set(number);
        // Statuses above 2 show ended, except 4, which shows closed. Of the rest, -2 shows started
        // and any other value shows the formatted class time plus the start suffix; for example, 3
        // gives ended and 0 gives the time.
        if (course.getClassStatus()>2){
            statusText.set("已结束");
            if (course.getClassStatus()==4){
                statusText.set("已关闭");
            }
        }else {
            if (course.getClassStatus()==-2){
                statusText.set("已开课");
            }else{
                statusText.set(DateUtils.formatTime(course.getClassTimeStr())+" 开课");
            }
        }
    }
    public BindingCommand enterCourseCommand =new BindingCommand<>(() -> viewModel.enterClass(course.get()));

}
