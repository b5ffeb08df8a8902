package com.lanrator.lis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrator.lis.dataMe.ActivityViPlayer;
import com.lanrator.lis.model.RadioModel;
import com.lanrator.lis.streampkg.service.AmAudioService;

import es.mychannel.list.R;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConfigManager;
import unnamed.StreamManager;

@RunWith(RobolectricTestRunner.class)
public class AmMainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AmMainActivity activity;

    /**
     * The main screen as the splash leaves it: config and list loaded, nothing selected, and its
     * update check ended (no config server here: with its retry dialog).
     */
    public static AmMainActivity open(Application app) throws InterruptedException {
        ConfigManager.getInstance(app).loadConfig(app);
        ConfigManager.getInstance(app).loadRadios(app);
        StreamManager.getInstance().setTracks(new ArrayList<RadioModel>(), -1);
        StreamManager.getInstance().reset();
        int dialogs = ShadowDialog.getShownDialogs().size();
        AmMainActivity activity = Robolectric.buildActivity(AmMainActivity.class).setup().get();
        await(() -> ShadowDialog.getShownDialogs().size() > dialogs);
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private String nextServiceAction() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(AmAudioService.class.getName(), intent.getComponent().getClassName());
        return intent.getAction().substring(app.getPackageName().length());
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        idle();
    }

    private void event(String action, long value) {
        send(new Intent(app.getPackageName() + ".action.ACTION_BROADCAST_PLAYER").putExtra("KEY_ACTION", action).putExtra("value", value));
    }

    private View panel(int id) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.drag_drop_container).getView().findViewById(id);
    }

    // The service's player is playing
    private static void playing() {
        MediaPlayer player = new MediaPlayer();
        shadowOf(player).setState(ShadowMediaPlayer.State.STARTED);
        StreamManager.getInstance().setMediaPlayer(player);
    }

    private static int createdFrom(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Before
    public void setUp() throws Exception {
        activity = open(app);
    }

    @Test
    public void listShowsShippedItemsRowOpensVideoPlayerUpdateCheckStarts() {
        idle();
        RecyclerView list = (RecyclerView) activity.mViewpager.getChildAt(0);
        assertEquals(4, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("One", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.layout_root).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityViPlayer.class.getName(), video.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/media/one.mp3", video.getStringExtra("url"));
        // no config server here: the update check shows its retry dialog
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d ->
                app.getString(R.string.confmsj).equals(shadowOf((AlertDialog) d).getMessage().toString())));
    }

    @Test
    public void smallBarPlaysFirstItemThenTogglesAndSkips() {
        activity.mBtnSmallPlay.performClick();
        assertEquals(".action.ACTION_PLAY", nextServiceAction());
        assertSame(ConfigManager.getInstance(app).getRadios().get(0), StreamManager.getInstance().getCurrentTrack());
        assertEquals(View.VISIBLE, activity.mLayoutTotalDragDrop.getVisibility());
        idle();
        event(".action.ACTION_LOADING", -1);
        activity.mBtnSmallPlay.performClick();
        assertEquals(".action.ACTION_TOGGLE_PLAYBACK", nextServiceAction());
        // once the service has stopped, play starts the selected track again
        event(".action.ACTION_STOP", -1);
        activity.mBtnSmallPlay.performClick();
        assertEquals(".action.ACTION_PLAY", nextServiceAction());
        idle();
        activity.mBtnSmallNext.performClick();
        assertEquals(".action.ACTION_NEXT", nextServiceAction());
    }

    @Test
    public void serviceEventsShowOnBarAndPanel() {
        ConfigManager.getInstance(app).getRadios().get(0).setDuration(200000);
        StreamManager.getInstance().setTracks(ConfigManager.getInstance(app).getRadios(), 0);
        event(".action.ACTION_LOADING", -1);
        assertEquals(View.VISIBLE, activity.mProgressBar.getVisibility());
        assertEquals("One", activity.mTvRadioName.getText().toString());
        assertEquals("Pop, Rock", activity.mTvSmallInfo.getText().toString());
        assertEquals(View.VISIBLE, panel(R.id.loading_progress).getVisibility());
        // the service reports playing before loading ends
        playing();
        event(".action.ACTION_PLAY", -1);
        assertEquals(R.drawable.ic_pause_white_36dp, createdFrom(activity.mBtnSmallPlay));
        event(".action.ACTION_DIMINISH_LOADING", -1);
        assertEquals(View.INVISIBLE, activity.mProgressBar.getVisibility());
        assertEquals(View.INVISIBLE, panel(R.id.loading_progress).getVisibility());
        assertEquals(View.VISIBLE, panel(R.id.layout_content).getVisibility());
        assertEquals(R.drawable.ic_pause_white_36dp, createdFrom(panel(R.id.fb_play)));
        event(".action.UPDATE_POS", 50000);
        assertEquals(25, ((SeekBar) panel(R.id.seekbar)).getProgress());
        assertEquals("00:50", ((TextView) panel(R.id.tv_current_time)).getText().toString());
        event(".action.ACTION_UPDATE_SLEEP_MODE", 3725000);
        assertEquals("1:02:05", ((TextView) panel(R.id.tv_sleep_mode)).getText().toString());
        event(".action.ACTION_ERROR", -1);
        assertEquals(app.getString(R.string.info_play_error), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_play_arrow_white_36dp, createdFrom(activity.mBtnSmallPlay));
        assertEquals(app.getString(R.string.info_radio_ended_title), ((TextView) panel(R.id.tv_song)).getText().toString());
        event(".action.ACTION_CONNECTION_LOST", -1);
        assertEquals(app.getString(R.string.info_connection_lost), ShadowToast.getTextOfLatestToast());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void startingTrackShowsItsPictureOnPanelAndBar() throws Exception {
        View cover = panel(R.id.img_cover_art);
        // Four has artwork: Glide shows the loaded picture, not a resource
        StreamManager.getInstance().setTracks(ConfigManager.getInstance(app).getRadios(), 3);
        event(".action.ACTION_LOADING", -1);
        await(() -> createdFrom(cover) == -1 && createdFrom(activity.mImgSmallSong) == -1);
        // One has none: the default pictures come back
        StreamManager.getInstance().setTracks(ConfigManager.getInstance(app).getRadios(), 0);
        event(".action.ACTION_LOADING", -1);
        await(() -> createdFrom(cover) == R.drawable.ic_big_circle_img_default
                && createdFrom(activity.mImgSmallSong) == R.drawable.ic_rect_img_default);
    }

    @Test
    public void offlineBlocksTheBarAndPausesWhatPlays() {
        goOffline();
        activity.mBtnSmallPlay.performClick();
        assertEquals(app.getString(R.string.info_connect_to_play), ShadowToast.getTextOfLatestToast());
        // the connection drops: nothing plays, nothing is sent
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNull(shadowOf(app).getNextStartedService());
        playing();
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(".action.ACTION_CONNECTION_LOST", nextServiceAction());
    }
}
