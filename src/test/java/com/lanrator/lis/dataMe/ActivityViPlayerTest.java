package com.lanrator.lis.dataMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import es.mychannel.list.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class ActivityViPlayerTest {
    private ActivityViPlayer activity;
    private ShadowVideoView video;

    private void open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityViPlayer.class).putExtra("url", url);
        activity = Robolectric.buildActivity(ActivityViPlayer.class, intent).setup().get();
        video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
    }

    @Test
    public void resolvesAndPlaysThenFinishesAtTheEnd() {
        open("http://127.0.0.1:18080/media/a b.mp4");
        assertEquals("http://127.0.0.1:18080/media/a%20b.mp4", video.getVideoURIString());
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.GONE, activity.findViewById(R.id.videoProgress).getVisibility());
        video.getOnCompletionListener().onCompletion(null);
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(activity.getString(R.string.Finish), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playErrorShowsToastAndCloses() {
        open("http://127.0.0.1:18080/media/bad.mp4");
        assertTrue(video.getOnErrorListener().onError(null, 1, 0));
        assertEquals(activity.getString(R.string.info_play_error), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
    }
}
