/*
 * Robolectric tests that drive the live classroom screen against the local API server started in
 * setUp. A student records voice by holding a control and staff record by tapping, pictures and
 * video arrive from the album or the camera screen, and history voices are fetched by a download
 * service before they can play. Helpers join a room and open it, touch a view at its centre, write
 * a file of silence and register its length with the shadow media player, and scroll an item into
 * view to get its row. Within a test the steps run in order, because later checks read the newest
 * item in the room's list.
 */
package com.drareto.liveclass.main.activity;

import static com.drareto.liveclass.JobsTestSupport.awaitTicking;
import static com.drareto.liveclass.JobsTestSupport.classroom;
import static com.drareto.liveclass.JobsTestSupport.find;
import static com.drareto.liveclass.JobsTestSupport.joinRoom;
import static com.drareto.liveclass.JobsTestSupport.tick;
import static com.drareto.liveclass.JobsTestSupport.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cjt2325.cameralibrary.JCameraView;
import com.drareto.liveclass.R;
import com.drareto.liveclass.binding.ChatRoomBinding2;
import com.drareto.liveclass.main.viewmodel.ChatMessageItemViewModel;
import com.drareto.liveclass.main.viewmodel.ChatMessageItemViewModel2;
import com.drareto.liveclass.main.viewmodel.ChatRoomMediaMessageViewModel;
import com.drareto.liveclass.main.viewmodel.ChatRoomViewModel;
import com.drareto.liveclass.server.ApiServer;
import com.drareto.liveclass.service.DownloadAudioService;
import com.drareto.liveclass.service.DownloadVideoService;
import com.drareto.liveclass.util2.RetrofitClient;
import com.netease.nim.uikit.common.media.imagepicker.ui.ImageGridActivity;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Voice, pictures and video in the live classroom. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomVoiceJobsTest {

    @Before
    public void setUp() throws Exception {
        // Each screen built afterwards sends its requests to the address ApiServer.start returns,
        // so this must run before any activity is created. The permissions let the recording,
        // camera and storage paths go ahead without a prompt.
        RetrofitClient.BASE_URL = ApiServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Without this, the record button's running animation would keep the looper busy for ever.
        ShadowChoreographer.setPaused(true);
    }

    private static ChatRoomActivity enter(String mobile, String roomId, String classId) throws Exception {
        joinRoom(mobile, roomId);
        // The IM room is joined first, then the classroom opens with -2 in class_status, as in the
        // other classroom tests; tick(10) gives the screen's start-up loading its turns before any
        // test reads allItems.
        ChatRoomActivity activity = classroom(roomId, classId, -2);
        tick(10);
        return activity;
    }

    private static Object last(List<?> items) {
        // An empty list makes this get(-1), which throws IndexOutOfBoundsException.
        return items.get(items.size() - 1);
    }

    private static ChatRoomViewModel vm(ChatRoomActivity activity) {
        return (ChatRoomViewModel) activity.viewModel;
    }

    /** A finger on the middle of the view. */
    private static void touch(View view, int action) {
        // getLocationOnScreen fills at with the view's x and y, and the event lands half the width
        // and height further in: a 200 by 40 view at (0, 500) is touched at (100, 520), with down
        // time and event time both now.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
    }

    /** Stands for the sound the microphone took (the recorder here writes none): ms of silence, known to the media player. */
    private static void record(String path, int ms) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The file holds 44 bytes plus 8 zero bytes per millisecond, so record(path, 2000)
            // writes 16044 bytes.
            out.write(new byte[44 + 8 * ms]);
        }
        // The shadow player plays a source only after media info is registered for it; this gives
        // the path a length of ms milliseconds and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    /** The row view of this item, scrolled to and laid out. */
    private static View row(ChatRoomActivity activity, Object item) throws Exception {
        ((ChatRoomBinding2) activity.binding).recyclerView.scrollToPosition(vm(activity).allItems.indexOf(item));
        // scrollToPosition only asks for the scroll, and findViewByPosition returns null for a row
        // that is not laid out, so the ticks must come between them. An item missing from allItems
        // gives index -1 and a null row.
        tick(2);
        return ((ChatRoomBinding2) activity.binding).recyclerView.getLayoutManager().findViewByPosition(vm(activity).allItems.indexOf(item));
    }

    @Test
    public void studentHoldsToTalkStaffTapsToRecordAndTheVoicePlays() throws Exception {
        // The teacher's screen opens first so it is already in the room when the student's voice
        // is sent.
        ChatRoomActivity teacher = enter("13800000005", "100004", "4");
        ChatRoomActivity student = enter("13800000001", "100004", "4");
        View hold = ((ChatRoomBinding2) student.binding).timeText;
        touch(hold, MotionEvent.ACTION_DOWN);
        assertEquals("松开结束", ((ChatRoomBinding2) student.binding).timeText.getText().toString());
        // Moving the looper clock on by three seconds between down and up is what makes
        // durationSeconds read 3 below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        touch(hold, MotionEvent.ACTION_UP);
        tick(5);
        // The sender's own message is a ChatMessageItemViewModel2 holding the IM message; the
        // receiving screen adds a ChatRoomMediaMessageViewModel instead, read through msgType.
        ChatMessageItemViewModel2 mine = (ChatMessageItemViewModel2) last(vm(student).allItems);
        assertEquals(MsgTypeEnum.audio, mine.getMessage().getMsgType());
        assertEquals(3, mine.durationSeconds.get());
        assertEquals(MsgStatusEnum.success, mine.getMessage().getStatus());
        assertEquals(MsgTypeEnum.audio, ((ChatRoomMediaMessageViewModel) last(vm(teacher).allItems)).msgType.get());
        // The voice bubbles show the length and the seconds played; 转文字 on one's own row shows its outcome.
        View mineRow = row(student, mine);
        assertNotNull(withText(mineRow.findViewById(R.id.lay_message), "3\""));
        // The parent of the 3" label is the voice bubble, and its first child must be the play
        // icon made from ic_play_audio.
        ViewGroup voice = (ViewGroup) withText(mineRow.findViewById(R.id.lay_message), "3\"").getParent();
        assertEquals(R.drawable.ic_play_audio, shadowOf(((ImageView) voice.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertNotNull(withText(row(teacher, last(vm(teacher).allItems)).findViewById(R.id.lay_message), "0\""));
        // The long press opens a popup; after the ticks, the latest popup window is searched for
        // the transcribe entry.
        mineRow.findViewById(R.id.lay_message).performLongClick();
        tick(15);
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "转文字").performClick();
        // Transcription must fail here, and the row itself must show the failure text with status
        // 503.
        awaitTicking(() -> withText(mineRow, "转文字失败：503") != null);

        joinRoom("13800000005", "100004");
        // Staff record by tapping: two ACTION_UP events on audioButton, with no ACTION_DOWN, first
        // show the record panel, then stop, send and hide it.
        View tap = ((ChatRoomBinding2) teacher.binding).audioButton;
        touch(tap, MotionEvent.ACTION_UP);
        tick(2);
        assertEquals(View.VISIBLE, vm(teacher).recordPanelVisible.get());
        touch(tap, MotionEvent.ACTION_UP);
        tick(5);
        assertEquals(View.GONE, vm(teacher).recordPanelVisible.get());
        ChatMessageItemViewModel2 staffVoice = (ChatMessageItemViewModel2) last(vm(teacher).allItems);
        assertEquals(MsgTypeEnum.audio, staffVoice.getMessage().getMsgType());
        ChatRoomMediaMessageViewModel heard = (ChatRoomMediaMessageViewModel) last(vm(student).allItems);
        assertEquals(MsgTypeEnum.audio, heard.msgType.get());

        // The recorder writes nothing, so 2000 ms of silence is written at the attachment's own
        // path and registered before the click; otherwise the shadow player has no media info for
        // that path.
        record(((AudioAttachment) staffVoice.getMessage().getAttachment()).getPath(), 2000);
        staffVoice.onContentClickCommand.execute();
        assertTrue(staffVoice.audioPlayer.isPlaying());
    }

    /** A file the user has, made here: a small picture, or a few bytes standing for a video. */
    private static File made(String name) throws Exception {
        // The file goes in the app's external files directory. A .png name gets a real 40 by 30
        // PNG that can be decoded as a picture; any other name gets 2048 zero bytes.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (name.endsWith(".png")) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write(new byte[2048]);
            }
        }
        return file;
    }

    /** Opens the camera screen the chat room asked for, as the user returns to it after leaving once. */
    private static ActivityController<CameraActivity> camera(ChatRoomActivity room) throws Exception {
        ((ChatRoomBinding2) room.binding).inputBarLayout.tvThree.performClick();
        // getNextStartedActivityForResult takes the camera request off the queue, so each call to
        // this helper needs its own click on tvThree.
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class,
                shadowOf(room).getNextStartedActivityForResult().intent).setup();
        tick(2);
        return camera.pause().resume();
    }

    @Test
    public void staffSendsPicturesAndVideoFromTheAlbumAndTheCamera() throws Exception {
        ChatRoomActivity room = enter("13800000003", "100004", "4");
        ((ChatRoomBinding2) room.binding).inputBarLayout.tvOne.performClick();
        tick(2);
        // The pick intent is kept because the result must later be delivered against this same
        // request.
        ShadowActivity.IntentForResult pick = shadowOf(room).getNextStartedActivityForResult();
        ActivityController<ImageGridActivity> album = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup();
        // The album starts its own picker for a result, and the test answers it with RESULT_OK and
        // the URI of a newly made PNG, as though the user had chosen it.
        shadowOf(album.get()).receiveResult(shadowOf(album.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(made("board.png"))));
        shadowOf(room).receiveResult(pick.intent, shadowOf(album.get()).getResultCode(), shadowOf(album.get()).getResultIntent());
        tick(5);

        ActivityController<CameraActivity> camera = camera(room);
        ((JCameraView) camera.get().findViewById(R.id.cameraView)).takePhoto(made("photo.png"));
        assertTrue(camera.get().isFinishing());
        // receiveResult matches a request with Intent.filterEquals, which ignores extras, so a
        // fresh intent for CameraActivity finds the request the room started.
        shadowOf(room).receiveResult(new Intent(room, CameraActivity.class), shadowOf(camera.get()).getResultCode(), shadowOf(camera.get()).getResultIntent());
        tick(5);
        // This result has RESULT_OK but no data; the count of three sent messages below shows that
        // it adds no message.
        shadowOf(room).receiveResult(new Intent(room, CameraActivity.class), Activity.RESULT_OK, null);
        camera = camera(room);
        ((JCameraView) camera.get().findViewById(R.id.cameraView)).recordVideo(made("clip.mp4"));
        shadowOf(room).receiveResult(new Intent(room, CameraActivity.class), shadowOf(camera.get()).getResultCode(), shadowOf(camera.get()).getResultIntent());
        tick(5);

        List<ChatMessageItemViewModel2> sent = new ArrayList<>();
        // Only ChatMessageItemViewModel2 items are the room's own sends, and each one must have
        // reached success status.
        for (Object item : vm(room).allItems) {
            if (item instanceof ChatMessageItemViewModel2) {
                assertEquals(MsgStatusEnum.success, ((ChatMessageItemViewModel2) item).getMessage().getStatus());
                sent.add((ChatMessageItemViewModel2) item);
            }
        }
        assertEquals(3, sent.size());
        // The order follows the send order: album picture, camera photo, then the recorded video.
        assertEquals(Arrays.asList(MsgTypeEnum.image, MsgTypeEnum.image, MsgTypeEnum.video), Arrays.asList(sent.get(0).getMessage().getMsgType(),
                sent.get(1).getMessage().getMsgType(), sent.get(2).getMessage().getMsgType()));
        // Unlike a voice bubble, the video bubble shows no 0" length label.
        assertNull(withText(row(room, sent.get(2)), "0\""));
        // One's own picture shows in its bubble.
        assertEquals(View.VISIBLE, ((ViewGroup) ((ViewGroup) row(room, sent.get(0)).findViewById(R.id.lay_message)).getChildAt(0)).getChildAt(1).getVisibility());

        // The viewers: a tap on the picture shows it full size, one on the video opens the player.
        shadowOf(room).clearNextStartedActivities();
        // A picture tap starts ACTION_VIEW with the image attachment's URL as data; a video tap
        // opens VideoActivity with the local path in the url extra.
        sent.get(0).onContentClickCommand.execute();
        Intent picture = shadowOf(room).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, picture.getAction());
        assertEquals(((ImageAttachment) sent.get(0).getMessage().getAttachment()).getUrl(), picture.getDataString());
        sent.get(2).onContentClickCommand.execute();
        Intent video = shadowOf(room).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(((VideoAttachment) sent.get(2).getMessage().getAttachment()).getPath(), video.getStringExtra("url"));
        // Its save copies that local file to the Movies folder.
        Robolectric.buildActivity(VideoActivity.class, video).setup().get().findViewById(R.id.iv_save).performClick();
        // The save click starts DownloadVideoService. The test builds the service from that
        // started intent and runs onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(DownloadVideoService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // The copy keeps the source file's name inside the Movies folder of the app's external
        // files directory, so clip.mp4 is expected there as clip.mp4.
        File saved = new File(room.getExternalFilesDir(Environment.DIRECTORY_MOVIES), new File(video.getStringExtra("url")).getName());
        awaitTicking(() -> ("视频已保存到" + saved.getPath()).equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(Files.readAllBytes(new File(video.getStringExtra("url")).toPath()), Files.readAllBytes(saved.toPath()));
    }

    /** A voice row of the server history (the IM room holds nothing), with the player told its length. */
    private static ChatMessageItemViewModel voiceRow(ChatRoomActivity room, String uuid) {
        // The history item is found by message uuid. Its attachment duration, a long, is narrowed
        // to int for the shadow player, and an absent uuid fails the test with that uuid as the
        // message.
        for (Object item : vm(room).allItems) {
            if (item instanceof ChatMessageItemViewModel && uuid.equals(((ChatMessageItemViewModel) item).message.get().getUuid())) {
                ChatMessageItemViewModel row = (ChatMessageItemViewModel) item;
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(row.message.get().getAttachment().getPath()),
                        new ShadowMediaPlayer.MediaInfo((int) row.message.get().getAttachment().getDuration(), 0));
                return row;
            }
        }
        throw new AssertionError(uuid);
    }

    /** Runs the downloads the screen started, as Android would. */
    private static void runDownloads() {
        Intent intent;
        // This drains every service start still queued. Each one must be a DownloadAudioService,
        // and each runs synchronously through create and one onStartCommand.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            assertEquals(DownloadAudioService.class.getName(), intent.getComponent().getClassName());
            Robolectric.buildService(DownloadAudioService.class, intent).create().startCommand(0, 1);
        }
    }

    // Class 6 has ended; 学员小明 has played m5 before, so the study figures other tests read stay as seeded.
    @Test
    public void studentPlaysTheTutorsVoiceOnceDownloadedAndReportsIt() throws Exception {
        ChatRoomActivity room = enter("13800000001", "100006", "6");
        ChatMessageItemViewModel voice = voiceRow(room, "m5");
        assertEquals("导师 | 王老师", voice.nickname.get());
        // Old log lines are cleared so the success check below sees only this playback's logs.
        ShadowLog.clear();
        voice.playClick.execute();
        // The click finds no local file yet, so no player exists; playback waits until
        // runDownloads has fetched the file.
        assertEquals(null, voice.audioPlayer);
        runDownloads();
        awaitTicking(() -> voice.audioPlayer != null && voice.audioPlayer.isPlaying());
        assertEquals(View.VISIBLE, voice.playingVisibility.get());
        // class/recordStudyProcess: the reply the app logs is the server's success.
        awaitTicking(() -> ShadowLog.getLogsForTag("KLog").stream().anyMatch(log -> "成功".equals(log.msg)));
    }

    @Test
    public void aVoiceStillDownloadingWhenTheStudentLeavesTheRoomDoesNotPlayAfterwards() throws Exception {
        joinRoom("13800000001", "100006");
        // A controller is kept here, unlike in enter, so the screen can be taken through pause,
        // stop and destroy.
        ActivityController<ChatRoomActivity> room = Robolectric.buildActivity(ChatRoomActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class)
                .putExtra("room_id", "100006").putExtra("class_id", "6").putExtra("title", "课堂").putExtra("class_status", -2)).setup();
        tick(10);
        ChatMessageItemViewModel voice = voiceRow(room.get(), "m5");
        voice.playClick.execute();
        room.get().finish();
        room.pause().stop().destroy();
        // The download the click started completes only after the screen is destroyed, and no
        // player may be created from it.
        runDownloads();
        tick(10);
        assertEquals(null, voice.audioPlayer);
    }

    @Test
    public void historyDownloadsPlayNothingAndATappedVoiceWithItsFilePlaysAtOnce() throws Exception {
        ChatRoomActivity room = enter("13800000001", "100006", "6");
        ChatMessageItemViewModel m5 = voiceRow(room, "m5");
        ChatMessageItemViewModel m6 = voiceRow(room, "m6");
        // These downloads were queued by opening the room, with no click at all.
        runDownloads();
        awaitTicking(() -> new File(m5.message.get().getAttachment().getPath()).exists() && new File(m6.message.get().getAttachment().getPath()).exists());
        tick(5);
        // Finished history downloads must not start playback on their own.
        assertEquals(null, m5.audioPlayer);
        assertEquals(null, m6.audioPlayer);
        // With the file already present, the click plays at once, and the null next service shows
        // it started no further download.
        m5.playClick.execute();
        assertTrue(m5.audioPlayer.isPlaying());
        assertEquals(null, m6.audioPlayer);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
