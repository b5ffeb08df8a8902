package com.lanrator.lis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import es.mychannel.list.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import unnamed.AdManager;
import unnamed.AdmobBanner;

@RunWith(RobolectricTestRunner.class)
public class AmShowUrlActivityTest {

    private static AmShowUrlActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AmShowUrlActivity.class)
                .putExtra("KEY_SHOW_URL", url).putExtra("KEY_HEADER", "Page").putExtra("KEY_SHOW_ADS", false);
        return Robolectric.buildActivity(AmShowUrlActivity.class, intent).setup().get();
    }

    @Test
    public void loadsUrlWithHeaderGoesBackThroughHistoryThenCloses() {
        AdManager.getInstance().setBanner(new AdmobBanner(RuntimeEnvironment.getApplication(), "banner", "", ""));
        try {
            AmShowUrlActivity activity = open("127.0.0.1:18080/page.html");
            WebView web = activity.findViewById(R.id.webview);
            ShadowWebView shadow = shadowOf(web);
            assertEquals("http://127.0.0.1:18080/page.html", shadow.getLastLoadedUrl());
            assertEquals("Page", activity.getSupportActionBar().getTitle());
            assertEquals(View.GONE, activity.findViewById(R.id.layout_ads).getVisibility());

            shadow.pushEntryToHistory("http://127.0.0.1:18080/page.html");
            shadow.pushEntryToHistory("http://127.0.0.1:18080/next.html");
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertEquals(1, shadow.getGoBackInvocations());
            assertFalse(activity.isFinishing());
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        } finally {
            AdManager.getInstance().release();
        }
    }

    @Test
    public void emptyUrlCloses() {
        assertTrue(open("").isFinishing());
    }
}
