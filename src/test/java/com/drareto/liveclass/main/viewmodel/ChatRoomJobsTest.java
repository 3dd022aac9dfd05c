/*
 * Exercises the classroom chat screen through static helpers that sign in by phone number, open a
 * room by room id and class id, read on-screen text and let pending main-thread work settle. Other
 * parties act by logging the NIMClient auth service into another account, entering the room and
 * sending or querying through ChatRoomService. Results are checked both in the view model's item
 * lists and in the rendered views. The mention test keeps a student and a teacher activity open on
 * one room, feeds AtPeopleActivity's result back to the teacher by hand and taps the student's tip
 * with synthetic touch events.
 */
package com.drareto.liveclass.main.viewmodel;

import static com.drareto.liveclass.JobsTestSupport.find;
import static com.drareto.liveclass.JobsTestSupport.joinRoom;
import static com.drareto.liveclass.JobsTestSupport.open;
import static com.drareto.liveclass.JobsTestSupport.screen;
import static com.drareto.liveclass.JobsTestSupport.settle;
import static com.drareto.liveclass.JobsTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.R;
import com.drareto.liveclass.binding.ChatRoomBinding2;
import com.drareto.liveclass.main.activity.AtPeopleActivity;
import com.drareto.liveclass.main.activity.ChatRoomActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.goldze.mvvmhabit.utils.SPUtils;

/** Reading the classroom and sending text with @mentions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ChatRoomJobsTest {

    @Test
    public void readsServerHistoryAndLiveMessagesAsRows() throws Exception {
        joinRoom("13800000001", "100001");
        ChatRoomActivity room = open("100001", "1");
        // The IM room holds nothing yet, so the history comes from queryChatRoomMsg.
        assertTrue(screen(room).containsAll(java.util.Arrays.asList("大家好，我们开始上课", "老师好", "学员小红打赏了")));
        // Another account (the teacher) speaks in the room: a left row for the student.
        NIMClient.getService(AuthService.class).login(new LoginInfo("lc_2", "im"));
        // Entering as lc_2 before sending makes the message come from an account other than the
        // student's, which is why the newest row must be of type "left".
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(new EnterChatRoomData("100001"), 3);
        NIMClient.getService(ChatRoomService.class).sendMessage(ChatRoomMessageBuilder.createChatRoomTextMessage("100001", "请看第二页"), false);
        assertTrue(screen(room).contains("请看第二页"));
        ChatRoomViewModel vm = (ChatRoomViewModel) room.viewModel;
        // The newest message is appended at the end of allItems, so the last index is the one just
        // sent.
        assertEquals("left", vm.allItems.get(vm.allItems.size() - 1).getItemType());
        assertEquals("王老师", ((ChatRoomMediaMessageViewModel) vm.allItems.get(vm.allItems.size() - 1)).senderName.get());
    }
    @Test
    public void mentionsAMemberChosenInAtPeopleAndTheMemberSeesTheTip() throws Exception {
        joinRoom("13800000004", "100002");
        // The student opens the room before the teacher signs in, so the student's activity is
        // already showing when the teacher's message arrives later.
        ChatRoomActivity student = open("100002", "2");
        joinRoom("13800000002", "100002");
        ChatRoomActivity teacher = open("100002", "2");
        ((ChatRoomBinding2) teacher.binding).messageInput.setText("@");
        // Typing a lone "@" must start AtPeopleActivity; settle lets the work queued by the text
        // change run before the started intent is read.
        settle();
        Intent atIntent = shadowOf(teacher).getNextStartedActivity();
        assertEquals(AtPeopleActivity.class.getName(), atIntent.getComponent().getClassName());
        // The picker is built from the very intent the teacher started, so it receives the same
        // extras.
        AtPeopleActivity at = Robolectric.buildActivity(AtPeopleActivity.class, atIntent).setup().get();
        View row = find(at.getWindow().getDecorView(), "学员小红");
        // The name carries the member's role icon.
        assertTrue(((TextView) row).getCompoundDrawables()[0].getIntrinsicWidth() > 0);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // The picker's result intent is handed back to the teacher's activity explicitly, paired
        // with the request it answers.
        shadowOf(teacher).receiveResult(atIntent, Activity.RESULT_OK, shadowOf(at).getResultIntent());
        assertEquals("@学员小红 ", ((ChatRoomViewModel) teacher.viewModel).inputText.get());
        // The cursor lands after the inserted text: one @, four name characters and a trailing
        // space give 6.
        assertEquals(6, ((ChatRoomBinding2) teacher.binding).messageInput.getSelectionStart());
        ((ChatRoomBinding2) teacher.binding).messageInput.setText("@学员小红 请回答");
        ((ChatRoomBinding2) teacher.binding).sendButton.performClick();
        joinRoom("13800000004", "100002");
        assertTrue(screen(teacher).contains("@学员小红 请回答"));
        RecyclerView list = ((ChatRoomBinding2) teacher.binding).recyclerView;
        // The last adapter position must already be laid out for findViewByPosition; the
        // 3000dp-tall qualifier on the class keeps the whole list on screen.
        assertNotNull(withText(list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1).findViewById(R.id.lay_message), "@学员小红 请回答"));
        // The student sees the tip above the list; a tap on it hides it.
        TextView tip = ((ChatRoomBinding2) student.binding).countText;
        assertTrue(tip.isShown() && screen(student).contains(tip.getText().toString()));
        // The tip is tapped at its centre in window coordinates with a down and an up event sent
        // through the decor view, so the touch passes through the real view hierarchy rather than
        // a direct performClick.
        int[] xy = new int[2];
        tip.getLocationInWindow(xy);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            student.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[0] + tip.getWidth() / 2f, xy[1] + tip.getHeight() / 2f, 0));
        }
        settle();
        assertFalse(tip.isShown());
        assertTrue(screen(student).contains("@学员小红 请回答"));
        // The tip text is the sender's name followed by 提到了你.
        assertEquals("王老师提到了你", ((ChatRoomViewModel) student.viewModel).newMessageTip.get());
    }

    @Test
    public void aManagersOwnServerHistoryAlsoFillsTheStaffOnlyList() throws Exception {
        joinRoom("13800000003", "100008");
        ChatRoomViewModel vm = (ChatRoomViewModel) open("100008", "8").viewModel;
        // copied is OR-ed over every item, so the test passes if any chat message item in
        // filteredItems carries uuid m7; other item kinds are skipped by the instanceof check.
        boolean copied = false;
        for (Object item : vm.filteredItems) {
            copied |= item instanceof ChatMessageItemViewModel && "m7".equals(((ChatMessageItemViewModel) item).message.get().getUuid());
        }
        assertTrue(copied);
    }

    @Test
    public void imHistoryMarksTheNewestMessageForATimeTipOnce() throws Exception {
        joinRoom("13800000002", "100005");
        // Three messages are sent as 13800000002 before the student joins, so the student receives
        // them only as history when the room opens.
        for (String text : new String[] {"一", "二", "三"}) {
            NIMClient.getService(ChatRoomService.class).sendMessage(ChatRoomMessageBuilder.createChatRoomTextMessage("100005", text), false);
        }
        joinRoom("13800000001", "100005");
        ChatRoomViewModel vm = (ChatRoomViewModel) open("100005", "5").viewModel;
        // Exactly one uuid is recorded for a time tip even though three history messages arrived.
        assertEquals(1, vm.timeTipUuids.size());
    }

    @Test
    public void aFailedLoadMoreOfRoomMembersEndsTheLoading() throws Exception {
        joinRoom("13800000002", "100001");
        AtPeopleActivity at = Robolectric.buildActivity(AtPeopleActivity.class, new Intent().putExtra("class_id", "1")).setup().get();
        settle();
        boolean[] ended = {false};
        // Any emission of finishLoadMore sets the flag; it is an array so the lambda can write to
        // it.
        at.viewModel.uiEvents.finishLoadMore.observeForever(o -> ended[0] = true);
        // Replacing the stored token makes the next member request fail, which is the path under
        // test.
        SPUtils.getInstance().put("token", "stale");
        at.viewModel.loadMoreCommand.execute();
        settle();
        assertTrue(ended[0]);
    }
}
