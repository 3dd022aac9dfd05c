/*
 * Drives the live classroom's voice-to-text, announcement, room mute, end-of-class and member mute
 * list, with several users sharing one process. UserManager holds only one current user, so each
 * step logs in as the user whose screen acts next. awaitTicking and explicit looper idles let
 * server replies and IM events reach the screens. Courses a test needs are created through the
 * Retrofit API with multipart forms and found again by name. The tall screen qualifier keeps more
 * rows laid out, so findViewByPosition can return them.
 */
package com.drareto.liveclass.main.activity;

import static com.drareto.liveclass.JobsTestSupport.api;
import static com.drareto.liveclass.JobsTestSupport.awaitTicking;
import static com.drareto.liveclass.JobsTestSupport.classroom;
import static com.drareto.liveclass.JobsTestSupport.find;
import static com.drareto.liveclass.JobsTestSupport.joinRoom;
import static com.drareto.liveclass.JobsTestSupport.login;
import static com.drareto.liveclass.JobsTestSupport.texts;
import static com.drareto.liveclass.JobsTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.drareto.liveclass.R;
import com.drareto.liveclass.binding.ChatRoomBinding2;
import com.drareto.liveclass.binding.ChatRoomMemberItemBinding;
import com.drareto.liveclass.main.viewmodel.ChatMessageItemViewModel;
import com.drareto.liveclass.main.viewmodel.ChatMessageItemViewModel3;
import com.drareto.liveclass.main.viewmodel.ChatRoomViewModel;
import com.drareto.liveclass.remote.retrofit.RetrofitApiService;
import com.drareto.liveclass.teacher.activity.MuteActivity;
import com.drareto.liveclass.teacher.viewmodel.MuteMemberItemViewModel;
import com.drareto.liveclass.teacher.viewmodel.MuteViewModel;
import com.drareto.liveclass.util2.RetrofitClient;
import com.drareto.liveclass.util2.UserManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import okhttp3.MultipartBody;

/** Voice-to-text and staff room control in the live classroom. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ClassroomStaffJobsTest {

    /** Logs in, enters the IM room as joinClass does and opens the classroom with the extras it sends. */
    private static ChatRoomActivity enter(String mobile, String roomId, String classId, int status) throws Exception {
        // Joins the IM room first, then opens ChatRoomActivity with the room, class and status
        // extras.
        joinRoom(mobile, roomId);
        return classroom(roomId, classId, status);
    }

    @Test
    public void voiceToTextShowsTheServersCachedTextElseTheConversionsFailure() throws Exception {
        // Class 6 (ended) has two voice rows in the server history; m5's text is cached on the server.
        // A student reads them on the left, 王老师 who sent them on the right.
        String[][] cases = {{"13800000001", "m5", "先讲产品的三个卖点"}, {"13800000001", "m6", "转文字失败：503"},
                {"13800000002", "m5", "先讲产品的三个卖点"}, {"13800000002", "m6", "转文字失败：503"}};
        // Each case gives the account, the message uuid and the text expected after conversion.
        // Both accounts are checked against both messages.
        for (String[] c : cases) {
            ChatRoomActivity room = enter(c[0], "100006", "6", 3);
            ChatRoomViewModel vm = (ChatRoomViewModel) room.viewModel;
            awaitTicking(() -> vm.allItems.size() >= 2);
            // Ends on the last position whose item holds the case's uuid, or -1 if none does. The
            // two item types expose their message in different ways.
            int at = -1;
            for (int i = 0; i < vm.allItems.size(); i++) {
                Object item = vm.allItems.get(i);
                at = item instanceof ChatMessageItemViewModel && c[1].equals(((ChatMessageItemViewModel) item).message.get().getUuid())
                        || item instanceof ChatMessageItemViewModel3 && c[1].equals(((ChatMessageItemViewModel3) item).getMessage().getUuid()) ? i : at;
            }
            // The row view exists only while the row is laid out, which the tall screen allows.
            View rowView = ((ChatRoomBinding2) room.binding).recyclerView.getLayoutManager().findViewByPosition(at);
            // The voice bubble shows the seconds played.
            assertNotNull(withText(rowView.findViewById(R.id.lay_message), "0\""));
            rowView.findViewById(R.id.lay_message).performLongClick();
            // Lets the long press settle before the latest popup is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(menu.isShowing());
            find(menu.getContentView(), "转文字").performClick();
            // Bound and laid out at once, before the server answers: the row shows the conversion running.
            DataBindingUtil.getBinding(rowView).executePendingBindings();
            View list = ((ChatRoomBinding2) room.binding).recyclerView;
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            assertTrue(texts(rowView, new ArrayList<>()).contains("正在转换..."));
            // Then waits for either the cached text or the failure message carrying the server
            // status.
            awaitTicking(() -> texts(rowView, new ArrayList<>()).contains(c[2]));
        }
    }

    @Test
    public void staffPostsAnAnnouncementMutesTheRoomAndEndsTheLive() throws Exception {
        // The manager creates a course taught by 李老师; a classroom push opens it live for him (member/openClassRoom).
        login("13800000003");
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        String[] fields = {"name", "门店早会直播", "teamType", "1", "teamPrice", "0", "teamPassword", "", "teachers", "5", "teamIds", "1",
                "teamNames", "华东一队", "teamLimits", "-1", "levels", "10", "levelDesc", "游民", "classTime", "2030-01-01 10:00", "token", UserManager.getInstance().getToken()};
        for (int i = 0; i < fields.length; i += 2) {
            form.addFormDataPart(fields[i], fields[i + 1]);
        }
        // Creates the course, then looks it up by name to get its id and, through getCourse, its
        // room id.
        RetrofitApiService service = RetrofitClient.getInstance().createService(RetrofitApiService.class);
        service.createClass(form.build()).blockingFirst();
        String classId = service.searchIndexClasses("1", "10", "门店早会直播", UserManager.getInstance().getToken()).blockingFirst().getData().getRows().get(0).getId();
        String roomId = api().getCourse(classId, UserManager.getInstance().getToken()).blockingFirst().getData().getRoomId();
        login("13800000005");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // A classroom push with status -2 makes the teacher's Home start the classroom, which the
        // test then builds from the recorded intent.
        home.newIntent(new Intent().putExtra("pushType", 2).putExtra("classId", classId).putExtra("roomId", roomId).putExtra("classStatus", -2));
        awaitTicking(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        ChatRoomActivity teacher = Robolectric.buildActivity(ChatRoomActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        // The student enters the same room. menu keeps the teacher's input bar buttons.
        ChatRoomActivity student = enter("13800000006", roomId, classId, -2);
        ChatRoomBinding2 menu = ((ChatRoomBinding2) teacher.binding);

        // Announcement: published through the IM; the student sees the popup and the bar.
        login("13800000005");
        menu.inputBarLayout.tvTwo.performClick();
        // Builds the announcement screen from the intent that the teacher's button started.
        AnnouncementActivity announcement = Robolectric.buildActivity(AnnouncementActivity.class, shadowOf(teacher).getNextStartedActivity()).setup().get();
        ((EditText) ((ViewGroup) announcement.findViewById(R.id.lay_content)).getChildAt(0)).setText("明晚八点加课");
        announcement.binding.button.performClick();
        login("13800000006");
        awaitTicking(announcement::isFinishing);
        // The student's popup must show only the announcement text, and the student's classroom
        // must show it as well.
        assertEquals("[明晚八点加课]", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).toString());
        assertTrue(texts(student.getWindow().getDecorView(), new ArrayList<>()).contains("明晚八点加课"));

        // Room mute from the menu: class/muteRoom; the student's input locks.
        login("13800000005");
        menu.inputBarLayout.tvFive.performClick();
        login("13800000006");
        // Both sides must update: the student's input is disabled and the teacher's mute switch is
        // on. The server then reports mute status 1.
        awaitTicking(() -> !((ChatRoomBinding2) student.binding).messageInput.isEnabled() && ((ChatRoomViewModel) teacher.viewModel).muteSwitch.get());
        assertEquals(1, api().getCourse(classId, UserManager.getInstance().getToken()).blockingFirst().getData().getMuteStatus());

        // End the live class: confirm, class/classEndByTeacher, the entry hides and the course has ended.
        login("13800000005");
        // The end-live button is visible to the teacher before ending. Once the class ends it
        // turns invisible, and the server reports class status 3.
        assertEquals(View.VISIBLE, menu.inputBarLayout.tvFour.getVisibility());
        menu.inputBarLayout.tvFour.performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        awaitTicking(() -> menu.inputBarLayout.tvFour.getVisibility() == View.INVISIBLE);
        assertEquals(3, api().getCourse(classId, UserManager.getInstance().getToken()).blockingFirst().getData().getClassStatus());
        // A student's classroom offers no end-live entry.
        assertEquals(View.INVISIBLE, ((ChatRoomBinding2) student.binding).inputBarLayout.tvFour.getVisibility());
    }

    @Test
    public void muteListMutesAStudentFor30DaysUnmutesAndMutesTheRoom() throws Exception {
        // Three have entered room 100003 (class 3), one of them has left again.
        for (String mobile : new String[] {"13800000007", "13800000006"}) {
            login(mobile);
            // Two accounts enter the room through the IM SDK. lc_7 then logs in again and exits,
            // so it stays on the member list but is offline.
            NIMClient.getService(ChatRoomService.class).enterChatRoomEx(new EnterChatRoomData("100003"), 3);
        }
        NIMClient.getService(AuthService.class).login(new LoginInfo("lc_7", ""));
        NIMClient.getService(ChatRoomService.class).exitChatRoom("100003");
        ChatRoomActivity manager = enter("13800000003", "100003", "3", 0);
        ((ChatRoomBinding2) manager.binding).inputBarLayout.tvSix.performClick();
        // Builds the mute list screen from the intent that the manager's button started.
        MuteActivity mute = Robolectric.buildActivity(MuteActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        MuteViewModel vm = mute.viewModel;
        // Three members are listed and two of them are online: the manager and the student who
        // stayed.
        awaitTicking(() -> vm.memberList.size() == 3 && vm.onlineCount.get() == 2);
        awaitTicking(() -> texts(mute.getWindow().getDecorView(), new ArrayList<>()).contains("成员人数：3"));

        // The room's creator (the manager) heads the list with its role; the last member's toggle: a 30-day
        // temp mute, seen by a list loaded afresh; a second tap unmutes.
        assertEquals("管理员", vm.memberList.get(0).roleName.get());
        // The third row must be the student who stayed in the room.
        MuteMemberItemViewModel row = vm.memberList.get(2);
        assertEquals("lc_6", row.member.get().getAccount());
        ChatRoomMemberItemBinding rowView = DataBindingUtil.getBinding(mute.binding.recyclerView.getLayoutManager().findViewByPosition(2));
        assertTrue(texts(rowView.getRoot(), new ArrayList<>()).contains("张三"));
        rowView.ivAvatar.performClick();
        // One tap turns that member's toggle on. A mute list built afresh must then report the
        // member as temp muted.
        awaitTicking(() -> row.muteIcon.get() == R.drawable.ic_toggle_on);
        MuteViewModel again = Robolectric.buildActivity(MuteActivity.class, mute.getIntent()).setup().get().viewModel;
        awaitTicking(() -> again.memberList.size() == 3 && again.memberList.get(2).member.get().isTempMuted());
        // Advances the clock 1.1 s before the second tap, which must turn the toggle off and clear
        // the temp mute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        rowView.ivAvatar.performClick();
        awaitTicking(() -> row.muteIcon.get() == R.drawable.ic_toggle_off);
        assertFalse(row.member.get().isTempMuted());

        // Room mute (class/muteRoom): every member row shows muted and the toggles give way; then lifted.
        mute.binding.imageView.performClick();
        // After the room mute, every member row's mute mark is shown. Once bindings have run, the
        // toggle on the third row is gone.
        awaitTicking(() -> vm.isMuted.get() && vm.memberList.size() == 3 && vm.memberList.get(2).muteVisible.get() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, DataBindingUtil.<ChatRoomMemberItemBinding>getBinding(mute.binding.recyclerView.getLayoutManager().findViewByPosition(2)).ivAvatar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // A second tap on the room switch lifts the mute.
        mute.binding.imageView.performClick();
        awaitTicking(() -> !vm.isMuted.get());
    }
}
