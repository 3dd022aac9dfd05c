/*
 * Checks the reward flow in the live classroom under Robolectric, against the local ApiServer that
 * setUp installs as Retrofit's base URL. enterLiveClass logs in, enters the IM room, opens the
 * classroom with status -2 and waits for the first chat items. The test then drives the reward
 * panel through the view model's command and the dialogs that command shows.
 */
package com.drareto.liveclass.main.activity;

import static com.drareto.liveclass.JobsTestSupport.await;
import static com.drareto.liveclass.JobsTestSupport.classroom;
import static com.drareto.liveclass.JobsTestSupport.joinRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.ChatRoomViewModel;
import com.drareto.liveclass.server.ApiServer;
import com.drareto.liveclass.util2.RetrofitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Voice, media, voice-to-text, rewards and staff control in the live classroom. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomMediaJobsTest {

    @Before
    public void setUp() throws Exception {
        RetrofitClient.BASE_URL = ApiServer.start();
        // Granted so the classroom's permission checks pass without prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /** Logs in as LoginViewModel does, then enters room 100001 (class 1, live) as Home does. */
    private static ChatRoomActivity enterLiveClass(String mobile) throws Exception {
        joinRoom(mobile, "100001");
        ChatRoomActivity activity = classroom("100001", "1", -2);
        // Waits until at least one chat item has loaded, so the screen is past its start-up work.
        await(() -> ((ChatRoomViewModel) activity.viewModel).allItems.size() > 0);
        return activity;
    }

    @Test
    public void studentRewardsTheTeacherButThePaymentIsNotMade() throws Exception {
        ChatRoomActivity activity = enterLiveClass("13800000001");
        ChatRoomViewModel vm = (ChatRoomViewModel) activity.viewModel;
        vm.panelClickCommand.execute();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Picks the 20 option and the first payment method. The order string must contain
        // total_amount=20, the payment itself fails with a toast, and the input text stays empty.
        dialog.findViewById(R.id.rb_20).performClick();
        dialog.findViewById(R.id.tv_alipay).performClick();
        await(() -> "打赏失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(vm.payOrderInfo.get().contains("total_amount=20"));
        assertEquals("", vm.inputText.get());

        // The second payment method also fails, with a toast asking the user to install its client
        // app.
        vm.panelClickCommand.execute();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wxpay).performClick();
        await(() -> "请先安装微信手机客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", vm.inputText.get());
    }
}
