/*
 * Wires the main screen's views into AmMainActivity fields. The constructor first lets the parent
 * binding bind its shared views, then looks up each required view under source by id, casts it and
 * stores it on the target. It also attaches debounced click listeners to the small play, next and
 * previous buttons. unbind reverses this by nulling every field and listener, and it can run only
 * once, since a second call finds target null and throws.
 */
package com.lanrator.lis;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrator.lis.abclibs.view.AbcViewPager;
import com.lanrator.lis.abclibs.view.CircularProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import es.mychannel.list.R;

public class AmMainActivity_ViewBinding extends AmFragmentActivity_ViewBinding {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private AmMainActivity target;

  /**
   * The three button views are kept here rather than read back from target, because unbind nulls
   * the target fields before it removes their click listeners.
   */
  private View viewSmallPlay;

  private View viewSmallNext;

  private View viewSmallPrev;

  public AmMainActivity_ViewBinding(final AmMainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws an error naming the field if the id is absent or the
    // view has the wrong type, so a layout lacking one of these ids stops binding instead of
    // leaving a null field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewpager'", AbcViewPager.class);
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mLayoutContainer'", FrameLayout.class);
    // Looked up as a plain View first, so the same reference can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.btn_small_play, "field 'mBtnSmallPlay' and method 'onClick'");
    target.mBtnSmallPlay = Utils.castView(view, R.id.btn_small_play, "field 'mBtnSmallPlay'", ImageView.class);
    viewSmallPlay = view;
    // All three buttons forward to the same target.onClick with the clicked view, so that method
    // must tell them apart by the view it receives; the debouncing listener filters rapid repeat
    // clicks first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_small_next, "field 'mBtnSmallNext' and method 'onClick'");
    target.mBtnSmallNext = Utils.castView(view, R.id.btn_small_next, "field 'mBtnSmallNext'", ImageView.class);
    viewSmallNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_small_prev, "field 'mBtnSmallPrev' and method 'onClick'");
    target.mBtnSmallPrev = Utils.castView(view, R.id.btn_small_prev, "field 'mBtnSmallPrev'", ImageView.class);
    viewSmallPrev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mImgSmallSong = Utils.findRequiredViewAsType(source, R.id.img_song, "field 'mImgSmallSong'", ImageView.class);
    target.mTvRadioName = Utils.findRequiredViewAsType(source, R.id.tv_radio_name, "field 'mTvRadioName'", TextView.class);
    target.mTvSmallInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvSmallInfo'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.img_status_loading, "field 'mProgressBar'", CircularProgressBar.class);
    target.mLayoutSmallControl = Utils.findRequiredViewAsType(source, R.id.layout_small_control, "field 'mLayoutSmallControl'", RelativeLayout.class);
    target.mLayoutDragDropContainer = Utils.findRequiredViewAsType(source, R.id.drag_drop_container, "field 'mLayoutDragDropContainer'", FrameLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.mLayoutTotalDragDrop = Utils.findRequiredView(source, R.id.layout_total_drag_drop, "field 'mLayoutTotalDragDrop'");
  }

  @Override
  public void unbind() {
    AmMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mAppBarLayout = null;
    target.mViewpager = null;
    target.mLayoutContainer = null;
    target.mBtnSmallPlay = null;
    target.mBtnSmallNext = null;
    target.mBtnSmallPrev = null;
    target.mImgSmallSong = null;
    target.mTvRadioName = null;
    target.mTvSmallInfo = null;
    target.mProgressBar = null;
    target.mLayoutSmallControl = null;
    target.mLayoutDragDropContainer = null;
    target.mLayoutTotalDragDrop = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // activity.
    viewSmallPlay.setOnClickListener(null);
    viewSmallPlay = null;
    viewSmallNext.setOnClickListener(null);
    viewSmallNext = null;
    viewSmallPrev.setOnClickListener(null);
    viewSmallPrev = null;

    super.unbind();
  }
}
