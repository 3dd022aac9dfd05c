/*
 * Backs a course search screen: it holds search-history keywords read from SearchHistoryDao when
 * built, and a paged list of course rows fetched from the API by loadCourses. Paging state is kept
 * in pageNumber and isRefresh. loadMoreCommand moves to the next page and switches to append mode,
 * and loadCourses reports each outcome through UiEvents so the view can stop its refresh or
 * load-more indicator and show whether more pages exist. joinCourse picks which screen to open for
 * a tapped course; for account type 0 it sends a join request first, and it may enter a NIM chat
 * room before opening a screen. showDialogEvent keeps the row last opened so that a "refresh"
 * message from Messenger can remove that row from courses.
 */
package com.drareto.liveclass.main.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.entity.KeywordBean;
import com.drareto.liveclass.entity.Response;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.database.SearchHistoryDao;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.main.activity.Audio2Activity;
import com.drareto.liveclass.main.activity.ChatRoomActivity;
import com.drareto.liveclass.teacher.activity.CourseDetailActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import java.util.List;

import me.goldze.mvvmhabit.base.ItemViewModel;

public class SearchCourseViewModel extends ErrorViewModel<ApiServiceDelegate> {

    /**
     * Search-history rows. loadKeywords only appends to this list, so calling it a second time
     * repeats every entry.
     */
    public ObservableList<KeywordItemViewModel> keywords = new ObservableArrayList<>();
    public final ItemBinding<KeywordItemViewModel> keywordItemBinding = ItemBinding.of(4, R.layout.item_keyword);
    /**
     * Result rows for the current query. A successful refresh clears the list before adding rows,
     * and a load-more response appends to it.
     */
    public ObservableList<SearchCourseItemViewModel> courses = new ObservableArrayList<>();
    public final ItemBinding<SearchCourseItemViewModel> courseItemBinding = ItemBinding.of(10, R.layout.item_search_course);
    /**
     * Query text that loadCourses sends. textChangedCommand updates it and clearSearchCommand
     * empties it; neither one starts a request.
     */
    public ObservableField<String> searchText = new ObservableField<>();
    public ObservableInt keywordListVisibility = new ObservableInt();

    /**
     * Holds the row item that joinCourse receives on the path for account types other than 0. The
     * "refresh" handler removes that item from courses.
     */
    public SingleLiveEvent<ItemViewModel> showDialogEvent = new SingleLiveEvent<>();

    public SearchHistoryDao keywordRepository;

    public UiEvents uiEvents = new UiEvents();
    /**
     * One-based page that loadCourses requests. loadMoreCommand increments it, and a failed
     * load-more request puts it back, so 2 returns to 1.
     */
    public int pageNumber = 1;
    /**
     * When true, a successful response replaces courses; when false, it appends. Only
     * loadMoreCommand sets this field in this class, and it sets it to false.
     */
    public boolean isRefresh = true;

    /**
     * Registers the refresh listener, then opens the history DAO before loadKeywords, because
     * loadKeywords reads from it.
     */
    public SearchCourseViewModel(Application application, ApiServiceDelegate apiServiceDelegate) {
        super(application, apiServiceDelegate);

        // A "refresh" message removes the course that was last opened from the list
        me.goldze.mvvmhabit.bus.Messenger.getDefault().register(this, "refresh", new BindingAction() {
            @Override
            public void call() {
                // If no row has been stored yet, or the stored row is no longer in the list,
                // remove finds nothing and the list stays unchanged.
                courses.remove(showDialogEvent.getValue());
            }
        });

        keywordRepository = new SearchHistoryDao(application);
        loadKeywords();
    }

    public BindingCommand<String> textChangedCommand = new BindingCommand<>(s -> {
        searchText.set(s);
    });

    /**
     * Closes the screen and runs no search.
     */
    public BindingCommand searchCommand = new BindingCommand<>(() -> {
        finish();
    });
    /**
     * Example: page 1 becomes 2 and isRefresh becomes false, so the rows from page 2 are appended
     * after the rows from page 1.
     */
    public BindingCommand loadMoreCommand = new BindingCommand<>(() -> {
        pageNumber++;
        isRefresh = false;
        loadCourses();
    });

    /**
     * Empties the query text only; the course list and keyword list stay as they are.
     */
    public BindingCommand clearSearchCommand = new BindingCommand<>(() -> {
        searchText.set("");
    });

    /**
     * Enters the course's NIM chat room. On success it opens ChatRoomActivity with the room id,
     * class id, name and class status. Failures are handled by code, and an exception shows its
     * message.
     */
    private void enterChatRoom(CourseBean course) {
        EnterChatRoomData enterChatRoomData = new EnterChatRoomData(course.getRoomId());
        NIMClient.getService(ChatRoomService.class)
                .enterChatRoomEx(enterChatRoomData, 3).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData enterChatRoomResultData) {
                Bundle bundle = new Bundle();
                bundle.putString("room_id", course.getRoomId());
                bundle.putString("class_id", course.getId());
                bundle.putString("title", course.getName());
                bundle.putInt("class_status", course.getClassStatus());
                startActivity(ChatRoomActivity.class, bundle);
            }

            @Override
            public void onFailed(int code) {
                // Code 1000 shows a toast and fires reLoginEvent. Code 408 shows a toast that the
                // course is closed. Any other failure code shows nothing.
                if (code == 1000) {
                    ToastUtils.showShort("您的账号在其他设备登录，请重新登录");
                    uiEvents.reLoginEvent.call();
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

    /**
     * Decides what opens when a course row is tapped. The path depends on the account type from
     * UserManager, and info is the tapped row.
     */
    @SuppressLint("CheckResult")
    public void joinCourse(CourseBean course, ItemViewModel info) {
        // Account type 0 joins the course first; other account types open it directly
        if (UserManager.getInstance().getAcctType() == 0) {
            // The join request shows a progress dialog when it is subscribed, and both the result
            // handler and the error handler dismiss it.
            model.joinCourse(course.getId(),
                    UserManager.getInstance().getToken())
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                        @Override
                        public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                            SearchCourseViewModel.this.showDialog("正在进入教室...");
                        }
                    })
                    .subscribe(new Consumer<Response>() {
                        @Override
                        public void accept(Response response) throws Exception {
                            dismissDialog();
                            Bundle bundle;
                            // After a 200 response, a course with no voice URL goes through the
                            // chat room, and a course with a voice URL opens Audio2Activity. Any
                            // other code opens CourseDetailActivity from the main.activity
                            // package, not the imported teacher CourseDetailActivity.
                            if (response.getCode() == 200) {
                                if (TextUtils.isEmpty(course.getClassVoiceUrl())) {
                                    enterChatRoom(course);
                                } else {
                                    bundle = new Bundle();
                                    bundle.putString("class_id", course.getId());
                                    SearchCourseViewModel.this.startActivity(Audio2Activity.class, bundle);
                                }
                            } else {
                                bundle = new Bundle();
                                bundle.putString("class_id", course.getId());
                                SearchCourseViewModel.this.startActivity(com.drareto.liveclass.main.activity.CourseDetailActivity.class, bundle);
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Uses the message field of a ResponseThrowable, and the Throwable's
                            // own message for any other error.
                            ToastUtils.showShort(throwable instanceof me.goldze.mvvmhabit.http.ResponseThrowable ? ((me.goldze.mvvmhabit.http.ResponseThrowable) throwable).message : throwable.getMessage());
                            dismissDialog();
                        }
                    });
        } else {
            // Stored so that a later "refresh" message can remove this row.
            showDialogEvent.setValue(info);
            Bundle bundle = new Bundle();
            // Example: status 3 with a voice URL opens Audio2Activity. Status 2, or any status
            // without a voice URL, opens the teacher-package CourseDetailActivity.
            if (course.getClassStatus() >= 3 && !TextUtils.isEmpty(course.getClassVoiceUrl())) {
                bundle.putString("class_id", course.getId());
                startActivity(Audio2Activity.class, bundle);
            } else {
                bundle.putString("class_id", course.getId());
                startActivity(CourseDetailActivity.class, bundle);
            }

        }

    }

    /**
     * Requests one page of 10 courses for searchText. Success, error and completion each update
     * the list and fire the matching UiEvents.
     */
    @SuppressLint("CheckResult")
    public void loadCourses() {
        model
                .listCourses(String.valueOf(pageNumber), "10", searchText.get(), UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        // The list is cleared only on a 200 response, so a refresh that fails
                        // keeps the rows already shown.
                        if (isRefresh) {
                            courses.clear();
                        }
                        if (response.getData() != null) {
                            // When data is present, its rows list is read without a null check.
                            for (int i = 0; i < response.getData().getRows().size(); i++) {
                                SearchCourseItemViewModel viewModel = new SearchCourseItemViewModel(this, response.getData().getRows().get(i));
                                courses.add(viewModel);
                            }
                        }
                        // An empty result calls showEmpty(1), while a request error calls
                        // showEmpty(2), so the view can show a different empty state for each.
                        if (courses.size() == 0) {
                            setVisibility(View.VISIBLE);
                            showEmpty(1);
                        } else {
                            setVisibility(View.GONE);
                            // Example: total 23 and pages of 10 give 10, 20, then 23 rows, and
                            // only the third page fires noMoreDataEvent. A response with null data
                            // also counts as no more.
                            if (response.getData() == null || courses.size() == response.getData().getTotal()) {
                                uiEvents.noMoreDataEvent.call();
                            } else {
                                uiEvents.hasMoreDataEvent.call();
                            }
                        }

                    } else {
                        ToastUtils.showShort(response.getMessage());
                        // A non-200 response on load more undoes the page increment. The finish
                        // event still comes from the completion action below.
                        if (!isRefresh) pageNumber--;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort(throwable instanceof me.goldze.mvvmhabit.http.ResponseThrowable ? ((me.goldze.mvvmhabit.http.ResponseThrowable) throwable).message : throwable.getMessage());
                        // The error view appears only if no rows are shown; otherwise the old rows
                        // stay visible.
                        if (courses.size() == 0) {
                            SearchCourseViewModel.this.setVisibility(View.VISIBLE);
                            SearchCourseViewModel.this.showEmpty(2);
                        }
                        if (isRefresh) {
                            uiEvents.refreshFinishEvent.call();
                        } else {
                            uiEvents.loadMoreFinishEvent.call();
                            pageNumber--;
                        }
                    }
                }, new io.reactivex.functions.Action() {
                    // Runs after a completed stream, including one with a non-200 response, and
                    // ends whichever indicator was active. The error handler fires its own finish
                    // event.
                    @Override
                    public void run() throws Exception {
                        if (isRefresh) {
                            uiEvents.refreshFinishEvent.call();
                        } else {
                            uiEvents.loadMoreFinishEvent.call();
                        }
                    }
                });
    }

    /**
     * Appends one row per saved keyword. A null history adds nothing, but the keyword list is
     * still made visible.
     */
    public void loadKeywords() {
        List<KeywordBean> list = keywordRepository.getHistory();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                KeywordItemViewModel viewModel = new KeywordItemViewModel(this, list.get(i));
                keywords.add(viewModel);
            }
        }
        keywordListVisibility.set(View.VISIBLE);
    }

    /**
     * One-shot signals that the view observes to drive its pull-to-refresh state, its load-more
     * state and a forced re-login.
     */
    public class UiEvents {
        public SingleLiveEvent refreshFinishEvent = new SingleLiveEvent();
        public SingleLiveEvent loadMoreFinishEvent = new SingleLiveEvent();
        public SingleLiveEvent noMoreDataEvent = new SingleLiveEvent();
        public SingleLiveEvent hasMoreDataEvent = new SingleLiveEvent();
        public SingleLiveEvent reLoginEvent = new SingleLiveEvent();
    }
}
