package com.lanrator.lis.dataMe;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class VideoLinkFetcher {
    private static String userAgent = "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/60.0.3112.113 Safari/537.36";
    private static String defaultId = "18";
    private static String cachedResult;
    static String lastResponse;
    private static String apiResult;
    public static String fetchVideoLink(String videoId, int mediaType)
    {
        try {
            String template = ApNqPar.NhYgVbAS();
            String pageUrl = template.replace("NeVereyimAbime", videoId);

            lastResponse = null;
            lastResponse = MediaDownloader.fetchText(pageUrl, userAgent);
            apiResult = null;
            cachedResult = null;

            if (lastResponse == null) {
                return null;
            }

            String encodedPage = Base64.encodeToString(lastResponse.getBytes("UTF-8"), Base64.DEFAULT);

            apiResult = MediaDownloader.fetchDownloadUrl(ChannelConfig.dataEndpoint, videoId, encodedPage, defaultId);
            cachedResult = apiResult;
            return cachedResult;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
