package com.lanrator.lis.abclibs.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import es.mychannel.list.R;

import java.io.File;

import unnamed.AdManager;
import unnamed.AdView;
import unnamed.DeviceUtils;
import unnamed.Logger;

/**
 * Base of the splash screen: shows its layout, asks for the permissions it names, then starts
 * loading; once the config is loaded it makes the ad banner the later screens show.
 */
public abstract class AbcSplashActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    private static final int REQUEST_PERMISSIONS = 1001;
    private AdView mAdView;
    private Runnable mPendingAction;

    public abstract AdView createAdView();

    public abstract File getCacheFile();

    /** The permissions to ask for before loading, or null for none. */
    public abstract String[] getPermissions();

    public abstract void startLoading();

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    /**
     * Shows the screen (full screen: without status and action bar), then asks for the missing
     * permissions; loading starts once they are answered, or at once when none are missing.
     */
    public void setupScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        String[] permissions = getPermissions();
        if (permissions != null && !DeviceUtils.hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
        } else {
            startLoading();
        }
    }

    /**
     * Runs the action now, or, when permissions are required, after asking for them.
     */
    public void runWhenReady(boolean requiredPermission, Runnable action) {
        String[] permissions = getPermissions();
        if (requiredPermission && permissions != null) {
            mPendingAction = action;
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
        } else {
            action.run();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            if (mPendingAction != null) {
                Runnable action = mPendingAction;
                mPendingAction = null;
                action.run();
            } else {
                startLoading();
            }
        }
    }

    /** Called once the config is loaded: makes the ad banner from it. */
    public void refreshUi() {
        mAdView = createAdView();
        AdManager.getInstance().setBanner(mAdView);
    }

    public void releaseAds() {
        mAdView = null;
    }

    public void applyBackground(View view) {
        if (view != null) {
            view.setBackgroundResource(R.color.colorPrimaryDark);
        }
    }

    public void showInfo(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    public MaterialDialog.Builder createDialogBuilder(int titleRes, int positiveRes, int negativeRes) {
        return new MaterialDialog.Builder(this)
                .title(titleRes)
                .positiveText(positiveRes)
                .negativeText(negativeRes);
    }

    public void logMessage(String message) {
        Logger.log(TAG, message);
    }
}
