package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's settings: terms accepted, shuffle, repeat mode (0, 1, 2 as the player panel
 * cycles it) and the sleep timer minutes.
 */
public class PreferenceHelper {
    private static final String KEY_TERMS_ACCEPTED = "terms_accepted";
    private static final String KEY_SHUFFLE = "shuffle";
    private static final String KEY_REPEAT_MODE = "repeat_mode";
    /** Key of the sleep timer minutes that the playback service counts down. */
    public static final String KEY_SLEEP_TIMER = "sleep_timer_minutes";

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isTermsAccepted(Context context) {
        return prefs(context).getBoolean(KEY_TERMS_ACCEPTED, false);
    }

    public static void setTermsAccepted(Context context, boolean accepted) {
        prefs(context).edit().putBoolean(KEY_TERMS_ACCEPTED, accepted).apply();
    }

    public static boolean isShuffle(Context context) {
        return prefs(context).getBoolean(KEY_SHUFFLE, false);
    }

    public static void setShuffle(Context context, boolean shuffle) {
        prefs(context).edit().putBoolean(KEY_SHUFFLE, shuffle).apply();
    }

    public static int getRepeatMode(Context context) {
        return prefs(context).getInt(KEY_REPEAT_MODE, 0);
    }

    public static void setRepeatMode(Context context, int repeatMode) {
        prefs(context).edit().putInt(KEY_REPEAT_MODE, repeatMode).apply();
    }

    public static int getSleepTimerMinutes(Context context) {
        return prefs(context).getInt(KEY_SLEEP_TIMER, 0);
    }
}
