/*
 * One teacher in a multi-select list. Each click flips the row between selected and unselected and
 * updates the parent's selectedTeachers to match.
 */
package com.drareto.liveclass.main.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.drareto.liveclass.R;
import com.drareto.liveclass.entity.UserBean;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.base.ItemViewModel;

public class SelectTeacherItemViewModel extends ItemViewModel<SelectTeacherViewModel> {
    public ObservableField<UserBean> teacher = new ObservableField<>();
    public ObservableInt checkIcon = new ObservableInt();
    /**
     * clickCommand changes selected, checkIcon and membership in selectedTeachers together, so the
     * three stay consistent.
     */
    public ObservableBoolean selected = new ObservableBoolean(false);

    public SelectTeacherItemViewModel(SelectTeacherViewModel viewModel, UserBean user) {
        super(viewModel);
        this.teacher.set(user);
        this.checkIcon.set(R.drawable.ic_check_normal);
    }

    public BindingCommand clickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (selected.get()) {
                selected.set(false);
                checkIcon.set(R.drawable.ic_check_normal);
                // Removal finds the teacher by the collection's equality on UserBean; the same
                // bean object that was added is passed back.
                viewModel.selectedTeachers.remove(teacher.get());
            } else {
                selected.set(true);
                checkIcon.set(R.drawable.ic_check_check);
                viewModel.selectedTeachers.add(teacher.get());
            }
        }
    });
}
