package com.drareto.liveclass.main.fragment.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.main.viewmodel.ErrorViewModel;
import com.drareto.liveclass.util2.UserManager;

import lib.adapter.binding.ItemBinding;
import lib.mvvm.core.binding.command.BindingAction;
import lib.mvvm.core.binding.command.BindingCommand;
import lib.mvvm.core.bus.Messenger;
import lib.mvvm.core.utils.RxSchedulers;
import lib.mvvm.core.utils.ToastUtils;

import me.goldze.mvvmhabit.base.j;
import me.goldze.mvvmhabit.http.c_2;

/**
 * Paged list of live courses, with one layout for every row. Paging follows the same rules as
 * CourseListViewModel.
 */
public class LivingViewModel extends ErrorViewModel<ApiServiceDelegate> {

    public final ObservableList<LivingItemViewModel> livingList = new ObservableArrayList<>();
    public final ItemBinding<LivingItemViewModel> itemBinding = ItemBinding.ofLayout(57,R.layout.item_living);
    public SingleLiveEvent<j> selectedItemEvent = new SingleLiveEvent<>();

    private int pageIndex = 1;
    private boolean isRefresh = true;

    public LivingViewModel(Application application, ApiServiceDelegate apiServiceDelegate) {
        super(application,apiServiceDelegate);
        // Listens for the same "refresh" message as the course list and drops the selected item.
        // Nothing is removed while no item is selected.
        Messenger.getDefault().subscribe("refresh", new BindingAction() {
            @Override
            public void call() {
                livingList.remove(selectedItemEvent.getValue());
            }
        });
    }

    public class LivingUiEvents{
        //完成刷新
        public SingleLiveEvent refreshFinishEvent = new SingleLiveEvent();
        //完成加载更多
        public SingleLiveEvent loadMoreFinishEvent = new SingleLiveEvent();
        //数据已全部加载
        public SingleLiveEvent refreshNoMoreEvent = new SingleLiveEvent();
        //还有更多数据
        public SingleLiveEvent loadMoreNoMoreEvent = new SingleLiveEvent();
    }

    public LivingUiEvents uiEvents = new LivingUiEvents();

    public BindingCommand retryCommand = new BindingCommand(this::e);

    /**
     * Refresh restarts at page 1 and marks the next response to replace the list.
     */
    public BindingCommand refreshCommand = new BindingCommand(() -> {
        isRefresh = true;
        pageIndex = 1;
        loadLivingCourses();
    });

    public BindingCommand loadMoreCommand = new BindingCommand(() -> {
        // The page is advanced before the request and stays advanced even if the request fails.
        isRefresh = false;
        pageIndex++;
        //加载数据
        loadLivingCourses();
    });

    /**
     * 获取直播列表
     */
    @SuppressLint("CheckResult")
    public void loadLivingCourses() {
        model.listPurchasedCourses(String.valueOf(pageIndex), "10", UserManager.getInstance().getToken())
                .compose(RxSchedulers.bindToLifecycle(f()))
                .compose(RxSchedulers.schedulersTransformer())
                .compose(RxSchedulers.exceptionTransformer())
                .subscribe(httpResult -> {
                    if (httpResult.getCode() == 200) {
                        // The list is cleared only after a refresh returns 200, so a failed
                        // refresh keeps the old rows.
                        if (isRefresh) {
                            livingList.clear();
                            uiEvents.refreshFinishEvent.call();
                        } else {
                            uiEvents.loadMoreFinishEvent.call();
                        }
                        if (httpResult.getData() != null) {
                            for (int i=0;i<httpResult.getData().getRows().size();i++) {
                                livingList.add(new LivingItemViewModel(this,httpResult.getData().getRows().get(i)));
                            }
                        }
                        if (livingList.size() == 0) {
                            setErrorVisibility(View.VISIBLE);
                            setErrorType(1);
                        } else {
                            setErrorVisibility(View.GONE);
                            // The end of data is reached when the accumulated rows equal the
                            // server total, e.g. 10 + 10 + 3 = 23.
                            if (livingList.size() == httpResult.getData().getTotal()) {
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
                        }
                    }
                }, throwable -> {
                    // The indicator stops first, then error type 2 marks the failed request.
                    if (isRefresh) {
                        uiEvents.refreshFinishEvent.call();
                    } else {
                        uiEvents.loadMoreFinishEvent.call();
                    }
                    ToastUtils.showShort(throwable instanceof c_2 ? ((c_2) throwable).a : throwable.getMessage());
                    setErrorVisibility(View.VISIBLE);
                    setErrorType(2);
                });
    }

}
