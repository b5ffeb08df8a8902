package com.lanrator.lis;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import es.mychannel.list.R;

import unnamed.AdManager;
import unnamed.AdView;

/**
 * Base of the app's screens: shows the layout and binds its views, then onInitViews(), initData()
 * and setupAds() in that order (the screen's data can decide about the ads).
 */
public abstract class AmFragmentActivity extends AppCompatActivity {
    public final String TAG = getClass().getSimpleName();
    protected ViewGroup mLayoutAds;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        onInitViews();
        initData();
        setupAds();
    }

    protected void onInitViews() {
    }

    public void initData() {
    }

    /** Loads the screen's content again; screens with content override it. */
    public void loadPageContent() {
    }

    /** Shows the banner the splash made in the layout's ad space. */
    public void setupAds() {
        mLayoutAds = findViewById(R.id.layout_ads);
        AdView banner = AdManager.getInstance().getBanner();
        if (mLayoutAds != null) {
            if (banner != null) {
                banner.showBanner(mLayoutAds);
            } else {
                mLayoutAds.setVisibility(View.GONE);
            }
        }
    }

    /** Back was pressed: true when the screen handled it. */
    public boolean handleBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Shows the action bar with the title (0: keep it) and, when asked, the up button. */
    public void setUpActionBar(int titleRes, boolean showHomeAsUp) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (titleRes != 0) {
                actionBar.setTitle(titleRes);
            }
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }

    public void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void applyBackground(View view) {
        if (view != null) {
            view.setBackgroundResource(R.color.colorPrimaryDark);
        }
    }
}
