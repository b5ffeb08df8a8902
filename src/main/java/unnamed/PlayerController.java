package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.media.MediaMetadataCompat;

/**
 * Base of a player: the track being played with its artwork and metadata, and the transport
 * methods a backend implements.
 */
public abstract class PlayerController {

    protected Bitmap artwork;
    protected long position;
    protected MediaMetadataCompat metadata;
    protected MediaTrack currentTrack;
    // Busy flag of playTrack: true while a track switch is in flight
    protected volatile boolean switchingTrack;

    // The context is kept by the subclass that needs it
    public PlayerController(Context context) {
    }

    public abstract boolean isPlaying();

    public abstract void pause();

    public abstract void play();

    public abstract void stop();

    public abstract void setVolume(float vol);

    public MediaTrack getCurrentTrack() {
        return currentTrack;
    }

    public void resumePlayback() {
        play();
    }

    public void pausePlayback() {
        pause();
    }

    /**
     * Used when there is no track to go on with or no source for it: playback ends.
     */
    public void playFallback() {
        stop();
    }
}
