/*
 * Shows a single notification that opens a media file in another app when tapped. The constructor
 * relaxes the VM policy and, on Android O and later, registers the low-importance channel the
 * builder posts to, so it must run before any notification is shown. showAudioNotification picks
 * the MIME type, wraps a view intent in a PendingIntent, and posts the notification from
 * buildNotification under a fixed id.
 */
package com.lanrator.lis.dataMe;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import androidx.core.app.NotificationCompat;

import es.mychannel.list.R;

import java.io.File;

public class NotificationHelper extends ContextWrapper {
    private static String channelId = "Memok_app_1";
    private static String mimeType = "audio/mpeg";
    private NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        super(context);
        // An empty VM policy lets file:// URIs be handed to other apps
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "MeMoo9", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription("MeMoo");
            notificationChannel.enableLights(false);
            getNotificationManager().createNotificationChannel(notificationChannel);
        }
    }

    /**
     * The manager is fetched once and cached; the constructor is its first caller on Android O and
     * later.
     */
    private NotificationManager getNotificationManager() {
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return this.notificationManager;
    }

    /**
     * getIdentifier returns 0 when the drawable is absent, so the app's own icon is used instead.
     */
    private int getSmallIconId() {
        int resourceId = getResources().getIdentifier("mipush_small_notification", "drawable", getPackageName());
        return resourceId == 0 ? getApplicationInfo().icon : resourceId;
    }

    /**
     * The fixed id 1081 means each call replaces the previous notification rather than adding
     * another one.
     */
    public void showAudioNotification(String title, String path, String mediaType) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(path);
        // "PID3" selects audio/mpeg and any other value selects video/mp4. mimeType is static, so
        // it holds the last type chosen.
        mimeType = mediaType.equals("PID3") ? "audio/mpeg" : "video/mp4";
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = this.buildNotification(title).setContentIntent(pendingIntent);
        this.getNotificationManager().notify(1081, builder.build());
    }

    /**
     * Auto-cancel removes the notification once it is tapped; channelId ties it to the channel
     * made in the constructor.
     */
    private NotificationCompat.Builder buildNotification(String title) {
        return new NotificationCompat.Builder(this.getApplicationContext(), channelId).setTicker(this.getString(R.string.dling)).setContentTitle(title).setContentText(this.getString(R.string.i_ok)).setSmallIcon(this.getSmallIconId()).setLargeIcon(this.getLargeIcon()).setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_DEFAULT);
    }

    /**
     * Returns null when the drawable is absent, which leaves the notification without a large
     * icon.
     */
    private Bitmap getLargeIcon() {
        int resourceId = this.getResources().getIdentifier("mipush_notification", "drawable", this.getPackageName());
        return resourceId != 0 ? BitmapFactory.decodeResource(this.getResources(), resourceId) :  null;
    }


}
