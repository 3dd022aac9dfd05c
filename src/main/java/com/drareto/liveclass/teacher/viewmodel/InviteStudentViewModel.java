/*
 * Backs the invite screen: it loads candidate members for roomId filtered by searchKeyword, shows
 * them as InviteStudentItemViewModel rows, and submits the users checked in those rows. Typing in
 * the toolbar search reaches onTextChanged, which stores the keyword and reloads; the
 * pull-to-refresh command reloads with the current keyword. Rows add themselves to and remove
 * themselves from selectedUsers, and inviteCommand joins their ids and hands them to
 * inviteStudents, which finishes the screen on success. Every load outcome fires
 * uiEvents.finishLoading.
 */
package com.drareto.liveclass.teacher.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.entity.UserBean;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.util2.UserManager;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class InviteStudentViewModel extends ToolbarViewModel<ApiServiceDelegate> {
    /**
     * Sent with both the member query and the invite request; nothing in this class sets it.
     */
    public ObservableField<String> roomId = new ObservableField<>();

    //item类
    public final ObservableList<InviteStudentItemViewModel> memberItems = new ObservableArrayList<>();
    // 58 为列表项的绑定变量 id
    public final ItemBinding<InviteStudentItemViewModel> itemBinding = ItemBinding.of(58, R.layout.item_invite_student);

    public final ObservableField<String> searchKeyword = new ObservableField<>("");
    /**
     * Changed only by the rows' click command, so its order is click order, and that sets the
     * order of the ids sent.
     */
    public ObservableList<UserBean> selectedUsers = new ObservableArrayList<>();


    /**
     * VISIBLE only when loaded rows exist, and GONE when the list is empty or the load failed,
     * which is the opposite of the base empty view set through setVisibility.
     */
    public ObservableInt emptyViewVisibility = new ObservableInt();
    public InviteStudentUiEvents uiEvents = new InviteStudentUiEvents();

    public class InviteStudentUiEvents {
        public SingleLiveEvent finishLoading = new SingleLiveEvent<>();
    }

    public InviteStudentViewModel(Application application, ApiServiceDelegate model) {
        super(application, model);
    }


    @Override
    protected void onTextChanged(String text) {
        super.onTextChanged(text);
        searchKeyword.set(text);
        // Each text change sends a fresh request with the new keyword and replaces the whole list.
        loadMembers();
    }

    @SuppressLint("CheckResult")
    public void inviteStudents(String ids) {

        // The comma-separated ids are sent through the model's leaveCourse call together with
        // roomId and the user's token.
        model
                .leaveCourse(roomId.get(), ids, UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(response -> {
                            // Only code 200 counts as success; any other code shows the server's
                            // message and keeps the screen open with the selection intact.
                            if (response.getCode() == 200) {
                                ToastUtils.showShort("添加成功");
                                finish();
                            } else {
                                ToastUtils.showShort(response.getMessage());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtils.showShort("添加成员失败,请稍后重试");
                            }
                        }
                );


    }


    @Override
    protected void onRightClick() {
        super.onRightClick();
        // Only reveals the subtitle area; a second click leaves it visible.
        if (subtitleVisibility.get() == View.GONE) {
            subtitleVisibility.set(View.VISIBLE);
        }

    }

    public void initToolbar() {
        //初始化标题栏
        setLeftVisibility(View.VISIBLE);
        setRightVisibility(View.VISIBLE);
        setRightIcon(R.drawable.ic_search);
        setTitle(getApplication().getResources().getString(R.string.pull_member));
    }

    @SuppressLint("CheckResult")
    public void loadMembers() {
        // Requests the model's listTeachers with roomId and the current keyword.
        model
                .listTeachers(roomId.get(), searchKeyword.get(), UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(response -> {
                            if (response.getCode() == 200) {
                                // The list is cleared only after a 200 reply, so a failed reload
                                // keeps the previous rows on screen.
                                memberItems.clear();
                                if (response.getData() != null) {
                                    for (int i = 0; i < response.getData().getRows().size(); i++) {
                                        memberItems.add(new InviteStudentItemViewModel(this, response.getData().getRows().get(i)));
                                    }
                                }
                                // Null data and zero rows end the same way: the base empty view is
                                // shown through showEmpty(4) and emptyViewVisibility is set to
                                // GONE.
                                if (memberItems.size() == 0) {
                                    setVisibility(View.VISIBLE);
                                    showEmpty(4);
                                    emptyViewVisibility.set(View.GONE);
                                } else {
                                    setVisibility(View.GONE);
                                    emptyViewVisibility.set(View.VISIBLE);
                                }
                            } else {
                                emptyViewVisibility.set(View.GONE);
                                //数据为空
                                setVisibility(View.VISIBLE);
                                showEmpty(4);
                                emptyText.set(response.getMessage());
                            }
                            // Fired after both code branches, and the error consumer fires it too,
                            // so each request produces one finishLoading.
                            uiEvents.finishLoading.call();
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                uiEvents.finishLoading.call();
                                setVisibility(View.VISIBLE);
                                // A transport error uses showEmpty(2) and leaves memberItems as
                                // they were.
                                showEmpty(2);
                                emptyViewVisibility.set(View.GONE);
                            }
                        }
                );

    }

    //下拉刷新命令
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadMembers();
        }
    });

    public BindingCommand inviteCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (selectedUsers.size() == 0) {
                ToastUtils.showShort("请选择要添加的学员");
            } else {
                // Joins the ids with commas and no trailing separator: users with ids 5, 8 and 13
                // give "5,8,13".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < selectedUsers.size(); i++) {
                    sb.append(selectedUsers.get(i).getId());
                    if (i < selectedUsers.size() - 1) {
                        sb.append(",");
                    }
                }
                inviteStudents(sb.toString());
            }
        }
    });
}
