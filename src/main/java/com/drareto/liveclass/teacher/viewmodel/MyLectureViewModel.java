/*
 * Loads the course list for the user's token page by page and exposes it as LectureItemViewModel
 * rows for a pull-to-refresh list. isRefresh and pageIndex together decide each request:
 * refreshCommand resets to page 1 and replaces the list, while loadMoreCommand moves to the next
 * page and appends. After each reply the ViewModel fires one-shot events in uiEvents, which the
 * fragment turns into refresh-layout calls, and it turns the base empty view on when no rows
 * exist. A Messenger registration on "refresh" removes the row that was clicked last, because each
 * row stores itself in selectedItem on click.
 */
package com.drareto.liveclass.teacher.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.entity.ListBean;
import com.drareto.liveclass.entity.Response;
import com.drareto.liveclass.main.activity.LoginActivity;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.util2.UserManager;

import io.reactivex.functions.Consumer;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;

public class MyLectureViewModel extends ToolbarViewModel<ApiServiceDelegate> {


    public MyLectureViewModel(Application application, ApiServiceDelegate model) {
        super(application, model);
        // The action removes selectedItem, which is null until a row is clicked; removing null or
        // an already removed item leaves the list unchanged.
        Messenger.getDefault().register(this, "refresh", new BindingAction() {
            @Override
            public void call() {
                lectureItems.remove(selectedItem.getValue());
            }
        });
    }


    //item类
    public final ObservableList<LectureItemViewModel> lectureItems = new ObservableArrayList<>();
    // 14 为列表项的绑定变量 id
    public final ItemBinding<LectureItemViewModel> itemBinding = ItemBinding.of(14, R.layout.item_lecture);
    /**
     * A one-based page number, sent as text with a fixed page size of 10. The commands change it
     * before each request, and the error paths undo a load-more step.
     */
    public int pageIndex = 1;
    /**
     * True for the first load and for refresh, false for load more; it decides whether a reply
     * clears the list and which finish event fires.
     */
    public ObservableBoolean isRefresh = new ObservableBoolean(true);
    public ObservableBoolean loadMoreEnabled = new ObservableBoolean(true);

    public SingleLiveEvent<ItemViewModel> selectedItem = new SingleLiveEvent<ItemViewModel>();

    public class LectureUiEvents {
        public SingleLiveEvent finishRefreshing = new SingleLiveEvent<>();
        public SingleLiveEvent finishLoadMore = new SingleLiveEvent<>();
        public SingleLiveEvent noMoreData = new SingleLiveEvent<>();
        public SingleLiveEvent enableLoadMore = new SingleLiveEvent<>();
        public SingleLiveEvent tokenExit = new SingleLiveEvent<>();
    }

    public LectureUiEvents uiEvents = new LectureUiEvents();

    public void initToolbar() {
        //初始化标题栏
        setLeftVisibility(View.GONE);
        setRightVisibility(View.GONE);
        setTitle(getApplication().getResources().getString(R.string.my_lecture));
    }

    public Observable<Response<ListBean<CourseBean>>> fetchCourseList() {
        // Calls the model's listFavoriteCourses with the current page, a page size of 10 and the
        // user's token.
        return model.listFavoriteCourses(String.valueOf(pageIndex), "10", UserManager.getInstance().getToken());
    }

    @SuppressLint("CheckResult")
    public void loadCourses() {

        fetchCourseList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(response -> {
                            SingleLiveEvent listEvent;
                            if (response.getCode() == 200) {
                                // The list is cleared only after a successful refresh reply, so a
                                // failed refresh keeps the old rows.
                                if (isRefresh.get()) {
                                    lectureItems.clear();
                                    listEvent = uiEvents.finishRefreshing;
                                } else {
                                    listEvent = uiEvents.finishLoadMore;
                                }
                                // The finish event fires before the new rows are added.
                                listEvent.call();
                                if (response.getData() != null) {
                                    for (int i = 0; i < response.getData().getRows().size(); i++) {
                                        lectureItems.add(new LectureItemViewModel(this, response.getData().getRows().get(i)));
                                    }
                                }
                                if (lectureItems.size() == 0) {
                                    setVisibility(View.VISIBLE);
                                    showEmpty(1);
                                } else {
                                    setVisibility(View.GONE);
                                    // Load more is turned off once the row count equals the server
                                    // total. With a total of 23, pages of 10, 10 and 3 reach 23
                                    // and fire noMoreData; after page 2 the count is 20, so
                                    // enableLoadMore fires instead. Null data also counts as no
                                    // more.
                                    if (response.getData() == null || lectureItems.size() == response.getData().getTotal()) {
                                        uiEvents.noMoreData.call();
                                    } else {
                                        uiEvents.enableLoadMore.call();
                                    }
                                }
                            } else {
                                ToastUtils.showShort(response.getMessage());
                                // This one server message sends the user to the login screen and
                                // closes the current one; other failures only show the toast.
                                if(response.getMessage().equals("请先登录")){
                                    startActivity(LoginActivity.class);
                                    finish();
                                }
                                if (isRefresh.get()) {
                                    uiEvents.finishRefreshing.call();
                                } else {
                                    // Undoing the increment from loadMoreCommand makes the next
                                    // load more ask for the same page again: a failed page 3 drops
                                    // pageIndex back to 2, and the retry raises it to 3.
                                    pageIndex--;
                                    uiEvents.finishLoadMore.call();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (isRefresh.get()) {
                                    uiEvents.finishRefreshing.call();
                                } else {
                                    pageIndex--;
                                    uiEvents.finishLoadMore.call();
                                }
                                String message = throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage();
                                ToastUtils.showShort(message);
                                // A failed load that leaves no rows shows showEmpty(2); when rows
                                // are present, the old list stays visible.
                                if (lectureItems.size() == 0) {
                                    setVisibility(View.VISIBLE);
                                    showEmpty(2);
                                }
                            }
                        }
                );

    }


    //下拉刷新命令
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isRefresh.set(true);
            // Resetting to 1 before the load makes later load-more steps count from the first
            // page.
            pageIndex = 1;
            loadCourses();
        }
    });
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isRefresh.set(false);
            pageIndex++;
            loadCourses();
        }
    });


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
