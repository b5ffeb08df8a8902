package com.lanrator.lis.fragment;

import static com.lanrator.lis.AmMainActivityTest.idle;
import static org.junit.Assert.assertEquals;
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

    @Before
    public void setUp() throws Exception {
        activity = AmMainActivityTest.open(app);
        activity.findViewById(R.id.btn_small_play).performClick();
        shadowOf(app).getNextStartedService();
        idle();
        panel = (FragmentDragDrop) activity.getSupportFragmentManager().findFragmentById(R.id.drag_drop_container);
        radio = (RadioModel) StreamManager.getInstance().getCurrentTrack();
    }

    @Test
    public void shuffleRepeatAndLikeAreStored() throws Exception {
        click(panel.mCbShuffle);
        assertTrue(PreferenceHelper.isShuffle(activity));
        for (int mode : new int[] {1, 2, 0}) {
            click(panel.mCbRepeat);
            assertEquals(mode, PreferenceHelper.getRepeatMode(activity));
        }
        click(panel.mBtnLike);
        assertTrue(radio.isFavorite());
        // read back into the newly loaded items when the list is shown again
        AmMainActivityTest.open(app);
        assertTrue(ConfigManager.getInstance(app).getRadios().get(0).isFavorite());
    }

    @Test
    public void playSeekShareLinksCloseAndOfflineToast() {
        click(panel.mBtnPlay);
        assertEquals(app.getPackageName() + ".action.ACTION_TOGGLE_PLAYBACK", shadowOf(app).getNextStartedService().getAction());
        radio.setDuration(200000);
        panel.mSeekBar.setProgress(25);
        shadowOf(panel.mSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(panel.mSeekBar);
        Intent seek = shadowOf(app).getNextStartedService();
        assertEquals(app.getPackageName() + ".action.UPDATE_POS", seek.getAction());
        assertEquals(50000, seek.getIntExtra("value", -1));

        click(panel.getView().findViewById(R.id.btn_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("One http://127.0.0.1:18080/media/one.mp3",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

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
        activity.findViewById(R.id.layout_small_control).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_total_drag_drop).getVisibility());

        AmMainActivityTest.goOffline();
        click(panel.mBtnNext);
        assertEquals(app.getString(R.string.info_connect_to_play), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
