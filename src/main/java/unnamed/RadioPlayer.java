/*
 * Plays radio tracks through either an Android MediaPlayer or a StreamPlayer, chosen per track,
 * and reports each state change to a callback as a PlaybackStateCompat whose actions depend on
 * that state. playTrack releases the current player, reports CONNECTING and sets the StreamManager
 * blocked flag, then finds the source and artwork on a download executor. It starts playback on a
 * playback executor. The player's prepared listener clears the flag and resumes playback, and its
 * completion listener moves to the next track. While the flag is set, play, pause, seek and toggle
 * do nothing. The StreamManager singleton also holds the active player and the index and count
 * used for metadata.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.lanrator.lis.dataMe.MediaDownloader;
import com.lanrator.lis.dataMe.MediaResolver;
import com.lanrator.lis.model.RadioModel;

import es.mychannel.list.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

public class RadioPlayer extends PlayerController {

    private final Context appContext;
    private MediaPlayer mediaPlayer;
    private StreamPlayer streamPlayer;
    /**
     * Last state passed to updatePlaybackState. It selects the actions in getAvailableActions and
     * is published again by refreshMetadata and seekTo.
     */
    private int playbackState;
    /**
     * Read once from ConfigManager at construction and passed to getSongImg when metadata is
     * built.
     */
    private String songImageKey;
    private PlaybackStateCallback callback;
    private MediaSessionCompat mediaSession;

    public RadioPlayer(Context context, MediaSessionCompat mediaSession, PlaybackStateCallback playbackStateCallback) {
        super(context);
        appContext = context.getApplicationContext();
        callback = playbackStateCallback;
        this.mediaSession = mediaSession;
        this.songImageKey = ConfigManager.getInstance(appContext).getSongImageKey();
    }

    /**
     * PAUSED, BUFFERING and CONNECTING offer the same set. Any other state, such as ERROR, falls
     * to the default, which offers every action including PLAY_PAUSE.
     */
    private long getAvailableActions() {
        switch (playbackState) {
            case PlaybackStateCompat.STATE_STOPPED:
                return PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;

            case PlaybackStateCompat.STATE_PLAYING:
                return PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;

            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                return PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;

            default:
                return PlaybackStateCompat.ACTION_PLAY_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
        }
    }

    /**
     * Recycles the inherited artwork bitmap and resets the inherited position to 0. An exception
     * from recycle is printed and does not stop the reset.
     */
    private void releaseArtwork() {
        try {
            if (artwork != null) {
                artwork.recycle();
                artwork = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        position = 0;
    }

    /**
     * Tears down both backends and resets StreamManager. playTrack runs this before each new
     * track, and it must, because prepare creates no player while one still exists.
     */
    private void releaseResources() {
        releaseArtwork();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (streamPlayer != null) {
            streamPlayer.release();
            streamPlayer = null;
        }
        StreamManager.getInstance().reset();
    }


    /**
     * Rebuilds metadata from the current artwork and pushes it only to an active session. It then
     * publishes the current state again so the callback is notified as well.
     */
    private void refreshMetadata() {
        try {
            metadata = buildMetadata(artwork);
            if (mediaSession != null && mediaSession.isActive()) {
                mediaSession.setMetadata(metadata);
            }
            updatePlaybackState(playbackState);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            return true;
        return streamPlayer != null && streamPlayer.isPlaying();
    }

    /**
     * Ignored while a track is loading. Any exception stops playback entirely.
     */
    @Override
    public void pause() {
        if (StreamManager.getInstance().isBlocked()) {
            return;
        }
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
            } else if (streamPlayer != null && streamPlayer.isPlaying()) {
                streamPlayer.pause();
                updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            stop();
        }
    }

    @Override
    public void play() {
        if (StreamManager.getInstance().isBlocked()) {
            return;
        }
        try {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                if (!mediaSession.isActive()) {
                    mediaSession.setActive(true);
                }
                mediaPlayer.start();
                updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);

            } else if (streamPlayer != null && !streamPlayer.isPlaying()) {
                if (!mediaSession.isActive()) {
                    mediaSession.setActive(true);
                }
                streamPlayer.play();
                updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            stop();
        }
    }

    /**
     * The callback gets STOPPED before the players are released. STOPPED leaves PLAY among the
     * available actions.
     */
    @Override
    public void stop() {
        if (mediaSession != null) {
            mediaSession.setActive(false);
        }
        updatePlaybackState(PlaybackStateCompat.STATE_STOPPED);
        releaseResources();
    }

    // Fast seek moves forward or back by FAST_SEEK_STEP ms, through seekTo.
    private static final long FAST_SEEK_STEP = 10000;

    public void fastForward() {
        seekTo(getPosition() + FAST_SEEK_STEP);
    }

    /**
     * seekTo ignores positions of 0 or less, so rewinding within the first 10 seconds has no
     * effect. With no player getPosition is -1 and seekTo also does nothing.
     */
    public void rewind() {
        seekTo(getPosition() - FAST_SEEK_STEP);
    }

    /**
     * MediaPlayer takes precedence. -1 means neither backend exists.
     */
    public long getPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        if (streamPlayer != null) {
            return streamPlayer.getPosition();
        }
        return -1;
    }

    public long getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        if (streamPlayer != null) {
            return streamPlayer.getDuration();
        }
        return -1;
    }

    /**
     * User-driven skip, which passes false to pickTrack. Completion passes true. When no track
     * comes back, the inherited playFallback takes over.
     */
    public void playNext() {
        MediaTrack next = StreamManager.getInstance().pickTrack(appContext, false);
        if (next != null) {
            playTrack(next);
        } else {
            playFallback();
        }
    }

    public void playPrevious() {
        MediaTrack previous = StreamManager.getInstance().pickPreviousTrack(appContext);
        if (previous != null) {
            playTrack(previous);
        } else {
            playFallback();
        }
    }

    /**
     * Does nothing while blocked or when no player exists. Otherwise it hands off to the inherited
     * resume and pause helpers.
     */
    public void togglePlayPause() {
        if (StreamManager.getInstance().isBlocked()) {
            return;
        }
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                resumePlayback();
            } else {
                pausePlayback();
            }
        } else if (streamPlayer != null) {
            if (!streamPlayer.isPlaying()) {
                resumePlayback();
            } else {
                pausePlayback();
            }
        }
    }

    /**
     * Creates a player only when neither backend exists, then registers it with StreamManager.
     * Both backends get the same listeners: prepared clears the blocked flag, reports PLAYING,
     * resumes and notifies the callback. Error clears the flag and reports ERROR. Completion asks
     * pickTrack(..., true) for the next track.
     */
    private void prepare(boolean useStreamPlayer) {
        try {
            if (streamPlayer != null || mediaPlayer != null) {
                return;
            }
            if (useStreamPlayer) {
                streamPlayer = new StreamPlayer(appContext);
                streamPlayer.init(appContext.getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
                streamPlayer.setListener(new StreamPlayer.Listener() {
                    @Override
                    public void onStateChanged(StreamPlayer.State state) {
                    }

                    @Override
                    public void onPrepared() {
                        StreamManager.getInstance().setBlocked(false);
                        updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
                        resumePlayback();
                        if (callback != null) {
                            callback.onLoadingFinished();
                        }
                    }

                    @Override
                    public void onError() {
                        StreamManager.getInstance().setBlocked(false);
                        updatePlaybackState(PlaybackStateCompat.STATE_ERROR);
                    }

                    @Override
                    public void onComplete() {
                        MediaTrack next = StreamManager.getInstance().pickTrack(appContext, true);
                        if (next != null) {
                            playTrack(next);
                        } else {
                            playFallback();
                        }
                    }
                });
                StreamManager.getInstance().setStreamPlayer(streamPlayer);
            } else {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setWakeMode(appContext.getApplicationContext(),
                        PowerManager.PARTIAL_WAKE_LOCK);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnPreparedListener((mp) -> {
                    StreamManager.getInstance().setBlocked(false);
                    updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
                    resumePlayback();
                    if (callback != null) {
                        callback.onLoadingFinished();
                    }
                });
                mediaPlayer.setOnCompletionListener((mp) -> {
                    MediaTrack next = StreamManager.getInstance().pickTrack(appContext, true);
                    if (next != null) {
                        playTrack(next);
                    } else {
                        playFallback();
                    }
                });
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    StreamManager.getInstance().setBlocked(false);
                    updatePlaybackState(PlaybackStateCompat.STATE_ERROR);
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener, which would skip to the next track.
                    return true;
                });
                StreamManager.getInstance().setMediaPlayer(mediaPlayer);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void playTrack(MediaTrack track) {
        try {
            // A request arriving while a switch is in flight is dropped, not queued.
            if (switchingTrack) {
                return;
            }
            // Cleared only at the end of the playback-executor task, once a source has been
            // started or the fallback chosen.
            switchingTrack = true;
            currentTrack = track;
            releaseResources();

            if (mediaSession != null) {
                // Built with no bitmap, so old artwork is cleared while the new track loads.
                // buildMetadata may return null here.
                metadata = buildMetadata(null);
                mediaSession.setMetadata(metadata);
            }

            if (mediaSession != null && !mediaSession.isActive()) {
                mediaSession.setActive(true);
            }

            updatePlaybackState(PlaybackStateCompat.STATE_CONNECTING);
            // Blocks user controls until a player's prepared or error listener clears the flag.
            StreamManager.getInstance().setBlocked(true);

            ExecutorHolder.getInstance().downloadExecutor().execute(() -> {
                String linkToPlay = track.getLinkToPlay(appContext);
                String urlFacebook = track.getUrlFacebook();
                String fileName = MediaDownloader.sanitizeFileName(track.getName());
                String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC
                        + "/Muzikip").getAbsolutePath();
                File downloadedFile = new File(dir, fileName + "_.mp3");
                File renamedFile = new File(dir, fileName + "__.mp3");
                String source;
                // A local copy under the public Music directory, named from the sanitized track
                // name with suffix "_" or "__", is used if present. When both exist the "__" file
                // wins. Otherwise the link is resolved: through resolveSource from API M up and
                // downloadSource below. A failure leaves source null.
                if (!(downloadedFile.exists() || renamedFile.exists())) {
                    if (MediaDownloader.getSdkVersion() >= Build.VERSION_CODES.M) {
                        try {
                            source = MediaResolver.resolveSource(linkToPlay, urlFacebook);
                        } catch (Exception e) {
                            e.printStackTrace();
                            source = null;
                        }
                    } else {
                        try {
                            source = MediaResolver.downloadSource(linkToPlay, urlFacebook);
                        } catch (Exception e) {
                            e.printStackTrace();
                            source = null;
                        }
                    }
                } else {
                    source = null;
                    if (downloadedFile.exists())
                        source = downloadedFile.toString();
                    if (renamedFile.exists())
                        source = renamedFile.toString();
                }

                String artworkPath = track.getArtWork(null);
                // For the default logo, the picture embedded in the play link is tried instead of
                // the artwork path.
                if (artworkPath.contains("logo.png")) {
                    artwork = extractEmbeddedArt(linkToPlay);
                } else {
                    artwork = loadArtwork(artworkPath);
                }


                final String startSource = source;

                // An empty or null source sends control to playFallback instead of startPlayback.
                ExecutorHolder.getInstance().playbackExecutor().execute(() -> {
                    if (!TextUtils.isEmpty(startSource)) {
                        startPlayback(startSource, track.isUseYPYPlayer());
                        refreshMetadata();
                    } else {
                        playFallback();
                    }
                    switchingTrack = false;
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the link has no embedded picture or the retriever throws. The retriever is
     * released before decoding because the picture bytes are already in a byte array.
     */
    private Bitmap extractEmbeddedArt(String linkToPlay) {
        Bitmap bitmap =null;
        android.media.MediaMetadataRetriever mmr = new android.media.MediaMetadataRetriever();
        try {
            mmr.setDataSource(linkToPlay);
            InputStream iStream = null;
            if (mmr.getEmbeddedPicture() != null) {
                byte[] album = mmr.getEmbeddedPicture();
                iStream = new ByteArrayInputStream(album);
            }
            mmr.release();
            bitmap = BitmapFactory.decodeStream(iStream);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }
        return bitmap;
    }

    /**
     * Hands the source to the backend chosen by useStreamPlayer. With an empty source, a missing player or an
     * exception, it reports ERROR and stops.
     */
    private void startPlayback(String source, boolean useStreamPlayer) {
        // prepare leaves an existing player in place, so each branch pairs the flag with the
        // matching non-null field. Any mismatch falls through to ERROR and stop.
        prepare(useStreamPlayer);
        try {
            if (!TextUtils.isEmpty(source)) {
                if (useStreamPlayer && streamPlayer != null) {
                    // StreamPlayer needs only the data source. Its onPrepared listener carries on
                    // from there.
                    updatePlaybackState(PlaybackStateCompat.STATE_BUFFERING);
                    streamPlayer.setDataSource(source);
                    return;
                }
                if (!useStreamPlayer && mediaPlayer != null) {
                    updatePlaybackState(PlaybackStateCompat.STATE_BUFFERING);
                    mediaPlayer.setDataSource(source);
                    // Asynchronous preparation: playback starts in the OnPreparedListener set in
                    // prepare.
                    mediaPlayer.prepareAsync();
                    return;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        updatePlaybackState(PlaybackStateCompat.STATE_ERROR);
        stop();
    }

    /**
     * Positions of 0 or less are ignored. The position is cast to int, and the current state is
     * republished afterwards.
     */
    public void seekTo(long position) {
        if (StreamManager.getInstance().isBlocked()) {
            return;
        }
        try {
            if (mediaPlayer != null && position > 0) {
                mediaPlayer.seekTo((int) position);
                updatePlaybackState(playbackState);
            } else if (streamPlayer != null && position > 0) {
                streamPlayer.seekTo((int) position);
                updatePlaybackState(playbackState);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            stop();
        }
    }

    /**
     * MediaPlayer takes the same volume for left and right. Only one backend receives it.
     */
    @Override
    public void setVolume(float vol) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(vol, vol);
        } else if (streamPlayer != null) {
            streamPlayer.setVolume(vol);
        }
    }

    /**
     * Returns null unless there is a current track, count is above 0 and index is at least 0. A
     * track that is not a RadioModel throws at the cast, and the outer catch then also returns
     * null. The raw index is stored as the track number, so index 0 of 5 is published as track 0
     * of 5.
     */
    protected MediaMetadataCompat buildMetadata(Bitmap bitmap) {
        try {
            int index = StreamManager.getInstance().getIndex();
            int count = StreamManager.getInstance().getCount();
            if (currentTrack != null && count > 0 && index >= 0) {
                MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
                try {
                    if (bitmap != null) {
                        if (!bitmap.isRecycled()) {
                            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, bitmap);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String songImage = ((RadioModel) currentTrack).getSongImg(songImageKey);
                // Only an image value starting with "http" becomes the album art URI.
                if (!TextUtils.isEmpty(songImage) && songImage.startsWith("http")) {
                    builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, songImage);
                }
                String song = currentTrack.getSong();
                String artist = currentTrack.getArtist();
                if (TextUtils.isEmpty(artist)) {
                    artist = appContext.getString(R.string.title_unknown);
                }

                builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, song);
                builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist);
                builder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, index);
                builder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, count);
                return builder.build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void updatePlaybackState(int state) {
        try {
            playbackState = state;
            PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
            builder.setActions(getAvailableActions());
            // Position is always reported as 0 with speed 1, stamped with the current
            // elapsedRealtime.
            builder.setState(playbackState, 0, 1f, SystemClock.elapsedRealtime());
            if (callback != null) {
                callback.onPlaybackStateChanged(builder.build());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private Bitmap loadArtwork(String url) {
        Bitmap bmp = null;
        try {
            if (!TextUtils.isEmpty(url)) {
                InputStream is = null;
                if (url.startsWith("http")) {
                    try {
                        is = HttpStreams.open(url);
                        if (is != null) {
                            bmp = BitmapDecoder.decodeSampled(is, 200, 200);
                            is.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (url.startsWith("file:///android_asset/")) {
                        url = url.replace("file:///android_asset/", "");
                        Logger.debug("DCM", "========>startGetBitmap=" + url);
                        is = appContext.getAssets().open(url);
                    }
                    if (is != null) {
                        bmp = BitmapDecoder.decodeSampled(is, 200, 200);
                        is.close();
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return bmp;
    }

}
