package com.drareto.liveclass.main.fragment.viewmodel;

import android.os.Bundle;

import com.drareto.liveclass.main.activity.CourseListActivity;
import com.drareto.liveclass.main.viewmodel.Home2ViewModel;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * The home page's menu row: each entry opens CourseListActivity on its own list. Type 1 is 免费专区,
 * 2 精品课程 and 3 本周课堂 (4, 热门课程, is opened from the hot group).
 */
public class HomeMenuViewModel extends MultiItemViewModel<Home2ViewModel> {

    public BindingCommand onOptionCommand1 = new BindingCommand(() -> openList(1));
    public BindingCommand onOptionCommand2 = new BindingCommand(() -> openList(2));
    public BindingCommand onOptionCommand3 = new BindingCommand(() -> openList(3));

    public HomeMenuViewModel(Home2ViewModel home2ViewModel) {
        super(home2ViewModel);
    }

    private void openList(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        viewModel.startActivity(CourseListActivity.class, bundle);
    }
}
