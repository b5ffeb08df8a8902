package com.lanrator.lis.dataMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import es.mychannel.list.R;

@RunWith(RobolectricTestRunner.class)
public class MediaDownloaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String completeAndToast(long id) {
        ShadowToast.reset();
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void downloadsGoToMuzikipAndCompletionRenamesNotifiesAndScans() throws Exception {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC + "/Muzikip");
        ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        MediaDownloader.downloadMedia(context, "http://127.0.0.1:18080/a.mp3", "My (Song)", "PID3", "");
        long id = MediaDownloader.pendingDownloadIds.get(0);
        File loaded = new File(folder, "My Song_.mp3");
        assertEquals(loaded.getPath(), shadowOf(manager.getRequest(id)).getDestination().getPath());
        // a video download started meanwhile leaves this one's completion alone
        MediaDownloader.downloadVideo(context, "http://127.0.0.1:18080/v.mp4", "Clip", "", "");

        // The download lands under "_" and is renamed to "__"; the notification opens it.
        folder.mkdirs();
        assertTrue(loaded.createNewFile());
        assertEquals(context.getString(R.string.i_ok), completeAndToast(id));
        File renamed = new File(folder, "My Song__.mp3");
        Intent open = shadowOf(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1081).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW + " " + renamed.getPath() + " audio/mpeg", open.getAction() + " " + open.getData().getPath() + " " + open.getType());
        assertTrue(renamed.exists() && ShadowMediaScannerConnection.getSavedPaths().contains(renamed.getPath()));

        DownloadManager.Request video = manager.getRequest(id + 1);
        assertEquals(new File(folder, "Clip_.mp4").getPath(), shadowOf(video).getDestination().getPath());
        assertEquals("video/mp4", shadowOf(video).getMimeType());
        assertEquals(context.getString(R.string.i_ok), completeAndToast(id + 1));
    }

    @Test
    public void nothingToDownloadShowsItsToast() {
        // No server answers the query.
        MediaDownloader.downloadMedia(context, "q", "q", "PID3", "");
        assertEquals(context.getString(R.string.dosyavar), ShadowToast.getTextOfLatestToast());
        MediaDownloader.downloadVideo(context, "q", "q", "", "");
        assertEquals(context.getString(R.string.download_unavailable), ShadowToast.getTextOfLatestToast());
    }
}
