/*
 * Reacts to the chat room's operation dialog by acting on the activity's binding and view model.
 * onTop jumps the list to position 0, onBottom hands off to the activity's own scroll routine, and
 * onTrans switches the display style. The casts need the activity's binding to be a
 * ChatRoomBinding2 and its view model to be a ChatRoomViewModel.
 */
package com.drareto.liveclass.main.activity;

import com.drareto.liveclass.binding.ChatRoomBinding2;
import com.drareto.liveclass.main.viewmodel.ChatRoomViewModel;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.widget.OperaDialog;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

class ChatRoomListener implements OperaDialog.OperaListener {
    final ChatRoomActivity activity;

    ChatRoomListener(ChatRoomActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onTop() {
        ((ChatRoomBinding2) activity.binding).recyclerView.scrollToPosition(0);
    }

    @Override
    public void onBottom() {
        activity.doScrollToBottom();
    }

    @Override
    public void onHistory() {
    }

    /**
     * Current media is stopped first. Then listMode is set from the stored chat style, and that
     * same stored style picks which item list the adapter gets below.
     */
    @Override
    public void onTrans() {
        ((ChatRoomViewModel)activity.viewModel).stopCurrentMedia();
        ((ChatRoomViewModel)activity.viewModel).listMode.set(UserManager.getInstance().getChatStyle());
        // Style 0 and style 1 swap the adapter's item list. Any other value leaves the list as it
        // is. The adapter must be a BindingRecyclerViewAdapter.
        if (UserManager.getInstance().getChatStyle() == 0){
            ((BindingRecyclerViewAdapter) ((ChatRoomBinding2) activity.binding).recyclerView.getAdapter()).setItems(((ChatRoomViewModel) activity.viewModel).allItems);
        }else if(UserManager.getInstance().getChatStyle() == 1){
            ((BindingRecyclerViewAdapter) ((ChatRoomBinding2) activity.binding).recyclerView.getAdapter()).setItems(((ChatRoomViewModel) activity.viewModel).filteredItems);
        }
    }
}
