package com.lanrator.lis.dataMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaResolverTest {
    private static final String HOST = "http://127.0.0.1:18080";

    @Test
    public void urlsAndLocalPathsPassThroughAndQueriesNothingAnswersGiveNull() {
        assertNull(MediaResolver.resolveSource("q", ""));
        assertNull(MediaResolver.downloadSource("q", ""));
        assertNull(VideoResolver.resolveVideoSource("q", ""));
        assertEquals(HOST + "/a%20b", MediaResolver.resolveSource(HOST + "/a b", ""));
        assertEquals("https://x/a%20b", MediaResolver.downloadSource("https://x/a b", null));
        assertEquals(HOST + "/v%201", VideoResolver.resolveVideoSource(HOST + "/v 1", ""));
        for (String path : new String[]{"/storage/0/a b.mp3", "/sdcard/Music/a.mp3"}) {
            assertEquals(path, MediaResolver.resolveSource(path, ""));
            assertEquals(path, MediaResolver.downloadSource(path, ""));
            assertEquals(path, VideoResolver.resolveVideoSource(path, ""));
        }
    }

    @Test
    public void queryTakesTheFirstAnsweringServiceInTheOrderOfEachChain() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer("/song?v=q", "<html>page</html>")
                    .answer("/data.php", "{\"url\":\"" + HOST + "/self.mp3\"}")
                    .answer("/self.mp3", "x")
                    .answer("/audioapi.php?id=q&s=2", "{\"url\":\"" + HOST + "/api.mp3\"}")
                    .answer("/api.mp3", "x")
                    .answer("/myurl.php?vi=q", "{\"my_url\":\"" + HOST + "/my\"}")
                    .answer("/my", "{\"url\":\"//127.0.0.1:18080/my.mp3\"}");
            // Playing asks the self service first, downloading the my_url service.
            assertEquals(HOST + "/self.mp3", MediaResolver.resolveSource("q", ""));
            assertEquals("https://127.0.0.1:18080/my.mp3", MediaResolver.downloadSource("q", ""));

            server.answers.remove("/data.php");
            server.requests.clear();
            assertEquals(HOST + "/api.mp3", MediaResolver.resolveSource("q", ""));
            assertEquals("[GET /song?v=q, POST /data.php, GET /audioapi.php?id=q&s=1, GET /audioapi.php?id=q&s=2, GET /api.mp3]",
                    server.requests.toString().replaceAll("&t=\\w+", ""));

            // Past a max age of 3600 the my_url service is skipped: the redirect page, then the api.
            server.requests.clear();
            assertEquals(HOST + "/api.mp3", MediaResolver.downloadSource("q", "4000"));
            assertEquals("GET /redirect?q=q", server.requests.get(0));

            // A query with a space, an ampersand and a dollar sign reaches each api whole.
            server.requests.clear();
            assertEquals("https://127.0.0.1:18080/my.mp3", MediaResolver.resolveSource("q b&$", ""));
            String requests = server.requests.toString().replaceAll("&t=\\w+", "");
            assertTrue(requests, requests.contains("GET /audioapi.php?id=q+b%26%24&s=4, GET /redirect?q=q")
                    && requests.endsWith("GET /myurl.php?vi=q+b%26%24, GET /my]"));
        }
    }

    @Test
    public void videoQueryGoesThroughTheApiThenThePageScrape() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer("/videoapi.php?id=v+b%26%24&s=4", "{\"url\":\"" + HOST + "/api.mp4\"}")
                    .answer("/api.mp4", "x")
                    .answer("/watch?v=v", "<p>" + HOST + "/media/1.mp4 " + HOST + "/media/2.mp4 " + HOST + "/other end</p>");
            // a query with a space, an ampersand and a dollar sign reaches the api and the page whole
            assertEquals(HOST + "/api.mp4", VideoResolver.resolveVideoSource("v b&$", ""));
            server.answers.remove("/videoapi.php?id=v+b%26%24&s=4");
            assertEquals(HOST + "/media/2.mp4", VideoResolver.resolveVideoSource("v b&$", ""));
        }
    }
}
