/*
 * Plays one video full screen: it reads the "url" extra, turns it into a playable address with
 * VideoResolver.resolveVideoSource and hands that to a VideoView. FLAG_SECURE blocks screenshots
 * and recording of the window. Playback starts only when the player reports it is prepared; then
 * the progress view is hidden and a MediaController attached. A resolve exception, an empty
 * result, a player error and completion each show a toast, report a metrics event and finish the
 * activity after 100 ms.
 */
package com.lanrator.lis.dataMe;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.yandex.metrica.YandexMetrica;

import es.mychannel.list.R;

public class ActivityViPlayer extends Activity {
    /**
     * urlKey matches the extra set by VideoAdapter; playUrl is static, so all instances share it
     * and the error listener reads it.
     */
    private static String urlKey = "url", playUrl;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Block screenshots and screen recording
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_video);
        final VideoView videoView = findViewById(R.id.videoView);

        final Bundle extras = getIntent().getExtras();
        final String videoUrl = extras.getString(urlKey);
        try {
            // Any exception from the resolver is caught here and ends the screen with a toast and
            // delayed finish.
            playUrl = VideoResolver.resolveVideoSource(videoUrl, "0");
        } catch (Exception e) {
            e.printStackTrace();
            // A no-argument Handler posts to the looper of the current thread, which in onCreate
            // is the main thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.info_play_error), Toast.LENGTH_LONG).show();
                    finish();
                }
            }, 100);
            YandexMetrica.reportEvent("Video-Ekran", "{\"SorunluVideo\":\"" + videoUrl + "\"}");
        }
        // A null or empty address goes to the else branch, which reports it and closes the screen.
        if (playUrl != null && !playUrl.equals("")) {
            // Registered before setVideoURI, so it is already in place when asynchronous
            // preparation finishes.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    findViewById(R.id.videoProgress).setVisibility(View.GONE);
                    videoView.requestFocus();
                    MediaController mediaController = new MediaController(ActivityViPlayer.this);
                    mediaController.setAnchorView(videoView);
                    videoView.setMediaController(mediaController);
                    videoView.start();
                }
            });
            videoView.setVideoURI(Uri.parse(playUrl));
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mediaPlayer) {
                    YandexMetrica.reportEvent("Video-Ekran", "{\"Video\":\"İzlenerek-Bitti\"}");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.Finish), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }, 100);
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.info_play_error), Toast.LENGTH_LONG).show();
                    Log.e("ErrorWhenPlaying", "Error playing video");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 100);
                    YandexMetrica.reportEvent("Video-Ekran", "{\"SorunluVideo\":\"" + playUrl + "\"}");
                    // Returning true marks the error handled, so VideoView does not also call the
                    // completion listener.
                    return true;
                }
            });
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 100);
            // The event carries the null or empty playUrl, as no playable address was obtained.
            YandexMetrica.reportEvent("Video-Ekran", "{\"SorunluVideo\":\"" + playUrl + "\"}");
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.info_play_error), Toast.LENGTH_LONG).show();
        }
    }
}
