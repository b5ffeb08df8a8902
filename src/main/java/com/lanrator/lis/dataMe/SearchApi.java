/*
 * Runs a search by fetching a results page with a fixed desktop user agent, then hands the page,
 * Base64-encoded, to a servlet that returns the parsed data. The two methods differ only in URL
 * template, page size, user agent and servlet script name. Both return null when the page fetch
 * fails, the servlet reports no results, or anything throws.
 */
package com.lanrator.lis.dataMe;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class SearchApi {
    public static String searchPrimary(String query, int offset) {
        try {
            String encodedQuery = UrlUtils.urlEncode(query);
            // The URL-encoded query replaces the placeholder token in the template, which is
            // appended to the base.
            String searchUrl = ApNqPar.eFQOBa0() + ApNqPar.eFQOBa1().replace("NeVereyimAbime", encodedQuery);
            if (offset >= 0) {
                // Assumes 17 results per page: offsets 0 to 16 stay on page 1 with no parameter,
                // and offset 34 gives page=3.
                int page = offset / 17 + 1;
                if (page > 1) {
                    searchUrl += "&page=" + page;
                }
            }
            String ua = "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0";
            String response = MediaDownloader.fetchText(searchUrl, ua);
            String result = null;
            if (response != null) {
                byte[] bytes = response.getBytes("UTF-8");
                // Base64.DEFAULT inserts line breaks every 76 characters; the whole encoded page
                // is sent as the data field, with the raw query as id.
                response = Base64.encodeToString(bytes, Base64.DEFAULT);
                String apiUrl = ApNqPar.OfZarj();
                result = MediaDownloader.fetchNonEmptyResponse(apiUrl + "data_ara1.php", query, response);
            }
            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    public static String searchSecondary(String query, int offset) {
        try {
            String encodedQuery = UrlUtils.urlEncode(query);
            String searchUrl = ApNqPar.eFQOBa0() + ApNqPar.eFQOBa2().replace("NeVereyimAbime", encodedQuery);
            if (offset >= 0) {
                // Uses 18 results per page here: offset 17 stays on page 1, and offset 36 gives
                // page=3.
                int page = offset / 18 + 1;
                if (page > 1) {
                    searchUrl += "&page=" + page;
                }
            }
            final String ua = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.97 Safari/537.36";
            String response = MediaDownloader.fetchText(searchUrl, ua);
            String result = null;
            if (response != null) {
                byte[] bytes = response.getBytes("UTF-8");
                response = Base64.encodeToString(bytes, Base64.DEFAULT);
                String apiUrl = ApNqPar.OfZarj();
                result = MediaDownloader.fetchNonEmptyResponse(apiUrl + "data_ara2.php", query, response);
            }
            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

}
