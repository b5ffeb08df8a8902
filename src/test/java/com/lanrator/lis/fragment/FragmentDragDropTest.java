package com.lanrator.lis.fragment;

import static com.lanrator.lis.AmMainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.lanrator.lis.AmMainActivity;
import com.lanrator.lis.AmMainActivityTest;
import com.lanrator.lis.AmShowUrlActivity;
import com.lanrator.lis.model.RadioModel;

import es.mychannel.list.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConfigManager;
import unnamed.PreferenceHelper;
import unnamed.StreamManager;

@RunWith(RobolectricTestRunner.class)
public class FragmentDragDropTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AmMainActivity activity;
    private FragmentDragDrop panel;
    private RadioModel radio;

    private void click(View view) {
        view.performClick();
        idle();
    }

    private Intent nextService() {
        return shadowOf(app).getNextStartedService();
    }

    @Before
    public void setUp() {
        activity = AmMainActivityTest.open(app);
        activity.findViewById(R.id.btn_small_play).performClick();
        nextService();
        idle();
        panel = (FragmentDragDrop) activity.getSupportFragmentManager().findFragmentById(R.id.drag_drop_container);
        radio = (RadioModel) StreamManager.getInstance().getCurrentTrack();
    }

    @Test
    public void shuffleRepeatAndLikeAreStored() {
        click(panel.mCbShuffle);
        assertTrue(PreferenceHelper.isShuffle(activity));
        click(panel.mCbShuffle);
        assertFalse(PreferenceHelper.isShuffle(activity));
        int[] cycle = {1, 2, 0};
        for (int mode : cycle) {
            click(panel.mCbRepeat);
            assertEquals(mode, PreferenceHelper.getRepeatMode(activity));
        }
        click(panel.mBtnLike);
        assertTrue(radio.isFavorite());
        // read back when the list is shown again
        ConfigManager.getInstance(app).loadRadios(app);
        assertFalse(ConfigManager.getInstance(app).getRadios().get(0).isFavorite());
        AmMainActivityTest.open(app);
        assertTrue(ConfigManager.getInstance(app).getRadios().get(0).isFavorite());
    }

    @Test
    public void playSeekShareLinksAndClose() {
        click(panel.mBtnPlay);
        assertEquals(app.getPackageName() + ".action.ACTION_TOGGLE_PLAYBACK", nextService().getAction());
        radio.setDuration(200000);
        panel.mSeekBar.setProgress(25);
        shadowOf(panel.mSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(panel.mSeekBar);
        Intent seek = nextService();
        assertEquals(app.getPackageName() + ".action.UPDATE_POS", seek.getAction());
        assertEquals(50000, seek.getIntExtra("value", -1));

        click(panel.getView().findViewById(R.id.btn_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("One http://127.0.0.1:18080/media/one.mp3", share.getStringExtra(Intent.EXTRA_TEXT));

        // the first item has a website but no facebook page
        click(panel.mLayoutFb.getChildView());
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(panel.mLayoutWeb.getChildView());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AmShowUrlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/", page.getStringExtra("KEY_SHOW_URL"));
        assertEquals("One", page.getStringExtra("KEY_HEADER"));

        click(panel.getView().findViewById(R.id.btn_close));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_total_drag_drop).getVisibility());
    }

    @Test
    public void offlineControlsToastInsteadOfSending() {
        AmMainActivityTest.goOffline();
        click(panel.mBtnNext);
        assertEquals(app.getString(R.string.info_connect_to_play), ShadowToast.getTextOfLatestToast());
        assertNull(nextService());
    }
}
