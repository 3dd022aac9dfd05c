/*
 * Tests the chat room's announcement bar, room-wide and per-member mutes, bullet messages and the
 * staff-only view. The imAs helper switches only the IM login to another account and enters the
 * room. A second party can then post announcements, mute members or send messages while the
 * student's ChatRoomActivity stays open. The dialog helper collects the texts of the latest shown
 * dialog. The staff-only mode is toggled through the menu dialog's tv_trans entry and kept in
 * UserManager's chat style, which the last test sets to 1 and back to 0.
 */
package com.drareto.liveclass.main.viewmodel;

import static com.drareto.liveclass.JobsTestSupport.joinRoom;
import static com.drareto.liveclass.JobsTestSupport.open;
import static com.drareto.liveclass.JobsTestSupport.screen;
import static com.drareto.liveclass.JobsTestSupport.settle;
import static com.drareto.liveclass.JobsTestSupport.texts;
import static com.drareto.liveclass.JobsTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.drareto.liveclass.R;
import com.drareto.liveclass.binding.ChatRoomBinding2;
import com.drareto.liveclass.main.activity.ChatRoomActivity;
import com.drareto.liveclass.util2.UserManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomUpdateInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The announcement bar, room and own mute, bullet messages and the staff-only view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ChatRoomViewJobsTest {

    /** Another account acts in the room through the IM stand-in only (the app's stored user stays). */
    private static void imAs(String account, String roomId) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, "im"));
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(new EnterChatRoomData(roomId), 3);
    }

    private static List<String> dialog() {
        // texts fills the given list with the texts found under the latest dialog's window and
        // returns it, so a dialog must have been shown first.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
    }

    @Test
    public void aStudentSeesTheAnnouncementAStaffMemberPosts() throws Exception {
        joinRoom("13800000001", "150015");
        ChatRoomActivity room = open("150015", "3");
        assertFalse(screen(room).contains("明天八点上课"));
        imAs("lc_2", "150015");
        ChatRoomUpdateInfo info = new ChatRoomUpdateInfo();
        info.setAnnouncement("明天八点上课");
        // The announcement is set in the room info, and the true flag asks for a notification to
        // members, with the same text under "ext" in the notification extension.
        NIMClient.getService(ChatRoomService.class).updateRoomInfo("150015", info, true, Collections.singletonMap("ext", "明天八点上课"));
        assertTrue(screen(room).contains("明天八点上课"));
        // The bar shows the course title the classroom was opened with.
        assertNotNull(withText(((ChatRoomBinding2) room.binding).titleText, "课堂"));
        // A new announcement also pops a dialog whose only text is the announcement.
        assertEquals(Collections.singletonList("明天八点上课"), dialog());
        ShadowDialog.getLatestDialog().dismiss();
        ((ChatRoomBinding2) room.binding).noticeText.performClick();
        settle();
        // After that dialog is dismissed, a tap on the notice bar must show it again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A student entering later reads it from the room info.
        imAs("lc_1", "150015");
        // The newly opened activity missed the notification, so the text can only come from the
        // stored room info.
        assertTrue(screen(open("150015", "3")).contains("明天八点上课"));
    }

    @Test
    public void roomMuteAndOwnTempMuteLockTheStudentsInput() throws Exception {
        joinRoom("13800000001", "150016");
        ChatRoomActivity room = open("150016", "4");
        ChatRoomBinding2 b = (ChatRoomBinding2) room.binding;
        ChatRoomService.muteRoom("150016", true, "lc_2");
        // While the room is muted the screen shows 禁言中 and the input is disabled; after unmuting,
        // settle must run before the input is enabled again.
        assertTrue(screen(room).contains("禁言中"));
        assertFalse(b.messageInput.isEnabled());
        ChatRoomService.muteRoom("150016", false, "lc_2");
        settle();
        assertTrue(b.messageInput.isEnabled());
        imAs("lc_2", "150016");
        // lc_2 temp-mutes lc_1 for 60 seconds with a notification, and the open student screen
        // must lock its input once the event is handled.
        NIMClient.getService(ChatRoomService.class).markChatRoomTempMute(true, 60, new MemberOption("150016", "lc_1"));
        settle();
        assertFalse(b.messageInput.isEnabled());
        // Entering again while muted: the own member record locks the input too.
        assertFalse(((ChatRoomBinding2) open("150016", "4").binding).messageInput.isEnabled());
    }

    @Test
    public void bulletsAndTheStaffOnlyViewToggledInTheMenu() throws Exception {
        joinRoom("13800000001", "150017");
        ChatRoomActivity room = open("150017", "3");
        ChatRoomBinding2 b = (ChatRoomBinding2) room.binding;
        ChatRoomViewModel vm = (ChatRoomViewModel) room.viewModel;
        imAs("lc_6", "150017");
        // Four plain student messages come from lc_6; the staff message that follows carries
        // memberType 1 in its remote extension, which the staff-only filter keys on.
        for (String text : new String[] {"甲", "乙", "丙", "丁"}) {
            NIMClient.getService(ChatRoomService.class).sendMessage(ChatRoomMessageBuilder.createChatRoomTextMessage("150017", text), false);
        }
        imAs("lc_2", "150017");
        ChatRoomMessage staff = ChatRoomMessageBuilder.createChatRoomTextMessage("150017", "老师讲解");
        staff.setRemoteExtension(Collections.singletonMap("memberType", 1));
        NIMClient.getService(ChatRoomService.class).sendMessage(staff, false);
        assertTrue(screen(room).containsAll(java.util.Arrays.asList("甲", "丁", "老师讲解")));
        // The right-hand click opens the menu dialog, and tv_trans inside it flips the chat style,
        // checked right after as 1.
        vm.events.rightClickEvent.call();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_trans).performClick();
        assertEquals(1, UserManager.getInstance().getChatStyle());
        settle();
        List<String> rows = texts(b.recyclerView, new ArrayList<>());
        // In chat style 1 the main list holds only staff messages, so 老师讲解 stays and 甲 is gone.
        assertTrue(rows.contains("老师讲解") && !rows.contains("甲"));
        // Staff-only view: the students' messages run as bullets, the newest three.
        assertEquals(java.util.Arrays.asList("丁", "丙", "乙"), texts(b.messageList, new ArrayList<>()));
        // The first bullet entry carries lc_6's nickname.
        assertEquals("张三", vm.popMessages.get(0).getNickname());
        assertTrue(b.onlineText.isShown());
        b.onlineText.performClick();
        // Tapping the online text hides the bullet list.
        assertFalse(b.messageList.isShown());
        b.messageList.performClick();
        settle();
        // Tapping the bullets opens a popup listing all four student messages newest first under
        // its heading and collapse label, not just the three bullets.
        assertEquals(java.util.Arrays.asList("消息列表", "收起", "丁", "丙", "乙", "甲"),
                texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), new ArrayList<>()));
        // Back to all messages (and to the default kept in chat_style).
        vm.events.rightClickEvent.call();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_trans).performClick();
        // The second toggle returns chat style to 0, and the main list shows the student messages
        // again.
        assertEquals(0, UserManager.getInstance().getChatStyle());
        settle();
        assertTrue(texts(b.recyclerView, new ArrayList<>()).contains("甲"));
    }
}
