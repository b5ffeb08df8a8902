package com.lanrator.lis.model;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import unnamed.FavoriteItem;
import unnamed.MediaTrack;

/**
 * One item of the shipped list: what a list row, the player and the player panel show.
 */
public class RadioModel implements MediaTrack, FavoriteItem {
    private final long id;
    private final String name;
    private final String tags;
    private final String bitRate;
    private final String image;
    private final String linkRadio;
    private final String linkBaba;
    private final String songImg;
    private final String urlFacebook;
    private final String urlInstagram;
    private final String urlTwitter;
    private final String urlWebsite;
    private final boolean useYPYPlayer;
    private boolean favorite;
    private long duration;

    public RadioModel(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
        tags = json.optString("tags");
        bitRate = json.optString("bitRate");
        image = json.optString("image");
        linkRadio = json.optString("linkRadio");
        linkBaba = json.optString("linkBaba");
        songImg = json.optString("songImg");
        urlFacebook = json.optString("urlFacebook");
        urlInstagram = json.optString("urlInstagram");
        urlTwitter = json.optString("urlTwitter");
        urlWebsite = json.optString("urlWebsite");
        useYPYPlayer = json.optBoolean("useYPYPlayer");
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getTags() {
        return tags;
    }

    public String getBitRate() {
        return bitRate;
    }

    public String getImage() {
        return image;
    }

    public String getLinkRadio() {
        return linkRadio;
    }

    public String getLinkBaba() {
        return linkBaba;
    }

    /**
     * The image as a url: web urls as they are, any other name as an asset under dir (no dir: the
     * assets root). Empty, never null, when there is no image.
     */
    @Override
    public String getArtWork(String dir) {
        if (TextUtils.isEmpty(image) || image.startsWith("http")) {
            return image;
        }
        return "file:///android_asset/" + (TextUtils.isEmpty(dir) ? "" : dir + "/") + image;
    }

    /**
     * The song image url, with the config's song image key in place of its %s.
     */
    public String getSongImg(String key) {
        return TextUtils.isEmpty(songImg) || key == null ? songImg : songImg.replace("%s", key);
    }

    @Override
    public String getUrlFacebook() {
        return urlFacebook;
    }

    public String getUrlInstagram() {
        return urlInstagram;
    }

    public String getUrlTwitter() {
        return urlTwitter;
    }

    public String getUrlWebsite() {
        return urlWebsite;
    }

    @Override
    public boolean isFavorite() {
        return favorite;
    }

    @Override
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String getLinkToPlay(Context context) {
        return linkRadio;
    }

    @Override
    public boolean isUseYPYPlayer() {
        return useYPYPlayer;
    }

    /** The title shown for the playing track: the item's name. */
    @Override
    public String getSong() {
        return name;
    }

    /** The singer shown for the playing track: the item's tags, as the player panel shows them. */
    @Override
    public String getArtist() {
        return tags;
    }
}
