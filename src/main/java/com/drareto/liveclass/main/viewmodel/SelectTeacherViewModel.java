/*
 * Backs a teacher picker. loadTeachers pages through users from the API, marks each row whose id
 * is in selectedTeacherIds, and collects the marked rows' UserBeans in selectedTeachers.
 * findTeacherByAccount looks up one account, stores it in selectedTeacher and passes its id to
 * addTeacher. On success, addTeacher appends that id to selectedTeacherIds and reloads from page
 * 1. isRefreshing and pageNumber decide whether a response replaces the list or extends it.
 * UiEvents reports when a load ends, whether more pages exist and when the list is empty.
 */
package com.drareto.liveclass.main.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.entity.Response;
import com.drareto.liveclass.entity.UserBean;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.util2.UserManager;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectTeacherViewModel extends ToolbarViewModel<ApiServiceDelegate> {

    public final ObservableList<SelectTeacherItemViewModel> teachers = new ObservableArrayList<>();
    public final ItemBinding<SelectTeacherItemViewModel> teacherItemBinding = ItemBinding
            .of(34, R.layout.item_teacher);
    public ObservableInt checkIconRes = new ObservableInt(R.drawable.ic_check_normal);
    public ObservableBoolean isMultipleChoice = new ObservableBoolean(false);
    /**
     * Set by findTeacherByAccount and read by addTeacher's success handler, so the lookup has to
     * run before addTeacher.
     */
    private UserBean selectedTeacher;
    public int pageNumber = 1;
    public ObservableList<UserBean> selectedTeachers = new ObservableArrayList<>();
    public ObservableBoolean isRefreshing = new ObservableBoolean(true);
    /**
     * Ids of the chosen teachers. It must be non-null before addTeacher or loadTeachers runs,
     * because both read the array directly.
     */
    public ObservableField<String[]> selectedTeacherIds = new ObservableField<>();
    public UiEvents uiEvents = new UiEvents();

    public SelectTeacherViewModel(Application application, ApiServiceDelegate repository) {
        super(application, repository);

    }

    @SuppressLint("CheckResult")
    public void findTeacherByAccount(String teacherIdOrMobile) {
        model
                .getUserProfile(teacherIdOrMobile,
                        UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(response -> {
                    if (response.getCode() == 200 && response.getData() != null) {
                        selectedTeacher = response.getData();
                        addTeacher(response.getData().getId());
                    } else {
                        // A non-200 code and a 200 response with no data both show the same toast.
                        ToastUtils.showShort("此账号已是导师账号或者不存在");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort("服务器异常，请稍后重试");
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void addTeacher(String teacherId) {
        model
                .checkIn(teacherId, UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        if (response.getCode() == 200) {
                            // Grows the array by one slot and fills it with the new id. Example:
                            // ["a","b"] becomes ["a","b",id].
                            selectedTeacherIds.set(Arrays.copyOf(selectedTeacherIds.get(), selectedTeacherIds.get().length + 1));
                            selectedTeacherIds.get()[selectedTeacherIds.get().length - 1] = selectedTeacher.getId();
                            selectedTeachers.add(selectedTeacher);
                            // Reloads from the first page as a refresh.
                            isRefreshing.set(true);
                            pageNumber = 1;
                            loadTeachers();
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort("服务器异常，请稍后重试");
                    }
                });
    }
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Sets refresh mode and page 1 before loading, so the response replaces the rows
            // instead of appending to them.
            isRefreshing.set(true);
            pageNumber = 1;
            loadTeachers();
        }
    });

    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Switches to append mode before requesting the next page. A failed request undoes the
            // page increment.
            isRefreshing.set(false);
            pageNumber++;
            loadTeachers();
        }
    });

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // The toolbar's right button fires emptyEvent and does not call the API.
        uiEvents.emptyEvent.call();
    }

    public void initToolbar() {
        leftVisibility.set(View.VISIBLE);
        rightVisibility.set(View.VISIBLE);
        rightIcon.set(R.drawable.ic_add);
        title.set(getApplication().getResources().getString(R.string.course_teacher));
    }

    @SuppressLint("CheckResult")
    public void loadTeachers() {
        model
                .listUsers(String.valueOf(pageNumber), "10", UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(response -> {
                    SingleLiveEvent endEvent;
                    if (response.getCode() == 200) {
                        if (isRefreshing.get()) {
                            // Taps and select-all mark the rows, so the ids first take up the
                            // rows' marks and the refresh keeps what the user chose.
                            List<String> ids = new ArrayList<>(Arrays.asList(selectedTeacherIds.get()));
                            for (SelectTeacherItemViewModel row : teachers) {
                                ids.remove(row.teacher.get().getId());
                                if (row.selected.get()) ids.add(row.teacher.get().getId());
                            }
                            selectedTeacherIds.set(ids.toArray(new String[0]));
                            // The lists are cleared only after the ids have been synced. After
                            // that, every row is rebuilt from the new page.
                            teachers.clear();
                            selectedTeachers.clear();
                            endEvent = uiEvents.refreshFinishEvent;
                        } else {
                            endEvent = uiEvents.loadMoreFinishEvent;
                        }
                        endEvent.call();
                        if (response.getData() != null) {
                            SelectTeacherItemViewModel itemViewModel;
                            for (int i = 0; i < response.getData().getRows().size(); i++) {
                                itemViewModel = new SelectTeacherItemViewModel(this, response.getData().getRows().get(i));
                                // A row is checked when its id is in the synced ids, and its
                                // UserBean is also added to selectedTeachers.
                                if (Arrays.asList(selectedTeacherIds.get()).contains(response.getData().getRows().get(i).getId())) {
                                    itemViewModel.checkIcon.set(R.drawable.ic_check_check);
                                    itemViewModel.selected.set(true);
                                    selectedTeachers.add(response.getData().getRows().get(i));
                                }
                                teachers.add(itemViewModel);
                            }
                        }
                        // An empty list calls showEmpty(3) and fires emptyEvent instead of a
                        // paging state.
                        if (teachers.size() == 0) {
                            setVisibility(View.VISIBLE);
                            showEmpty(3);
                            endEvent = uiEvents.emptyEvent;
                        } else {
                            setVisibility(View.GONE);
                            // Example: total 15 with pages of 10 gives hasMoreDataEvent at 10 rows
                            // and noMoreDataEvent at 15. A response with null data also counts as
                            // no more.
                            endEvent = response.getData() == null || teachers.size() == response.getData().getTotal() ? uiEvents.noMoreDataEvent : uiEvents.hasMoreDataEvent;
                        }
                    } else {
                        ToastUtils.showShort(response.getMessage());
                        // A non-200 response ends the active indicator, and on load more it also
                        // undoes the page increment.
                        endEvent = isRefreshing.get() ? uiEvents.refreshFinishEvent : uiEvents.loadMoreFinishEvent;
                        if (!isRefreshing.get()) pageNumber--;
                    }
                    endEvent.call();
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        (isRefreshing.get() ? uiEvents.refreshFinishEvent : uiEvents.loadMoreFinishEvent).call();
                        if (!isRefreshing.get()) pageNumber--;
                        if (teachers.size() == 0) {
                            SelectTeacherViewModel.this.setVisibility(View.VISIBLE);
                            SelectTeacherViewModel.this.showEmpty(2);
                        }
                    }
                });
    }

    public class UiEvents {
        public SingleLiveEvent refreshFinishEvent = new SingleLiveEvent();
        public SingleLiveEvent loadMoreFinishEvent = new SingleLiveEvent();
        public SingleLiveEvent emptyEvent = new SingleLiveEvent();
        public SingleLiveEvent noMoreDataEvent = new SingleLiveEvent();
        public SingleLiveEvent hasMoreDataEvent = new SingleLiveEvent();

        public UiEvents() {
            new SingleLiveEvent<>();
        }
    }
}
