/*
 * Forwards the reward dialog's two payment choices to the chat room view model's updateMemberRole.
 * Each passes the entered amount, with "1" for onAlipay and "2" for onWxPay.
 */
package com.drareto.liveclass.main.activity;

import com.drareto.liveclass.main.viewmodel.ChatRoomViewModel;
import com.drareto.liveclass.widget.RewardDialog;

class ChatRoomInputListener implements RewardDialog.RewardListener {
    final ChatRoomActivity activity;

    ChatRoomInputListener(ChatRoomActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAlipay(String amount) {
        ((ChatRoomViewModel)activity.viewModel).updateMemberRole(amount, "1");
    }

    @Override
    public void onWxPay(String amount) {
        ((ChatRoomViewModel)activity.viewModel).updateMemberRole(amount, "2");
    }
}
