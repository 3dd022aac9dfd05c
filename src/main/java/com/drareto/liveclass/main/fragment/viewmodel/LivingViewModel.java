/*
 * Loads the paged list of purchased courses into livingList for a pull-to-refresh list that uses
 * one row layout. refreshCommand restarts at page 1 and loadMoreCommand asks for the page after
 * loadedPage, both through loadLivingCourses, which clears or appends rows on success and fires
 * the finish and no-more events the screen listens for. loadedPage only moves on a success, so a
 * failed page is asked for again by the next load more. A "refresh" message from Messenger removes
 * the row held in selectedItemEvent.
 */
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

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;

public class LivingViewModel extends ErrorViewModel<ApiServiceDelegate> {

    public final ObservableList<LivingItemViewModel> livingList = new ObservableArrayList<>();
    /**
     * Every row is bound with variable id 57 to item_living; there is no per-type choice.
     */
    public final ItemBinding<LivingItemViewModel> itemBinding = ItemBinding.of(57,R.layout.item_living);
    public SingleLiveEvent<MultiItemViewModel> selectedItemEvent = new SingleLiveEvent<>();

    /**
     * pageIndex is the page being requested, loadedPage the last page that came back with code
     * 200; 0 means none yet.
     */
    private int pageIndex = 1;
    private int loadedPage = 0;
    /**
     * Tells the result handler whether to replace the list and which finish event to fire.
     */
    private boolean isRefresh = true;

    public LivingViewModel(Application application, ApiServiceDelegate apiServiceDelegate) {
        super(application,apiServiceDelegate);
        Messenger.getDefault().register("refresh", new BindingAction() {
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

    /**
     * Reruns the last request as it was, with the current pageIndex and isRefresh.
     */
    public BindingCommand retryCommand = new BindingCommand(this::loadLivingCourses);

    public BindingCommand refreshCommand = new BindingCommand(() -> {
        isRefresh = true;
        pageIndex = 1;
        loadLivingCourses();
    });

    public BindingCommand loadMoreCommand = new BindingCommand(() -> {
        // The page after the last one loaded successfully is requested, so a failed page is asked for again.
        isRefresh = false;
        pageIndex = loadedPage + 1;
        //加载数据
        loadLivingCourses();
    });

    /**
     * 获取直播列表
     */
    @SuppressLint("CheckResult")
    public void loadLivingCourses() {
        model.listPurchasedCourses(String.valueOf(pageIndex), "10", UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(httpResult -> {
                    if (httpResult.getCode() == 200) {
                        // Recorded only here, so load more after a failed page 3 asks for page 3
                        // again; a failed refresh keeps the old loadedPage and the old rows.
                        loadedPage = pageIndex;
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
                        // An empty result after a successful call shows empty state 1, distinct
                        // from the error state 2 below.
                        if (livingList.size() == 0) {
                            setVisibility(View.VISIBLE);
                            showEmpty(1);
                        } else {
                            setVisibility(View.GONE);
                            // With total 25 and ten rows per page, pages 1 and 2 leave 10 then 20
                            // rows and fire loadMoreNoMoreEvent; page 3 brings 25 and fires
                            // refreshNoMoreEvent, as does a null data body.
                            if (httpResult.getData() == null || livingList.size() == httpResult.getData().getTotal()) {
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
                    if (isRefresh) {
                        uiEvents.refreshFinishEvent.call();
                    } else {
                        uiEvents.loadMoreFinishEvent.call();
                    }
                    ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                    // The error state 2 only replaces an empty list; rows already shown stay.
                    if (livingList.size() == 0) {
                        setVisibility(View.VISIBLE);
                        showEmpty(2);
                    }
                });
    }

}
