package com.lanrator.lis;

import android.app.Application;
import android.content.Context;

/**
 * The app: gives its context to the code that has none.
 */
public class AmApplication extends Application {
    private static AmApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AmApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
