/*
 * Gathers static helpers for the rest of the package: HTTP fetches that return text, JSON, a
 * content type or a reachability flag, MD5 hashing, a request signature, a timezone offset, and
 * getters over the default SharedPreferences. The preference getters read keys that
 * UpdateChecker.checkForUpdates writes after its config fetch, so until that write they return
 * their defaults. fetchText signs each request by appending getSignature, which hashes a stored
 * identity, and sends getUserAgent, which embeds the stored promo value. fetchJson parses
 * fetchText's result, while fetchJsonQuiet goes through fetchBody and AgentInfo's agent instead.
 */
package com.lanrator.lis.dataMe;

import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.lanrator.lis.AmApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;
import org.jsoup.Jsoup;

public class AppConfig {
    /**
     * Uses Jsoup only for the response headers: ignoreContentType keeps non-HTML replies from
     * throwing, the 5000 ms timeout bounds the request, and any IOException gives an empty string.
     */
    public static String fetchContentType(String str) {
        try {
            return Jsoup.connect(str).userAgent(AgentInfo.getUserAgent()).ignoreContentType(true).timeout(5000).execute().contentType();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads the MyWay value that UpdateChecker stores from the config's Asil field, and gives "0"
     * until that write happens.
     */
    public static String getMyWay() {
        return PreferenceManager.getDefaultSharedPreferences(AmApplication.getAppContext()).getString("MyWay", "0");
    }

    /**
     * The uri must already carry a query string, since the signature is appended as "&t=". Lines
     * are joined with no separator, so a body of "a" and "b" on two lines comes back as "ab". Any
     * IOException is swallowed and whatever was read so far is returned, which is empty if the
     * request failed before reading.
     */
    public static String fetchText(String uri) {
        String signedUri = uri + "&t=" + getSignature();
        String userAgent = AppConfig.getUserAgent();
        StringBuffer body = new StringBuffer("");
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(signedUri).openConnection();
            httpURLConnection.setRequestProperty("User-Agent", userAgent);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            // Follow a single redirect manually, carrying the cookie over
            if (httpURLConnection.getResponseCode() != 200 && (httpURLConnection.getResponseCode() == 302 || httpURLConnection.getResponseCode() == 301 || httpURLConnection.getResponseCode() == 303)) {
                String newUrl = httpURLConnection.getHeaderField("Location");
                String cookie = httpURLConnection.getHeaderField("Set-Cookie");
                httpURLConnection = (HttpURLConnection) new URL(newUrl).openConnection();
                httpURLConnection.setRequestProperty("Cookie", cookie);
                httpURLConnection.setRequestProperty("User-Agent", userAgent);
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setDoInput(true);
            }
            // After a redirect, getInputStream on the new connection is what sends its request,
            // because connect was never called on it.
            InputStream is = httpURLConnection.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            String line;

            while (true) {
                line = rd.readLine();
                if (line == null) {
                    break;
                }

                body.append(line);
            }
        } catch (IOException e) {
        } finally {
            // Closes the body stream and frees the socket on both paths.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return body.toString();
    }

    /**
     * Returns null when the text is not a JSON object, which includes the empty string fetchText
     * gives after a failed request.
     */
    public static JSONObject fetchJson(String url) {
        String text = fetchText(url);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(text);
        } catch (Exception e) {
            Log.e("INFO", "Error parsing JSON. Printing stacktrace now");
        }
        return jsonObject;
    }

    /**
     * fetchBody returns null for any non-200 reply; that null or a non-JSON body ends in the
     * catch, so the result is null and nothing is logged.
     */
    public static JSONObject fetchJsonQuiet(String url) {
        String body = fetchBody(url);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(body);
        } catch (Exception e1) {
        }
        return jsonObject;
    }

    /**
     * Reads the RklmHit value that UpdateChecker stores from the config's RklmBitti field;
     * getUserAgent embeds it.
     */
    public static String getPromoHit() {
        return PreferenceManager.getDefaultSharedPreferences(AmApplication.getAppContext()).getString("RklmHit", ApNqPar.decodedKey);
    }

    /**
     * True unless the stored Abonelik value contains "Var"; a missing key defaults to "Yok", which
     * gives true.
     */
    public static boolean isNotSubscribed() {
        boolean rg = !PreferenceManager.getDefaultSharedPreferences(AmApplication.getAppContext()).getString("Abonelik", "Yok").contains("Var");
        System.out.println("rg" + rg);
        return rg;
    }

    /**
     * The preference key is ChannelConfig.encrypt(secretSalt), the same key
     * UpdateChecker.checkForUpdates computes as nameKey and writes sourceValue under, so this
     * returns that value once it is stored.
     */
    public static String getStoredIdentity() {
        String encoded = ChannelConfig.encrypt(ChannelConfig.secretSalt);
        return PreferenceManager.getDefaultSharedPreferences(AmApplication.getAppContext()).getString(encoded, ApNqPar.encodedKey);
    }

    /**
     * Returns the fixed list name, which getChannelTag and UpdateChecker.getQueryString's uid
     * parameter build on.
     */
    public static String getListName() {
        String listTag;
        try {
            listTag = "es.mychannel.list";
        } catch (Exception e) {
            e.printStackTrace();
            listTag = "MeMe";
        }
        return listTag;
    }

    /**
     * Appends getVersionCode, so the tag is the list name followed by 7.
     */
    public static String getChannelTag() {
        return getListName() + getVersionCode();
    }

    /**
     * The formatter uses the device's default zone, not the calendar's GMT zone, so "Z" yields the
     * device offset. substring keeps the sign and hours, so "+0530" becomes "+05" and the minutes
     * are dropped.
     */
    public static String getTimezoneOffset() {
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        return new SimpleDateFormat("Z").format(instance.getTime()).substring(0, 3);
    }

    /**
     * Hashes the text's bytes in the platform default charset and returns 32 lowercase hex
     * characters, or an empty string if MD5 is unavailable.
     */
    public static final String md5(String content) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(content.getBytes());
            byte[] digest = instance.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {

                // Masking with 255 turns the signed byte into 0..255. A byte of 10 gives "a",
                // which the loop pads to "0a", so every byte takes two characters.
                String hex = Integer.toHexString(b & 255);
                while (hex.length() < 2) {
                    hex = "0" + hex;

                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Hashes ChannelConfig.cacheHostPath, a dot and the stored identity, so the signature changes
     * once UpdateChecker stores a new identity.
     */
    public static String getSignature() {
        String identity = getStoredIdentity();
        StringBuilder sb = new StringBuilder();
        sb.append(ChannelConfig.cacheHostPath);
        sb.append(".");
        sb.append(identity);
        return md5(sb.toString());
    }

    /**
     * Returns the body only for a 200 reply, and null for other codes or any exception. Bytes are
     * read one at a time and decoded with the default charset. Only the connect timeout is set.
     */
    public static String fetchBody(String uri) {
        String str = null;
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(uri);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestProperty("User-Agent", AgentInfo.getUserAgent());

            httpURLConnection.setConnectTimeout(10000);

            if (httpURLConnection.getResponseCode() == 200) {
                InputStream inputStream = httpURLConnection.getInputStream();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                while (true) {
                    int read = inputStream.read();
                    if (read == -1) {
                        break;
                    }

                    byteArrayOutputStream.write(read);
                }
                str = new String(byteArrayOutputStream.toByteArray());
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            return null;
        } catch (Throwable th) {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            // Errors that are not Exceptions are rethrown after the connection is released.
            throw th;

        }
    }

    public static String getYaraFlag() {
        return PreferenceManager.getDefaultSharedPreferences(AmApplication.getAppContext()).getString("Yara", "1");
    }

    /**
     * Returns "Ok" only on a 200 reply, and null for other codes or any exception; the body is
     * never read.
     */
    public static String pingUrl(String endpoint) {
        HttpURLConnection httpURLConnection = null;
        String response = null;
        try {
            URL url = new URL(endpoint);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestProperty("User-Agent", AgentInfo.getUserAgent());

            httpURLConnection.setConnectTimeout(5000);
            if (httpURLConnection.getResponseCode() == 200) {
                response = "Ok";
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            return null;
        } catch (Throwable th) {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            throw th;

        }
    }

    /**
     * fetchText sends this as its User-Agent: the server URL from ApNqPar, three underscores, then
     * the stored promo value.
     */
    public static String getUserAgent() {
        String promoHit = getPromoHit();
        StringBuilder sb = new StringBuilder();
        sb.append(ApNqPar.buildServerUrl());
        sb.append("___");
        sb.append(promoHit);
        return sb.toString();
    }

    public static String getEncodedTimezone() {
        try {
            // Base64.DEFAULT adds a trailing newline: "+03" encodes to "KzAz\n".
            // The "+31" fallback is returned without encoding.
            return Base64.encodeToString(getTimezoneOffset().getBytes("UTF-8"), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "+31";
        }
    }

    /**
     * Fixed at 7; it is sent as ver in UpdateChecker's query and appended in getChannelTag.
     */
    public static int getVersionCode() {
        return 7;
    }

}
