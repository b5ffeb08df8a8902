package com.lanrator.lis.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.like.LikeButton;
import com.wang.avi.AVLoadingIndicatorView;
import com.warkiz.widget.IndicatorSeekBar;

import es.mychannel.list.R;

import eu.gsottbauer.equalizerview.EqualizerView;

public class FragmentDragDrop_ViewBinding implements Unbinder {
  private FragmentDragDrop target;

  private View viewBtnNext;

  private View viewBtnPrev;

  private View viewCbShuffle;

  private View viewCbRepeat;

  private View viewFbPlay;

  private View viewBtnFacebook;

  private View viewBtnInstagram;

  private View viewBtnTwitter;

  private View viewBtnWebsite;

  private View viewBtnClose;

  private View viewBtnShare;

  public FragmentDragDrop_ViewBinding(final FragmentDragDrop target, View source) {
    this.target = target;

    View view;
    target.mImgCoverArt = Utils.findRequiredViewAsType(source, R.id.img_cover_art, "field 'mImgCoverArt'", ImageView.class);
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.mImgOverlay = Utils.findRequiredViewAsType(source, R.id.img_overlay, "field 'mImgOverlay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", ImageView.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_prev, "field 'mBtnPrev' and method 'onClick'");
    target.mBtnPrev = Utils.castView(view, R.id.btn_prev, "field 'mBtnPrev'", ImageView.class);
    viewBtnPrev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_shuffle, "field 'mCbShuffle' and method 'onClick'");
    target.mCbShuffle = Utils.castView(view, R.id.cb_shuffle, "field 'mCbShuffle'", AppCompatImageView.class);
    viewCbShuffle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_repeat, "field 'mCbRepeat' and method 'onClick'");
    target.mCbRepeat = Utils.castView(view, R.id.cb_repeat, "field 'mCbRepeat'", AppCompatImageView.class);
    viewCbRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvSleepMode = Utils.findRequiredViewAsType(source, R.id.tv_sleep_mode, "field 'mTvSleepMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fb_play, "field 'mBtnPlay' and method 'onClick'");
    target.mBtnPlay = Utils.castView(view, R.id.fb_play, "field 'mBtnPlay'", FloatingActionButton.class);
    viewFbPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", AppCompatTextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", AppCompatTextView.class);
    target.mTvRadioName = Utils.findRequiredViewAsType(source, R.id.tv_radio_name, "field 'mTvRadioName'", TextView.class);
    target.mTvBitRate = Utils.findRequiredViewAsType(source, R.id.tv_bitrate, "field 'mTvBitRate'", TextView.class);
    target.mTvSong = Utils.findRequiredViewAsType(source, R.id.tv_song, "field 'mTvSong'", TextView.class);
    target.mTvSinger = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'mTvSinger'", TextView.class);
    target.mTvBuffering = Utils.findRequiredViewAsType(source, R.id.tv_buffering, "field 'mTvBuffering'", TextView.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mLoadingProgress'", AVLoadingIndicatorView.class);
    target.mEqualizer = Utils.findRequiredViewAsType(source, R.id.equalizer, "field 'mEqualizer'", EqualizerView.class);
    target.mLayoutSlide = Utils.findRequiredViewAsType(source, R.id.layout_slide, "field 'mLayoutSlide'", RelativeLayout.class);
    target.mLayoutDragDropBg = Utils.findRequiredViewAsType(source, R.id.layout_drag_drop_bg, "field 'mLayoutDragDropBg'", RelativeLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", IndicatorSeekBar.class);
    target.mBtnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'mBtnLike'", LikeButton.class);
    view = Utils.findRequiredView(source, R.id.btn_facebook, "field 'mLayoutFb' and method 'onClick'");
    target.mLayoutFb = Utils.castView(view, R.id.btn_facebook, "field 'mLayoutFb'", MaterialRippleLayout.class);
    viewBtnFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_instagram, "field 'mLayoutInsta' and method 'onClick'");
    target.mLayoutInsta = Utils.castView(view, R.id.btn_instagram, "field 'mLayoutInsta'", MaterialRippleLayout.class);
    viewBtnInstagram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_twitter, "field 'mLayoutTw' and method 'onClick'");
    target.mLayoutTw = Utils.castView(view, R.id.btn_twitter, "field 'mLayoutTw'", MaterialRippleLayout.class);
    viewBtnTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_website, "field 'mLayoutWeb' and method 'onClick'");
    target.mLayoutWeb = Utils.castView(view, R.id.btn_website, "field 'mLayoutWeb'", MaterialRippleLayout.class);
    viewBtnWebsite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentDragDrop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCoverArt = null;
    target.mImgBg = null;
    target.mImgOverlay = null;
    target.mBtnNext = null;
    target.mBtnPrev = null;
    target.mLayoutContent = null;
    target.mCbShuffle = null;
    target.mCbRepeat = null;
    target.mTvSleepMode = null;
    target.mBtnPlay = null;
    target.mTvCurrentTime = null;
    target.mTvDuration = null;
    target.mTvRadioName = null;
    target.mTvBitRate = null;
    target.mTvSong = null;
    target.mTvSinger = null;
    target.mTvBuffering = null;
    target.mLoadingProgress = null;
    target.mEqualizer = null;
    target.mLayoutSlide = null;
    target.mLayoutDragDropBg = null;
    target.mSeekBar = null;
    target.mBtnLike = null;
    target.mLayoutFb = null;
    target.mLayoutInsta = null;
    target.mLayoutTw = null;
    target.mLayoutWeb = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnPrev.setOnClickListener(null);
    viewBtnPrev = null;
    viewCbShuffle.setOnClickListener(null);
    viewCbShuffle = null;
    viewCbRepeat.setOnClickListener(null);
    viewCbRepeat = null;
    viewFbPlay.setOnClickListener(null);
    viewFbPlay = null;
    viewBtnFacebook.setOnClickListener(null);
    viewBtnFacebook = null;
    viewBtnInstagram.setOnClickListener(null);
    viewBtnInstagram = null;
    viewBtnTwitter.setOnClickListener(null);
    viewBtnTwitter = null;
    viewBtnWebsite.setOnClickListener(null);
    viewBtnWebsite = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
  }
}
