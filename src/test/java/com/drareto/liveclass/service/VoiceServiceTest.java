/*
 * Tests the voice playback service under Robolectric. setUp gives ShadowMediaPlayer a 60-second
 * clip for the URL and records the init_seek_bar and play_state broadcasts through Messenger. It
 * then starts the service with the clip's extras, binds to it and runs pending work with idle. The
 * tests drive the binder and the play_or_pause broadcast, then read back the events, duration,
 * position and speed.
 */
package com.drareto.liveclass.service;

import static com.drareto.liveclass.JobsTestSupport.idle;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.goldze.mvvmhabit.bus.Messenger;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VoiceServiceTest {

    private static final String URL = "http://localhost/voice.mp3";

    private final Object recipient = new Object();
    private final List<Object> events = new ArrayList<>();
    private ServiceController<VoiceService> controller;
    private VoiceService.VoiceBinder binder;

    @Before
    public void startService() {
        // MediaInfo takes a duration of 60000 ms and a preparation delay of 0, so the player is
        // prepared as soon as pending work runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Registered before the service starts, so broadcasts sent while it starts up are recorded
        // too.
        Messenger.getDefault().register(recipient, "init_seek_bar", () -> events.add("init_seek_bar"));
        Messenger.getDefault().register(recipient, "play_state", Boolean.class, events::add);
        Intent intent = new Intent().putExtra("audio_url", URL).putExtra("id", "7")
                .putExtra("cover", "cover.jpg").putExtra("title", "Lesson");
        controller = Robolectric.buildService(VoiceService.class, intent).create().startCommand(0, 1);
        binder = (VoiceService.VoiceBinder) controller.get().onBind(intent);
        idle();
    }

    @After
    public void stopService() {
        controller.destroy();
    }

    @Test
    public void playsOnceReadyAndHomeCanPauseIt() {
        assertEquals(Arrays.asList("init_seek_bar", true), events);
        assertEquals(60000, binder.getDuration());

        Messenger.getDefault().send(Boolean.FALSE, "play_or_pause");
        assertEquals(Arrays.asList("init_seek_bar", true, false), events);
    }

    @Test
    public void skipsStopAtTheEnds() {
        binder.setPlaying(false);
        // Each expected position is a sum clamped to the clip: 58000 + 5000 is held at the 60000
        // duration, 3000 - 5000 at 0, and 20000 + 5000 - 10000 gives 15000.
        binder.seekTo(58000);
        idle();
        binder.forward(5000);
        idle();
        assertEquals(60000, binder.getCurrentPosition());

        binder.seekTo(3000);
        idle();
        binder.rewind(5000);
        idle();
        assertEquals(0, binder.getCurrentPosition());

        binder.seekTo(20000);
        idle();
        binder.forward(5000);
        idle();
        binder.rewind(10000);
        idle();
        assertEquals(15000, binder.getCurrentPosition());
    }

    @Test
    public void speedIsKeptAndReadBackWithZero() {
        // A speed of 0 reads back the current speed, which starts at 1.0; the loop checks that
        // each set speed is read back the same way.
        assertEquals(1.0f, binder.setSpeed(0f), 0f);
        for (float speed : new float[]{1.2f, 1.5f, 2.0f, 1.0f}) {
            binder.setSpeed(speed);
            assertEquals(speed, binder.setSpeed(0f), 0f);
        }
    }
}
