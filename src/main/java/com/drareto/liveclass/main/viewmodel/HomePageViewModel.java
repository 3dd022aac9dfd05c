/*
 * Loads the live course list page by page, ten courses per request, and keeps it in items for a
 * RecyclerView bound through itemBinding. refreshCommand and loadMoreCommand set isRefreshing and
 * page, then call loadCourses, whose callbacks read both to decide whether to replace or append
 * rows and which indicator to stop. Results and the end-of-list state reach the view through the
 * single-shot events in ListEvents.
 */
package com.drareto.liveclass.main.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.main.activity.LoginActivity;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import me.goldze.mvvmhabit.http.ResponseThrowable;

/**
 * The toolbar is set up by showLoadingState; the list itself fills only through loadCourses.
 */
public class HomePageViewModel extends ToolbarViewModel<ApiServiceDelegate> {

    /**
     * 作用:
     * 作为数据的发生的容器，ViewModel层拿到model层的数据后就是存在这里的，当数据发生变化时，View层会自动进行刷新
     */
    public final ObservableList<HomeCourseItemViewModel> items = new ObservableArrayList<>();
    /**
     * 作用:
     * 为每个item指定绑定变量(id 19)和展示的布局
     */
    public final ItemBinding<HomeCourseItemViewModel> itemBinding = ItemBinding.of(19, R.layout.item_plan_course);

    public HomePageViewModel(Application application, ApiServiceDelegate apiServiceDelegateModel) {
        super(application, apiServiceDelegateModel);
    }

    /**
     * One-based page sent with each request; raised by load more and stepped back when that
     * request fails.
     */
    public int page = 1;

    /**
     * Configures only the toolbar: both side buttons hidden and the title taken from the home
     * string resource.
     */
    public void showLoadingState (){
        setLeftVisibility(View.GONE);
        setRightVisibility(View.GONE);
        setTitle(getApplication().getResources().getString(R.string.home));
    }

    @Override
    public void onDestroy() {
        // Adds nothing to the parent's teardown.
        super.onDestroy();
    }


    /**
     * 是否正在刷新
     */
    public ObservableBoolean isRefreshing = new ObservableBoolean(true);

    //刷新监听
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Sets refresh mode and page 1 before loading because loadCourses reads both; since
            // isRefreshing starts true, a first direct call also acts as a refresh.
            isRefreshing.set(true);
            page = 1;
            loadCourses();
        }
    });
    //加载更多
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isRefreshing.set(false);
            page++;
            loadCourses();
        }
    });

    public ListEvents events = new ListEvents();

    public class ListEvents {
        public SingleLiveEvent finishRefresh = new SingleLiveEvent();
        public SingleLiveEvent finishLoadMore = new SingleLiveEvent();
        public SingleLiveEvent loadMoreEnd = new SingleLiveEvent();
        public SingleLiveEvent loadMoreComplete = new SingleLiveEvent();
    }

    @SuppressLint("CheckResult")
    public void loadCourses() {
        model.listLiveCourses(String.valueOf(page), "10", UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(classListBeanResponse -> {
                    if (classListBeanResponse.getCode() == 200) {//请求成功
                        if (isRefreshing.get()) {//刷新
                            // Old rows are cleared only after a successful response, so a refresh
                            // that fails by response code keeps them on screen.
                            items.clear();
                            events.finishRefresh.call();
                        } else {//加载更多
                            events.finishLoadMore.call();
                        }
                        //处理列表
                        if (classListBeanResponse.getData() != null) {
                            // Each row becomes one course item view model appended after the
                            // existing rows.
                            for (int i = 0; i < classListBeanResponse.getData().getRows().size(); i++) {
                                items.add(new HomeCourseItemViewModel(this, (CourseBean) classListBeanResponse.getData().getRows().get(i)));
                            }
                        }

                        if (items.size() == 0) {//列表为空
                            setVisibility(View.VISIBLE);
                            showEmpty(1);
                        } else {
                            setVisibility(View.GONE);
                            // Load more ends when data is missing or the row count reaches the
                            // server total; e.g. total 23 ends after pages 1 to 3 give 10, 10 and
                            // 3 rows.
                            if (classListBeanResponse.getData() == null || items.size() == classListBeanResponse.getData().getTotal())// 当前到最后了
                                events.loadMoreEnd.call();
                            else
                                events.loadMoreComplete.call();
                        }
                    } else {//其他错误
                        ToastUtils.showShort(classListBeanResponse.getMessage());
                        // A failed response whose message equals the login prompt text opens the
                        // login screen and finishes this screen.
                        if (classListBeanResponse.getMessage().equals("请先登录")){
                            startActivity(LoginActivity.class);
                            finish();
                        }
                        if (isRefreshing.get()) {//刷新
                            events.finishRefresh.call();
                        } else {//加载更多
                            // Undoes the increment from loadMoreCommand so the same page is
                            // requested again next time.
                            page--;
                            events.finishLoadMore.call();
                        }
                    }
                }, throwable -> {
                    // On a request error during refresh the list is emptied. The error status
                    // (type 2) is shown when no items remain.
                    if (isRefreshing.get()) {//刷新
                        items.clear();
                        events.finishRefresh.call();
                    } else {//加载更多
                        page--;
                        events.finishLoadMore.call();
                    }
                    String msg = throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage();
                    ToastUtils.showShort(msg);
                    if (items.size() == 0) {
                        setVisibility(View.VISIBLE);
                        // showEmpty gets 2 after a request error and 1 after a successful but
                        // empty result.
                        showEmpty(2);
                    }
                });
    }

}
