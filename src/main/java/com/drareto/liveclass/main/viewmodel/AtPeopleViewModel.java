/*
 * Searches for users to mention, page by page. onTextChanged resets to page 1 in refresh mode and
 * reloads, while loadMoreCommand switches to append mode and requests the next page. loadUsers
 * sends the page, a fixed size of 20, keyword and searchText. It then replaces or extends users
 * and tells the list through uiEvents whether more pages remain. refreshing and page are shared
 * between these paths, and a failed append rolls page back.
 */
package com.drareto.liveclass.main.viewmodel;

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

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import io.reactivex.functions.Consumer;

public class AtPeopleViewModel extends ToolbarViewModel<ApiServiceDelegate> {

    public ObservableField<String> keyword = new ObservableField<>();
    public final ObservableList<AtPeopleItemViewModel> users = new ObservableArrayList<>();
    public final ItemBinding<AtPeopleItemViewModel> itemBinding = ItemBinding.of(2, R.layout.item_at_people);
    public final ObservableField<String> searchText = new ObservableField<>("");
    public ObservableField<String> emptyText = new ObservableField<>();
    public ObservableField<String> errorText = new ObservableField<>();

    /**
     * refreshing decides whether a successful load replaces or appends. page is 1-based and is
     * advanced before the request by loadMoreCommand.
     */
    private boolean refreshing = true;
    private int page = 1;

    public AtPeopleUiEvents uiEvents = new AtPeopleUiEvents();
    public class AtPeopleUiEvents {
        public SingleLiveEvent finishLoadMore = new SingleLiveEvent<>();
        public SingleLiveEvent loadedAll = new SingleLiveEvent<>();
        public SingleLiveEvent hasMore = new SingleLiveEvent<>();
        public SingleLiveEvent refreshComplete = new SingleLiveEvent<>();
    }

    public AtPeopleViewModel(Application application, ApiServiceDelegate model) {
        super(application, model);
    }

    @Override
    protected void onTextChanged(String s) {
        super.onTextChanged(s);
        // Both fields are reset before loading, so a new search replaces the list starting from
        // page 1 instead of appending to the old results.
        refreshing = true;
        page = 1;
        searchText.set(s);
        loadUsers();

    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // The right icon only turns the subtitle area visible; clicking again leaves it visible.
        if (subtitleVisibility.get() == View.GONE) {
            subtitleVisibility.set(View.VISIBLE);
        }
    }

    public void initToolbar() {
        setLeftVisibility(View.VISIBLE);
        setRightVisibility(View.VISIBLE);
        setRightIcon(R.drawable.ic_search);
        setTitle(getApplication().getResources().getString(R.string.need_to_at));
    }

    @SuppressLint("CheckResult")
    public void loadUsers() {
        // Page and page size travel as strings, with 20 rows per page.
        model.listUsersPaged(String.valueOf(page), "20", keyword.get(), searchText.get(), UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(response -> {
                        if (response.getCode() == 200) {

                            // A refresh clears the old rows before adding; an append instead ends
                            // the load-more indicator and keeps the existing rows.
                            if (refreshing) {
                                users.clear();
                            } else {

                                uiEvents.finishLoadMore.call();
                            }

                            // When data is null nothing is added; otherwise every row is wrapped
                            // in an item view model with this as its parent.
                            if (response.getData() != null) {
                                for (int i=0;i<response.getData().getRows().size();i++) {
                                    users.add(new AtPeopleItemViewModel(AtPeopleViewModel.this, (UserBean) response.getData().getRows().get(i)));
                                }
                            }
                            // The accumulated count is compared with the server total. Example:
                            // with total 45, pages give 20 and then 40, which fire hasMore, and
                            // then 45, which fires loadedAll. Null data on a non-empty list also
                            // fires loadedAll.
                            if (users.size() == 0) {
                                setVisibility(View.VISIBLE);
                                showEmpty(4);
                            } else {
                                setVisibility(View.GONE);
                                if (response.getData() == null || users.size() == response.getData().getTotal()) {
                                    uiEvents.loadedAll.call();
                                } else {
                                    uiEvents.hasMore.call();
                                }
                            }
                        } else {
                            // A failed append undoes the increment from loadMoreCommand, so the
                            // next attempt asks for the same page. A refresh failure leaves page
                            // at 1.
                            if (!refreshing) {
                                page--;
                                uiEvents.finishLoadMore.call();
                            }
                            ToastUtils.showShort(response.getMessage());
                        }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!refreshing) {
                            page--;
                            uiEvents.finishLoadMore.call();
                        }
                        // An error shows the empty state only when nothing is listed yet; rows
                        // already shown stay visible.
                        if (users.size() == 0) {
                            setVisibility(View.VISIBLE);
                            showEmpty(2);
                        }
                    }
                });
    }

    /**
     * Sets append mode and advances page before loading, because loadUsers reads both fields.
     */
    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            refreshing = false;
            ++page;
            loadUsers();
        }
    });

}
