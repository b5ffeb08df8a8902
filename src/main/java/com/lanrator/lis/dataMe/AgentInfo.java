package com.lanrator.lis.dataMe;

/**
 * The browser user agent the network helpers send with their requests.
 */
public class AgentInfo {
    private static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36";

    public static String getUserAgent() {
        return USER_AGENT;
    }
}
