/*
 * Fetches a remote config on a background thread and copies its fields into static variables. It
 * then acts on them on the UI thread: it reports success or opens a retry dialog, hands over to a
 * different installed package, compares version numbers with the installed versionCode to show
 * update dialogs, may show a download dialog, and writes several values to the default
 * SharedPreferences, where AppConfig's getters read them. checkForUpdates must run first, since it
 * sets apiUrl, apiKey and idKey, which loadPromoConfig reads. The context passed in must be an
 * Activity, because the callbacks cast it.
 */
package com.lanrator.lis.dataMe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import es.mychannel.list.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceUtils;
import unnamed.ExecutorHolder;

public class UpdateChecker {

    /**
     * All fields are static and shared between the background fetch and the UI-thread steps. Each
     * successful fetch overwrites them, and a failed one leaves earlier values in place.
     */
    private static String promoBase;
    private static String promoDirection;
    private static String promoTitle;
    private static String promoMessage;
    private static String minVersion;
    private static String updateUrl;
    private static String latestVersion;
    private static String packageName;
    private static String apiUrl;
    private static String apiKey;
    private static String newPackage;
    private static String shownPromo;
    private static String promoEnd;
    private static String sourceValue;
    private static String nameKey;
    private static String myWay;
    private static String yara;
    private static String fbBanner;
    private static String fbInters;
    private static String followUs;
    /**
     * idKey is the JSON field name for sourceValue; nameKey is the preference key that value is
     * stored under.
     */
    private static String idKey;
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;

    public static void checkForUpdates(final Context context) {

        // Both keys are computed before the fetch starts, because loadPromoConfig reads idKey.
        idKey = ChannelConfig.encrypt(ChannelConfig.primaryToken);
        nameKey = ChannelConfig.encrypt(ChannelConfig.secretSalt);

        // permitAll lets the calling thread reach the network without StrictMode rejecting it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // getQueryString appends the uid, ver and h parameters to the endpoint.
        apiUrl = ChannelConfig.endpointUrlD + getQueryString();
        apiKey = ChannelConfig.encodedPath;

        // Without a network, nothing is fetched and the fields keep earlier values or stay null. A
        // null then throws in the checks below, and that exception is caught there. The fetch runs
        // on a background thread; what follows runs on the UI thread once it has ended, unless the
        // activity is closing by then.
        final boolean online = DeviceUtils.isOnline(context);
        ExecutorHolder.getInstance().getExecutor().execute(() -> {
            if (online) {
                loadPromoConfig();
            }
            final boolean loaded = online && loadPromoConfig();
            ((Activity) context).runOnUiThread(() -> {
                if (((Activity) context).isFinishing()) {
                    return;
                }
                if (online) {
                    if (loaded) {
                        Toast.makeText(context, context.getResources().getString(R.string.confok), Toast.LENGTH_SHORT).show();
                    } else {

                        showConfigDialog(context, context.getResources().getString(R.string.confhata),
                                context.getResources().getString(R.string.confmsj));
                    }
                }


                try {
                    packageName = context.getPackageName();
                    // Runs only when the config names an installed package other than this one. It
                    // launches that package, finishes this activity and ends the process. If the
                    // fetch never set newPackage, equals throws and the catch skips this step.
                    if (!newPackage.equals("") && !newPackage.equals(packageName)) {
                        if (ChannelConfig.isPackageInstalled(context, newPackage)) {
                            try {
                                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(newPackage);
                                if (launchIntent != null) {
                                    context.startActivity(launchIntent);
                                }
                                ((Activity) context).finish();
                                System.exit(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    // Example: MinVer "9" against an installed versionCode of 7 shows the forced
                    // dialog. A non-numeric or null value throws, and the catch at the end then
                    // skips every later step, including the preference write.
                    if (Integer.parseInt(minVersion) > context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode) {

                        showForcedUpdateDialog(context, context.getResources().getString(R.string.update_baslik),
                                context.getResources().getString(R.string.update_mesaj2), updateUrl);
                    }
                    // MinVer above the installed code shows the forced dialog; UygSurum above it
                    // shows the optional one. Both can appear at once.
                    if (Integer.parseInt(latestVersion) > context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode) {

                        showOptionalUpdateDialog(context, context.getResources().getString(R.string.update_baslik),
                                context.getResources().getString(R.string.update_mesaj), updateUrl);
                    }
                    // Any RklmBas not starting with "1" shows the download dialog, which uses
                    // RklmYon as the store id.
                    if (!promoBase.startsWith("1")) {
                        showDownloadDialog(context, promoTitle, promoMessage, promoDirection);
                    }
                    // When the package named by proapp_url is installed, shownPromo is set to "4",
                    // which makes the preference write below run.
                    if (ChannelConfig.isPackageInstalled(context, context.getResources().getString(R.string.proapp_url))) {
                        shownPromo = "4";
                        Toast.makeText(context, context.getResources().getString(R.string.proapp_ok), Toast.LENGTH_SHORT).show();
                    }
                    // Preferences are written only when shownPromo is non-empty, and apply writes
                    // them asynchronously. The nameKey entry is what AppConfig.getStoredIdentity
                    // reads, and RklmHit, MyWay and Yara feed getPromoHit, getMyWay and
                    // getYaraFlag.
                    if (!shownPromo.isEmpty()) {
                        prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        prefsEditor = prefs.edit();
                        prefsEditor.putString("GosterilenRklm", shownPromo);
                        prefsEditor.putString("RklmHit", promoEnd);
                        prefsEditor.putString(nameKey, sourceValue);
                        prefsEditor.putString("MyWay", myWay);
                        prefsEditor.putString("Yara", yara);
                        prefsEditor.putString("fb_banner", fbBanner);
                        prefsEditor.putString("fb_inters", fbInters);
                        prefsEditor.putString("FollowUs", followUs);
                        prefsEditor.apply();
                    }
                } catch (Exception exception) {
                    Log.e("BilinmeyenHata", "exception", exception);
                }
            });
        });
    }

    /**
     * Not cancelable, and both buttons end the process, so the app cannot continue past this
     * dialog. The positive button first opens the store page for storeId and shows a toast if
     * nothing handles the market URI.
     */
    private static void showForcedUpdateDialog(final Context context, final String title, final String message, final String storeId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message).setCancelable(
                false)
                .setPositiveButton(context.getResources().getString(R.string.update_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Uri uri = Uri.parse("market://details?id=" + storeId);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            context.startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, "Play Market not launch", Toast.LENGTH_LONG).show();
                        }
                        ((Activity) context).finish();
                        System.exit(0);
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.update_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        ((Activity) context).finish();
                        System.exit(0);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Returns true only when the JSON came back non-null and every listed field was present.
     * Fields are assigned in order, so a missing key such as Follow throws after the earlier
     * fields were already overwritten, leaving a partial update while returning false. getString
     * coerces numbers, so MinVer may be sent as 9 or "9". Other exceptions are swallowed and also
     * give false.
     */
    public static boolean loadPromoConfig() {

        boolean loaded = false;

        try {
            JSONObject jsonObject = MediaDownloader.fetchJson(apiUrl, apiKey);
            if (jsonObject != null) {
                try {

                    promoBase = jsonObject.getString("RklmBas");
                    promoDirection = jsonObject.getString("RklmYon");
                    promoTitle = jsonObject.getString("RklmBaslik");
                    promoMessage = jsonObject.getString("RklmMsj");
                    minVersion = jsonObject.getString("MinVer");
                    updateUrl = jsonObject.getString("UygYon");
                    latestVersion = jsonObject.getString("UygSurum");
                    newPackage = jsonObject.getString("YeniPak");
                    shownPromo = jsonObject.getString("GosterilenRklm");
                    promoEnd = jsonObject.getString("RklmBitti");
                    sourceValue = jsonObject.getString(idKey);
                    myWay = jsonObject.getString("Asil");
                    yara = jsonObject.getString("Yara");
                    fbBanner = jsonObject.getString("FBbanner");
                    fbInters = jsonObject.getString("FBinters");
                    followUs = jsonObject.getString("Follow");

                    loaded = true;

                } catch (JSONException e) {
                    loaded = false;
                }

            } else {
                Log.e("INFO", "bosgeldi");
            }
        } catch (Exception e) {
        }
        return loaded;
    }

    /**
     * Not cancelable. The positive button opens the store page for storeId and leaves the activity
     * open; the negative one only dismisses the dialog.
     */
    private static void showDownloadDialog(final Context context, String title, String message, final String storeId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message).setCancelable(
                false)
                .setPositiveButton(context.getResources().getString(R.string.dl_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Uri uri = Uri.parse("market://details?id=" + storeId);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            context.startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, "Play Market not launch", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.update_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Has no negative button. Retry refetches on a background thread: on success it launches
     * es.mychannel.list, and on failure it reopens this dialog, so it repeats until a fetch
     * succeeds.
     */
    private static void showConfigDialog(final Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message).setCancelable(
                false)
                .setPositiveButton(context.getResources().getString(R.string.conftkrr), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        ExecutorHolder.getInstance().getExecutor().execute(() -> {
                            loadPromoConfig();
                            final boolean loaded = loadPromoConfig();
                            ((Activity) context).runOnUiThread(() -> {
                                // A result that arrives while the activity is closing is dropped,
                                // so no toast or dialog is shown on it.
                                if (((Activity) context).isFinishing()) {
                                    return;
                                }
                                if (loaded) {
                                    Toast.makeText(context, context.getResources().getString(R.string.confok), Toast.LENGTH_SHORT).show();

                                    try {
                                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("es.mychannel.list");
                                        if (launchIntent != null) {
                                            context.startActivity(launchIntent);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    showConfigDialog(context, context.getResources().getString(R.string.confhata),
                                            context.getResources().getString(R.string.confmsj));
                                }
                            });
                        });
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Not cancelable. The positive button opens the store page and finishes the activity without
     * ending the process; the negative one finishes the activity and ends the process.
     */
    private static void showOptionalUpdateDialog(final Context context, String title, String message, final String storeId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message).setCancelable(
                false)
                .setPositiveButton(context.getResources().getString(R.string.update_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Uri uri = Uri.parse("market://details?id=" + storeId);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            context.startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, "Play Market not launch", Toast.LENGTH_LONG).show();
                        }
                        ((Activity) context).finish();
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.update_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        ((Activity) context).finish();
                        System.exit(0);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Builds "?uid=" plus the list name, "&ver=7", then "&h=" plus the encoded offset. The h value
     * is appended exactly as getEncodedTimezone returns it, with no URL encoding.
     */
    public static String getQueryString() {

        StringBuilder sb = new StringBuilder();
        sb.append("?");
        sb.append("uid=");
        sb.append(AppConfig.getListName());
        sb.append("&");
        sb.append("ver=");
        sb.append(AppConfig.getVersionCode());
        sb.append("&");
        sb.append("h=");
        sb.append(AppConfig.getEncodedTimezone());

        return sb.toString();

    }
}
