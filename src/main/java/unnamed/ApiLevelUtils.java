package unnamed;

import android.os.Build;

public class ApiLevelUtils {

    /**
     * True from Android 8.0 (API 26) on: foreground services, and no storage permissions asked.
     */
    public static boolean isModernApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
