/*
 * Shows a single web page in a WebView inside the app's fragment activity base. initData reads the
 * page address, an optional title and an ads flag from the launching Intent, and closes the screen
 * when no address is given. Otherwise it configures the WebView and loads the page if the device
 * is online, and loadPageContent can load the same address again. The back key walks the WebView's
 * history before leaving, and the WebView is destroyed when the activity is detached from its
 * window.
 */
package com.lanrator.lis;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import es.mychannel.list.R;

import unnamed.Logger;
import unnamed.DeviceUtils;

/**
 * Activity display web link
 */

public class AmShowUrlActivity extends AmFragmentActivity {
    private String url;
    private String header;
    /**
     * Defaults to true when the Intent lacks the extra; false hides the ad container instead of
     * setting up ads.
     */
    private boolean showAds;
    @BindView(R.id.webview)
    WebView mWebViewShowPage;
    @BindView(R.id.progressBar1)
    ProgressBar mProgressBar;

    @Override
    public void loadPageContent() {
        super.loadPageContent();
        if (mWebViewShowPage != null) {
            mWebViewShowPage.loadUrl(url);
        }
    }

    @Override
    public void setupAds() {
        if (showAds) {
            super.setupAds();
        } else {
            ViewGroup layoutAds = findViewById(R.id.layout_ads);
            mLayoutAds = layoutAds;
            if (layoutAds != null) {
                layoutAds.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean handleBack() {
        finish();
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mWebViewShowPage != null) {
            mWebViewShowPage.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first goes to the previous page in the WebView; only when there is no history does
        // the normal back handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebViewShowPage.canGoBack()) {
            mWebViewShowPage.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("KEY_SHOW_URL");
            header = intent.getStringExtra("KEY_HEADER");
            showAds = intent.getBooleanExtra("KEY_SHOW_ADS", true);
            Logger.log(TAG, "===========>url=" + url);
        }
        // An absent or empty address ends the screen before super.initData or any WebView setup
        // runs.
        if (TextUtils.isEmpty(url)) {
            handleBack();
            return;
        }
        super.initData();
        setUpActionBar(0, true);
        if (!TextUtils.isEmpty(header)) {
            setActionBarTitle(header);
        }
        mWebViewShowPage.getSettings().setJavaScriptEnabled(true);
        // Setting a client keeps link navigation inside this WebView, and it hides the loading
        // spinner once a page finishes.
        mWebViewShowPage.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        if (DeviceUtils.isOnline(this)) {
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            mWebViewShowPage.loadUrl(url);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_url;
    }
}
