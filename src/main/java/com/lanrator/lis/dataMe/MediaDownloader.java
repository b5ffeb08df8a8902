/*
 * Queues media downloads into a Muzikip folder under the public Music directory, and fetches text,
 * JSON and download links over HTTP. downloadMedia and the shared downloadCompleteReceiver work
 * together through static fields. The call stores the format, the sanitized title, the file names
 * and the queued id; when that id completes, the receiver reads them, renames the file, notifies,
 * scans it into the media store and unregisters itself. Because that state is static, a second
 * downloadMedia call overwrites the first call's names and clears its pending id. downloadVideo
 * tracks its own download with a receiver made for that call instead. The two servlet helpers post
 * form data with Jsoup and reduce the reply to a link or a raw body.
 */
package com.lanrator.lis.dataMe;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import es.mychannel.list.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class MediaDownloader {
    static String currentFormat;
    static String primaryFileName;
    static String secondaryFileName;
    /**
     * Ids queued by downloadMedia and not yet reported complete; each downloadMedia call clears it
     * and then adds one id, so it holds at most one id when that call returns.
     */
    static ArrayList<Long> pendingDownloadIds = new ArrayList<>();
    static String currentTitle;
    static File primaryFile;
    static File secondaryFile;
    /**
     * Registered on each downloadMedia call; it unregisters itself once the pending list is empty.
     */
    static BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context cx, Intent i) {
            long refId = i.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // The long is boxed to Long, so this calls remove(Object) and drops the matching id by
            // value; an id not in the list, such as one queued by downloadVideo, leaves the list
            // unchanged.
            pendingDownloadIds.remove(refId);
            if (pendingDownloadIds.isEmpty()) {
                try {
                    // The folder path is rebuilt here from the same location downloadMedia writes
                    // to, because only the file names are stored.
                    File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC + "/Muzikip");
                    String absPath = file.getAbsolutePath();
                    primaryFile = new File(absPath, primaryFileName);
                    secondaryFile = new File(absPath, secondaryFileName);
                    if (primaryFile.exists()) {
                        // The download lands under primaryFileName (one "_") and is moved to
                        // secondaryFileName ("__"); if the move fails, the notification and the
                        // scan use the original path. If the primary file is absent, nothing is
                        // notified or scanned.
                        boolean renamed = renameFile(primaryFile, secondaryFile);
                        if (renamed) {
                            NotificationHelper notifHelper = new NotificationHelper(cx);
                            notifHelper.showAudioNotification(currentTitle, secondaryFile.toString(), currentFormat);
                            scanMediaFile(cx, secondaryFile.toString());
                        } else {
                            NotificationHelper downloadHelper = new NotificationHelper(cx);
                            downloadHelper.showAudioNotification(currentTitle, primaryFile.toString(), currentFormat);
                            scanMediaFile(cx, primaryFile.toString());
                        }
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

                // This runs even when the block above throws or finds no file, so once the list is
                // empty the toast shows and the receiver is unregistered in every case.
                Toast.makeText(cx, cx.getResources().getString(R.string.i_ok), Toast.LENGTH_SHORT).show();
                cx.unregisterReceiver(downloadCompleteReceiver);
            }
        }
    };

    /**
     * Returns SDK_INT; the fallback of 28 is used only if reading it throws.
     */
    public static int getSdkVersion() {
        try {
            return android.os.Build.VERSION.SDK_INT;
        } catch (Exception e) {
            return 28;
        }
    }

    /**
     * When fetchText returns null, building the JSONObject throws and the catch leaves the result
     * null, so callers get null for both network and parse failures.
     */
    public static JSONObject fetchJson(String url, String userAgent) {
        String result = fetchText(url, userAgent);
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(result);
        } catch (Exception e) {
            Log.e("INFO", "Error parsing JSON. Printing stacktrace now");
        }
        return jsonObj;
    }

    /**
     * Any parse failure, including null input, yields null; callers that dereference the result
     * must check for that.
     */
    public static JSONObject parseJson(String json) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(json);
        } catch (Exception ignored) {
        }
        return jsonObj;
    }

    /**
     * Reads the whole body line by line and joins the lines with no separator, so line breaks are
     * dropped: "a\nb" becomes "ab". Connect and read each time out after 5 seconds, and any
     * IOException, including a timeout or an error status, returns null.
     */
    public static String fetchText(String url, String userAgent) {
        URL textUrl;
        StringBuffer bufferText = new StringBuffer("");
        HttpURLConnection con = null;
        try {
            textUrl = new URL(url);
            con = (HttpURLConnection) textUrl.openConnection();
            con.setRequestProperty("User-Agent", userAgent);
            con.setRequestMethod("GET");
            con.setReadTimeout(5 * 1000);
            con.setConnectTimeout(5 * 1000);
            con.setDoInput(true);
            con.connect();
            InputStream stream = con.getInputStream();
            BufferedReader buffer = new BufferedReader(new InputStreamReader(stream));
            String s = "";
            while ((s = buffer.readLine()) != null)
                bufferText.append(s);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the body stream and frees the socket on both paths.
            if (con != null) {
                con.disconnect();
            }
        }
        return bufferText.toString();
    }

    public static List<String> extractUrls(String input) {
        List<String> result = new ArrayList<String>();
        // Matches one of the five listed schemes, a colon, one or more "//" or "\\" separators,
        // then a run of URL characters; inside the class, "+-=" is a range from '+' to '=', which
        // also admits digits, commas and '<'.
        String pattern = "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";
        Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(input);
        // Each non-overlapping match is added in order; input with no match gives an empty list.
        while (m.find()) {
            result.add(input.substring(m.start(0), m.end(0)));
        }
        return result;
    }

    /**
     * Unlike downloadMedia, this keeps no static state: the download id is captured by a receiver
     * made for this call, so several video downloads can be tracked at once.
     */
    public static void downloadVideo(final Context context, String url, final String label, String format, String userAgent) {
        String downloadUrl = null;
        try {
            downloadUrl = VideoResolver.resolveVideoSource(url, userAgent);
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
        if (downloadUrl == null) {
            Toast.makeText(context, context.getResources().getString(R.string.download_unavailable), Toast.LENGTH_SHORT).show();
            return;
        }
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC + "/Muzikip");
        if (!file.exists()) {
            file.mkdir();
        }
        // Only spaces are escaped before parsing; other characters reach Uri.parse unchanged.
        downloadUrl = downloadUrl.replace(" ", "%20");
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(downloadUrl);
        String cleanLabel = sanitizeFileName(label);
        // For example, the label "My Song" becomes "My Song_.mp4", with the same trailing "_" as
        // downloadMedia's primary name, but no rename follows here.
        String filename = cleanLabel + "_.mp4";
        Uri uri = Uri.fromFile(new File(file, filename));
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("video/mp4");
        request.setTitle(cleanLabel);
        request.setDestinationUri(uri);
        final Long downloadId = downloadManager.enqueue(request);
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context cx, Intent intent) {
                long refId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                // The boxed downloadId is unboxed for the comparison, and a missing extra reads as
                // 0; completions of other downloads are ignored and keep the receiver registered.
                if (refId == downloadId) {
                    Toast.makeText(cx, cx.getResources().getString(R.string.i_ok), Toast.LENGTH_SHORT).show();
                    cx.unregisterReceiver(this);
                }
            }
        };
        context.registerReceiver(onDownloadComplete, intentFilter);
    }

    /**
     * Example: "AC/DC - Back (Live)" loses '/', '(' and ')', then '-' via [^\w\s], giving "ACDC
     * Back Live" with two spaces where " - " was. A null label makes both blocks throw, and null is
     * returned.
     */
    public static String sanitizeFileName(String label) {
        try {
            label = label.replace("/", "");
            label = label.replace("\\", "");
            label = label.replace("(", "");
            label = label.replace(")", "");
            label = label.replace("\"", "");
            label = label.replace("'", "");
            label = label.replace("|", "");
            label = label.replace("#", "");
            label = label.replaceAll("[^\\w\\s]", "");
            // The cut to at most 41 characters comes after stripping, so the limit applies to the
            // cleaned text.
            if (label.length() > 41) {
                label = label.substring(0, 41);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // By this point only word characters and whitespace remain, so this step turns tabs or
            // newlines into plain spaces.
            label = label.replaceAll("\\W", " ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return label;
    }

    public static void downloadMedia(final Context context, String url, String label, String format, String userAgent) {
        String downloadUrl = null;

        // These statics are read later by downloadCompleteReceiver, so they must be set before the
        // download is queued.
        currentFormat = format;
        currentTitle = sanitizeFileName(label);
        String filename = "File";
        try {
            // "PID3" selects an .mp3 name and MediaResolver, and any other format selects .mp4 and
            // VideoResolver; for example, title "My Song" with "PID3" downloads to "My Song_.mp3",
            // which is later renamed "My Song__.mp3".
            if (format.equals("PID3")) {
                primaryFileName = currentTitle + "_.mp3";
                secondaryFileName = currentTitle + "__.mp3";
                filename = primaryFileName;
                try {
                    downloadUrl = MediaResolver.downloadSource(url, userAgent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                primaryFileName = currentTitle + "_.mp4";
                secondaryFileName = currentTitle + "__.mp4";
                filename = primaryFileName;
                try {
                    downloadUrl = VideoResolver.resolveVideoSource(url, userAgent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
        if (downloadUrl == null) {
            Toast.makeText(context, context.getResources().getString(R.string.dosyavar), Toast.LENGTH_SHORT).show();
            return;
        }
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC + "/Muzikip");
        if (!file.exists()) {
            file.mkdir();
        }

        Uri uri = Uri.fromFile(new File(file, filename));

        //registering for download complete event and start downloading
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Clearing the list means only this call's id is awaited; an earlier downloadMedia
        // download that is still running is no longer tracked.
        pendingDownloadIds.clear();
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The receiver is registered before the request is queued, and the id joins the pending
        // list only after enqueue returns it.
        context.registerReceiver(downloadCompleteReceiver, filter);
        Uri downloadUri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // VISIBILITY_VISIBLE shows the system notification only while the download runs;
        // completion is announced by NotificationHelper from the receiver instead.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle(currentTitle);
        request.setDestinationUri(uri);
        long downloadId = downloadManager.enqueue(request);
        pendingDownloadIds.add(downloadId);
    }

    /**
     * Passing null MIME types leaves the scanner to infer the type from the file; the completion
     * callback does nothing.
     */
    public static void scanMediaFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
        // On KitKat and later, a scan broadcast is also sent for this one file; older versions
        // broadcast a media-mounted event for the whole external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(new File(path));
            intent.setData(contentUri);
            context.sendBroadcast(intent);
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * Returns false without touching anything when the parent folder or the source is missing;
     * otherwise it returns the result of File.renameTo.
     */
    public static boolean renameFile(File source, File target) {
        // Check if parent directory exists
        if (!source.getParentFile().exists()) {
            return false;
        }
        // Check if original file exists
        if (!source.exists()) {
            return false;
        }
        // Now do rename stuff
        return source.renameTo(target);
    }

    public static String fetchDownloadUrl(String servlet, String id, String title, String fmt) {
        // Permitting all on this thread lets the blocking Jsoup request run even when this is
        // called on the main thread; the policy stays set on the thread after return.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        String ua = AppConfig.getUserAgent();
        String download = null;
        String response = null;
        try {
            Connection.Response media;

            // Sends id, title and format as POST form fields with a 10 second timeout;
            // ignoreContentType accepts a JSON reply that Jsoup would otherwise reject as
            // non-HTML.
            media = Jsoup.connect(servlet).timeout(10000).data("id", id).data("data", title).data("format", fmt).
                    userAgent(ua).ignoreContentType(true).method(Connection.Method.POST).execute();
            response = media.body();

            if (response != null) {
                try {
                    // A body that is not JSON makes parseJson return null, so getString throws a
                    // NullPointerException that the outer catch takes; a JSON reply without "url"
                    // raises JSONException. Either way, null is returned.
                    JSONObject json = parseJson(response);
                    download = json.getString("url");
                } catch (JSONException e) {
                    String msg = "JSONException: " + e;
                    Log.e("INFO", msg);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return download;
    }

    /**
     * Uses the same POST pattern as fetchDownloadUrl, with fields id and data, but returns the
     * whole body rather than one field.
     */
    public static String fetchNonEmptyResponse(String servlet, String id, String data) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        String ua = AppConfig.getUserAgent();
        String result = null;
        String response = null;
        try {
            Connection.Response res;
            res = Jsoup.connect(servlet).timeout(10000).data("id", id).data("data", data).
                    userAgent(ua).ignoreContentType(true).method(Connection.Method.POST).execute();
            response = res.body();
            if (response != null) {
                try {
                    JSONObject json = parseJson(response);
                    String datas = json.getString("datas");
                    // Only a reply whose "datas" reads as "[]" counts as empty and gives null; a
                    // JSON reply lacking "datas" falls to the JSONException branch and is returned
                    // whole.
                    if (!datas.equals("[]"))
                        result = response;
                    else
                        result = null;
                } catch (JSONException e) {
                    result = response;
                } catch (Exception e) {
                    // A response that is not JSON is passed on as is
                    e.printStackTrace();
                    result = response;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
