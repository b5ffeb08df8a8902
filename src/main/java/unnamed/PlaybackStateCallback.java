package unnamed;

import android.support.v4.media.session.PlaybackStateCompat;

/**
 * Receives the player's state changes and the end of loading a new source.
 */
public interface PlaybackStateCallback {

    void onPlaybackStateChanged(PlaybackStateCompat state);

    void onLoadingFinished();
}
