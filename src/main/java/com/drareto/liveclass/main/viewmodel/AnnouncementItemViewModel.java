/*
 * Builds the pinned announcement row of the chat room list: the constructor picks a title and body
 * from string resources by the logged-in account type, and the delete command takes the row out of
 * the parent's lists.
 */
package com.drareto.liveclass.main.viewmodel;

import androidx.databinding.ObservableField;

import com.drareto.liveclass.R;
import com.drareto.liveclass.util2.UserManager;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

public class AnnouncementItemViewModel extends MultiItemViewModel<ChatRoomViewModel> {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> content = new ObservableField<>();

    public AnnouncementItemViewModel(ChatRoomViewModel viewModel) {
        super(viewModel);
        // Account type 0 gets one resource pair; every other value gets the teacher pair.
        if (UserManager.getInstance().getAcctType() == 0) {
            title.set(viewModel.getApplication().getResources().getString(R.string.must_be_know));
            content.set(viewModel.getApplication().getResources().getString(R.string.announcement));
        } else {
            title.set(viewModel.getApplication().getResources().getString(R.string.teacher_must_be_know));
            content.set(viewModel.getApplication().getResources().getString(R.string.teacher_ann));
        }

    }


    public BindingCommand deleteCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Removes index 0 from both parent lists, so it relies on the announcement being the
            // first entry in each; reverseOrder is then cleared.
            viewModel.allItems.remove(0);
            viewModel.filteredItems.remove(0);
            viewModel.reverseOrder.set(false);
        }
    });
}
