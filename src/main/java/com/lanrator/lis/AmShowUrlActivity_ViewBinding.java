/*
 * Binds the progress bar and WebView of the web page screen onto AmShowUrlActivity after the
 * parent binding runs, and fails with an error if either id is missing. unbind nulls both fields,
 * throws if called a second time, and then lets the parent clear its own bindings.
 */
package com.lanrator.lis;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import es.mychannel.list.R;

public class AmShowUrlActivity_ViewBinding extends AmFragmentActivity_ViewBinding {
    private AmShowUrlActivity target;

    public AmShowUrlActivity_ViewBinding(AmShowUrlActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressBar'", ProgressBar.class);
        target.mWebViewShowPage = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebViewShowPage'", WebView.class);
    }

    @Override
    public void unbind() {
        AmShowUrlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mWebViewShowPage = null;

        super.unbind();
    }
}
