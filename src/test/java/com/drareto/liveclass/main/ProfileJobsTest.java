/*
 * Runs the user-centre screens under Robolectric as a signed-in student, opening each one from
 * HomeActivity's user-centre tab and rebuilding the activity Robolectric recorded as started. The
 * tests cover nickname and avatar editing through camera and crop results, the album path,
 * feedback, the help and privacy web pages, cache clearing, the about page and the version check.
 * The update test publishes versions on the test server through ApiServer.publishVersion and
 * resets it afterwards. Many steps idle the main looper past a click throttle or await an
 * asynchronous result before asserting.
 */
package com.drareto.liveclass.main;

import static com.drareto.liveclass.JobsTestSupport.await;
import static com.drareto.liveclass.JobsTestSupport.find;
import static com.drareto.liveclass.JobsTestSupport.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.activity.AboutActivity;
import com.drareto.liveclass.main.activity.FeedbackActivity;
import com.drareto.liveclass.main.activity.HomeActivity;
import com.drareto.liveclass.main.activity.ModifyPhoneActivity;
import com.drareto.liveclass.main.activity.SettingActivity;
import com.drareto.liveclass.main.activity.UserInfoActivity;
import com.drareto.liveclass.main.activity.WebActivity;
import com.drareto.liveclass.server.ApiServer;
import com.drareto.liveclass.service.UpdateService;
import com.drareto.liveclass.util2.RetrofitClient;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.widget.PicturePickerDialog;
import com.drareto.liveclass.widget.VersionUpdateDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import me.goldze.mvvmhabit.utils.SPUtils;

/** Profile, feedback, help and privacy pages, settings, app update. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1500dp")
public class ProfileJobsTest {

    @Before
    public void logIn() throws Exception {
        // FileProvider keeps its roots in a static map across tests, and each test has its own folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Every test starts signed in as the same student, after the provider cache is cleared.
        signIn("13800000001");
    }

    private static void idle() throws Exception {
        // Advances the main looper clock by 1.1 s and runs each task that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); // past the click throttle
    }

    /** Home, then the user centre tab; returns the activity a tap on the entry with this text starts. */
    private static <A extends Activity> A fromUserCenter(String entry, Class<A> screen) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // tv_center is the user-centre tab, which has to be shown before its entries can be found.
        home.findViewById(R.id.tv_center).performClick();
        idle();
        // A null entry means the avatar row: the click goes to the avatar's parent, while named
        // entries are clicked on their own TextView.
        View tapped = entry == null ? home.findViewById(R.id.iv_avatar) : find(home, entry, TextView.class);
        ((View) (entry == null ? tapped.getParent() : tapped)).performClick();
        return started(home, screen);
    }

    private static <A extends Activity> A started(Activity from, Class<A> screen) throws Exception {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The recorded start must target the expected class before it is rebuilt with the same
        // intent and set up.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void writeJpeg(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 40 bitmap compressed as JPEG at quality 90 gives a real image file for the
            // camera result to point at.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void editNicknameAndAvatarFromTheCamera() throws Exception {
        // Camera and storage permissions are granted up front so the picker proceeds without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoActivity info = fromUserCenter(null, UserInfoActivity.class);
        EditText nickname = find(info, null, EditText.class);
        assertEquals(UserManager.getInstance().getAcctName(), nickname.getText().toString());
        Button save = find(info, "保存", Button.class);
        save.performClick();
        // Saving with no change only shows this toast; the nickname field starts as the stored
        // account name.
        assertEquals("您的头像和昵称没有改变", ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.iv_avatar).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), "拍照", TextView.class).performClick();
        idle();
        Intent camera = shadowOf(info).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The test writes the photo itself into the file the camera intent was given, before
        // returning RESULT_OK.
        File avatar = new File(info.getExternalFilesDir(null), "live_avatar.jpg");
        writeJpeg(avatar);
        // A successful camera result makes the screen start the crop step next.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries no data intent, so the uploaded picture is the file written
        // above.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);

        nickname.setText("小明同学");
        idle();
        save.performClick();
        // Saving uploads the avatar and nickname asynchronously, and the screen finishes once the
        // server answers.
        await(info::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小明同学", UserManager.getInstance().getAcctName());
        String icon = UserManager.getInstance().getIcon();
        // The stored icon URL serves exactly the bytes of the written JPEG.
        try (InputStream in = new URL(icon).openStream()) {
            assertArrayEquals(Files.readAllBytes(avatar.toPath()), in.readAllBytes());
        }
        // A new home activity shows the saved nickname, so the stored user was updated, not only
        // the edit screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_center).performClick();
        idle();
        assertEquals("小明同学", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        // The server hands the IM the new name and icon: what the student now sends in a classroom carries them.
        NIMClient.getService(AuthService.class).login(new LoginInfo(UserManager.getInstance().getAcctId(), UserManager.getInstance().getToken()));
        ChatRoomMessageExtension sender = ChatRoomMessageBuilder.createChatRoomTextMessage("100001", "").getChatRoomMessageExtension();
        assertEquals(Arrays.asList("小明同学", icon), Arrays.asList(sender.getSenderNick(), sender.getSenderAvatar()));
    }

    @Test
    public void pickerShowsItsLabelAndTheAlbumPictureIsResized() throws Exception {
        PicturePickerDialog dialog = new PicturePickerDialog(Robolectric.buildActivity(Activity.class).setup().get(), R.style.transparent_dialog);
        dialog.show();
        // The label is set after show and still reaches tv_system_pic in the dialog's layout.
        dialog.setTakePhotoLabel("拍摄新头像");
        assertEquals("拍摄新头像", ((TextView) dialog.findViewById(R.id.tv_system_pic)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // gallery starts an ACTION_PICK intent directly, without going through the picker dialog.
        info.gallery();
        Intent album = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent());
        // An album result without a data URI starts nothing further.
        assertEquals(null, shadowOf(info).getNextStartedActivity());
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/media/7");
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        // With a URI, the next started activity receives that same URI as its data.
        assertEquals(picked, shadowOf(info).getNextStartedActivity().getData());
    }

    @Test
    public void sendFeedback() throws Exception {
        FeedbackActivity feedback = fromUserCenter("意见反馈", FeedbackActivity.class);
        EditText text = find(feedback, null, EditText.class);
        Button submit = find(feedback, "提交", Button.class);
        // The counter starts at 0 of 300 characters and submit stays disabled while the text is
        // empty.
        assertTrue(find(feedback, "0/300", TextView.class) != null);
        assertFalse(submit.isEnabled());
        text.setText("回放能加倍速吗");
        idle();
        // The seven characters of 回放能加倍速吗 give a counter of 7/300 and enable submit; clearing the
        // text disables it again.
        assertNotNull(find(feedback, "7/300", TextView.class));
        assertTrue(submit.isEnabled());
        text.setText("");
        idle();
        assertFalse(submit.isEnabled());
        text.setText("回放能加倍速吗");
        idle();
        // checkedPerformClick fails the test unless the button is enabled and shown, instead of
        // clicking anyway.
        shadowOf(submit).checkedPerformClick();
        await(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpCentreAndPrivacyPages() throws Exception {
        WebActivity help = fromUserCenter("帮助中心", WebActivity.class);
        assertNotNull(find(help, "帮助中心", TextView.class));
        WebView web = find(help, null, WebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        // The help URL is the API base URL plus helpCenter, and the page it serves contains the
        // given question text.
        assertEquals(RetrofitClient.BASE_URL + "helpCenter", url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("如何进入课堂"));
        }
        // With two history entries the first back steps back in the page and keeps the screen; the
        // second finds no earlier entry and finishes it.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(url + "#q2");
        help.findViewById(R.id.tv_back).performClick();
        assertFalse(help.isFinishing());
        help.findViewById(R.id.tv_back).performClick();
        assertTrue(help.isFinishing());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The agreement link on the about page opens the web screen titled 用户协议 on the
        // privacyProtocol URL.
        about.findViewById(R.id.tv_agree).performClick();
        WebActivity privacy = started(about, WebActivity.class);
        assertNotNull(find(privacy, "用户协议", TextView.class));
        assertEquals(RetrofitClient.BASE_URL + "privacyProtocol", shadowOf(find(privacy, null, WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void settingsClearCacheAboutModifyPhone() throws Exception {
        SettingActivity settings = fromUserCenter("设置", SettingActivity.class);
        try (FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "pic"))) {
            // A 2048-byte file in the cache folder reads as 2048 / 1024 = 2.00KB.
            out.write(new byte[2048]);
        }
        // The screen is rebuilt because the cache size is read when it is created, not when the
        // file appears.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("2.00KB", ((TextView) settings.findViewById(R.id.tv_size)).getText().toString());
        settings.findViewById(R.id.tv_clean).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(find(confirm.getWindow().getDecorView(), "您确定要清除缓存吗？", TextView.class));
        find(confirm.getWindow().getDecorView(), "确定", TextView.class).performClick();
        TextView size = settings.findViewById(R.id.tv_size);
        // Clearing runs asynchronously, so the test waits for the size text to reach 0.00KB.
        await(() -> "0.00KB".equals(size.getText().toString()));
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());

        ((View) find(settings, "修改手机号", TextView.class).getParent()).performClick();
        assertNotNull(find(started(settings, ModifyPhoneActivity.class), "修改手机号", TextView.class));

        settings.findViewById(R.id.tv_about).performClick();
        AboutActivity about = started(settings, AboutActivity.class);
        // No newer version is published here, so the check ends with the up-to-date toast.
        assertEquals("版本号v1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.tv_check_version).performClick();
        await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void updateOfferedIgnoredForcedAndDownloaded() throws Exception {
        try {
            // Version 2 is published as optional with a one-byte package, and the home screen
            // offers it in a VersionUpdateDialog on start.
            ApiServer.publishVersion(2, "修复已知问题", false, new byte[]{1});
            Robolectric.buildActivity(HomeActivity.class).setup();
            await(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
            View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertNotNull(find(offer, "修复已知问题", TextView.class));
            find(offer, "忽略", TextView.class).performClick();
            // Ignoring stores version 2 under ignore_version.
            assertEquals(2, SPUtils.getInstance().getInt("ignore_version", 0));
            HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // The next home screen fetches version 2 again, and the latest dialog stays hidden
            // because that version was ignored.
            await(() -> again.viewModel.version.get() != null);
            idle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            byte[] apk = "new version".getBytes(StandardCharsets.UTF_8);
            // Version 3 is marked as forced, so its dialog hides the cancel view and offers only
            // the confirm action.
            ApiServer.publishVersion(3, "必须更新", true, apk);
            Robolectric.buildActivity(HomeActivity.class).setup();
            await(() -> ShadowDialog.getLatestDialog().isShowing());
            View forced = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals(View.GONE, forced.findViewById(R.id.tv_cancel).getVisibility());
            forced.findViewById(R.id.tv_confirm).performClick();
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
            // The service was only recorded as started, so it is built with that intent and given
            // flags 0 and start id 1.
            UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
            Intent[] install = new Intent[1];
            // The download ends by starting an install activity, which the wait captures for the
            // MIME type check.
            await(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The downloaded cjwk.apk in the DownLoad folder must hold exactly the published
            // package bytes.
            assertArrayEquals(apk, Files.readAllBytes(new File(service.getExternalFilesDir("DownLoad"), "cjwk.apk").toPath()));

            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            about.findViewById(R.id.tv_check_version).performClick();
            // From the about page the offered dialog shows a cancel labelled 取消, and confirm still
            // starts the download service.
            await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel) != null
                    && "取消".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel)).getText().toString()));
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            assertEquals(UpdateService.class.getName(), shadowOf(about).getNextStartedService().getComponent().getClassName());
        } finally {
            // Version 1 with no text or package is restored even on failure, so the other tests'
            // version checks find nothing newer.
            ApiServer.publishVersion(1, "", false, new byte[0]);
        }
    }
}
