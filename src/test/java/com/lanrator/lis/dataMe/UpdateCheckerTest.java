package com.lanrator.lis.dataMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import es.mychannel.list.R;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The config the start serves from stubs/server, which opens no dialog. */
    private static JSONObject config() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/config.php")), "UTF-8"));
    }

    private static List<String> shownMessages() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            messages.add(((TextView) d.findViewById(android.R.id.message)).getText().toString());
        }
        return messages;
    }

    /** Runs the UI thread until the background fetch has shown a new toast or dialog (~3 s at most). */
    private static void settle() throws InterruptedException {
        int shown = ShadowToast.shownToastCount() + ShadowDialog.getShownDialogs().size();
        for (int i = 0; i < 300 && ShadowToast.shownToastCount() + ShadowDialog.getShownDialogs().size() == shown; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void check(JSONObject config) throws Exception {
        try (LocalServer server = new LocalServer().answer("/config.php?uid=es.mychannel.list&ver=7&h=", config.toString())) {
            // LocalServer answers under its own lock: while this thread holds it, the check must
            // return with nothing shown, its fetch still waiting.
            synchronized (server) {
                UpdateChecker.checkForUpdates(activity);
                assertEquals(Arrays.asList(), shownMessages());
                assertNull(ShadowToast.getLatestToast());
            }
            settle();
        }
    }

    @Test
    public void configLoadsShowsToastAndStoresFieldsForTheGetters() throws Exception {
        check(config().put("Asil", "2").put("Yara", "0").put("RklmBitti", "hit").put(ChannelConfig.encrypt(ChannelConfig.primaryToken), "id1"));
        assertEquals(activity.getString(R.string.confok), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(), shownMessages());
        assertEquals(Arrays.asList("2", "0", "hit", "id1"),
                Arrays.asList(AppConfig.getMyWay(), AppConfig.getYaraFlag(), AppConfig.getPromoHit(), AppConfig.getStoredIdentity()));
        assertEquals(AppConfig.md5(ChannelConfig.cacheHostPath + ".id1"), AppConfig.getSignature());
    }

    @Test
    public void versionsAndPromoFieldOpenTheirDialogs() throws Exception {
        // MinVer at the installed code 7: none; UygSurum above it: optional; RklmBas not "1": promo.
        check(config().put("MinVer", "7").put("UygSurum", "8").put("RklmBas", "0").put("RklmMsj", "Promo"));
        assertEquals(Arrays.asList(activity.getString(R.string.update_mesaj), "Promo"), shownMessages());
        // MinVer above it: forced too.
        ShadowDialog.reset();
        ShadowToast.reset();
        check(config().put("MinVer", "8").put("UygSurum", "8"));
        assertEquals(Arrays.asList(activity.getString(R.string.update_mesaj2), activity.getString(R.string.update_mesaj)),
                shownMessages());
    }

    @Test
    public void noAnswerOrMissingFieldShowsRetryDialogThatRelaunchesOnSuccess() throws Exception {
        UpdateChecker.checkForUpdates(activity);
        settle();
        assertEquals(activity.getString(R.string.confmsj), shownMessages().get(0));
        // A config without the field named by the encrypted token does not count as loaded either.
        ShadowDialog.reset();
        JSONObject config = config();
        config.remove(ChannelConfig.encrypt(ChannelConfig.primaryToken));
        check(config);
        assertEquals(activity.getString(R.string.confmsj), shownMessages().get(0));
        try (LocalServer server = new LocalServer().answer("/config.php", config().toString())) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
        assertEquals(activity.getString(R.string.confok), ShadowToast.getTextOfLatestToast());
        assertEquals("com.lanrator.lis.AmSplashActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
