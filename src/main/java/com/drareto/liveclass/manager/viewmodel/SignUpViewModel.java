/*
 * Drives a paged list of signed-up users, filtered by sign status and a search keyword. Refresh,
 * search text changes and the load-more command set isRefresh and pageIndex, then call loadData,
 * which requests ten rows for that page. The response either replaces or extends items and fires
 * one of the ListLoadStates events, so the view can stop its refresh or load-more indicator and
 * learn whether more pages remain. Empty results, and failures with no rows loaded, show an
 * empty-state view through showEmpty.
 */
package com.drareto.liveclass.manager.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.entity.UserBean;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class SignUpViewModel extends ToolbarViewModel<ApiServiceDelegate> {

    /**
     * Passed to the request as the sign status filter; loadData reads it on each call.
     */
    public ObservableField<String> signStatus = new ObservableField<>();
    public final ObservableList<SignUpItemViewModel> items = new ObservableArrayList<>();
    // 9 is the data-binding variable id used by the item layout
    public final ItemBinding<SignUpItemViewModel> itemBinding = ItemBinding.of(9, R.layout.item_sign_up_member);

    public final ObservableField<String> searchKeyword = new ObservableField<>("");

    /**
     * Both fields are captured when the request is sent and read back in the response callback.
     * They decide whether a response replaces items or extends them.
     */
    private boolean isRefresh = true;
    private int pageIndex = 1;

    public ListLoadStates states = new ListLoadStates();

    /**
     * Starts over from page 1, so the response clears items before adding rows.
     */
    public BindingCommand refreshCommand = new BindingCommand(() -> {
        isRefresh = true;
        pageIndex = 1;
        loadData();
    });
    /**
     * Advances the page before loading; a failed load-more moves it back.
     */
    public BindingCommand loadMoreCommand = new BindingCommand(() -> {
        isRefresh = false;
        pageIndex++;
        loadData();
    });

    public SignUpViewModel(Application application, ApiServiceDelegate repository) {
        super(application, repository);
    }

    @Override
    protected void onTextChanged(String s) {
        super.onTextChanged(s);

        // Each text change restarts from page 1 with the new keyword, so results for an old
        // keyword are replaced, not appended.
        isRefresh = true;
        pageIndex = 1;
        searchKeyword.set(s);
        loadData();
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();

        // This only ever shows the subtitle row; nothing here hides it again.
        if(subtitleVisibility.get() == View.GONE) {
            subtitleVisibility.set(View.VISIBLE);
        }
    }

    public void initToolbar() {
        setLeftVisibility(View.VISIBLE);
        setRightVisibility(View.VISIBLE);
        setRightIcon(R.drawable.ic_search);
        setTitle(getApplication().getResources().getString(R.string.sign_up_member));
    }

    @SuppressLint("CheckResult")
    public void loadData() {
        // Copies taken now let the callbacks act on the request that was sent, even if a later
        // command changes isRefresh or pageIndex before the response arrives.
        final boolean refresh = isRefresh;
        final int page = pageIndex;
        model.listUsersFiltered(String.valueOf(pageIndex), "10",
                signStatus.get(),
                searchKeyword.get(),
                UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(response -> {
                    if(response.getCode() == 200) {
                        SingleLiveEvent singleLiveEvent;
                        // A refresh empties the list before the new rows go in, so a refresh that
                        // returns zero rows ends in the empty state.
                        if(refresh) {
                            items.clear();
                            singleLiveEvent = states.refreshState;
                        } else {
                            singleLiveEvent = states.loadMoreState;
                        }
                        singleLiveEvent.call();

                        if (response.getData() != null) {
                            for(int i=0; i<response.getData().getRows().size(); i++) {
                                items.add(new SignUpItemViewModel(this, (UserBean) response.getData().getRows().get(i)));
                            }
                        }

                        if(items.size() == 0) {
                            // status 4: empty list
                            setVisibility(View.VISIBLE);
                            showEmpty(4);
                        } else {
                            setVisibility(View.GONE);
                            // The end is reached when no data came back or the row count equals
                            // the server total. For example, a total of 23 at ten per page gives
                            // moreState after pages 1 and 2 (10 and 20 rows) and noMoreState after
                            // page 3 (23 rows).
                            SingleLiveEvent singleLiveEvent1 = (response.getData() == null || items.size() == response.getData().getTotal()) ? states.noMoreState : states.moreState;
                            singleLiveEvent1.call();
                        }
                    } else {
                        SingleLiveEvent singleLiveEvent = refresh ? states.refreshState : states.loadMoreState;
                        singleLiveEvent.call();
                        // Rolls a failed load-more back one page, but only if no later command has
                        // moved pageIndex since. For example, a failed load of page 3 resets it to
                        // 2, so the next load-more asks for page 3 again.
                        if (!refresh && pageIndex == page) {
                            pageIndex = page - 1;
                        }
                        ToastUtils.showShort(response.getMessage());
                    }
                }, throwable -> {
                    // On a thrown error, end the indicator; status 2 shows only when no rows are
                    // loaded, so existing rows stay in sight.
                    SingleLiveEvent singleLiveEvent = refresh ? states.refreshState : states.loadMoreState;
                    singleLiveEvent.call();
                    if (!refresh && pageIndex == page) {
                        pageIndex = page - 1;
                    }

                    // status 2: request failed
                    if (items.size() == 0) {
                        setVisibility(View.VISIBLE);
                        showEmpty(2);
                    }
                });
    }

    public class ListLoadStates {
        public SingleLiveEvent refreshState = new SingleLiveEvent();
        public SingleLiveEvent loadMoreState = new SingleLiveEvent();
        public SingleLiveEvent noMoreState = new SingleLiveEvent();
        public SingleLiveEvent moreState = new SingleLiveEvent();
    }

}
