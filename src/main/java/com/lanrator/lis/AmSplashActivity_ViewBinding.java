/*
 * Binds the splash screen's loading indicator and background layout onto AmSplashActivity fields,
 * and fails if either id is missing or has the wrong type. It has no parent binding, so unbind
 * only nulls these two fields and throws if the bindings were already cleared.
 */
package com.lanrator.lis;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import es.mychannel.list.R;

public class AmSplashActivity_ViewBinding implements Unbinder {
    private AmSplashActivity target;

    public AmSplashActivity_ViewBinding(AmSplashActivity target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressBar'", AVLoadingIndicatorView.class);
        target.mLayoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'mLayoutBg'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AmSplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mLayoutBg = null;
    }
}
