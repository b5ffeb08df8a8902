/*
 * Runs an Android media browser service that keeps a radio player alive in the foreground, driven
 * by three inputs: start intents carrying package-prefixed action strings, media session transport
 * callbacks, and hardware media-button intents. Each input is forwarded to the shared RadioPlayer.
 * The player reports state changes back through PlaybackStateListener, which mirrors them onto the
 * MediaSessionCompat, updates the notification and broadcasts UI events. Three main-thread
 * Handlers drive a one-second sleep countdown and a one-second position poll. stopPlayback cancels
 * both and ends the service. A Wi-Fi lock is taken in onCreate and released in stopPlayback and
 * onDestroy.
 */
package com.lanrator.lis.streampkg.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import es.mychannel.list.R;

import java.util.List;

import unnamed.PlaybackStateCallback;
import unnamed.StreamManager;
import unnamed.PreferenceHelper;
import unnamed.NotificationBuilder;
import unnamed.MediaTrack;
import unnamed.RadioPlayer;
import unnamed.ApiLevelUtils;

public class AmAudioService extends MediaBrowserServiceCompat {

    private static final String TAG = AmAudioService.class.getSimpleName();

    private NotificationBuilder notificationBuilder;
    private NotificationManager notificationManager;

    private RadioPlayer player;
    private MediaSessionCompat mediaSession;
    private WifiManager.WifiLock wifiLock;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, which is
     * the main thread, so every posted tick runs there and shares fields without locking.
     */
    private Handler sleepHandler = new Handler();
    private Handler progressHandler = new Handler();
    private Handler loadingHandler = new Handler();

    // Remaining sleep timer time in milliseconds
    private int sleepRemaining;


    /**
     * Uses a null state and token, so the notification is built without playback details. It only
     * promotes the service early on modern API levels, before the player reports a real state.
     */
    private void refreshForeground() {
        startForegroundCompat(null, null);
    }

    /**
     * High-performance mode is chosen on modern API levels. The isHeld check keeps a second call
     * from acquiring the same lock twice. Any failure is logged and playback continues without the
     * lock.
     */
    private void acquireWifiLock() {
        try {
            WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                wifiLock = wifi.createWifiLock(ApiLevelUtils.isModernApi() ? WifiManager.WIFI_MODE_FULL_HIGH_PERF : WifiManager.WIFI_MODE_FULL, TAG);
                if (wifiLock != null && !wifiLock.isHeld()) {
                    wifiLock.acquire();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Counts the sleep timer down once per second and stops playback when it runs out
    private void scheduleSleepTick() {
        try {
            // With 2 minutes set, sleepRemaining starts at 120000. The first tick broadcasts
            // 119000, and after 120 ticks it broadcasts 0 and stops the player. A non-positive
            // value schedules nothing.
            if (sleepRemaining > 0) {
                sleepHandler.postDelayed(() -> {
                    sleepRemaining -= 1000;
                    sendActionWithValue(".action.ACTION_UPDATE_SLEEP_MODE", sleepRemaining);
                    if (sleepRemaining <= 0) {
                        if (player != null) {
                            player.stop();
                        }
                    } else {
                        scheduleSleepTick();
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the preference again on each call. It clears any pending tick first, so restarting
     * never runs two countdowns at once. Zero minutes broadcasts 0 so the UI can show the timer as
     * off.
     */
    private void resetSleepTimer() {
        try {

            int minutes = PreferenceHelper.getSleepTimerMinutes(this);
            sleepHandler.removeCallbacksAndMessages(null);
            if (minutes > 0) {
                sleepRemaining = minutes * 60000;
                scheduleSleepTick();
            } else {
                sendActionWithValue(".action.ACTION_UPDATE_SLEEP_MODE", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls once per second and broadcasts the player position. The chain ends once the position
     * reaches the total. It also ends at once when the duration is not positive, as with a live
     * stream. Pausing, connecting and stopping cancel it through progressHandler.
     */
    private void scheduleProgressUpdate() {
        progressHandler.postDelayed(() -> {
            MediaTrack track = player != null ? player.getCurrentTrack() : null;
            if (track != null) {
                try {
                    long total = player.getDuration();
                    if (total > 0) {
                        // A track whose duration is still 0 takes the player's reported total the
                        // first time one is known.
                        if (track.getDuration() == 0) {
                            track.setDuration(total);
                        }
                        long current = player.getPosition();
                        sendActionWithValue(".action.UPDATE_POS", current);
                        if (current < total) {
                            scheduleProgressUpdate();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The session must exist before the Wi-Fi lock and before any start command, because the
        // player and notification builder are created inside initSession.
        initSession();
        acquireWifiLock();
    }

    @Override
    public void onDestroy() {
        // Teardown stops the player and releases the session. Setting the session to null keeps it
        // from being released twice.
        super.onDestroy();
        releaseWifiLock();
        if (player != null) {
            player.stop();
        }
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A null intent throws here and is caught below, so the service still returns
            // START_STICKY.
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                // Media-button intents go straight to MediaButtonReceiver, which routes them to
                // sessionCallback. This branch returns the base class result instead of
                // START_STICKY.
                if (mediaSession != null && action.equalsIgnoreCase(Intent.ACTION_MEDIA_BUTTON)) {
                    refreshForeground();
                    MediaButtonReceiver.handleIntent(mediaSession, intent);
                    return super.onStartCommand(intent, flags, startId);
                }
                String packageName = getPackageName();
                // Each custom action is the package name plus a fixed suffix. These first five
                // compare ignoring case, and the later ones compare exactly.
                if (action.equalsIgnoreCase(packageName + ".action.ACTION_TOGGLE_PLAYBACK")) {
                    if (player != null) {
                        player.togglePlayPause();
                    }
                } else if (action.equalsIgnoreCase(packageName + ".action.ACTION_PLAY")) {
                    // Going foreground before playTrack keeps the service promoted while the
                    // stream connects. The sleep timer restarts from the saved preference on every
                    // play or stop command.
                    refreshForeground();
                    resetSleepTimer();
                    if (player != null) {
                        player.playTrack(StreamManager.getInstance().getSelectedStream());
                    }
                } else if (action.equalsIgnoreCase(packageName + ".action.ACTION_STOP")) {
                    refreshForeground();
                    resetSleepTimer();
                    if (player != null) {
                        player.stop();
                    }
                } else if (action.equalsIgnoreCase(packageName + ".action.ACTION_NEXT")) {
                    refreshForeground();
                    if (player != null) {
                        player.playNext();
                    }
                } else if (action.equalsIgnoreCase(packageName + ".action.ACTION_PREVIOUS")) {
                    refreshForeground();
                    if (player != null) {
                        player.playPrevious();
                    }
                } else if (action.equals(packageName + ".action.UPDATE_POS")) {
                    // -1 is used when the intent has no value; seekTo ignores it.
                    int value = intent.getIntExtra("value", -1);
                    if (player != null) {
                        player.seekTo(value);
                    }
                } else if (action.equals(packageName + ".action.ACTION_UPDATE_FAST_SEEK")) {
                    int value = intent.getIntExtra("value", 0);
                    // A positive value fast-forwards and a negative one rewinds. Zero is ignored.
                    if (player != null && value != 0) {
                        if (value > 0) {
                            player.fastForward();
                        } else {
                            player.rewind();
                        }
                    }
                } else if (action.equals(packageName + ".action.ACTION_UPDATE_SLEEP_MODE")) {
                    // Re-reads the sleep preference, so changing the setting and sending this
                    // action restarts the countdown from the new value.
                    resetSleepTimer();
                } else if (action.equals(packageName + ".action.ACTION_CONNECTION_LOST")) {
                    // Reacts only while audio is playing. togglePlayPause then pauses, and the UI
                    // is told the connection dropped.
                    if (player != null && player.isPlaying()) {
                        player.togglePlayPause();
                        sendAction(".action.ACTION_CONNECTION_LOST");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Removing the app task ends playback and the service, passing no state to the
        // notification built in stopPlayback.
        stopPlayback(null);
    }

    private void initSession() {
        try {
            // Runs once: a session that already exists is kept. If creation throws, player stays
            // null, which is why every caller checks player before use.
            if (mediaSession == null) {
                ComponentName componentName = new ComponentName(getApplicationContext(), MediaButtonReceiver.class);
                mediaSession = new MediaSessionCompat(getApplicationContext(), "RadioAudioService", componentName, null);
                mediaSession.setCallback(sessionCallback);
                mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
                // The token must be set before notifications are built, because
                // showForegroundNotification and updateNotification do nothing while
                // getSessionToken returns null.
                setSessionToken(mediaSession.getSessionToken());
                Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                mediaButtonIntent.setClass(this, MediaButtonReceiver.class);
                mediaSession.setMediaButtonReceiver(PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0));
                // The player receives the session and this listener, so its state changes flow
                // back into onPlaybackStateChanged below.
                player = new RadioPlayer(this, mediaSession, new PlaybackStateListener());
                notificationBuilder = new NotificationBuilder(this, player);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseWifiLock() {
        try {
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each player state into session, notification and broadcast updates. STOPPED and ERROR
     * end the service through stopPlayback. PAUSED keeps the notification but leaves the
     * foreground unchanged.
     */
    public class PlaybackStateListener implements PlaybackStateCallback {
        PlaybackStateListener() {
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            try {
                // The session gets every state first, so media controllers see it even for states
                // the switch ignores.
                mediaSession.setPlaybackState(state);
                switch (state.getState()) {
                    case PlaybackStateCompat.STATE_STOPPED:
                        stopPlayback(state);
                        sendAction(".action.ACTION_STOP");
                        break;
                    case PlaybackStateCompat.STATE_PAUSED:
                        updateNotification(state);
                        sendAction(".action.ACTION_PAUSE");
                        break;
                    case PlaybackStateCompat.STATE_PLAYING:
                        showForegroundNotification(state);
                        sendAction(".action.ACTION_PLAY");
                        // Starts the one-second position poll each time playback starts or
                        // resumes.
                        scheduleProgressUpdate();
                        break;
                    case PlaybackStateCompat.STATE_BUFFERING:
                        showForegroundNotification(state);
                        break;
                    case PlaybackStateCompat.STATE_CONNECTING:
                        // A new connection cancels any position ticks left over from the previous
                        // track.
                        loadingHandler.removeCallbacksAndMessages(null);
                        progressHandler.removeCallbacksAndMessages(null);
                        showForegroundNotification(state);
                        sendAction(".action.ACTION_LOADING");
                        break;
                    case PlaybackStateCompat.STATE_ERROR:
                        stopPlayback(state);
                        sendAction(".action.ACTION_DIMINISH_LOADING");
                        sendAction(".action.ACTION_ERROR");
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoadingFinished() {
            sendAction(".action.ACTION_DIMINISH_LOADING");
        }

    }

    /**
     * Maps transport controls from the session onto the player. Each handler calls its super
     * method first, then acts only if the player was created.
     */
    private MediaSessionCompat.Callback sessionCallback = new MediaSessionCompat.Callback() {

        @Override
        public void onSeekTo(long pos) {
            super.onSeekTo(pos);
            if (player != null) {
                player.seekTo(pos);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (player != null) {
                player.pause();
            }
        }

        @Override
        public void onPlay() {
            super.onPlay();
            if (player != null) {
                player.play();
            }
        }


        @Override
        public void onRewind() {
            super.onRewind();
            if (player != null) {
                player.rewind();
            }
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();
            if (player != null) {
                player.playNext();
            }
        }


        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
            if (player != null) {
                player.playPrevious();
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            if (player != null) {
                player.stop();
            }
        }

        @Override
        public void onFastForward() {
            super.onFastForward();
            if (player != null) {
                player.fastForward();
            }
        }

        // Acts on key-down only for stop, pause and play keys. Other key codes, and the return
        // value, come from the base implementation.
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            try {
                if (Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
                    KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                    if (event != null) {
                        // Only key-down events act, so one press does not trigger twice. The
                        // intent is still passed to super.onMediaButtonEvent afterwards.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            switch (event.getKeyCode()) {
                                case KeyEvent.KEYCODE_MEDIA_STOP:
                                    if (player != null) {
                                        player.stop();
                                    }
                                    break;
                                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                                    if (player != null) {
                                        player.pause();
                                    }
                                    break;
                                case KeyEvent.KEYCODE_MEDIA_PLAY:
                                    if (player != null) {
                                        player.play();
                                    }
                                    break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.onMediaButtonEvent(mediaButtonEvent);
        }

    };

    /**
     * Passes -1, so the broadcast carries only the action name and no value extra.
     */
    private void sendAction(String action) {
        sendActionWithValue(action, -1);
    }

    // Broadcasts a player event to the UI; a value of -1 means no value is attached
    private void sendActionWithValue(String action, long value) {
        // All UI events share one broadcast action, and the event itself travels in KEY_ACTION as
        // given. For example, sendAction(".action.ACTION_STOP") sends KEY_ACTION
        // ".action.ACTION_STOP" with no value.
        Intent intent = new Intent(getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
        intent.putExtra("KEY_ACTION", action);
        if (value != -1) {
            intent.putExtra("value", value);
        }
        sendBroadcast(intent);
    }

    private void showForegroundNotification(PlaybackStateCompat state) {
        try {
            if (getSessionToken() != null) {
                // Notification id 1000 is shared with updateNotification and
                // startForegroundCompat, so each call replaces the same notification.
                startForeground(1000, notificationBuilder.build(state, getSessionToken()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the lock and clears all three handlers. It then leaves the foreground, removing the
     * notification, stops the service and informs StreamManager. The startForegroundCompat call
     * comes first, so a service started for the foreground still calls startForeground before
     * stopping.
     */
    private void stopPlayback(PlaybackStateCompat state) {
        try {
            releaseWifiLock();
            startForegroundCompat(state, getSessionToken());
            loadingHandler.removeCallbacksAndMessages(null);
            sleepHandler.removeCallbacksAndMessages(null);
            progressHandler.removeCallbacksAndMessages(null);
            stopForeground(true);
            stopSelf();
            StreamManager.getInstance().onPlaybackStopped();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateNotification(PlaybackStateCompat state) {
        try {
            if (getSessionToken() != null) {
                // Pausing halts the position poll. notify updates notification 1000 in place
                // without promoting the service.
                progressHandler.removeCallbacksAndMessages(null);
                Notification notification = notificationBuilder.build(state, getSessionToken());
                notificationManager.notify(1000, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startForegroundCompat(PlaybackStateCompat state, MediaSessionCompat.Token token) {
        try {
            // Does nothing on older API levels, where promotion happens only through
            // showForegroundNotification.
            if (ApiLevelUtils.isModernApi()) {
                startForeground(1000, notificationBuilder.build(state, token));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Only this app's own package gets a browse root. Any other client receives null, which
        // the media browser framework treats as a refused connection.
        if (TextUtils.equals(clientPackageName, getPackageName())) {
            return new MediaBrowserServiceCompat.BrowserRoot(getString(R.string.app_name), null);
        }
        return null;
    }

    @Override
    public void onLoadChildren(String parentId, MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Sends a null result, so connected browsers see no browsable items.
        result.sendResult(null);
    }

}
