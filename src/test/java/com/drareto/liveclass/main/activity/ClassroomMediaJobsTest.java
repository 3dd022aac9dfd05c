package com.drareto.liveclass.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.drareto.liveclass.R;
import com.drareto.liveclass.api.impl.ApiServiceImpl;
import com.drareto.liveclass.entity.UserBean;
import com.drareto.liveclass.main.viewmodel.ChatRoomViewModel;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.remote.retrofit.RetrofitApiService;
import com.drareto.liveclass.server.ApiServer;
import com.drareto.liveclass.util2.RetrofitClient;
import com.drareto.liveclass.util2.UserManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** J17–J22: voice, media, voice-to-text, rewards and staff control in the live classroom. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomMediaJobsTest {

    @Before
    public void setUp() throws Exception {
        RetrofitClient.BASE_URL = ApiServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /** Logs in as LoginViewModel does, then enters room 100001 (class 1, live) as Home does. */
    private static ChatRoomActivity enterLiveClass(String mobile) throws InterruptedException {
        UserBean user = ApiServiceDelegate.getInstance(ApiServiceImpl.getInstance(
                RetrofitClient.getInstance().createService(RetrofitApiService.class))).getUser(mobile, "PASSWORD_PLACEHOLDER", "android", "").blockingFirst().getData();
        UserManager.getInstance().saveUser(user);
        NIMClient.getService(AuthService.class).login(new LoginInfo(user.getAcctId(), user.getToken()));
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(new EnterChatRoomData("100001"), 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class).putExtra("room_id", "100001")
                .putExtra("class_id", "1").putExtra("title", "导购入门：开场三句话").putExtra("class_status", -2);
        ChatRoomActivity activity = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
        await(() -> ((ChatRoomViewModel) activity.viewModel).allItems.size() > 0);
        return activity;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void studentRewardsTheTeacherButThePaymentIsNotMade() throws Exception {
        ChatRoomActivity activity = enterLiveClass("13800000001");
        ChatRoomViewModel vm = (ChatRoomViewModel) activity.viewModel;
        vm.panelClickCommand.execute();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rb_20).performClick();
        dialog.findViewById(R.id.tv_alipay).performClick();
        await(() -> "打赏失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(vm.payOrderInfo.get().contains("total_amount=20"));
        assertEquals("", vm.inputText.get());

        vm.panelClickCommand.execute();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wxpay).performClick();
        await(() -> "请先安装微信手机客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", vm.inputText.get());
    }
}
