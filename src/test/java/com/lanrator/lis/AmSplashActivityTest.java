package com.lanrator.lis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import es.mychannel.list.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppConstants;
import unnamed.ConfigManager;
import unnamed.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class AmSplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper and the splash's background loading until a screen is started (~6 s at most). */
    private Intent nextScreen() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private String subscription() {
        return PreferenceManager.getDefaultSharedPreferences(app).getString("Abonelik", null);
    }

    @Test
    public void firstLaunchShowsTermsIgnoresBackAndAgreeOpensMain() throws Exception {
        AmSplashActivity splash = Robolectric.buildActivity(AmSplashActivity.class).setup().get();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView info = dialog.getCustomView().findViewById(R.id.tv_term_info);
        URLSpan[] links = ((Spanned) info.getText()).getSpans(0, info.length(), URLSpan.class);
        assertEquals(AppConstants.TERMS_URL, links[0].getURL());
        assertEquals(AppConstants.PRIVACY_URL, links[1].getURL());

        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(PreferenceHelper.isTermsAccepted(app));
        assertEquals(AmMainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("Yok", subscription());
    }

    @Test
    public void declineClosesTheApp() {
        AmSplashActivity splash = Robolectric.buildActivity(AmSplashActivity.class).setup().get();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(PreferenceHelper.isTermsAccepted(app));
    }

    @Test
    public void secondLaunchGoesStraightOn() throws Exception {
        PreferenceHelper.setTermsAccepted(app, true);
        Robolectric.buildActivity(AmSplashActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(AmMainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals("Yok", subscription());
    }

    @Test
    public void singleRadioAppWithoutItsRadioShowsInfoOffline() {
        PreferenceHelper.setTermsAccepted(app, true);
        AmSplashActivity splash = Robolectric.buildActivity(AmSplashActivity.class).setup().get();
        ConfigManager config = ConfigManager.getInstance(app);
        config.loadConfig(app);
        ReflectionHelpers.setField(config, "singleRadio", true);
        ReflectionHelpers.setField(config, "radios", new ArrayList<>());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        try {
            splash.startNextScreen(false);
            assertEquals(app.getString(R.string.info_connect_to_play), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            ReflectionHelpers.setField(config, "singleRadio", false);
        }
    }
}
