/*
 * Shows the course list on a pull-to-refresh layout and turns the ViewModel's one-shot UI events
 * into calls on that layout. The ViewModel comes from AppViewModelFactory. initData copies the
 * optional "other" argument into loadMoreEnabled before it sets up the toolbar and requests the
 * first page. initViewObservable subscribes to each event in uiEvents. The status bar is set to
 * white with light mode when the view is created and whenever its hidden state changes.
 */
package com.drareto.liveclass.teacher.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.LectureListBinding;
import com.drareto.liveclass.main.activity.HomeActivity;
import com.drareto.liveclass.teacher.viewmodel.MyLectureViewModel;

import me.goldze.mvvmhabit.utils.ToastUtils;

import statusbar.util.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

public class MyLectureFragment extends BaseFragment<LectureListBinding, MyLectureViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_my_lecture;
    }

    @Override
    public int initVariableId() {
        // 52 为 viewModel 的绑定变量 id
        return 52;
    }

    @Override
    public MyLectureViewModel initViewModel() {
        // The ViewModel is scoped to this fragment and built by the app factory; getActivity()
        // must be non-null at this point.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(MyLectureViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key reads as false, so a bundle without "other" turns loadMoreEnabled off,
            // while no bundle at all leaves its default of true.
            boolean isOther = bundle.getBoolean("other");
            viewModel.loadMoreEnabled.set(isOther);
        }
        viewModel.initToolbar();
        // Runs with isRefresh still at its initial true and pageIndex at 1, so this first load
        // clears the list and ends with finishRefreshing.
        viewModel.loadCourses();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.uiEvents.finishRefreshing.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.uiEvents.finishLoadMore.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishLoadmore();
            }
        });
        viewModel.uiEvents.noMoreData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                ToastUtils.showShort("已经到底了~");
                // Load more stays disabled until enableLoadMore fires after a later load that
                // still has rows left, for example after a pull-to-refresh.
                binding.refreshLayout.setEnableLoadmore(false);
            }
        });
        viewModel.uiEvents.enableLoadMore.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.setEnableLoadmore(true);
            }
        });
        viewModel.uiEvents.tokenExit.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Sends the user to HomeActivity with both token_exit and isKicked set; this
                // fragment's own activity is not finished here.
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.putExtra("token_exit", true);
                intent.putExtra("isKicked", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden value is not checked, so the white light status bar is reapplied both when
        // the fragment is hidden and when it is shown.
        StatusBarUtils.setColor(getActivity(), Color.WHITE);
        StatusBarUtils.setLightMode(getActivity());
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        StatusBarUtils.setColor(getActivity(), Color.WHITE);
        StatusBarUtils.setLightMode(getActivity());
        super.onViewCreated(view, savedInstanceState);
    }
}
