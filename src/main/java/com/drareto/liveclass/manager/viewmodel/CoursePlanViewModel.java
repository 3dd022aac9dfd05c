/*
 * Loads course plans page by page from listFavoriteCourses and wraps each row in a
 * CoursePlanItemViewModel inside courseItems, which the list binds to through itemBinding.
 * refreshCommand resets pageIndex to 1 and loadMoreCommand raises it. Both set isRefreshing, which
 * tells the reply handler whether to clear the list and which uiEvents to raise. A failed
 * load-more steps pageIndex back, so the next attempt asks for the same page again. The
 * constructor registers for the "refresh" message, which removes the item held in removedItem from
 * courseItems.
 */
package com.drareto.liveclass.manager.viewmodel;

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
import com.drareto.liveclass.main.viewmodel.CoursePlanItemViewModel;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.drareto.liveclass.manager.activity.CreateCourseActivity;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.util2.UserManager;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.ToastUtils;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;

public class CoursePlanViewModel extends ToolbarViewModel<ApiServiceDelegate> {

    public final ObservableList<CoursePlanItemViewModel> courseItems = new ObservableArrayList<>();
    public final ItemBinding<CoursePlanItemViewModel> itemBinding = ItemBinding.of(6, R.layout.item_course);

    /**
     * Pages start at 1 and each request asks for 10 rows, so page 3 asks for the third block of
     * 10.
     */
    public int pageIndex = 1;
    /**
     * True when the current request replaces the list and false when it appends. It starts true,
     * so the first load clears the list and raises refreshDone.
     */
    public ObservableBoolean isRefreshing = new ObservableBoolean(true);
    public ObservableBoolean isOwner = new ObservableBoolean(false);
    /**
     * Holds the item that the "refresh" message removes. If it is unset, remove receives null and
     * the list is unchanged.
     */
    public SingleLiveEvent<ItemViewModel> removedItem = new SingleLiveEvent<>();

    public UiEvents uiEvents = new UiEvents();

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // The right button is the add icon that setupToolbar shows when isOwner is false, and it
        // opens CreateCourseActivity.
        startActivity(CreateCourseActivity.class);
    }

    public void setupToolbar() {
        setLeftVisibility(View.INVISIBLE);
        // When isOwner is true the add button is removed and the title is left empty; otherwise
        // the add icon and the course plan title are shown. The left button is hidden in both
        // cases.
        if (isOwner.get()) {
            setRightVisibility(View.GONE);
            setTitle("");
        } else {
            setRightVisibility(View.VISIBLE);
            setRightIcon(R.drawable.ic_add);
            setTitle(getApplication().getResources().getString(R.string.course_plan));
        }
    }

    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isRefreshing.set(true);
            // pageIndex returns to 1 before loading, so a refresh always asks for the first page.
            pageIndex = 1;
            loadCoursePlans();
        }
    });

    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isRefreshing.set(false);
            // The index is raised before the request, and both failure paths lower it again.
            pageIndex++;
            loadCoursePlans();
        }
    });

    public CoursePlanViewModel(Application application, ApiServiceDelegate apiService) {
        super(application, apiService);
        me.goldze.mvvmhabit.bus.Messenger.getDefault().register(this, "refresh", new BindingAction() {
            @Override
            public void call() {
                courseItems.remove(removedItem.getValue());
            }
        });
    }

    public Observable<Response<ListBean<CourseBean>>> fetchCourses() {
        // The page size is fixed at 10, and the token is read from UserManager on each call, so it
        // follows the current login.
        return model.listFavoriteCourses(String.valueOf(pageIndex), "10", UserManager.getInstance().getToken());
    }

    @SuppressLint("CheckResult")
    public void loadCoursePlans() {
        // Each call builds a new request. The transformers bind it to the lifecycle provider,
        // apply the schedulers and convert errors before the two consumers receive the outcome.
        fetchCourses()
                .compose(me.goldze.mvvmhabit.utils.RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.schedulersTransformer())
                .compose(me.goldze.mvvmhabit.utils.RxUtils.exceptionTransformer())
                .subscribe(new Consumer<Response<ListBean<CourseBean>>>() {
                    @Override
                    public void accept(Response<ListBean<CourseBean>> responseRsp) throws Exception {
                        SingleLiveEvent<Object> event;
                        // Only code 200 counts as success; any other code goes to the else branch
                        // with the server message.
                        if (responseRsp.getCode() == 200) {

                            // A refresh clears the old rows before the new page is added, while a
                            // load-more keeps them and appends. The finishing event is raised
                            // before the rows are added.
                            if (isRefreshing.get()) {
                                courseItems.clear();
                                event = uiEvents.refreshDone;
                            } else {
                                event = uiEvents.loadMoreDone;
                            }
                            event.call();

                            if (responseRsp.getData() != null) {
                                // Rows are wrapped in server order. A null data block adds nothing
                                // but still counts as success.
                                for (int x = 0; x < responseRsp.getData().getRows().size(); x++) {
                                    CoursePlanItemViewModel itemViewModel = new CoursePlanItemViewModel(CoursePlanViewModel.this, responseRsp.getData().getRows().get(x));
                                    courseItems.add(itemViewModel);
                                }
                            }

                            // When the list is empty after the update, the empty view is shown
                            // with showEmpty(1), and the method returns before the load-more
                            // decision, so load-more keeps its previous state.
                            if (courseItems.size() == 0) {
                                setVisibility(View.VISIBLE);
                                showEmpty(1);
                                return;
                            } else {
                                setVisibility(View.GONE);
                                // Load-more stops once the list holds as many items as the server
                                // total. Example: a total of 25 with pages of 10 gives 10, 20 and
                                // then 25 rows, and only the third reply raises noMoreData. A null
                                // data block also ends paging.
                                if (responseRsp.getData() == null || courseItems.size() == responseRsp.getData().getTotal()) {
                                    event = uiEvents.noMoreData;
                                } else {
                                    event = uiEvents.enableLoadMore;
                                }
                            }

                        } else {
                            ToastUtils.showShort(responseRsp.getMessage());
                            if (responseRsp.getMessage().equals("")) {
                                startActivity(LoginActivity.class);
                                finish();
                            }
                            event = isRefreshing.get() ? uiEvents.refreshDone : uiEvents.loadMoreDone;
                            // A failed load-more undoes the earlier increment. For example,
                            // pageIndex 3 goes back to 2, so the next load-more asks for page 3
                            // again.
                            if (!isRefreshing.get()) pageIndex--;
                        }
                        // On success this raises noMoreData or enableLoadMore, since refreshDone
                        // or loadMoreDone was already raised above. On a non-200 reply it raises
                        // the matching finish event.
                        event.call();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // Network and conversion errors end the same way as a non-200 reply: the
                        // matching finish event is raised, the page step is undone for load-more,
                        // and the message is shown.
                        SingleLiveEvent<Object> event = isRefreshing.get() ? uiEvents.refreshDone : uiEvents.loadMoreDone;
                        event.call();
                        if (!isRefreshing.get()) pageIndex--;
                        ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());

                        // The empty view with showEmpty(2) appears only when nothing is listed, so
                        // an error during load-more leaves the loaded rows visible.
                        if (courseItems.size() == 0) {
                            setVisibility(View.VISIBLE);
                            showEmpty(2);
                        }

                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Signals raised by loadCoursePlans and observed by the fragment. The observers ignore the
     * value and react only to the call.
     */
    public class UiEvents {
        public SingleLiveEvent refreshDone = new SingleLiveEvent<>();
        public SingleLiveEvent loadMoreDone = new SingleLiveEvent<>();
        public SingleLiveEvent noMoreData = new SingleLiveEvent<>();
        public SingleLiveEvent enableLoadMore = new SingleLiveEvent<>();
    }


}
