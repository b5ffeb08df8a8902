package unnamed;

import android.util.Log;

/**
 * Log lines, written only while debugging is on.
 */
public class Logger {
    private static boolean debug = true;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void log(String tag, String message) {
        if (debug) {
            Log.i(tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }
}
