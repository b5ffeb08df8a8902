package com.lanrator.lis.model;

import org.json.JSONObject;

/**
 * The UI settings of the app's config: multi-app mode and the player panel's style number.
 */
public class UIConfigModel {
    private final boolean multiApp;
    private final int uiPlayer;

    public UIConfigModel(JSONObject json) {
        multiApp = json.optBoolean("multiApp");
        uiPlayer = json.optInt("uiPlayer", 4);
    }

    public boolean isMultiApp() {
        return multiApp;
    }

    public int getUiPlayer() {
        return uiPlayer;
    }
}
