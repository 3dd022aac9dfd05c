/*
 * Runs the course search screen. Pressing the keyboard's search action saves the keyword to
 * SearchHistoryDao, reloads the keyword list, resets paging and asks SearchCourseViewModel for
 * courses. uiEvents then drive the refresh layout: they end load-more, and they switch it off or
 * on as the view model reports whether more pages remain. A reLoginEvent sends the user to
 * LoginActivity with "isKicked" set. showDialog and dismissDialog use a LoadingDialog in place of
 * the base dialog.
 */
package com.drareto.liveclass.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.SearchCourseBinding;
import com.drareto.liveclass.database.SearchHistoryDao;
import com.drareto.liveclass.main.viewmodel.SearchCourseViewModel;
import com.drareto.liveclass.widget.LoadingDialog;

import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.base.BaseActivity;
import statusbar.util.StatusBarUtils;

public class SearchCourseActivity extends BaseActivity<SearchCourseBinding, SearchCourseViewModel> {

    /**
     * Created in onCreate, so it exists before initData attaches the search action listener that
     * uses it.
     */
    private SearchHistoryDao mHistoryDao;
    private LoadingDialog loadingDialog;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search_course;
    }

    @Override
    public int initVariableId() {
        // data binding id of the layout's view model variable
        return 47;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 修改了状态栏背景色
        StatusBarUtils.setColor(this, Color.WHITE); // 修改状态栏颜色
        StatusBarUtils.setLightMode(this); // 修改状态栏字体颜色
        mHistoryDao = new SearchHistoryDao(this);
    }

    @Override
    public void initData() {
        super.initData();
        binding.searchInput.setOnEditorActionListener((view,actionId,event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                // The keyword is saved before loadKeywords runs, so the reloaded keyword list can
                // already include this search term.
                mHistoryDao.saveKeyword(viewModel.searchText.get());
                // The list is emptied before loadKeywords refills it.
                viewModel.keywords.clear();
                viewModel.loadKeywords();
                // A new search resets paging to page 1 and sets isRefresh before loadCourses runs,
                // whatever page the previous search reached.
                viewModel.pageNumber = 1;
                viewModel.isRefresh = true;
                viewModel.loadCourses();
                // Hides the keyword list once a search has been started.
                viewModel.keywordListVisibility.set(View.GONE);
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, 2);
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after this listener.
            return false;
        });
    }

    @Override
    public SearchCourseViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(SearchCourseViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.uiEvents.loadMoreFinishEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishLoadmore();
            }
        });

        viewModel.uiEvents.noMoreDataEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                ToastUtils.showShort("已经到底了~");
                binding.refreshLayout.setEnableLoadmore(false);
            }
        });

        viewModel.uiEvents.hasMoreDataEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.setEnableLoadmore(true);
            }
        });

        viewModel.uiEvents.reLoginEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // CLEAR_TOP removes any activities above an existing LoginActivity in the task.
                // "isKicked" makes LoginActivity show the other-device notice and sign out first.
                Intent intent = new Intent(SearchCourseActivity.this,LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("token_exit",true);
                intent.putExtra("isKicked",true);

                startActivity(intent);
                // Finishing here means pressing back on the login screen does not return to this
                // search screen.
                finish();
            }
        });

    }

    @Override
    public void showDialog(String title) {
        // Closes any dialog still showing before creating a new one, so only one LoadingDialog is
        // open at a time; the title argument is not used.
        dismissDialog();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

}
