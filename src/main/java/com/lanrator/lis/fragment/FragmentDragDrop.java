/*
 * Runs a full player screen for the current radio stream. It reads the current track, stream
 * metadata and playback state from the StreamManager singleton, shows them in views bound by
 * ButterKnife, and sends user actions to the host activity as action strings. setupViews must run
 * first, because it stores the activity that most other methods check or use, and it reads the
 * player style that decides cover shape and spin. The public update methods are called from
 * outside to push new state: play state, loading, buffering, progress, metadata, favourites and
 * the sleep timer. The cover spin is kept in one shared field that starts and stops with playback.
 */
package com.lanrator.lis.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ImageViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.lanrator.lis.AmMainActivity;
import com.lanrator.lis.abclibs.fragment.AbcFragment;
import com.lanrator.lis.abclibs.imageloader.GlideImageLoader;
import com.lanrator.lis.model.RadioModel;
import com.lanrator.lis.model.UIConfigModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.wang.avi.AVLoadingIndicatorView;
import com.warkiz.widget.IndicatorSeekBar;

import es.mychannel.list.R;

import eu.gsottbauer.equalizerview.EqualizerView;

import unnamed.AppConstants;
import unnamed.DeviceUtils;
import unnamed.FavoriteItem;
import unnamed.MediaTrack;
import unnamed.PlaybackInfo;
import unnamed.PreferenceHelper;
import unnamed.StreamManager;

public class FragmentDragDrop extends AbcFragment implements AppConstants, View.OnClickListener {

    @BindView(R.id.img_cover_art)
    ImageView mImgCoverArt;

    @BindView(R.id.img_bg)
    ImageView mImgBg;

    @BindView(R.id.img_overlay)
    ImageView mImgOverlay;

    @BindView(R.id.btn_next)
    ImageView mBtnNext;

    @BindView(R.id.btn_prev)
    ImageView mBtnPrev;

    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;

    @BindView(R.id.cb_shuffle)
    AppCompatImageView mCbShuffle;

    @BindView(R.id.cb_repeat)
    AppCompatImageView mCbRepeat;

    @BindView(R.id.tv_sleep_mode)
    TextView mTvSleepMode;

    @BindView(R.id.fb_play)
    FloatingActionButton mBtnPlay;

    @BindView(R.id.tv_current_time)
    AppCompatTextView mTvCurrentTime;

    @BindView(R.id.tv_duration)
    AppCompatTextView mTvDuration;

    @BindView(R.id.tv_radio_name)
    TextView mTvRadioName;

    @BindView(R.id.tv_bitrate)
    TextView mTvBitRate;

    @BindView(R.id.tv_song)
    TextView mTvSong;

    @BindView(R.id.tv_singer)
    TextView mTvSinger;

    @BindView(R.id.tv_buffering)
    TextView mTvBuffering;

    @BindView(R.id.loading_progress)
    AVLoadingIndicatorView mLoadingProgress;

    @BindView(R.id.equalizer)
    EqualizerView mEqualizer;

    @BindView(R.id.layout_slide)
    RelativeLayout mLayoutSlide;

    @BindView(R.id.layout_drag_drop_bg)
    RelativeLayout mLayoutDragDropBg;

    @BindView(R.id.seekbar)
    IndicatorSeekBar mSeekBar;

    @BindView(R.id.btn_like)
    LikeButton mBtnLike;

    @BindView(R.id.btn_facebook)
    MaterialRippleLayout mLayoutFb;

    @BindView(R.id.btn_instagram)
    MaterialRippleLayout mLayoutInsta;

    @BindView(R.id.btn_twitter)
    MaterialRippleLayout mLayoutTw;

    @BindView(R.id.btn_website)
    MaterialRippleLayout mLayoutWeb;

    /**
     * Player layout style. 4 is the value until setupViews reads the UI config, and the fallback
     * when the config is null. Styles 2, 3, 5 and 6 show round cover art, and only 3 and 6 spin
     * it.
     */
    private int uiPlayerStyle = 4;
    /**
     * Crop transformation created in setupViews and passed to the image loader for the round
     * styles.
     */
    private CircleCrop circleCrop;

    /**
     * The running cover spin, or null when stopped. startRotation and stopRotation keep at most
     * one live instance.
     */
    private RotateAnimation coverRotation;

    /**
     * Host activity, set in setupViews. The methods that return early on null depend on it being
     * assigned there.
     */
    private AmMainActivity activity;

    /**
     * Used for right-to-left layouts. It swaps the next and previous icons and mirrors the seek
     * bar, so progress grows from the right. Click ids stay the same, so btn_next still sends the
     * next action.
     */
    private void flipControlIcons() {
        try{
            mBtnNext.setImageResource(R.drawable.ic_skip_previous_white_36dp);
            mBtnPrev.setImageResource(R.drawable.ic_skip_next_white_36dp);
            mSeekBar.setScaleX(-1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears and cancels the spin and drops the reference, so startRotation builds a fresh one. It
     * does nothing when no spin exists.
     */
    private void stopRotation() {
        try {
            if (mImgCoverArt != null && coverRotation != null) {
                mImgCoverArt.clearAnimation();
                coverRotation.cancel();
                coverRotation = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the placeholder that matches the style's shape, and clears the background image and the
     * overlay. Used when there is no cover url.
     */
    private void resetCoverArt() {
        if (mImgCoverArt != null) {
            if (uiPlayerStyle == 3 ||
                uiPlayerStyle == 6 ||
                uiPlayerStyle == 2 ||
                uiPlayerStyle == 5) {
                mImgCoverArt.setImageResource(R.drawable.ic_big_circle_img_default);
            } else {
                mImgCoverArt.setImageResource(R.drawable.ic_big_rect_img_default);
            }
            mImgBg.setImageResource(R.drawable.background_transparent);
            mImgOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Only styles 3 and 6 spin. Any existing spin is cancelled first so that two animations never
     * stack on the view.
     */
    private void startRotation() {
        try {
            if (uiPlayerStyle == 3 ||
                uiPlayerStyle == 6) {
                if (mImgCoverArt != null) {
                    if (coverRotation != null) {
                        mImgCoverArt.clearAnimation();
                        coverRotation.cancel();
                        coverRotation = null;
                    }
                    // Six full turns per cycle, around the centre of the view.
                    coverRotation = new RotateAnimation(0, 360 * 6,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f) {
                        private boolean hasStarted;

                        // Begin the rotation from the first frame actually drawn
                        @Override
                        public boolean getTransformation(long currentTime, Transformation outTransformation) {
                            // RotateAnimation otherwise counts from when startAnimation was
                            // called. Taking the first drawn frame's time as the start avoids a
                            // jump when that frame comes late.
                            if (!hasStarted) {
                                hasStarted = true;
                                setStartTime(currentTime);
                            }
                            return super.getTransformation(currentTime, outTransformation);
                        }
                    };
                    // 180000 ms for 2160 degrees is one turn every 30 seconds. With 1000 repeats
                    // (1001 runs), the spin lasts about 50 hours unless it is stopped.
                    coverRotation.setDuration(30 * 6000);
                    coverRotation.setRepeatCount(1000);
                    mImgCoverArt.startAnimation(coverRotation);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the stored repeat mode to icon and tint. 0 gives the plain icon in the secondary
     * colour, 1 the repeat-one icon in accent, and 2 the plain icon in accent. Any other value
     * keeps the current icon with the secondary tint.
     */
    private void updateRepeatButton() {
        if (mCbRepeat != null) {
            int repeatMode = PreferenceHelper.getRepeatMode(activity);
            int tint = R.color.play_color_secondary_text;
            if (repeatMode == 0) {
                mCbRepeat.setImageResource(R.drawable.ic_repeat_white_36dp);
            } else if (repeatMode == 1) {
                mCbRepeat.setImageResource(R.drawable.ic_repeat_one_white_36dp);
                tint = R.color.play_color_accent;
            } else if (repeatMode == 2) {
                mCbRepeat.setImageResource(R.drawable.ic_repeat_white_36dp);
                tint = R.color.play_color_accent;
            }
            ImageViewCompat.setImageTintList(mCbRepeat, activity.getResources().getColorStateList(tint));
        }
    }

    /**
     * Only the tint changes: accent when shuffle is on, secondary text colour when it is off. The
     * icon stays the same.
     */
    private void updateShuffleButton() {
        boolean isShuffle = PreferenceHelper.isShuffle(activity);
        int color = isShuffle ?
                R.color.play_color_accent :
                R.color.play_color_secondary_text;
        ImageViewCompat.setImageTintList(mCbShuffle, activity.getResources().getColorStateList(color));
    }

    /**
     * duration is formatted by activity.formatTime. Zero or less keeps the label's space
     * (INVISIBLE) and resets its text to the empty duration string.
     */
    public void showSleepTimer(long duration) {
        try {
            if (duration > 0) {
                mTvSleepMode.setVisibility(View.VISIBLE);
                mTvSleepMode.setText(activity.formatTime(duration));
            } else {
                mTvSleepMode.setVisibility(View.INVISIBLE);
                mTvSleepMode.setText(R.string.title_empty_duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the seek bar and both time labels. The content layout is hidden in both cases, so
     * showContent must be called later to bring it back.
     */
    public void showLoading(boolean isLoading) {
        try {
            if(activity == null) return;
            mLayoutContent.setVisibility(View.INVISIBLE);

            mSeekBar.setProgress(0);
            mTvCurrentTime.setText(R.string.title_empty_duration);
            mTvDuration.setText(R.string.title_empty_duration);

            // The buffering text and the spinner are shown one at a time. Loading shows the
            // spinner, and otherwise the buffering text shows.
            mTvBuffering.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);

            if (isLoading) {
                mLoadingProgress.setVisibility(View.VISIBLE);
                mLayoutSlide.setVisibility(View.INVISIBLE);
                mLoadingProgress.show();
                // Bars are stopped only when they are animating.
                if(mEqualizer.isAnimating()){
                    mEqualizer.stopBars();
                }
            } else {
                if(mLoadingProgress.getVisibility() == View.VISIBLE){
                    mLoadingProgress.hide();
                    mLoadingProgress.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupViews() {
        // The activity field is set here before any other method reads it.
        activity = (AmMainActivity) getActivity();

        if (activity != null) {
            // Play button colours are set only when the activity exists. The size is set either
            // way.
            mBtnPlay.setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
            mBtnPlay.setRippleColor(activity.getResources().getColor(R.color.ripple_button_color));
        }
        mBtnPlay.setSize(FloatingActionButton.SIZE_NORMAL);
        mImgOverlay.setVisibility(View.GONE);
        circleCrop = new CircleCrop();

        // Bars start stopped, and updatePlayState starts them when playback runs.
        mEqualizer.setAnimationDuration(2000);
        mEqualizer.stopBars();

        mSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {}

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {

            }

            // Seeks only when the thumb is released, not while dragging. Progress is a 0–100
            // percentage turned into a position. With progress 25 and a track duration of 200000,
            // 25 * 200000 / 100 = 50000 is sent.
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                if (StreamManager.getInstance().hasCurrentTrack()) {
                    MediaTrack radio = StreamManager.getInstance().getCurrentTrack();
                    if (radio != null) {
                        int position = (int) (seekBar.getProgress() * radio.getDuration() / 100f);
                        activity.sendActionWithValue(".action.UPDATE_POS", position);
                    }
                }
            }
        });

        // None of these calls reads uiPlayerStyle, which is only set further down.
        // updateInfo(true) also hides the social buttons and sets the like state.
        initDragDrop();
        updateShuffleButton();
        updateRepeatButton();
        updateInfo(true);

        // Both like toggles pass the current track, the value 5 and true or false to
        // activity.setFavorite. The cast expects the current track to be a RadioModel.
        mBtnLike.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                RadioModel radio = (RadioModel) StreamManager.getInstance().getCurrentTrack();
                activity.setFavorite(radio, 5, true);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                RadioModel radio = (RadioModel) StreamManager.getInstance().getCurrentTrack();
                activity.setFavorite(radio, 5, false);
            }
        });

        // The style must be set before loadCoverArt and updatePlayState below, since they choose
        // cover shape and spin from it.
        UIConfigModel config = activity.uiConfig.getUiConfig();
        uiPlayerStyle = config != null ? config.getUiPlayer() : 4;

        // Controls are mirrored once per view setup, when the layout direction is right-to-left.
        if(DeviceUtils.isRtl()){
            flipControlIcons();
        }

        // When the stream is not buffering, content and play state are shown and the cover url
        // comes from the stream metadata. A null meta gives a null url, which resets the cover to
        // the placeholder.
        if (!StreamManager.getInstance().isBuffering()) {
            showContent();
            updatePlayState(StreamManager.getInstance().isPlaying());
            PlaybackInfo.Meta meta = StreamManager.getInstance().getCurrentInfo();
            String coverArt = meta != null ? meta.coverUrl : null;
            loadCoverArt(coverArt);
        } else {
            showLoading(true);
        }
    }

    /**
     * Always shows content first. Then it swaps the play/pause icon and ties the equalizer and the
     * cover spin to playback: both run while playing and stop otherwise.
     */
    public void updatePlayState(boolean isPlaying) {
        if (activity == null) {
            return;
        }

        showContent();

        int playImg = isPlaying ?
                R.drawable.ic_pause_white_36dp :
                R.drawable.ic_play_arrow_white_36dp;

        mBtnPlay.setImageResource(playImg);

        if (isPlaying) {
            mEqualizer.animateBars();
            startRotation();
        } else {
            mEqualizer.stopBars();
            stopRotation();
        }
    }

    /**
     * Undoes the hiding done by showLoading and showBuffering.
     */
    public void showContent() {
        if (activity == null) return;
        mLayoutContent.setVisibility(View.VISIBLE);
        mTvBuffering.setVisibility(View.INVISIBLE);
        mLayoutSlide.setVisibility(View.VISIBLE);
    }

    /**
     * The activity applies the background, and any exception is only logged.
     */
    public void initDragDrop() {
        try {
            if (mLayoutDragDropBg != null) {
                activity.applyBackground(mLayoutDragDropBg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown when the stream ends. Name and bitrate are refreshed, the song line shows the ended
     * title, and the second line shows the ended text or the connection-lost text depending on
     * current connectivity.
     */
    public void showRadioEnded() {
        try {
            if (activity == null) return;

            RadioModel radio = (RadioModel) StreamManager.getInstance().getCurrentTrack();
            if (radio == null) return;

            String radioName = radio.getName();

            mTvRadioName.setText(radioName);
            mTvBitRate.setText(String.format(
                    activity.getString(R.string.format_bitrate), radio.getBitRate()));
            mTvSong.setText(R.string.info_radio_ended_title);
            mTvSinger.setText(DeviceUtils.isOnline(activity) ?
                    R.string.info_radio_ended_sub :
                    R.string.info_connection_lost);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler for all bound buttons. Play, next and previous are blocked with a toast when the
     * activity requires a connection and the device is offline. Social buttons open a link only
     * when the current track has a non-empty url for them.
     */
    @Override
    @OnClick
    public void onClick(View view) {
        RadioModel radio = (RadioModel) StreamManager.getInstance().getCurrentTrack();
        String radioName = radio != null ? radio.getName() : null;
        String link = null;
        switch (view.getId()) {
            case R.id.btn_prev:
                if(activity.requiresConnection && !DeviceUtils.isOnline(activity)){
                    activity.showToast(R.string.info_connect_to_play);
                    return;
                }
                activity.sendAction(".action.ACTION_PREVIOUS");
                break;
            case R.id.btn_next:
                if(activity.requiresConnection && !DeviceUtils.isOnline(activity)){
                    activity.showToast(R.string.info_connect_to_play);
                    return;
                }
                activity.sendAction(".action.ACTION_NEXT");
                break;
            case R.id.fb_play:
                if(activity.requiresConnection && !DeviceUtils.isOnline(activity)){
                    activity.showToast(R.string.info_connect_to_play);
                    return;
                }
                activity.sendAction(".action.ACTION_TOGGLE_PLAYBACK");
                break;
            case R.id.btn_close:
                activity.closePlayer();
                break;
            case R.id.cb_shuffle:
                boolean isShuffle = PreferenceHelper.isShuffle(activity);
                PreferenceHelper.setShuffle(activity, !isShuffle);
                updateShuffleButton();
                break;
            case R.id.cb_repeat:
                // Cycles the mode 0 → 1 → 2 → 0. Any value above 2 wraps to 0, for example 2 + 1 =
                // 3 becomes 0.
                int repeatMode = PreferenceHelper.getRepeatMode(activity) + 1;
                if (repeatMode > 2) {
                    repeatMode = 0;
                }
                PreferenceHelper.setRepeatMode(activity, repeatMode);
                updateRepeatButton();
                break;
            // Passes the current track, which may be null here.
            case R.id.btn_share:
                activity.shareTrack(radio);
                break;
            case R.id.btn_facebook:
                link = radio != null ? radio.getUrlFacebook() : null;
                if (!TextUtils.isEmpty(link)) {
                    activity.openLink(radioName, link);
                }
                break;
            case R.id.btn_instagram:
                link = radio != null ? radio.getUrlInstagram() : null;
                if (!TextUtils.isEmpty(link)) {
                    activity.openLink(radioName, link);
                }
                break;
            case R.id.btn_twitter:
                link = radio != null ? radio.getUrlTwitter() : null;
                if (!TextUtils.isEmpty(link)) {
                    activity.openLink(radioName, link);
                }
                break;
            case R.id.btn_website:
                link = radio != null ? radio.getUrlWebsite() : null;
                if (!TextUtils.isEmpty(link)) {
                    activity.openLink(radioName, link);
                }
                break;
        }
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drag_drop_detail, container, false);
    }

    /**
     * Shows the buffering text and hides the content, the spin and the equalizer. The percentage
     * text changes only for positive values, so 0 keeps the earlier text. For example, 40 goes
     * into format_buffering as "40%".
     */
    public void showBuffering(long buffer) {
        try {
            if(activity == null) return;
            mTvBuffering.setVisibility(View.VISIBLE);
            mLayoutContent.setVisibility(View.INVISIBLE);
            stopRotation();
            if (buffer > 0) {
                String sbuff = String.format(activity.getString(R.string.format_buffering), buffer + "%");
                mTvBuffering.setText(sbuff);
            }
            if(mEqualizer.isAnimating()){
                mEqualizer.stopBars();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the spin, then stops and releases the equalizer, before the base class teardown.
     */
    @Override
    public void onDestroy() {
        stopRotation();
        if(mEqualizer != null){
            mEqualizer.stopBars();
            mEqualizer.release();
        }
        super.onDestroy();
    }

    /**
     * A non-empty url is passed to GlideImageLoader.displayImage. Styles 2, 3, 5 and 6 use
     * circleCrop and the circle placeholder, and other styles use the rectangle placeholder. A
     * null or empty url resets to the placeholder.
     */
    public void loadCoverArt(String url) {
        if (mImgCoverArt != null) {
            if (!TextUtils.isEmpty(url)) {
                if (uiPlayerStyle == 3 ||
                    uiPlayerStyle == 6 ||
                    uiPlayerStyle == 2 ||
                    uiPlayerStyle == 5) {
                    GlideImageLoader.displayImage(activity, mImgCoverArt,
                            url, circleCrop, R.drawable.ic_big_circle_img_default);
                } else {
                    GlideImageLoader.displayImage(activity, mImgCoverArt,
                            url, R.drawable.ic_big_rect_img_default);
                }
            } else {
                resetCoverArt();
            }
        }
    }

    /**
     * duration here is the current play position. It returns early when the position or the track
     * duration is zero or less, which also rules out dividing by zero. For example, position 30000
     * of a 120000 track gives 25, so the bar shows 25.
     */
    public void updateProgress(long duration) {
        try {
            MediaTrack radio = StreamManager.getInstance().getCurrentTrack();

            if (duration <= 0) return;
            if (radio.getDuration() <= 0) return;

            mTvCurrentTime.setText(activity.formatTime(duration));
            mTvDuration.setText(activity.formatTime(radio.getDuration()));

            float progress = (((float) duration) / radio.getDuration()) * 100f;
            mSeekBar.setProgress((int) progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a favourite change only when the id matches the current track. It updates both the
     * track's flag and the like button, so the two stay in step.
     */
    public void updateFavorite(long id, boolean isFav) {
        try {
            if (activity == null || mBtnLike == null) return;

            FavoriteItem radio = (RadioModel) StreamManager.getInstance().getCurrentTrack();
            if (radio != null && radio.getId() == id) {
                radio.setFavorite(isFav);
                mBtnLike.setLiked(isFav);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets name and bitrate. The song line gets the metadata title, or the station name when the
     * title is empty or there is no metadata. With isUpdateFb, all four social buttons are hidden
     * and the like button is set from the stored favourite flag.
     */
    public void updateInfo(boolean isUpdateFb) {
        try {
            if(activity == null) return;

            RadioModel radio = (RadioModel) StreamManager.getInstance().getCurrentTrack();
            if (radio == null) return;

            String radioName = radio.getName();

            mTvRadioName.setText(radioName);
            mTvBitRate.setText(String.format(
                    activity.getString(R.string.format_bitrate), radio.getBitRate()));

            PlaybackInfo.Meta meta = StreamManager.getInstance().getCurrentInfo();
            if (meta != null) {
                String songTitle = meta.title;

                if (TextUtils.isEmpty(songTitle)) {
                    songTitle = radio.getName();
                }

                String singer = meta.tags;

                if (TextUtils.isEmpty(singer)) {
                    singer = radio.getTags();
                }

                mTvSong.setText(songTitle);
                // The second line shows the track's website value parsed as HTML. A new
                // ScrollingMovementMethod lets long text scroll inside the label.
                mTvSinger.setMovementMethod(new ScrollingMovementMethod());
                mTvSinger.setText(Html.fromHtml(radio.getUrlWebsite()));
            } else {
                String songTitle = radio.getName();
                mTvSong.setText(songTitle);
                mTvSinger.setMovementMethod(new ScrollingMovementMethod());
                mTvSinger.setText(Html.fromHtml(radio.getUrlWebsite()));
            }

            if (isUpdateFb) {
                mLayoutFb.setVisibility(View.GONE);
                mLayoutTw.setVisibility(View.GONE);
                mLayoutWeb.setVisibility(View.GONE);
                mLayoutInsta.setVisibility(View.GONE);
                mBtnLike.setLiked(radio.isFavorite());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
