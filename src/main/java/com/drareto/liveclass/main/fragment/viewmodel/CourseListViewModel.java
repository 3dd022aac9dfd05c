/*
 * Drives a paged, pull-to-refresh course list whose data source and row layout depend on the
 * selected tab, and decides what opening a course does. selectTab sets the title and tabIndex,
 * then loadData sends the request that matches tabIndex; refreshCommand and loadMoreCommand set
 * pageIndex and isRefresh first, and the four loaders share one pattern of replacing or appending
 * rows and firing the UiEvents the screen waits for. Rows call back into onCourseClick, which
 * either opens a course screen directly or joins the course over the network and may enter a NIM
 * chat room. A "refresh" message removes the row last recorded in selectedItemEvent.
 */
package com.drareto.liveclass.main.fragment.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.main.activity.Audio2Activity;
import com.drareto.liveclass.main.activity.ChatRoomActivity;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.teacher.activity.CourseDetailActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;

/**
 * Extends ToolbarViewModel, whose setTitle, setLeftVisibility, setVisibility and showEmpty are
 * used here for the header and for the empty or error state.
 */
public class CourseListViewModel extends ToolbarViewModel<ApiServiceDelegate> {
    /**
     * Selected tab, 1 to 4; loadData does nothing for any other value, so selectTab has to run
     * before the first refresh.
     */
    public ObservableInt tabIndex = new ObservableInt();

    /**
     * 1-based page number sent to the server as text; it is shared by all tabs, and only
     * refreshCommand resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Set by the last refresh or load more command and read inside the loaders' callbacks, so a
     * response is handled according to the most recent command, not the one that sent it.
     */
    private boolean isRefresh = true;

    /**
     * Rows of both item types; each row's type string picks its layout in itemBinding.
     */
    public ObservableList<MultiItemViewModel> courseList = new ObservableArrayList<>();

    /**
     * Holds the row last opened by a user whose account type is not 0, so the "refresh" message
     * knows which row to remove.
     */
    public SingleLiveEvent<MultiItemViewModel> selectedItemEvent = new SingleLiveEvent<>();

    /**
     * 按条目类型选择布局
     */
    public ItemBinding<MultiItemViewModel> itemBinding = ItemBinding.of((itemBinding, position, viewModel) -> {
        // The type string set with multiItemType by the loaders picks both the binding variable id
        // and the layout.
        String type = (String) viewModel.getItemType();
        int variableId;
        int layoutRes;
        // Rows from loadWeekCourses are "course_new"; rows from the other three loaders are
        // "course_free".
        if ("course_new".equals(type)) {
            variableId = 1;
            layoutRes = R.layout.item_new_course;
        } else if ("course_free".equals(type)) {
            variableId = 32;
            layoutRes = R.layout.item_free_course;
        }else {
            // Any other type returns without calling itemBinding.set; only the two types above are
            // produced in this class.
            return;
        }

        //按条目类型设置布局
        itemBinding.set(variableId, layoutRes);
    });

    public CourseListViewModel(Application application, ApiServiceDelegate apiServiceProvider) {
        super(application, apiServiceProvider);
        // On a "refresh" message the selected row is removed; if selectedItemEvent holds nothing
        // or a row no longer in the list, remove finds nothing to drop.
        Messenger.getDefault().register(this, "refresh", new BindingAction() {
            @Override
            public void call() {
                courseList.remove(selectedItemEvent.getValue());
            }
        });
    }

    /**
     * Appends the next page: the loaders keep the current rows and fire loadMoreFinishEvent
     * instead of refreshFinishEvent.
     */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isRefresh = false;
            // pageIndex is advanced before loadData, so the request asks for the next page. The
            // loaders step it back if that request fails.
            pageIndex++;
            loadData();
        }
    });

    /**
     * Reloads from page 1; the old rows stay visible until a code 200 response clears them, and
     * they survive a failed refresh.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isRefresh = true;
            pageIndex = 1;
            loadData();
        }
    });

    /**
     * Events the screen observes to stop the refresh or load-more spinners and to set the
     * no-more-data state; logoutEvent is fired by enterChatRoom on failure code 1000.
     */
    public class UiEvents {
        //完成刷新
        public SingleLiveEvent refreshFinishEvent = new SingleLiveEvent();
        //完成加载更多
        public SingleLiveEvent loadMoreFinishEvent = new SingleLiveEvent();
        //数据已全部加载
        public SingleLiveEvent refreshNoMoreEvent = new SingleLiveEvent();
        //还有更多数据
        public SingleLiveEvent loadMoreNoMoreEvent = new SingleLiveEvent();
        //退出登录
        public SingleLiveEvent logoutEvent = new SingleLiveEvent<>();
    }

    public UiEvents uiEvents = new UiEvents();

    /**
     * Opens a course when a row is clicked. Accounts whose type is not 0 go straight to a screen
     * with no network call; type 0 accounts first join the course, then go to the chat room, the
     * audio screen or the details screen depending on the reply.
     */
    @SuppressLint("CheckResult")
    public void onCourseClick(final CourseBean courseBean, MultiItemViewModel courseListItemViewModel) {
        if (UserManager.getInstance().getAcctType() != 0) {
            // Recorded only on this path, for removal on a later "refresh" message.
            selectedItemEvent.setValue(courseListItemViewModel);
            Bundle bundle = new Bundle();
            // Class status 3 or above with a voice URL opens Audio2Activity, e.g. status 4 with a
            // URL; a lower status or an empty URL opens the teacher package's
            // CourseDetailActivity.
            if (courseBean.getClassStatus() >= 3 && !TextUtils.isEmpty(courseBean.getClassVoiceUrl())) {
                bundle.putString("class_id", courseBean.getId());
                this.startActivity(Audio2Activity.class, bundle);
            } else {
                bundle.putString("class_id", courseBean.getId());
                this.startActivity(CourseDetailActivity.class,bundle);
            }
            return;
        }
        // Lifecycle binding comes first in the chain, then the scheduler and exception
        // transformers; the loading dialog is shown on subscribe and dismissed in both the result
        // and the error handler.
        model.joinCourse(courseBean.getId(), UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(disposable -> CourseListViewModel.this.showDialog("正在进入教室..."))
                .subscribe(httpResult -> {
                    // The dialog closes before any navigation or chat room entry.
                    dismissDialog();
                    Bundle bundle = new Bundle();
                    // Code 200 without a voice URL hands off to enterChatRoom, which opens the
                    // chat room screen only if entry succeeds; with a voice URL it opens
                    // Audio2Activity.
                    if (httpResult.getCode() == 200){
                        if (TextUtils.isEmpty(courseBean.getClassVoiceUrl())){
                            enterChatRoom(courseBean);
                            return;
                        }
                        bundle.putString("class_id", courseBean.getId());
                        this.startActivity(Audio2Activity.class,bundle);
                    }else {
                        // Any other code opens the CourseDetailActivity of the main.activity
                        // package, a different class from the one used for non-zero account types
                        // above.
                        bundle.putString("class_id", courseBean.getId());
                        this.startActivity(com.drareto.liveclass.main.activity.CourseDetailActivity.class,bundle);
                    }
                }, throwable -> {
                    // For ResponseThrowable errors the toast shows its message field; every other error shows
                    // getMessage().
                    ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                    // The dialog is closed after the toast, so a failed join leaves the user on
                    // the list.
                    dismissDialog();
                });
    }

    /**
     * Enters the chat room named by the course's room id through the NIM ChatRoomService and opens
     * ChatRoomActivity only once the entry succeeds.
     */
    private void enterChatRoom(final CourseBean courseBean){
        EnterChatRoomData data = new EnterChatRoomData(courseBean.getRoomId());
        NIMClient.getService(ChatRoomService.class)
                .enterChatRoomEx(data, 3)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData param) {
                        // The screen receives the room id, class id, title and class status taken
                        // from the clicked course, not from the entry result.
                        Bundle bundle = new Bundle();
                        bundle.putString("room_id", courseBean.getRoomId());
                        bundle.putString("class_id", courseBean.getId());
                        bundle.putString("title", courseBean.getName());
                        bundle.putInt("class_status", courseBean.getClassStatus());
                        CourseListViewModel.this.startActivity(ChatRoomActivity.class,bundle);
                    }

                    @Override
                    public void onFailed(int code) {
                        // Code 1000 toasts and fires logoutEvent for the screen; code 408 only
                        // toasts; any other failure code is not reported.
                        if (code == 1000) {
                            ToastUtils.showShort("您的账号在其他设备登录，请重新登录");
                            uiEvents.logoutEvent.call();
                        } else if (code == 408) {
                            ToastUtils.showShort("课程已关闭");
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        // Exceptions while entering are only toasted; no screen is opened.
                        ToastUtils.showShort(throwable.getMessage());
                    }
                });
    }

    /**
     * 切换tab
     *
     * @param index tab的index
     */
    public void selectTab(int index) {
        // The left toolbar button is shown for every tab; an index outside 1 to 4 keeps the
        // current title but is still stored in tabIndex, where loadData then ignores it.
        setLeftVisibility(View.VISIBLE);
        if (index == 1) {
            setTitle("免费专区");
        } else if (index == 2) {
            setTitle("精品课程");
        } else if (index == 3) {
            setTitle("本周课堂");
        } else if (index == 4) {
            setTitle("热门课程");
        }
        // Set last; selectTab sends no request, so a load still has to be started separately
        // through refreshCommand or loadData.
        tabIndex.set(index);
    }

    /**
     * Sends the request for the current tab using the current pageIndex and isRefresh, which
     * callers set first as the two commands do. Tab 1 calls listRecommendedCourses, 2
     * listReplayCourses, 3 listHistoryCourses and 4 listCoursesByCategory.
     */
    public void loadData() {
        if (tabIndex.get() == 1) {
            loadFreeCourses();
        }else if (tabIndex.get() == 2){
            loadPremiumCourses();
        }else if (tabIndex.get() == 3){
            loadWeekCourses();
        }else if (tabIndex.get() == 4){
            loadHotCourses();
        }
    }

    /**
     * 获取热门课程列表
     */
    @SuppressLint("CheckResult")
    private void loadHotCourses() {
        // Requests page pageIndex with ten rows per page, both as text, along with the user's
        // token.
        model.listCoursesByCategory(String.valueOf(pageIndex), "10",
                UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(httpResult -> {
                    // Only code 200 touches the list; any other code toasts the server message and
                    // keeps the rows.
                    if (httpResult.getCode() == 200) {
                        if (isRefresh) {
                            // A refresh replaces the list, clearing it only once the new page has
                            // arrived.
                            courseList.clear();
                            uiEvents.refreshFinishEvent.call();
                        } else {
                            uiEvents.loadMoreFinishEvent.call();
                        }
                        // A null data body adds no rows but still counts as the end of the data
                        // below.
                        if (httpResult.getData() != null) {
                            for (int i=0;i<httpResult.getData().getRows().size();i++) {
                                MultiItemViewModel<CourseListViewModel> itemViewModel = new CourseListItemViewModel(this,httpResult.getData().getRows().get(i));
                                // Rows from this loader use the "course_free" layout in
                                // itemBinding.
                                itemViewModel.multiItemType("course_free");
                                courseList.add(itemViewModel);
                            }
                        }
                        // An empty list after success shows empty state 1; a failed request with
                        // an empty list shows state 2.
                        if (courseList.size() == 0) {
                            setVisibility(View.VISIBLE);
                            showEmpty(1);
                        } else {
                            setVisibility(View.GONE);
                            // Finished when the row count equals the server's total: with total 25
                            // and ten per page, 10 and 20 rows fire loadMoreNoMoreEvent and 25
                            // rows fire refreshNoMoreEvent.
                            if (httpResult.getData() == null || courseList.size() == httpResult.getData().getTotal()) {
                                //没有更多数据
                                uiEvents.refreshNoMoreEvent.call();
                            } else {
                                uiEvents.loadMoreNoMoreEvent.call();
                            }
                        }
                    } else {
                        ToastUtils.showShort(httpResult.getMessage());
                        if (isRefresh) {
                            uiEvents.refreshFinishEvent.call();
                        } else {
                            uiEvents.loadMoreFinishEvent.call();
                            // Undoes the increment done by loadMoreCommand, so the next load more
                            // asks for the same page again; e.g. page 2 fails, pageIndex goes from
                            // 2 back to 1, and the next load more requests 2.
                            pageIndex--;
                        }
                    }
                }, throwable -> {
                    // Network or mapped errors end the spinner the same way as a non-200 code and
                    // also step pageIndex back after a load more.
                    if (isRefresh) {
                        uiEvents.refreshFinishEvent.call();
                    } else {
                        uiEvents.loadMoreFinishEvent.call();
                        pageIndex--;
                    }
                    ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                    // Existing rows stay on screen after an error; the error state only appears
                    // when there is nothing to show.
                    if (courseList.size() == 0) {
                        setVisibility(View.VISIBLE);
                        showEmpty(2);
                    }
                });
    }

    /**
     * 获取本周课堂列表
     */
    @SuppressLint("CheckResult")
    private void loadWeekCourses() {
        // Same flow as loadHotCourses but with listHistoryCourses, and rows built as
        // CourseListItemViewModel2 with the "course_new" layout.
        model.listHistoryCourses(String.valueOf(pageIndex), "10",
                UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(httpResult -> {
                    if (httpResult.getCode() == 200) {
                        if (isRefresh) {
                            courseList.clear();
                            uiEvents.refreshFinishEvent.call();
                        } else {
                            uiEvents.loadMoreFinishEvent.call();
                        }
                        if (httpResult.getData() != null) {
                            for (int i=0;i<httpResult.getData().getRows().size();i++) {
                                MultiItemViewModel<CourseListViewModel> itemViewModel = new CourseListItemViewModel2(this,httpResult.getData().getRows().get(i));
                                // This is the only loader whose rows bind to item_new_course with
                                // variable id 1.
                                itemViewModel.multiItemType("course_new");
                                courseList.add(itemViewModel);
                            }
                        }
                        if (courseList.size() == 0) {
                            setVisibility(View.VISIBLE);
                            showEmpty(1);
                        } else {
                            setVisibility(View.GONE);
                            if (httpResult.getData() == null || courseList.size() == httpResult.getData().getTotal()) {
                                //没有更多数据
                                uiEvents.refreshNoMoreEvent.call();
                            } else {
                                uiEvents.loadMoreNoMoreEvent.call();
                            }
                        }
                    } else {
                        ToastUtils.showShort(httpResult.getMessage());
                        if (isRefresh) {
                            uiEvents.refreshFinishEvent.call();
                        } else {
                            uiEvents.loadMoreFinishEvent.call();
                            // Rolled back only for load more; a refresh keeps pageIndex at 1.
                            pageIndex--;
                        }
                    }
                }, throwable -> {
                    if (isRefresh) {
                        uiEvents.refreshFinishEvent.call();
                    } else {
                        uiEvents.loadMoreFinishEvent.call();
                        pageIndex--;
                    }
                    ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                    if (courseList.size() == 0) {
                        setVisibility(View.VISIBLE);
                        showEmpty(2);
                    }
                });
    }

    /**
     * 获取精品课程列表
     */
    @SuppressLint("CheckResult")
    private void loadPremiumCourses() {
        // Same flow as loadHotCourses with listReplayCourses; rows are CourseListItemViewModel
        // with the "course_free" layout.
        model.listReplayCourses(String.valueOf(pageIndex), "10",
                UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(httpResult -> {
                    if (httpResult.getCode() == 200) {
                        if (isRefresh) {
                            courseList.clear();
                            uiEvents.refreshFinishEvent.call();
                        } else {
                            uiEvents.loadMoreFinishEvent.call();
                        }
                        if (httpResult.getData() != null) {
                            for (int i=0;i<httpResult.getData().getRows().size();i++) {
                                MultiItemViewModel<CourseListViewModel> itemViewModel = new CourseListItemViewModel(this,httpResult.getData().getRows().get(i));
                                itemViewModel.multiItemType("course_free");
                                courseList.add(itemViewModel);
                            }
                        }
                        if (courseList.size() == 0) {
                            setVisibility(View.VISIBLE);
                            showEmpty(1);
                        } else {
                            setVisibility(View.GONE);
                            if (httpResult.getData() == null || courseList.size() == httpResult.getData().getTotal()) {
                                //没有更多数据
                                uiEvents.refreshNoMoreEvent.call();
                            } else {
                                uiEvents.loadMoreNoMoreEvent.call();
                            }
                        }
                    } else {
                        ToastUtils.showShort(httpResult.getMessage());
                        if (isRefresh) {
                            uiEvents.refreshFinishEvent.call();
                        } else {
                            uiEvents.loadMoreFinishEvent.call();
                            pageIndex--;
                        }
                    }
                }, throwable -> {
                    if (isRefresh) {
                        uiEvents.refreshFinishEvent.call();
                    } else {
                        uiEvents.loadMoreFinishEvent.call();
                        pageIndex--;
                    }
                    ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                    if (courseList.size() == 0) {
                        setVisibility(View.VISIBLE);
                        showEmpty(2);
                    }
                });
    }

    /**
     * 获取免费专区课程列表
     */
    @SuppressLint("CheckResult")
    private void loadFreeCourses(){
        // Same flow as loadHotCourses with listRecommendedCourses, used for tab 1; rows use the
        // "course_free" layout.
        model.listRecommendedCourses(String.valueOf(pageIndex), "10",
                UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(httpResult -> {
                    if (httpResult.getCode() == 200) {
                        if (isRefresh) {
                            courseList.clear();
                            uiEvents.refreshFinishEvent.call();
                        } else {
                            uiEvents.loadMoreFinishEvent.call();
                        }
                        if (httpResult.getData() != null) {
                            for (int i=0;i<httpResult.getData().getRows().size();i++) {
                                MultiItemViewModel<CourseListViewModel> itemViewModel = new CourseListItemViewModel(this,httpResult.getData().getRows().get(i));
                                itemViewModel.multiItemType("course_free");
                                courseList.add(itemViewModel);
                            }
                        }
                        if (courseList.size() == 0) {
                            setVisibility(View.VISIBLE);
                            showEmpty(1);
                        } else {
                            setVisibility(View.GONE);
                            if (httpResult.getData() == null || courseList.size() == httpResult.getData().getTotal()) {
                                //没有更多数据
                                uiEvents.refreshNoMoreEvent.call();
                            } else {
                                uiEvents.loadMoreNoMoreEvent.call();
                            }
                        }
                    } else {
                        ToastUtils.showShort(httpResult.getMessage());
                        if (isRefresh) {
                            uiEvents.refreshFinishEvent.call();
                        } else {
                            uiEvents.loadMoreFinishEvent.call();
                            pageIndex--;
                        }
                    }
                }, throwable -> {
                    if (isRefresh) {
                        uiEvents.refreshFinishEvent.call();
                    } else {
                        uiEvents.loadMoreFinishEvent.call();
                        // As in the other loaders, the page is stepped back so pageIndex again
                        // names the page before the failed one.
                        pageIndex--;
                    }
                    ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                    if (courseList.size() == 0) {
                        setVisibility(View.VISIBLE);
                        showEmpty(2);
                    }
                });
    }
}
