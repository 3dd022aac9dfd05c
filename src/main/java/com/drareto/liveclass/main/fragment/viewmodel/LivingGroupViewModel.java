/*
 * Groups a copied list of courses as one home page block, with a more button opening
 * LivingActivity and item clicks forwarded to Home2ViewModel.onCourseClick along with this group.
 */
package com.drareto.liveclass.main.fragment.viewmodel;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.main.activity.LivingActivity;
import com.drareto.liveclass.main.viewmodel.Home2ViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import java.util.List;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

public class LivingGroupViewModel extends MultiItemViewModel<Home2ViewModel> {

    public ObservableList<CourseBean> courseList = new ObservableArrayList<>();

    public BindingCommand moreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // No extras are passed, unlike the course group's more button.
            viewModel.startActivity(LivingActivity.class);
        }
    });

    public BindingCommand<CourseBean> itemClickCommand = new BindingCommand<>(bean -> viewModel.onCourseClick(bean,LivingGroupViewModel.this));

    public LivingGroupViewModel(Home2ViewModel viewModel, List<CourseBean> courseList) {
        super(viewModel);
        // The caller's list is copied into the observable list once; a null list would throw from
        // addAll.
        this.courseList.addAll(courseList);
    }

}
