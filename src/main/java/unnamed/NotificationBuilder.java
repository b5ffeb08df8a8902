package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;

import com.lanrator.lis.streampkg.service.AmAudioService;

import es.mychannel.list.R;

/**
 * Builds the playback notification of AmAudioService: the current track, its artwork and the
 * previous, play or pause, and next actions, each sent to the service as its package-prefixed
 * action.
 */
public class NotificationBuilder {

    private static final String CHANNEL_ID = "playback";

    private final Context context;
    private final RadioPlayer player;

    public NotificationBuilder(Context context, RadioPlayer player) {
        this.context = context;
        this.player = player;
    }

    /**
     * State and token may be null: no state shows the play action, no token leaves the session
     * out.
     */
    public Notification build(PlaybackStateCompat state, MediaSessionCompat.Token token) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        boolean playing = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
        MediaTrack track = player.getCurrentTrack();
        androidx.media.app.NotificationCompat.MediaStyle style =
                new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1, 2);
        if (token != null) {
            style.setMediaSession(token);
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_play_arrow_white_36dp)
                .setContentTitle(track != null ? track.getName() : context.getString(R.string.app_name))
                .setContentText(track != null ? track.getSong() : null)
                .setLargeIcon(player.artwork != null && !player.artwork.isRecycled() ? player.artwork : null)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setStyle(style)
                .addAction(R.drawable.ic_skip_previous_white_36dp, "Previous", action(".action.ACTION_PREVIOUS"))
                .addAction(playing ? R.drawable.ic_pause_white_36dp : R.drawable.ic_play_arrow_white_36dp,
                        playing ? "Pause" : "Play", action(".action.ACTION_TOGGLE_PLAYBACK"))
                .addAction(R.drawable.ic_skip_next_white_36dp, "Next", action(".action.ACTION_NEXT"))
                .build();
    }

    private PendingIntent action(String action) {
        Intent intent = new Intent(context, AmAudioService.class);
        intent.setAction(context.getPackageName() + action);
        return PendingIntent.getService(context, action.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
