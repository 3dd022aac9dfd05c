/*
 * Hosts a refreshable, pageable list of course plans and reports the scroll direction to the
 * activity it is attached to. onAttach requires that activity to implement ScrollListener and
 * keeps it until onDetach; the scroll listener added in initData calls it on each vertical move.
 * The "other" argument is copied into the view model's isOwner before setupToolbar reads it. The
 * four uiEvents observed in initViewObservable stop the refresh and load-more animations and turn
 * load-more on or off.
 */
package com.drareto.liveclass.manager.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.CoursePlanBinding;
import com.drareto.liveclass.manager.viewmodel.CoursePlanViewModel;
import com.drareto.liveclass.util.ScrollListener;
import com.drareto.liveclass.util.adapter.CoursePlanAdapter;

import me.goldze.mvvmhabit.utils.ToastUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

public class CoursePlanFragment extends BaseFragment<CoursePlanBinding, CoursePlanViewModel> {

    private ScrollListener mRecyclerViewScrollListener;


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_course_plan;
    }

    @Override
    public int initVariableId() {
        return 11;
    }

    @Override
    public CoursePlanViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(CoursePlanViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();

        // getArguments is null when the fragment is made without arguments, and isOwner then keeps
        // the view model's default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean isOther = bundle.getBoolean("other");
            // This must run before setupToolbar, which reads isOwner to choose the title and
            // whether the add button shows.
            viewModel.isOwner.set(isOther);
        }

        viewModel.setupToolbar();
        binding.setPresenter(new CoursePlanAdapter());
        viewModel.loadCoursePlans();
        // Reports the scroll direction to the host: 2 for down, 1 for up
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of zero reports nothing, so a callback with no vertical movement leaves the
                // host's state unchanged.
                if (dy > 0) {
                    if (mRecyclerViewScrollListener != null) {
                        mRecyclerViewScrollListener.scroll(2);
                    }
                } else if (dy < 0) {
                    mRecyclerViewScrollListener.scroll(1);
                }
            }
        });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // refreshDone and loadMoreDone only stop the matching animation. The view model raises one
        // of them after every reply or error, so the spinner stops in each case.
        viewModel.uiEvents.refreshDone.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishRefreshing();
            }
        });

        viewModel.uiEvents.loadMoreDone.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishLoadmore();
            }
        });

        // noMoreData shows a toast and turns load-more off. enableLoadMore turns it back on, and
        // the view model raises it when the server total is larger than the number of rows shown.
        viewModel.uiEvents.noMoreData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                ToastUtils.showShort("");
                binding.refreshLayout.setEnableLoadmore(false);
            }
        });

        viewModel.uiEvents.enableLoadMore.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.setEnableLoadmore(true);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that is not a ScrollListener fails at once with
        // IllegalArgumentException, so every host activity must implement it.
        if (context instanceof ScrollListener) {
            mRecyclerViewScrollListener = (ScrollListener) context;
        } else {
            throw new IllegalArgumentException("context must implements FragmentInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after detaching.
        mRecyclerViewScrollListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again, and then repaints the status bar
        // opaque white (0xFFFFFFFF) in light mode.
        if (!hidden) {
            statusbar.util.StatusBarUtils.setColor(getActivity(), 0xFFFFFFFF);
            statusbar.util.StatusBarUtils.setLightMode(getActivity());
        }
    }
}
