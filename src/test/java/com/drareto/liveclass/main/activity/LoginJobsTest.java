/*
 * Tests of launch, welcome, password and SMS-code login, being kicked out, and logout. setUp signs
 * out and sends System.out into serverOut, so awaitSms can read the codes the local server prints;
 * tearDown restores the console. AuthService.current is read as the logged-in IM account and
 * AuthService.kickOut acts for another device. Stored flags and the token go through SPUtils and
 * UserManager, which the tests set up and check directly.
 */
package com.drareto.liveclass.main.activity;

import static com.drareto.liveclass.JobsTestSupport.await;
import static com.drareto.liveclass.JobsTestSupport.awaitToast;
import static com.drareto.liveclass.JobsTestSupport.find;
import static com.drareto.liveclass.JobsTestSupport.idle;
import static com.drareto.liveclass.JobsTestSupport.logIn;
import static com.drareto.liveclass.JobsTestSupport.open;
import static com.drareto.liveclass.JobsTestSupport.signOut;
import static com.drareto.liveclass.JobsTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.drareto.liveclass.database.SearchHistoryDao;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.widget.ConfirmDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.goldze.mvvmhabit.utils.SPUtils;

/** Launch and welcome, password and SMS-code login, kick-out, logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Granted up front only in the launch test; the denial test leaves them ungranted, so the
     * welcome screen asks for them.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO};
    private final ByteArrayOutputStream serverOut = new ByteArrayOutputStream();
    /**
     * The original stream is kept so tearDown can put it back for the tests that follow.
     */
    private final PrintStream stdout = System.out;

    @Before
    public void setUp() throws Exception {
        signOut();
        // Autoflush lets each printed line reach serverOut at once, where awaitSms polls for it.
        System.setOut(new PrintStream(serverOut, true));
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    @Test
    public void firstRunStaysOnWelcomeLaterLaunchesGoHomeWithATokenElseLogin() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // With first_in true, the welcome screen stays put and starts nothing until the login text
        // is clicked, which also clears first_in.
        SPUtils.getInstance().put("first_in", true);
        WelcomeActivity welcome = open(WelcomeActivity.class, null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(welcome.isFinishing());
        welcome.binding.loginText.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("first_in", true));

        // On a later launch with no stored token, the welcome screen finishes and opens Login;
        // once a token is stored, it opens Home instead.
        assertTrue(open(WelcomeActivity.class, null).isFinishing());
        started(LoginActivity.class);
        SPUtils.getInstance().put("token", "stored");
        open(WelcomeActivity.class, null);
        started(HomeActivity.class);
    }

    @Test
    public void denyingAPermissionResetsFirstIn() {
        SPUtils.getInstance().put("first_in", false);
        WelcomeActivity welcome = open(WelcomeActivity.class, null);
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(4, asked.requestedPermissions.length);
        // Only the second of the four permissions is denied, and that alone sets first_in back to
        // true and closes the welcome screen.
        int[] denied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        idle();
        assertTrue(SPUtils.getInstance().getBoolean("first_in", false));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void passwordLoginChecksThePhoneShowsTheServersMessageThenOpensHome() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        // Ten digits leave the login button disabled, yet performClick still reaches the check and
        // shows the phone-number toast.
        login.binding.etAccount.setText("1380000000");
        login.binding.etPassword.setText("wrong");
        idle();
        assertFalse(login.binding.tvLogin.isEnabled());
        login.binding.tvLogin.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The clear icon empties only the account field; the password stays.
        login.binding.ivAccountClear.performClick();
        idle();
        assertEquals("", login.binding.etAccount.getText().toString());
        assertEquals("wrong", login.binding.etPassword.getText().toString());

        login.binding.etAccount.setText("13800000001");
        idle();
        assertTrue(login.binding.tvLogin.isEnabled());
        login.binding.tvLogin.performClick();
        awaitToast("密码错误");
        // A rejected password leaves the stored token empty.
        assertEquals("", UserManager.getInstance().getToken());

        // Switching the role label to tutor keeps the typed phone; that login gives account type
        // 0, a 32-character token and IM account lc_1, whereas the SMS login later gives type 1.
        login.binding.tvSwitchAccount.performClick();
        idle();
        assertEquals("导师", login.binding.tvSwitchAccount.getText().toString());
        assertEquals("13800000001", login.binding.etAccount.getText().toString());
        login.binding.tvLogin.performClick();
        started(HomeActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(0, UserManager.getInstance().getAcctType());
        assertEquals(32, UserManager.getInstance().getToken().length());
        assertEquals("lc_1", AuthService.current);
    }

    @Test
    public void smsCodeLoginOpensFromLoginSendsAndResendsTheCodeThenOpensHome() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        login.binding.etAccount.setText("13800000002");
        idle();
        login.binding.tvCodeLogin.performClick();
        Intent toVerify = started(VerifyCodeActivity.class);
        assertEquals("13800000002", toVerify.getStringExtra("phone"));
        VerifyCodeActivity verify = open(VerifyCodeActivity.class, toVerify);
        awaitToast("短信已发送到手机");
        assertEquals("13800000002", verify.binding.tvError.getText().toString());
        // The countdown reads as fifty-something seconds in brackets, and the button stays
        // unclickable until sixty seconds have passed.
        assertTrue(verify.binding.tvSubmit.getText().toString().matches("\\(5\\d秒\\)"));
        assertFalse(verify.binding.tvSubmit.isClickable());
        awaitSms(1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("请重新获取", verify.binding.tvSubmit.getText().toString());
        assertTrue(verify.binding.tvSubmit.isClickable());
        // The toast is reset so the wait below can only match the toast from the resend.
        ShadowToast.reset();
        verify.binding.tvSubmit.performClick();
        awaitToast("短信已发送到手机");
        assertFalse(verify.binding.tvSubmit.isClickable());
        String second = awaitSms(2);

        // Only the second code is typed in; entering it enables tvHint, and its click closes both
        // the verify and the login screens.
        verify.binding.inputField.setText(second);
        idle();
        assertTrue(verify.binding.tvHint.isEnabled());
        verify.binding.tvHint.performClick();
        started(HomeActivity.class);
        assertTrue(verify.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals(1, UserManager.getInstance().getAcctType());
        assertEquals("lc_2", AuthService.current);
    }

    /** The code of the n-th SMS the server sent to 13800000002 in this test. */
    private String awaitSms(int n) throws Exception {
        Pattern sms = Pattern.compile("SMS to 13800000002: (\\d{6})");
        String[] codes = new String[n + 1];
        await(() -> {
            int count = 0;
            // The whole captured output is rescanned on each poll, and codes is filled from index
            // 1. With two SMS printed and n = 2, codes[1] and codes[2] are set, count reaches 2,
            // and codes[2] is returned; fewer than n matches keeps the wait going.
            for (Matcher m = sms.matcher(serverOut.toString()); m.find() && count < n; ) {
                codes[++count] = m.group(1);
            }
            return count == n;
        });
        return codes[n];
    }

    @Test
    public void kickedOutOnHomeGoesToLoginWhichClearsTheUser() throws Exception {
        // logIn returns the intent Home is opened with; a kick-out then finishes Home and starts
        // Login with isKicked, and Login clears the token.
        HomeActivity home = open(HomeActivity.class, logIn(1));
        AuthService.kickOut("lc_1");
        Intent toLogin = started(LoginActivity.class);
        assertTrue(toLogin.getBooleanExtra("isKicked", false));
        assertTrue(home.isFinishing());
        open(LoginActivity.class, toLogin);
        assertEquals("您的账号在其他设备登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserManager.getInstance().getToken());
    }

    @Test
    public void aChatRoomKickOutALostTokenOrALostImSessionReachLoginAsKicked() throws Exception {
        // Kicked out in a classroom: Home gets token_exit and isKicked and passes isKicked to Login.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, logIn(1)).setup();
        // The IM chat room is entered before the screen opens, so the kick-out reaches the open
        // classroom.
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(new EnterChatRoomData("100001"), 3);
        ChatRoomActivity room = open(ChatRoomActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class)
                .putExtra("room_id", "100001").putExtra("class_id", "1").putExtra("title", "导购入门").putExtra("class_status", -2));
        AuthService.kickOut("lc_1");
        Intent toHome = started(HomeActivity.class);
        assertTrue(room.isFinishing());
        assertTrue(toHome.getBooleanExtra("token_exit", false) && toHome.getBooleanExtra("isKicked", false));
        home.newIntent(toHome);
        assertTrue(started(LoginActivity.class).getBooleanExtra("isKicked", false));

        // The stored token gone when Home shows again: Login(isKicked) also logs the IM out.
        logIn(1);
        // An empty stored token on a new Home sends the user to Login as kicked, and opening Login
        // logs the IM account out.
        SPUtils.getInstance().put("token", "");
        Robolectric.buildActivity(HomeActivity.class).setup();
        Intent toLogin = started(LoginActivity.class);
        assertTrue(toLogin.getBooleanExtra("isKicked", false));
        open(LoginActivity.class, toLogin);
        assertNull(AuthService.current);

        // A classroom push while the IM session is gone: entering fails, Login gets isKicked.
        logIn(1);
        NIMSDK.getAuthService().logout();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // A classroom push (pushType 2) with no IM session makes entering fail and sends the user
        // to Login as kicked.
        home.newIntent(new Intent().putExtra("pushType", 2).putExtra("classId", "1").putExtra("roomId", "100001"));
        assertTrue(started(LoginActivity.class).getBooleanExtra("isKicked", false));
    }

    @Test
    public void logoutAsksFirstThenUnbindsAndClearsEverything() throws Exception {
        logIn(1);
        // A playing id and a saved search keyword give the logout something to clear.
        UserManager.getInstance().setPlayingId("7");
        new SearchHistoryDao(RuntimeEnvironment.getApplication()).saveKeyword("销售");
        SettingActivity setting = open(SettingActivity.class, null);
        View logout = find(setting.getWindow().getDecorView(), "退出登录");

        logout.performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof ConfirmDialog && asked.isShowing());
        find(asked.getWindow().getDecorView(), "取消").performClick();
        // Cancel must leave the user logged in, with the 32-character token still there two
        // seconds later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(32, UserManager.getInstance().getToken().length());

        logout.performClick();
        // Confirming finishes Settings and starts Home with token_exit. The token is emptied, the
        // playing id is reset to "-1", the search history is cleared and the IM account is logged
        // out.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Intent toHome = started(HomeActivity.class);
        assertTrue(toHome.getBooleanExtra("token_exit", false));
        assertTrue(setting.isFinishing());
        assertEquals("", UserManager.getInstance().getToken());
        assertEquals("-1", UserManager.getInstance().getPlayingId());
        assertTrue(new SearchHistoryDao(RuntimeEnvironment.getApplication()).getHistory().isEmpty());
        assertNull(AuthService.current);
    }
}
