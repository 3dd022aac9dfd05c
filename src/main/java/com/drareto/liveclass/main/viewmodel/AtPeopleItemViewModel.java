/*
 * Wraps one user in the mention picker list and chooses a role badge for it. On select it hands
 * the user's id and name to the parent view model and fires the parent's refreshComplete event.
 */
package com.drareto.liveclass.main.viewmodel;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.drareto.liveclass.R;
import com.drareto.liveclass.entity.UserBean;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.base.ItemViewModel;

public class AtPeopleItemViewModel extends ItemViewModel<AtPeopleViewModel> {
    public ObservableField<UserBean> user = new ObservableField<>();
    public ObservableInt tagIcon = new ObservableInt();
    public BindingCommand selectCommand = new BindingCommand(() -> {
        // Both fields are set before refreshComplete fires so its handler can read them.
        viewModel.emptyText.set(user.get().getAcctId());
        viewModel.errorText.set(user.get().getAcctName());
        viewModel.uiEvents.refreshComplete.call();
    });

    public AtPeopleItemViewModel(AtPeopleViewModel viewModel, UserBean userBean) {
        super(viewModel);
        user.set(userBean);
        // Account types 1, 0 and 2 map to the teacher, member and manager badges; any other value
        // leaves tagIcon at its default of 0.
        if (userBean.getAcctType() == 1) {
            tagIcon.set(R.drawable.ic_teacher_tag);
        } else if (userBean.getAcctType() == 0) {
            tagIcon.set(R.drawable.ic_member_tag);
        } else if (userBean.getAcctType() == 2) {
            tagIcon.set(R.drawable.ic_manager_tag);
        }
    }
}
