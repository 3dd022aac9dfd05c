/*
 * Groups a copied list of courses as one block of the Home2ViewModel home list, with a more button
 * that opens CourseListActivity and item clicks that go to the parent's onCourseClick.
 */
package com.drareto.liveclass.main.fragment.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.main.activity.CourseListActivity;
import com.drareto.liveclass.main.viewmodel.Home2ViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import java.util.List;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

public class HomeCourseGroupViewModel extends MultiItemViewModel<Home2ViewModel> {

    public ObservableList<CourseBean> courseList = new ObservableArrayList<>();

    public BindingCommand moreCommand = new BindingCommand<>(() -> {
        Bundle bundle = new Bundle();
        // The list screen receives type 4 under the "type" key.
        bundle.putInt("type",4);
        viewModel.startActivity(CourseListActivity.class,bundle);
    });

    /**
     * The group itself, not a per-course row, is passed as the clicked item.
     */
    public BindingCommand<CourseBean> itemClickCommand = new BindingCommand<>(bean -> viewModel.onCourseClick(bean,HomeCourseGroupViewModel.this));

    public HomeCourseGroupViewModel(Home2ViewModel home2ViewModel, List<CourseBean> courseList) {
        super(home2ViewModel);
        this.courseList.addAll(courseList);
    }

}
