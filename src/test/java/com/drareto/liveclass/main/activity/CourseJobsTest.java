/*
 * Robolectric tests of the course screens on a 360 by 1600 dp configuration. Each test signs out
 * first, logs in as a numbered user through logIn, and then drives the course list, detail,
 * sign-up, password, payment, room entry, member list and management screens. Started intents are
 * checked through started, and server state through RetrofitApiService. The helpers build a detail
 * intent carrying class_id, tap a shown text by clicking its nearest clickable ancestor, return
 * the latest dialog's view, and open the staff detail's title-bar menu.
 */
package com.drareto.liveclass.main.activity;

import static com.drareto.liveclass.JobsTestSupport.await;
import static com.drareto.liveclass.JobsTestSupport.awaitToast;
import static com.drareto.liveclass.JobsTestSupport.field;
import static com.drareto.liveclass.JobsTestSupport.idle;
import static com.drareto.liveclass.JobsTestSupport.logIn;
import static com.drareto.liveclass.JobsTestSupport.newCourse;
import static com.drareto.liveclass.JobsTestSupport.open;
import static com.drareto.liveclass.JobsTestSupport.signOut;
import static com.drareto.liveclass.JobsTestSupport.started;
import static com.drareto.liveclass.JobsTestSupport.texts;
import static com.drareto.liveclass.JobsTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drareto.liveclass.remote.retrofit.RetrofitApiService;
import com.drareto.liveclass.util2.RetrofitClient;
import com.drareto.liveclass.util2.UserManager;
import com.netease.nimlib.sdk.NIMSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Opening, signing up for, entering and managing a course. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CourseJobsTest {

    @Before
    public void setUp() throws Exception {
        // No login carries over between tests; each one chooses its user with logIn.
        signOut();
    }

    private static Intent course(Class<?> screen, String classId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("class_id", classId);
    }

    /** Taps the shown view with this text, or the nearest parent that takes clicks. */
    private static void tap(View root, String text) throws Exception {
        // The one-element array lets the polling lambda hand the found view out, since a lambda
        // cannot assign a local variable.
        View[] view = new View[1];
        await(() -> (view[0] = withText(root, text)) != null);
        View v = view[0];
        // The climb stops at the first view with a click listener; if no ancestor has one, the
        // topmost view reached is clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        v.performClick();
        idle();
    }

    private static View dialog() {
        // This throws NullPointerException if no dialog has been shown yet.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void aCourseFromAListOpensTheRoomTheReplayOrTheDetailByRoleAndSignUp() throws Exception {
        // User 1 and user 2 open the same free list (type 1), and the screen a course opens
        // depends on both the course and the role.
        logIn(1);
        Intent free = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class).putExtra("type", 1);
        View list = open(CourseListActivity.class, free).getWindow().getDecorView();
        // A live course opens the chat room straight away, a replay opens Audio2Activity, and any
        // other course opens the student detail.
        tap(list, "导购入门：开场三句话");
        Intent room = started(ChatRoomActivity.class);
        assertEquals("100001", room.getStringExtra("room_id"));
        tap(list, "产品知识回放");
        assertEquals("6", started(Audio2Activity.class).getStringExtra("class_id"));
        tap(list, "门店陈列技巧");
        assertEquals("2", started(CourseDetailActivity.class).getStringExtra("class_id"));

        // For user 2 the replay still opens Audio2Activity, but the live course opens the teacher
        // package's CourseDetailActivity.
        logIn(2);
        list = open(CourseListActivity.class, free).getWindow().getDecorView();
        tap(list, "产品知识回放");
        assertEquals("6", started(Audio2Activity.class).getStringExtra("class_id"));
        tap(list, "导购入门：开场三句话");
        assertEquals("1", started(com.drareto.liveclass.teacher.activity.CourseDetailActivity.class).getStringExtra("class_id"));
    }

    @Test
    public void signUpFreeByChargeTypeWithPasswordAndPaidStaysUnpaidThenEnterTheRoomOrBeSentToLogin() throws Exception {
        logIn(3);
        // This course carries a price of 5, yet it signs up below without any payment, so its
        // second argument and not the price decides.
        String free = newCourse("带价免费课", "1", "5", "");
        String locked = newCourse("加密测试课", "3", "0", "8888");
        String paid = newCourse("付费测试课", "2", "9.9", "");
        logIn(1);
        // The grants are needed for entering the classroom at the end of this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_PHONE_STATE);

        CourseDetailActivity detail = open(CourseDetailActivity.class, course(CourseDetailActivity.class, free));
        View screen = detail.getWindow().getDecorView();
        tap(screen, "立即报名");
        // After signing up, enrollButton shows and contentLayout is gone.
        await(() -> detail.binding.enrollButton.isShown());
        assertEquals(View.GONE, detail.binding.contentLayout.getVisibility());

        View locks = open(CourseDetailActivity.class, course(CourseDetailActivity.class, locked)).getWindow().getDecorView();
        tap(locks, "立即报名");
        View ask = dialog();
        ((TextView) field(ask)).setText("1234");
        tap(ask, "确定");
        awaitToast("密码错误");
        tap(locks, "立即报名");
        ask = dialog();
        ((TextView) field(ask)).setText("8888");
        tap(ask, "确定");
        await(() -> withText(locks, "进入课堂") != null);

        CourseDetailActivity buy = open(CourseDetailActivity.class, course(CourseDetailActivity.class, paid));
        tap(buy.getWindow().getDecorView(), "立即购买");
        tap(dialog(), "确认支付");
        // With the default payment choice the payment fails. The other option (tv_wxpay) stops at
        // a toast asking for its client app to be installed.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
        tap(buy.getWindow().getDecorView(), "立即购买");
        ((android.widget.RadioButton) dialog().findViewById(com.drareto.liveclass.R.id.tv_wxpay)).setChecked(true);
        tap(dialog(), "确认支付");
        awaitToast("请先安装微信手机客户端");
        // Reopening the detail still offers the purchase and hides enrollButton, so the failed
        // payments left the course unpaid.
        CourseDetailActivity again = open(CourseDetailActivity.class, course(CourseDetailActivity.class, paid));
        await(() -> withText(again.getWindow().getDecorView(), "立即购买") != null);
        assertEquals(View.GONE, again.binding.enrollButton.getVisibility());

        // screen still belongs to the free course detail from above, which now offers room entry.
        tap(screen, "进入课堂");
        Intent room = started(ChatRoomActivity.class);
        assertEquals(free, room.getStringExtra("class_id"));
        // With the IM session logged out, entering shows the other-device toast and sends Home
        // both token_exit and isKicked.
        NIMSDK.getAuthService().logout();
        tap(screen, "进入课堂");
        awaitToast("您的账号在其他设备登录，请重新登录");
        Intent home = started(HomeActivity.class);
        assertTrue(home.getBooleanExtra("token_exit", false));
        assertTrue(home.getBooleanExtra("isKicked", false));
        // Home (singleTask) gets it as a new intent and sends the user on to Login.
        Robolectric.buildActivity(HomeActivity.class).setup().newIntent(home);
        assertTrue(started(LoginActivity.class).getBooleanExtra("isKicked", false));
    }

    private static void more(com.drareto.liveclass.teacher.activity.CourseDetailActivity detail) throws Exception {
        // The menu icon is clicked only once it is shown; the sheet it opens is read afterwards
        // through dialog().
        await(() -> detail.binding.titleBar.imageView.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        detail.binding.titleBar.imageView.performClick();
        idle();
    }

    @Test
    public void staffDetailEntersTheRoomAndATeacherChecksOnlyMembersWithStudyPercentInColour() throws Exception {
        logIn(2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_PHONE_STATE);
        // Course 1 is live, so the staff detail offers the start of class and opens room 100001.
        com.drareto.liveclass.teacher.activity.CourseDetailActivity live = open(com.drareto.liveclass.teacher.activity.CourseDetailActivity.class,
                course(com.drareto.liveclass.teacher.activity.CourseDetailActivity.class, "1"));
        tap(live.getWindow().getDecorView(), "开始上课");
        assertEquals("100001", started(ChatRoomActivity.class).getStringExtra("room_id"));

        com.drareto.liveclass.teacher.activity.CourseDetailActivity replay = open(com.drareto.liveclass.teacher.activity.CourseDetailActivity.class,
                course(com.drareto.liveclass.teacher.activity.CourseDetailActivity.class, "6"));
        await(() -> withText(replay.getWindow().getDecorView(), "产品知识回放") != null);
        more(replay);
        View sheet = dialog();
        // For this staff user the menu on the replay course lists members only, without close or
        // delete.
        assertNotNull(withText(sheet, "查看学员"));
        assertEquals(null, withText(sheet, "关闭课程"));
        assertEquals(null, withText(sheet, "删除课程"));
        tap(sheet, "查看学员");
        com.drareto.liveclass.manager.activity.SignUpMemberActivity list = open(com.drareto.liveclass.manager.activity.SignUpMemberActivity.class,
                started(com.drareto.liveclass.manager.activity.SignUpMemberActivity.class));
        View members = list.getWindow().getDecorView();
        await(() -> withText(members, "学员小红") != null);
        // Both rows' sign-up times read as dates.
        assertEquals(2, texts(members, new java.util.ArrayList<>()).stream().filter(t -> t.matches("\\d{4}-\\d{2}-\\d{2}")).count());
        // Study percentages are coloured by value: 50% and 0% must get two different set colours.
        assertEquals(0xFFFC8429, ((TextView) withText(members, "50%")).getCurrentTextColor());
        assertEquals(0xFFFF6161, ((TextView) withText(members, "0%")).getCurrentTextColor());
        // The toolbar icon reveals the search field, and typing in it filters the member list down
        // to matching names.
        list.binding.toolbar.imageView.performClick();
        idle();
        assertTrue(list.binding.toolbar.editText.isShown());
        list.binding.toolbar.editText.setText("小红");
        await(() -> withText(members, "学员小明") == null);
        assertNotNull(withText(members, "学员小红"));
    }

    @Test
    public void aManagerClosesThenDeletesACourseAfterConfirmingAndListsDropIt() throws Exception {
        logIn(3);
        String id = newCourse("待关闭课程", "1", "0", "");
        com.drareto.liveclass.teacher.activity.CourseDetailActivity detail = open(com.drareto.liveclass.teacher.activity.CourseDetailActivity.class,
                course(com.drareto.liveclass.teacher.activity.CourseDetailActivity.class, id));
        View screen = detail.getWindow().getDecorView();
        more(detail);
        // Both close and delete act only after the confirm dialog's confirm button.
        tap(dialog(), "关闭课程");
        tap(dialog(), "确定");
        awaitToast("课程已关闭");
        await(() -> withText(screen, "课程已关闭") != null);
        more(detail);
        // Once the course is closed, the menu no longer offers to close it.
        assertEquals(null, withText(dialog(), "关闭课程"));
        tap(dialog(), "删除课程");
        tap(dialog(), "确定");
        awaitToast("课程已删除");
        assertTrue(detail.isFinishing());
        RetrofitApiService api = RetrofitClient.getInstance().createService(RetrofitApiService.class);
        // A server search for the title, page 1 of 10, must find no rows after the delete.
        assertEquals(0, api.searchIndexClasses("1", "10", "待关闭课程", UserManager.getInstance().getToken()).blockingFirst().getData().getRows().size());
    }

    @Test
    public void aTeacherInvitesStudentsFromTheChatMenu() throws Exception {
        logIn(3);
        // User 3 creates the course and user 2 then runs it; the invite entry in the open room
        // carries the course id as classId.
        String id = newCourse("邀请测试课", "1", "0", "");
        logIn(2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_PHONE_STATE);
        View detail = open(com.drareto.liveclass.teacher.activity.CourseDetailActivity.class,
                course(com.drareto.liveclass.teacher.activity.CourseDetailActivity.class, id)).getWindow().getDecorView();
        tap(detail, "开始上课");
        ChatRoomActivity room = open(ChatRoomActivity.class, started(ChatRoomActivity.class));
        room.findViewById(com.drareto.liveclass.R.id.tv_invite).performClick();
        Intent invite = started(com.drareto.liveclass.teacher.activity.InviteStudentActivity.class);
        assertEquals(id, invite.getStringExtra("classId"));
        com.drareto.liveclass.teacher.activity.InviteStudentActivity picker = open(com.drareto.liveclass.teacher.activity.InviteStudentActivity.class, invite);
        await(() -> picker.binding.recyclerView.getChildCount() > 0);
        // Clicking the first listed student selects it, and the confirm adds that one student, so
        // the server then lists exactly one.
        picker.binding.recyclerView.getChildAt(0).performClick();
        tap(picker.getWindow().getDecorView(), "确定添加");
        awaitToast("添加成功");
        RetrofitApiService api = RetrofitClient.getInstance().createService(RetrofitApiService.class);
        assertEquals(1, api.queryClassStudents("1", "10", id, null, UserManager.getInstance().getToken()).blockingFirst().getData().getRows().size());
    }
}
