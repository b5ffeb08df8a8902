package com.yandex.metrica;

import android.util.Log;

/**
 * Stand-in for the analytics library, which is not served: it only logs each event.
 */
public class YandexMetrica {

    public static void reportEvent(String eventName, String json) {
        Log.i("YandexMetrica", eventName + " " + json);
    }
}
