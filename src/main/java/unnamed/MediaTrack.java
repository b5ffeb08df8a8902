package unnamed;

import android.content.Context;

/**
 * A playable item as the player, the playback service and the player panel use it.
 */
public interface MediaTrack {
    String getName();

    String getLinkToPlay(Context context);

    String getUrlFacebook();

    String getArtWork(String dir);

    boolean isUseYPYPlayer();

    String getSong();

    String getArtist();

    long getDuration();

    void setDuration(long duration);
}
