package com.drareto.liveclass.manager.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.entity.MemberBean;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Team member picker. existingMembers is read by each row's constructor, so it must be filled
 * before loadData for rows to start checked. selectedMembers holds the checked MemberBean objects,
 * each carrying its own limit.
 */
public class TeamViewModel extends ToolbarViewModel<ApiServiceDelegate> {

    public final ObservableList<TeamItemViewModel> items = new ObservableArrayList<>();
    // 64 is the data-binding variable id used by the item layout
    public final ItemBinding<TeamItemViewModel> itemBinding = ItemBinding.of(64, R.layout.item_team);

    public ObservableField<Drawable> checkIcon = new ObservableField<>(getApplication().getResources().getDrawable(R.drawable.ic_check_normal));
    public ObservableBoolean selectAll = new ObservableBoolean(false);
    public ObservableList<MemberBean> selectedMembers = new ObservableArrayList<>();
    public ObservableList<MemberBean> existingMembers = new ObservableArrayList<>();

    public RefreshStates states = new RefreshStates();

    public TeamViewModel(Application application, ApiServiceDelegate repository) {
        super(application, repository);
        new BindingCommand(() -> {
            loadData();
        });
    }

    public void initToolbar() {
        setTitle(getApplication().getResources().getString(R.string.course_team));
        setLeftVisibility(View.VISIBLE);
        setRightVisibility(View.GONE);
    }

    @SuppressLint("CheckResult")
    public void loadData() {
        model.getMembers(UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.b())
                .compose(RxUtils.a())
                .subscribe(response -> {
                    if(response.getCode() == 200) {
                        // Clears before rows are built, because each new row re-adds itself to
                        // selectedMembers from existingMembers. Without this step, beans from the
                        // previous load would stay selected.
                        items.clear();
                        selectedMembers.clear();
                        for(int i=0; i<response.getData().size(); i++) {
                            TeamItemViewModel itemViewModel = new TeamItemViewModel(this, response.getData().get(i));
                            items.add(itemViewModel);
                        }
                    } else {
                        ToastUtils.b(response.getMessage());
                    }
                    // refreshState fires on every outcome, so the view always ends its refresh
                    // indicator.
                    states.refreshState.call();
                }, throwable -> {
                    // A ResponseThrowable carries its text in the message field; any other
                    // throwable uses getMessage().
                    ToastUtils.b(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                    states.refreshState.call();
                });
    }

    public class RefreshStates {
        public SingleLiveEvent refreshState = new SingleLiveEvent();
    }
}
