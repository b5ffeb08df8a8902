package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One shared place for the list of tracks, the current index, the players in use and the
 * blocked flag set while a track switch is loading.
 */
public class StreamManager {

    private static StreamManager instance;

    private final Random random = new Random();
    private List<MediaTrack> tracks = new ArrayList<>();
    private int index = -1;
    private MediaPlayer mediaPlayer;
    private StreamPlayer streamPlayer;
    private volatile boolean blocked;

    public static synchronized StreamManager getInstance() {
        if (instance == null) {
            instance = new StreamManager();
        }
        return instance;
    }

    /**
     * Sets the list to play from and the selected index in it.
     */
    public synchronized void setTracks(List<? extends MediaTrack> tracks, int index) {
        this.tracks = new ArrayList<>(tracks);
        this.index = index;
    }

    public synchronized int getIndex() {
        return index;
    }

    public synchronized int getCount() {
        return tracks.size();
    }

    public synchronized MediaTrack getCurrentTrack() {
        return index >= 0 && index < tracks.size() ? tracks.get(index) : null;
    }

    public boolean hasCurrentTrack() {
        return getCurrentTrack() != null;
    }

    // The track selected on the main screen, which ACTION_PLAY plays
    public MediaTrack getSelectedStream() {
        return getCurrentTrack();
    }

    /**
     * Moves to the next track and returns it, or null at the end of the list with repeat off. On
     * completion, repeat one gives the same track again; shuffle picks another track at random.
     */
    public synchronized MediaTrack pickTrack(Context ctx, boolean fromCompletion) {
        int count = tracks.size();
        if (count == 0) {
            return null;
        }
        int repeatMode = PreferenceHelper.getRepeatMode(ctx);
        if (fromCompletion && repeatMode == 1 && index >= 0 && index < count) {
            return tracks.get(index);
        }
        return moveTo(ctx, index + 1, repeatMode, 0);
    }

    /**
     * Moves to the previous track and returns it, or null at the start of the list with repeat
     * off; shuffle picks another track at random.
     */
    public synchronized MediaTrack pickPreviousTrack(Context ctx) {
        if (tracks.isEmpty()) {
            return null;
        }
        return moveTo(ctx, index - 1, PreferenceHelper.getRepeatMode(ctx), tracks.size() - 1);
    }

    // Outside the list, any repeat mode wraps to wrapIndex and repeat off gives null
    private MediaTrack moveTo(Context ctx, int next, int repeatMode, int wrapIndex) {
        int count = tracks.size();
        if (PreferenceHelper.isShuffle(ctx) && count > 1) {
            do {
                next = random.nextInt(count);
            } while (next == index);
        } else if (next < 0 || next >= count) {
            if (repeatMode == 0) {
                return null;
            }
            next = wrapIndex;
        }
        index = next;
        return tracks.get(index);
    }

    public boolean isPlaying() {
        try {
            MediaPlayer mp = mediaPlayer;
            StreamPlayer sp = streamPlayer;
            return (mp != null && mp.isPlaying()) || (sp != null && sp.isPlaying());
        } catch (IllegalStateException e) {
            return false;
        }
    }

    // A new source is loading from the start of a track switch until it is prepared or fails
    public boolean isBuffering() {
        return blocked;
    }

    /**
     * Song, singer and cover of the current track, or null when there is none.
     */
    public PlaybackInfo.Meta getCurrentInfo() {
        MediaTrack track = getCurrentTrack();
        if (track == null) {
            return null;
        }
        PlaybackInfo.Meta meta = new PlaybackInfo.Meta();
        meta.title = track.getSong();
        meta.tags = track.getArtist();
        meta.coverUrl = track.getArtWork(null);
        return meta;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setStreamPlayer(StreamPlayer streamPlayer) {
        this.streamPlayer = streamPlayer;
    }

    // Forgets the players once they are released
    public void reset() {
        mediaPlayer = null;
        streamPlayer = null;
    }

    // Playback has ended: nothing is loading any more
    public void onPlaybackStopped() {
        blocked = false;
    }
}
