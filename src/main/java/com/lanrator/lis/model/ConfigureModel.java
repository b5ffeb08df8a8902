package com.lanrator.lis.model;

import org.json.JSONObject;

/**
 * The ad settings of the app's config: ad ids and the ad network to use.
 */
public class ConfigureModel {
    private final String bannerId;
    private final String interstitialId;
    private final String publisherId;
    private final String adType;
    private final String appId;

    public ConfigureModel(JSONObject json) {
        bannerId = json.optString("bannerId");
        interstitialId = json.optString("interstitialId");
        publisherId = json.optString("publisherId");
        adType = json.optString("adType");
        appId = json.optString("appId");
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public String getAdType() {
        return adType;
    }

    public String getAppId() {
        return appId;
    }
}
