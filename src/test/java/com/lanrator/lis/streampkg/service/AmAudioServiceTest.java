package com.lanrator.lis.streampkg.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import androidx.media.session.MediaButtonReceiver;

import com.lanrator.lis.model.RadioModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.ExecutorHolder;
import unnamed.PreferenceHelper;
import unnamed.StreamManager;

@RunWith(RobolectricTestRunner.class)
public class AmAudioServiceTest {
    private static final String URL = "http://127.0.0.1:18080/";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
    private final StreamManager manager = StreamManager.getInstance();
    private ServiceController<AmAudioService> controller;

    private RadioModel track(String name, String link, boolean streamPlayer) throws Exception {
        return new RadioModel(new JSONObject().put("name", name).put("linkRadio", link).put("useYPYPlayer", streamPlayer));
    }

    @Before
    public void setUp() throws Exception {
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        for (String name : new String[]{"a", "b"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL + name), new ShadowMediaPlayer.MediaInfo(200000, 0));
        }
        manager.setTracks(Arrays.asList(track("a", URL + "a", false), track("b", URL + "b", true)), 0);
        manager.setBlocked(false);
        controller = Robolectric.buildService(AmAudioService.class).create();
    }

    private void send(String action, int value) {
        controller.withIntent(new Intent(app.getPackageName() + ".action." + action).putExtra("value", value)).startCommand(0, 1);
    }

    private void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Let the playback stage end, so the next command is not dropped as busy
        ExecutorHolder.getInstance().playbackExecutor().submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
        assertTrue("" + events(), done.getAsBoolean());
    }

    private void play(String action, String source) throws Exception {
        send(action, 0);
        await(() -> manager.isPlaying() && DataSource.toDataSource(source).equals(last().getDataSource()));
    }

    private ShadowMediaPlayer last() {
        return players.get(players.size() - 1);
    }

    private List<String> events() {
        List<String> events = new ArrayList<>();
        try {
            for (Intent i : shadowOf(app).getBroadcastIntents()) {
                if (i.getAction().endsWith("ACTION_BROADCAST_PLAYER")) {
                    events.add(i.getStringExtra("KEY_ACTION").substring(8) + (i.hasExtra("value") ? "=" + i.getLongExtra("value", 0) : ""));
                }
            }
        } catch (ConcurrentModificationException e) {
            // The player's background stage broadcasts while this reads: read again
            return events();
        }
        return events;
    }

    private String lastEvent() {
        List<String> events = events();
        return events.get(events.size() - 1);
    }

    @Test
    public void playsTogglesSeeksAndStops() throws Exception {
        play("ACTION_PLAY", URL + "a");
        assertTrue(events().containsAll(Arrays.asList("ACTION_LOADING", "ACTION_DIMINISH_LOADING", "ACTION_PLAY")));
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals(3, notification.actions.length);
        assertEquals(app.getPackageName() + ".action.ACTION_TOGGLE_PLAYBACK",
                shadowOf(notification.actions[1].actionIntent).getSavedIntent().getAction());

        send("UPDATE_POS", 50000);
        assertEquals(50000, last().getCurrentPositionRaw());
        // fast seek: forward, then back by 10 s
        send("ACTION_UPDATE_FAST_SEEK", 1);
        assertEquals(60000, last().getCurrentPositionRaw());
        send("ACTION_UPDATE_FAST_SEEK", -1);
        assertEquals(50000, last().getCurrentPositionRaw());
        send("ACTION_TOGGLE_PLAYBACK", 0);
        assertFalse(manager.isPlaying());
        assertEquals("ACTION_PAUSE", lastEvent());
        send("ACTION_TOGGLE_PLAYBACK", 0);
        assertTrue(manager.isPlaying());
        send("ACTION_CONNECTION_LOST", 0);
        assertFalse(manager.isPlaying());
        assertEquals("ACTION_CONNECTION_LOST", lastEvent());

        send("ACTION_STOP", 0);
        assertTrue(events().contains("ACTION_STOP"));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void nextAndPreviousGoThroughBothBackends() throws Exception {
        play("ACTION_PLAY", URL + "a");
        play("ACTION_NEXT", URL + "b");
        assertEquals(1, manager.getIndex());
        // The second backend's completion with repeat one plays the same track again
        PreferenceHelper.setRepeatMode(app, 1);
        int created = players.size();
        last().invokeCompletionListener();
        await(() -> players.size() > created && manager.isPlaying());
        assertEquals(DataSource.toDataSource(URL + "b"), last().getDataSource());
        play("ACTION_PREVIOUS", URL + "a");
        // At the start with repeat off there is no previous track: playback stops
        PreferenceHelper.setRepeatMode(app, 0);
        send("ACTION_PREVIOUS", 0);
        assertEquals("ACTION_STOP", lastEvent());
    }

    @Test
    public void trackWithoutSourceStopsAndUnblocks() throws Exception {
        manager.setTracks(Arrays.asList(track("c", "", false)), 0);
        send("ACTION_PLAY", 0);
        await(() -> events().contains("ACTION_STOP"));
        assertFalse(manager.isBlocked());
        // A source the player can't open is an error: loading is dismissed before it is reported
        ShadowMediaPlayer.addException(DataSource.toDataSource(URL + "x"), new IOException());
        manager.setTracks(Arrays.asList(track("x", URL + "x", false)), 0);
        controller = Robolectric.buildService(AmAudioService.class).create();
        send("ACTION_PLAY", 0);
        await(() -> events().contains("ACTION_ERROR"));
        List<String> events = events();
        assertEquals("ACTION_DIMINISH_LOADING", events.get(events.indexOf("ACTION_ERROR") - 1));
        assertFalse(manager.isBlocked());
    }

    @Test
    public void sleepTimerCountsDownAndStops() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(PreferenceHelper.KEY_SLEEP_TIMER, 1).commit();
        play("ACTION_PLAY", URL + "a");
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(events().contains("ACTION_UPDATE_SLEEP_MODE=30000"));
        assertTrue(manager.isPlaying());
        // Progress goes out each second and fills in the unknown duration from the player
        assertTrue(events().contains("UPDATE_POS=30000"));
        assertEquals(200000, manager.getCurrentTrack().getDuration());
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(events().contains("ACTION_UPDATE_SLEEP_MODE=0"));
        assertFalse(manager.isPlaying());
        assertTrue(events().contains("ACTION_STOP"));
    }

    private void key(int action, int code) throws Exception {
        // Handed to the service's session callback as the session would (the host has no session service)
        Field field = AmAudioService.class.getDeclaredField("sessionCallback");
        field.setAccessible(true);
        ((MediaSessionCompat.Callback) field.get(controller.get())).onMediaButtonEvent(
                new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, code)));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void mediaKeysActOnKeyDownOnly() throws Exception {
        play("ACTION_PLAY", URL + "a");
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertTrue(manager.isPlaying());
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(manager.isPlaying());
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(manager.isPlaying());
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP);
        assertEquals("ACTION_STOP", lastEvent());
    }

    @Test
    public void mediaButtonReceiverStartsServiceWithKey() {
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(app, MediaButtonReceiver.class)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE)));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AmAudioService.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_MEDIA_BUTTON, started.getAction());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PAUSE, ((KeyEvent) started.getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getKeyCode());
        // the service enters the foreground and hands the key to its session
        controller.withIntent(started).startCommand(0, 1);
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
    }

    @Test
    public void localCopyIsPlayedFirst() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC + "/Muzikip");
        dir.mkdirs();
        File one = new File(dir, "a_.mp3");
        File two = new File(dir, "a__.mp3");
        for (File f : new File[]{one, two}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        one.createNewFile();
        play("ACTION_PLAY", one.getPath());
        two.createNewFile();
        play("ACTION_PLAY", two.getPath());
    }

    @Test
    public void browseRootForOwnPackageOnly() {
        assertNotNull(controller.get().onGetRoot(app.getPackageName(), 0, null));
        assertNull(controller.get().onGetRoot("other.app", 0, null));
    }
}
