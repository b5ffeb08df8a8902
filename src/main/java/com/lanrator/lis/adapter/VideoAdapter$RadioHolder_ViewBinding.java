/*
 * Binds the five view fields of a VideoAdapter.RadioHolder to the views found by ID in its item
 * view, and clears them again in unbind. The constructor fills every field at once; unbind may run
 * only once per binding.
 */
package com.lanrator.lis.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.mychannel.list.R;

public class VideoAdapter$RadioHolder_ViewBinding implements Unbinder {
  private VideoAdapter.RadioHolder target;

  public VideoAdapter$RadioHolder_ViewBinding(VideoAdapter.RadioHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the item layout lacks the ID or the view has
    // another type, so every layout this holder inflates must contain all five IDs.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mImgRadio = Utils.findRequiredViewAsType(source, R.id.img_radio, "field 'mImgRadio'", ImageView.class);
    target.mLayoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'");
    target.mImgDl = Utils.findRequiredViewAsType(source, R.id.img_dl, "field 'mImgDl'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoAdapter.RadioHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a second unbind call hit the check above and
    // throw instead of running twice.
    this.target = null;

    target.mTvName = null;
    target.mTvDes = null;
    target.mImgRadio = null;
    target.mLayoutRoot = null;
    target.mImgDl = null;
  }
}
