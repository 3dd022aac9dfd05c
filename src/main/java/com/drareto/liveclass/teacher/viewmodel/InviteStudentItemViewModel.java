/*
 * Wraps one user row in the invite list and keeps its check state in step with the parent's
 * selectedUsers. Each item starts unchecked with the normal icon. A click flips checked, swaps the
 * icon, and adds the user to or removes the user from the parent list, which inviteCommand later
 * joins into ids.
 */
package com.drareto.liveclass.teacher.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.drareto.liveclass.R;
import com.drareto.liveclass.entity.UserBean;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.base.ItemViewModel;

public class InviteStudentItemViewModel extends ItemViewModel<InviteStudentViewModel> {
    public InviteStudentItemViewModel(InviteStudentViewModel viewModel, UserBean _user) {
        super(viewModel);
        user.set(_user);
        checkIcon.set(R.drawable.ic_check_normal);
    }
    public ObservableField<UserBean> user = new ObservableField<>();
    public ObservableInt checkIcon = new ObservableInt();
    public ObservableBoolean checked = new ObservableBoolean(false);

    public BindingCommand clickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (checked.get()) {
                checked.set(false);
                checkIcon.set(R.drawable.ic_check_normal);
                // remove(Object) drops the first entry equal to this user, the one added by the
                // earlier check.
                viewModel.selectedUsers.remove(user.get());
            } else {
                checked.set(true);
                checkIcon.set(R.drawable.ic_check_check);
                viewModel.selectedUsers.add(user.get());
            }
        }
    });
}
