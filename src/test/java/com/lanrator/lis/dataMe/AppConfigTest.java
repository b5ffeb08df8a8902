package com.lanrator.lis.dataMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    private static final String HOST = "http://127.0.0.1:18080";

    @Test
    public void fetchTextSignsTheQueryAndFollowsARedirect() throws Exception {
        try (LocalServer server = new LocalServer().answer("/r?", 302, HOST + "/t").answer("/t", "{\"a\":\n1}")) {
            assertEquals(1, AppConfig.fetchJson(HOST + "/r?x=1").getInt("a"));
            assertEquals("GET /r?x=1&t=" + AppConfig.getSignature(), server.requests.get(0));
            assertEquals(HOST + "/es.mychannel.list77___" + AppConfig.getPromoHit(), server.headers.get(0).getFirst("User-Agent"));
            server.answer("/t", "text");
            assertNull(AppConfig.fetchJson(HOST + "/r?x=1"));
            assertEquals("", AppConfig.fetchText(HOST + "/none?x=1"));
        }
    }

    @Test
    public void bodyPingAndContentTypeTellAnswersFromFailures() throws Exception {
        try (LocalServer server = new LocalServer().answer("/a.mp3", "{\"k\":\"v\"}")) {
            assertEquals("v", AppConfig.fetchJsonQuiet(HOST + "/a.mp3").getString("k"));
            assertEquals("Ok", AppConfig.pingUrl(HOST + "/a.mp3"));
            assertEquals("audio/mpeg", AppConfig.fetchContentType(HOST + "/a.mp3"));
            assertEquals(AgentInfo.getUserAgent(), server.headers.get(0).getFirst("User-Agent"));
            assertNull(AppConfig.fetchBody(HOST + "/none"));
            assertNull(AppConfig.pingUrl(HOST + "/none"));
        }
        assertNull(AppConfig.pingUrl(HOST + "/a.mp3"));
        assertEquals("", AppConfig.fetchContentType(HOST + "/a.mp3"));
    }

    @Test
    public void md5AndTimeZone() {
        assertEquals("0cc175b9c0f1b6a831c399e269772661", AppConfig.md5("a"));
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
        try {
            assertEquals("+05", AppConfig.getTimezoneOffset());
            assertEquals("KzA1\n", AppConfig.getEncodedTimezone());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void mediaDownloaderExtractsUrlsAndCleansFileNames() {
        assertEquals(Arrays.asList("http://a.b/c?d=1", "https://x.y/z.mp4"),
                MediaDownloader.extractUrls("see http://a.b/c?d=1 and https://x.y/z.mp4 now"));
        assertEquals("ACDC  Back Live", MediaDownloader.sanitizeFileName("AC/DC - Back (Live)"));
        assertEquals("a b", MediaDownloader.sanitizeFileName("a\tb"));
        assertEquals(41, MediaDownloader.sanitizeFileName("x".repeat(50)).length());
    }
}
