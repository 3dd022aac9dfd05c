/*
 * Backs the my-courses list: courseItems holds item view models whose string type selects the row
 * layout through itemBinding. requestMineCourses loads the user's courses page by page and, when
 * there are none, falls back to requestHotCourses, which fills the same list with hot courses
 * under a header row. Both requests share pageNum and the refreshing flag set by the refresh and
 * load-more commands. These decide whether a page replaces or extends the list, and which
 * CourseTabs event tells the view to end its refresh or load-more. enterClass joins a course and
 * then opens the audio, chat room or detail screen, depending on the reply and on whether the
 * course has a voice URL.
 */
package com.drareto.liveclass.main.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.main.activity.Audio2Activity;
import com.drareto.liveclass.main.activity.ChatRoomActivity;
import com.drareto.liveclass.main.activity.CourseDetailActivity;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.util2.UserManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class MyCourseViewModel extends ToolbarViewModel<ApiServiceDelegate> {

    public final ObservableList<MultiItemViewModel> courseItems = new ObservableArrayList<>();
    // 15、38、5 为各布局对应的 BR 变量 id
    public ItemBinding<MultiItemViewModel> itemBinding = ItemBinding.of(
            (binding, position, item) -> {
                // The item type is cast to String, and only the three listed values select a
                // layout.
                String itemType = (String) item.getItemType();
                if ("course_mine".equals(itemType)) {
                    binding.set(15, R.layout.item_my_course);
                } else if ("course_hot".equals(itemType)){
                    binding.set(38, R.layout.item_my_hot_course);
                } else if ("course_null".equals(itemType)){
                    binding.set(5, R.layout.no_data_view);
                }
            }
    );

    /**
     * One-based page counter shared by both requests. Refresh resets it to 1 and load-more
     * increments it before requesting; failed load-mores decrement it again, so a failed request
     * for page 3 leaves it at 2 and the next load-more asks for page 3 again.
     */
    public int pageNum = 1;

    /**
     * Starts true, so a request made before either command runs is treated as a refresh and clears
     * the list.
     */
    public ObservableBoolean refreshing = new ObservableBoolean(true);
    public CourseTabs tabs = new CourseTabs();
    /**
     * Signals the view subscribes to: refresh or load-more finished, whether more pages remain,
     * and a kicked-off account in enterChatRoom.
     */
    public class CourseTabs {
        public SingleLiveEvent refreshFinisher = new SingleLiveEvent<>();
        public SingleLiveEvent loadMoreFinisher = new SingleLiveEvent<>();
        public SingleLiveEvent noMoreDataFinisher = new SingleLiveEvent<>();
        public SingleLiveEvent hasMoreDataFinisher = new SingleLiveEvent<>();
        public SingleLiveEvent kickedOffNotifier = new SingleLiveEvent<>();
    }

    // 下拉刷新
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            refreshing.set(true);
            pageNum = 1;
            requestMineCourses();
        }
    });
    // 上拉加载更多
    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            refreshing.set(false);
            pageNum++;
            requestMineCourses();
        }
    });

    public MyCourseViewModel(Application application, ApiServiceDelegate model) {
        super(application, model);
    }

    @Override
    public void initToolbar() {
        setLeftVisibility(View.GONE);
        setRightVisibility(View.GONE);
        setTitle(getApplication().getResources().getString(R.string.my_course));
    }

    /**
     * 我的课程
     */
    @SuppressLint("CheckResult")
    public void requestMineCourses() {
        // Requests page pageNum with a page size of "10", both sent as strings, along with the
        // saved token.
        model.listFavoriteCourses(String.valueOf(pageNum), "10", UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        // A refresh replaces the list, while a load-more appends to it; either way
                        // the matching finisher fires before rows are added.
                        if (refreshing.get()) {
                            courseItems.clear();
                            tabs.refreshFinisher.call();
                        } else {
                            tabs.loadMoreFinisher.call();
                        }
                        if (response.getData() != null) {
                            // When data is present its rows are expected to be non-null; each row
                            // is wrapped as a "course_mine" item.
                            for (int i = 0; i < response.getData().getRows().size(); i++) {
                                CourseItemViewModel item = new CourseItemViewModel(this, response.getData().getRows().get(i));
                                item.multiItemType("course_mine");
                                courseItems.add(item);
                            }
                        }

                        // An empty list, or a total of 0 while hot courses are shown, means the
                        // user has no courses, so hot courses are requested. Because refreshing is
                        // unchanged, that request clears or appends by the same rule.
                        if (courseItems.size() == 0 || response.getData() != null && response.getData().getTotal() == 0) {
                            // 请求热门课程
                            requestHotCourses();
                        } else {
                            setVisibility(View.GONE);
                            // Compares the loaded count with the server total; for example, with a
                            // total of 23, two pages give 20 items and call hasMoreDataFinisher,
                            // and a third page reaching 23 calls noMoreDataFinisher.
                            if (response.getData() == null || courseItems.size() == response.getData().getTotal()) {
                                tabs.noMoreDataFinisher.call();
                            } else {
                                tabs.hasMoreDataFinisher.call();
                            }
                        }
                    } else {
                        ToastUtils.showShort(response.getMessage());
                        if (refreshing.get()) {
                            tabs.refreshFinisher.call();
                        } else {
                            tabs.loadMoreFinisher.call();
                            // A failed load-more undoes the increment, so the same page is asked
                            // for next time.
                            pageNum--;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                        if (refreshing.get()) {
                            tabs.refreshFinisher.call();
                        } else {
                            tabs.loadMoreFinisher.call();
                            pageNum--;
                        }

                        // A failure with nothing loaded still falls back to hot courses, using the
                        // current pageNum.
                        if (courseItems.size() == 0) {
                            requestHotCourses();
                        }
                    }
                });
    }

    /**
     * 热门课程
     */
    @SuppressLint("CheckResult")
    private void requestHotCourses() {
        // Uses the same pageNum and page size as the course request, so hot course pages advance
        // with the same counter.
        model.listCoursesByCategory(String.valueOf(pageNum), "10", UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        if (refreshing.get()) {
                            courseItems.clear();
                            tabs.refreshFinisher.call();
                        } else {
                            tabs.loadMoreFinisher.call();
                        }
                        if (response.getData() != null) {
                            for (int i = 0; i < response.getData().getRows().size(); i++) {
                                // Hot rows use MyCourseItemViewModel with type "course_hot", while
                                // the user's own rows use CourseItemViewModel.
                                MyCourseItemViewModel item = new MyCourseItemViewModel(this, response.getData().getRows().get(i));
                                item.multiItemType("course_hot");
                                courseItems.add(item);
                            }
                        }

                        if (courseItems.size() == 0) {
                            setVisibility(View.VISIBLE);
                            // Empty hot results call showEmpty with 1; a failed hot request on an
                            // empty list calls it with 2.
                            showEmpty(1);
                        } else {
                            setVisibility(View.GONE);
                            // The count is compared before the "course_null" row is inserted, so
                            // on refresh that row is not counted against the total; on load-more
                            // it is already in the list and is taken off.
                            if (response.getData() == null || courseItems.size() - (refreshing.get() ? 0 : 1) == response.getData().getTotal()) {
                                // Example with a hot total of 15: a refresh adds 10 rows, and 10 -
                                // 0 is not 15, so more remain before the header makes the list 11;
                                // a load-more then adds 5 rows, making 16, and 16 - 1 = 15 ends
                                // paging.
                                tabs.noMoreDataFinisher.call();
                            } else {
                                tabs.hasMoreDataFinisher.call();
                            }

                            if (refreshing.get()) {
                                // The "course_null" header is inserted at index 0 only on refresh,
                                // so it appears once above the hot list.
                                BaseItemViewModel item = new BaseItemViewModel(this);
                                item.multiItemType("course_null");
                                courseItems.add(0, item);
                            }
                        }
                    } else {
                        ToastUtils.showShort(response.getMessage());
                        if (refreshing.get()) {
                            tabs.refreshFinisher.call();
                        } else {
                            tabs.loadMoreFinisher.call();
                            pageNum--;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (refreshing.get()) {
                            tabs.refreshFinisher.call();
                        } else {
                            tabs.loadMoreFinisher.call();
                            // Like the course request, a failed hot load-more steps pageNum back.
                            pageNum--;
                        }
                        ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                        if (courseItems.size() == 0) {
                            setVisibility(View.VISIBLE);
                            showEmpty(2);
                        }
                    }
                });
    }

    /**
     * 进入课程
     */
    @SuppressLint("CheckResult")
    public void enterClass(CourseBean item) {

        // Joins the course on the server first; the dialog appears on subscription and is
        // dismissed before any branch runs.
        model.joinCourse(item.getId(), UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(disposable -> showDialog("正在进入教室..."))
                .subscribe(response -> {
                    dismissDialog();
                    if (response.getCode() == 200) {
                        // After a 200 reply, a course without a voice URL goes through the IM chat
                        // room, and one with a URL opens Audio2Activity with its id.
                        if (TextUtils.isEmpty(item.getClassVoiceUrl())) {
                            enterChatRoom(item);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("class_id", item.getId());
                            startActivity(Audio2Activity.class, bundle);
                        }
                    } else {
                        // Any non-200 reply opens the course detail screen instead of showing an
                        // error.
                        Bundle bundle = new Bundle();
                        bundle.putString("class_id", item.getId());
                        startActivity(CourseDetailActivity.class, bundle);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                        dismissDialog();
                    }
                });
    }

    /**
     * 进入IM聊天室
     */
    private void enterChatRoom(CourseBean item) {
        // Enters the IM chat room identified by the course's room id.
        EnterChatRoomData data = new EnterChatRoomData(item.getRoomId());
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 3)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData result) {

                        // ChatRoomActivity receives room id, course id, name as title and class
                        // status.
                        Bundle bundle = new Bundle();
                        bundle.putString("room_id", item.getRoomId());
                        bundle.putString("class_id", item.getId());
                        bundle.putString("title", item.getName());
                        bundle.putInt("class_status", item.getClassStatus());
                        startActivity(ChatRoomActivity.class, bundle);
                    }

                    @Override
                    public void onFailed(int code) {
                        // Code 1000 shows a re-login message and fires kickedOffNotifier; 408
                        // shows a course-closed message; any other code shows nothing.
                        if (code == 1000) {
                            ToastUtils.showShort("您的账号在其他设备登录，请重新登录");
                            tabs.kickedOffNotifier.call();
                        } else if (code == 408) {
                            ToastUtils.showShort("课程已关闭");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.showShort(exception.getMessage());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
