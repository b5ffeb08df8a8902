package com.lanrator.lis.dataMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchApiTest {
    private static final String RESULT = "{\"datas\":[{\"id\":\"1\"}]}";

    @Test
    public void searchesPostTheEncodedPageWithTheirPageNumbers() throws Exception {
        try (LocalServer server = new LocalServer().answer("/search", "<html>\n<b>found</b>\n</html>").answer("/data_ara", RESULT)) {
            assertEquals(RESULT, SearchApi.searchPrimary("a b", 17));
            String data = Base64.encodeToString("<html><b>found</b></html>".getBytes("UTF-8"), Base64.DEFAULT);
            assertEquals("id=a+b&data=" + URLEncoder.encode(data, "UTF-8"), server.bodies.get(1));
            // 17 a page for the first search, 18 for the second.
            SearchApi.searchPrimary("a", 16);
            assertEquals(RESULT, SearchApi.searchSecondary("a", 17));
            SearchApi.searchSecondary("a", 36);
            assertEquals("[GET /search1?q=a+b&page=2, POST /data_ara1.php, GET /search1?q=a, POST /data_ara1.php, GET /search2?q=a, "
                    + "POST /data_ara2.php, GET /search2?q=a&page=3, POST /data_ara2.php]", server.requests.toString());
        }
    }

    @Test
    public void emptyResultsOrNoPageGiveNull() throws Exception {
        try (LocalServer server = new LocalServer().answer("/data_ara", "{\"datas\":\"[]\"}")) {
            assertNull(SearchApi.searchSecondary("a", 0));
            server.answer("/search", "page");
            assertNull(SearchApi.searchPrimary("a", 0));
            assertNull(SearchApi.searchSecondary("a", 0));
        }
    }
}
