package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Second playback backend: plays a stream through the platform's MediaPlayer and reports its
 * states and events to one listener.
 */
public class StreamPlayer {

    public enum State {
        IDLE, PREPARING, READY, PLAYING, PAUSED, COMPLETED, ERROR, RELEASED
    }

    public interface Listener {
        void onStateChanged(State state);

        void onPrepared();

        void onError();

        void onComplete();
    }

    private MediaPlayer player;
    private Listener listener;

    // The platform player is made by init
    public StreamPlayer(Context context) {
    }

    /**
     * Creates the platform player with the given wake mode (a PowerManager wake lock level).
     */
    public void init(Context context, int wakeMode) {
        release();
        player = new MediaPlayer();
        player.setWakeMode(context, wakeMode);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener((mp) -> {
            setState(State.READY);
            if (listener != null) {
                listener.onPrepared();
            }
        });
        player.setOnCompletionListener((mp) -> {
            setState(State.COMPLETED);
            if (listener != null) {
                listener.onComplete();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            setState(State.ERROR);
            if (listener != null) {
                listener.onError();
            }
            return true;
        });
        setState(State.IDLE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void setState(State newState) {
        if (listener != null) {
            listener.onStateChanged(newState);
        }
    }

    /**
     * Loads the source asynchronously; onPrepared follows when it can be played.
     */
    public void setDataSource(String source) throws java.io.IOException {
        player.setDataSource(source);
        setState(State.PREPARING);
        player.prepareAsync();
    }

    public void play() {
        if (player != null) {
            player.start();
            setState(State.PLAYING);
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
            setState(State.PAUSED);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public long getPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    public void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
            setState(State.RELEASED);
        }
    }
}
