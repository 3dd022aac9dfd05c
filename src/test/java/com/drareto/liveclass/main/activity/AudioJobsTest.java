/*
 * Tests the recorded-class player screen, its VoiceService and Home's mini player under
 * Robolectric, against the local ApiServer that setUp installs as Retrofit's base URL. The test
 * builds a VoiceService up front and registers its binder for binds. runStartedService replays by
 * hand each service start that the screen requests, after telling the shadow MediaPlayer the clip
 * length read from the served WAV header. After a recorded stop, serviceEnded swaps in a new
 * service, and tearDown destroys whichever service is current. click walks a view tree and taps
 * views by their text.
 */
package com.drareto.liveclass.main.activity;

import static com.drareto.liveclass.JobsTestSupport.await;
import static com.drareto.liveclass.JobsTestSupport.idle;
import static com.drareto.liveclass.JobsTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.fragment.Home2Fragment;
import com.drareto.liveclass.remote.retrofit.RetrofitApiService;
import com.drareto.liveclass.server.ApiServer;
import com.drareto.liveclass.service.DownloadVideoService;
import com.drareto.liveclass.service.VoiceService;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.drareto.liveclass.util2.RetrofitClient;
import com.drareto.liveclass.util2.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;

import androidx.recyclerview.widget.RecyclerView;

/** A recorded class in the background player (Audio2Activity) and Home's mini player. */
@RunWith(RobolectricTestRunner.class)
public class AudioJobsTest {

    /**
     * The Robolectric application. Its shadow records service starts and stops and answers binds.
     */
    private Application app;
    /**
     * The instance standing in for the running VoiceService. serviceEnded replaces it, and it is
     * destroyed after each test.
     */
    private ServiceController<VoiceService> service;

    @Before
    public void setUp() throws Exception {
        // Points every Retrofit client built afterwards at the URL that ApiServer.start returns.
        RetrofitClient.BASE_URL = ApiServer.start();
        app = RuntimeEnvironment.getApplication();
        // Clears a static binder that an earlier test's screen may have left, so screens in this
        // test bind to this test's service.
        Audio2Activity.myBinder = null;
        newService();
        // Granted up front, so the screens' permission checks pass without prompts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    /** Android creates the service on the first start or bind; here it is made beforehand. */
    private void newService() {
        service = Robolectric.buildService(VoiceService.class).create();
        // Every bind to VoiceService gets this instance's own binder, so the screens drive the
        // same service object the test holds.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VoiceService.class), service.get().onBind(null));
    }

    /** A stop with no screen bound: Android ends the service, and the next start makes a new one. */
    private void serviceEnded() {
        // Fails unless the next recorded stop is for VoiceService. The old instance is then
        // destroyed and a new one is registered.
        assertEquals(VoiceService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        newService();
    }

    /** The service start Audio2 asked for; Robolectric lists the bind that follows it as a start too. */
    private Intent startedService() throws Exception {
        // The start is requested asynchronously, so this polls until one has been recorded.
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent intent = shadowOf(app).getNextStartedService();
        // Discards the extra entry the bind adds, so the next call sees the next real start.
        shadowOf(app).getNextStartedService();
        return intent;
    }

    /** Runs the service start Audio2 asked for; MediaPlayer learns the length from the WAV the server sends. */
    private Intent runStartedService() throws Exception {
        Intent intent = startedService();
        byte[] head = new byte[44];
        // Reads the first 44 bytes of the served file, the size of a canonical WAV header. Since
        // read may return fewer bytes than asked, the loop advances by what each call returned
        // until all 44 are in.
        try (InputStream in = new URL(intent.getStringExtra("audio_url")).openStream()) {
            for (int n = 0; n < 44; n += in.read(head, n, 44 - n)) ;
        }
        ByteBuffer wav = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
        // In that header the data size sits at offset 40 and the byte rate at offset 28, both
        // little-endian. The multiplication is done in long to keep it from overflowing int. For a
        // 90-second clip the data size is 90 times the byte rate, which gives 90000 ms, shown as
        // 01:30.
        int ms = (int) (wav.getInt(40) * 1000L / wav.getInt(28));
        // The shadow MediaPlayer knows a source's duration only once it is registered here, under
        // the same URL the service will open.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("audio_url")), new ShadowMediaPlayer.MediaInfo(ms, 0));
        // Delivers the start by hand, then idles so the player and the screens react.
        service.get().onStartCommand(intent, 0, 1);
        idle();
        return intent;
    }

    /**
     * Start intent for the player screen, carrying the class_id extra it reads.
     */
    private static Intent audio(String classId) {
        return new Intent(RuntimeEnvironment.getApplication(), Audio2Activity.class).putExtra("class_id", classId);
    }

    @Test
    public void studentListensToAReplayAndJoinsTheClassroom() throws Exception {
        login("13800000001");
        Audio2Activity activity = Robolectric.buildActivity(Audio2Activity.class, audio("6")).setup().get();
        // The service start must carry the class id as id, plus the course title.
        Intent started = runStartedService();
        assertEquals("6", started.getStringExtra("id"));
        assertEquals("产品知识回放", started.getStringExtra("title"));
        assertTrue(activity.binding.titleText.getText().toString().contains("王老师"));
        assertTrue(activity.viewModel.playing.get());
        assertEquals("01:30", activity.viewModel.totalTime.get());
        assertEquals("6", UserManager.getInstance().getPlayingId());

        // Each tap moves to the next speed: 1.0 to 1.2, 1.5, 2.0 and back to 1.0. The binder's
        // setSpeed return value is compared with the speed shown on screen.
        for (String speed : new String[]{"1.2", "1.5", "2.0", "1.0"}) {
            activity.binding.speedText.performClick();
            assertEquals(speed, activity.viewModel.speed.get());
            assertEquals(Float.parseFloat(speed), Audio2Activity.myBinder.setSpeed(0f), 0f);
        }
        activity.binding.playButton.performClick();
        assertFalse(activity.viewModel.playing.get());
        SeekBar seekBar = activity.binding.seekBar;
        // The bar counts in seconds, so the 90-second clip gives a maximum of 90.
        assertEquals(90, seekBar.getMax());
        // Simulates a drag to 40 s. One forward tap then reaches 45000 ms, and two backward taps
        // of 5 s each bring it to 35000 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 40, true);
        idle();
        activity.binding.forwardButton.performClick();
        idle();
        assertEquals(45000, Audio2Activity.myBinder.getCurrentPosition());
        activity.binding.backwardButton.performClick();
        idle();
        activity.binding.backwardButton.performClick();
        idle();
        assertEquals(35000, Audio2Activity.myBinder.getCurrentPosition());
        // Seeks while paused leave the screen paused at the new time; one tap on play plays.
        assertFalse(activity.viewModel.playing.get());
        assertEquals("00:35", activity.viewModel.currentTime.get());
        activity.binding.playButton.performClick();
        assertTrue(activity.viewModel.playing.get());

        // Tapping the time text opens the course's classroom and passes its room id.
        activity.binding.timeText.performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("100006", room.getStringExtra("room_id"));
    }

    @Test
    public void homeBarShowsThePlayingCourseOpensItPausesHidesOnScrollAndCloses() throws Exception {
        login("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ActivityController<Audio2Activity> audio = Robolectric.buildActivity(Audio2Activity.class, audio("6")).setup();
        runStartedService();
        // Closing the player screen leaves the service playing. After one second, Home's bar shows
        // the title and the elapsed and total time.
        audio.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, home.binding.layoutRoot.getVisibility());
        assertEquals("产品知识回放", home.binding.tvAging.getText().toString());
        assertEquals("00:01/01:30", home.binding.tvTitle.getText().toString());

        // The first tap pauses, so the time stays at 00:01 after two seconds. The second tap
        // resumes, and after 1.1 s the time reads 00:02.
        home.binding.ivVideoIcon.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("00:01/01:30", home.binding.tvTitle.getText().toString());
        home.binding.ivVideoIcon.performClick();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals("00:02/01:30", home.binding.tvTitle.getText().toString());
        home.binding.layoutRoot.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Audio2Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("6", opened.getStringExtra("class_id"));

        RecyclerView list = ((Home2Fragment) home.homeFragment).binding.recyclerView;
        // Waits for Home's list data to load before scrolling. Scrolling down hides the bar, and
        // scrolling back shows it again.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        list.scrollBy(0, 50);
        assertEquals(View.GONE, home.binding.layoutRoot.getVisibility());
        list.scrollBy(0, -50);
        assertEquals(View.VISIBLE, home.binding.layoutRoot.getVisibility());

        // The avatar tap closes the bar: the playing id resets to -1 and a stop of VoiceService is
        // recorded.
        home.binding.ivAvatar.performClick();
        idle();
        assertEquals(View.GONE, home.binding.layoutRoot.getVisibility());
        assertEquals("-1", UserManager.getInstance().getPlayingId());
        assertEquals(VoiceService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** Slip: a "refresh" (a deleted course) made Home ignore every later audio_info. */
    @Test
    public void anotherCourseStopsThePlayerAndAfterADeletionHomeShowsTheNextReplay() throws Exception {
        login("13800000003");
        okhttp3.MultipartBody.Builder form = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
        // Name and value pairs, added two at a time. The new course is then found by its unique
        // name to get its id.
        String[] fields = {"name", "回放删除测试课", "teachers", "2", "classTime", "2030-01-01 10:00", "token", UserManager.getInstance().getToken()};
        for (int i = 0; i < fields.length; i += 2) {
            form.addFormDataPart(fields[i], fields[i + 1]);
        }
        RetrofitApiService api = RetrofitClient.getInstance().createService(RetrofitApiService.class);
        api.createClass(form.build()).blockingFirst();
        String own = api.searchIndexClasses("1", "10", "回放删除测试课", UserManager.getInstance().getToken()).blockingFirst().getData().getRows().get(0).getId();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ActivityController<Audio2Activity> replay = Robolectric.buildActivity(Audio2Activity.class, audio("6")).setup();
        runStartedService();
        replay.pause().stop().destroy();

        // Opening a different course stops the running service, so serviceEnded swaps in a new
        // one. This course's start request is expected to carry no audio address.
        ActivityController<Audio2Activity> other = Robolectric.buildActivity(Audio2Activity.class, audio(own)).setup();
        serviceEnded();
        assertEquals("", startedService().getStringExtra("audio_url"));
        // Home's bar stays visible while the other course is open.
        assertEquals(View.VISIBLE, home.binding.layoutRoot.getVisibility());
        other.get().binding.moreButton.performClick();
        // Deletes the open course from its more menu and confirms, after which the screen
        // finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_course).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(other.get()::isFinishing);
        other.pause().stop().destroy();
        // Deleting the course hides the bar, resets the playing id and stops the service once
        // more.
        assertEquals(View.GONE, home.binding.layoutRoot.getVisibility());
        assertEquals("-1", UserManager.getInstance().getPlayingId());
        serviceEnded();

        // Replaying class 6 afterwards must bring the bar back with that course's title.
        replay = Robolectric.buildActivity(Audio2Activity.class, audio("6")).setup();
        runStartedService();
        replay.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, home.binding.layoutRoot.getVisibility());
        assertEquals("产品知识回放", home.binding.tvAging.getText().toString());
    }

    @Test
    public void videoPlaysTheGivenUrlPausesSavesAndGoesBack() throws Exception {
        String url = RetrofitClient.BASE_URL + "files/replay6.wav";
        // The video screen is given the served WAV address as its url extra, and its player starts
        // ready to play.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, new Intent(app, VideoActivity.class).putExtra("url", url)).setup().get();
        Player player = ((PlayerView) video.findViewById(R.id.player_view)).getPlayer();
        assertTrue(player.getPlayWhenReady());
        video.findViewById(R.id.iv_video_play).performClick();
        assertFalse(player.getPlayWhenReady());

        // Save asks DownloadVideoService to fetch the URL. Run by hand, the service must write a
        // file named after the URL's last segment into the app's movies folder.
        video.findViewById(R.id.iv_save).performClick();
        Intent save = shadowOf(app).getNextStartedService();
        assertEquals(url, save.getStringExtra("video_url"));
        Robolectric.buildService(DownloadVideoService.class, save).create().startCommand(0, 1);
        File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "replay6.wav");
        await(saved::exists);
        video.findViewById(R.id.iv_back).performClick();
        assertTrue(video.isFinishing());
    }

    /**
     * Walks the tree depth-first and taps every TextView whose text equals text exactly, not just
     * the first match.
     */
    private static void click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
