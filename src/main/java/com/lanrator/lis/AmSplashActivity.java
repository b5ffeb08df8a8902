/*
 * Runs the launch screen: it binds the in-app billing service, records in shared preferences
 * whether the "noads2" subscription is active, builds the banner ad view from the loaded
 * configuration, and then moves on to the next activity. startLoading starts the chain by showing
 * the spinner and asking for acceptance of the terms if needed. It then waits 1.5 seconds, loads
 * configuration and radios on a background executor, and on the UI thread shows an interstitial
 * before startNextScreen picks the next activity. The Handler field carries the delayed steps, and
 * onDestroy clears its queue, releases billing and unbinds the service.
 */
package com.lanrator.lis;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.android.vending.billing.IInAppBillingService;
import com.lanrator.lis.abclibs.activity.AbcSplashActivity;
import com.lanrator.lis.dataMe.AppConfig;
import com.lanrator.lis.model.ConfigureModel;
import com.lanrator.lis.model.RadioModel;
import com.lanrator.lis.model.UIConfigModel;
import com.wang.avi.AVLoadingIndicatorView;
import com.yandex.metrica.YandexMetrica;

import es.mychannel.list.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdManager;
import unnamed.AdView;
import unnamed.AdmobBanner;
import unnamed.ApiLevelUtils;
import unnamed.AppConstants;
import unnamed.Callback;
import unnamed.ConfigManager;
import unnamed.DeviceUtils;
import unnamed.ExecutorHolder;
import unnamed.FacebookBanner;
import unnamed.Logger;
import unnamed.PreferenceHelper;

// Açılış ekranı Reklam
public class AmSplashActivity extends AbcSplashActivity implements AppConstants {
    private final static String billingLicenseKey = null;
    @BindView(R.id.progressBar1)
    AVLoadingIndicatorView mProgressBar;
    @BindView(R.id.layout_bg)
    RelativeLayout mLayoutBg;
    /**
     * Set and cleared by billingConnection; getPurchases calls it directly, so it works only while
     * the service is connected.
     */
    IInAppBillingService billingService;
    /**
     * Created on the main thread during construction, so work posted here runs on the UI thread;
     * onDestroy removes all of its pending callbacks.
     */
    private Handler handler = new Handler();
    private ConfigManager configManager;
    /**
     * True until the user agrees to the terms in this session; passed on to startNextScreen.
     */
    private boolean firstLaunch = true;
    private com.anjlab.android.iab.v3.BillingProcessor billingProcessor;

    /**
     * Static, so the preference objects last written by updateSubscriptionState are shared across
     * instances.
     */
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;

    /**
     * Shows a full-screen ad first only when permissions pass, handing startNextScreen to
     * AdManager as the callback; otherwise the next screen starts at once.
     */
    private void showInterstitialThenStart() {
        String[] permissions = getPermissions();
        boolean hasPermission = checkPermissions(permissions);
        if (hasPermission) {
            AdManager.getInstance().showInterstitial(this, handler, () -> startNextScreen(firstLaunch));
        } else {
            startNextScreen(firstLaunch);
        }
    }


    /**
     * Tracks the bound billing service: on connect the binder is wrapped in the
     * IInAppBillingService interface, and on disconnect it is dropped.
     */
    ServiceConnection billingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            billingService = IInAppBillingService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            billingService = null;
        }
    };

    private void setupBilling(){
        // Bind service
        Intent serviceIntent = new Intent(
                "com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package turns the bind action into an explicit intent aimed at the Play
        // Store app, which bindService requires on modern Android versions.
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);

        // Initialize billingProcessor and setup billingHandler
        com.anjlab.android.iab.v3.BillingProcessor.isIabServiceAvailable(this);
        // The handler reacts to purchase, initialization, error and restore events; after a
        // purchase it relaunches the splash activity and exits the process.
        billingProcessor = new com.anjlab.android.iab.v3.BillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", billingLicenseKey, new com.anjlab.android.iab.v3.BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String s, TransactionDetails details) {
                // Restart Activity
                Intent mainActivityIntent = new Intent(AmSplashActivity.this, AmSplashActivity.class);
                AmSplashActivity.this.startActivity(mainActivityIntent);
                AmSplashActivity.this.finish();
                System.exit(0);
                updateSubscriptionState();
            }

            @Override
            public void onBillingInitialized() {
                proPurchased = true;
                updateSubscriptionState();
            }

            @Override
            public void onBillingError(int i, Throwable throwable) {
                logMessage("onBillingError: " + Integer.toString(i));
            }

            @Override
            public void onPurchaseHistoryRestored() {
                logMessage("onPurchaseHistoryRestored");
                for (String sku : billingProcessor.listOwnedProducts()) {
                    String message = "Owned Managed Product: " + sku;
                }
                for (String sku : billingProcessor.listOwnedSubscriptions()) {
                    String message = "Owned Subscription: " + sku;
                }
                updateSubscriptionState();
            }
        });
        // Asks the billing library to refresh its local copy of owned purchases right after setup.
        billingProcessor.loadOwnedPurchasesFromGoogle();
    }

    private boolean proPurchased;
    private void initAndLoadData() {
        // Config and radio loading run on the shared executor, off the UI thread; all view work is
        // posted back with runOnUiThread.
        ExecutorHolder.getInstance().getExecutor().execute(() -> {
            configManager.loadConfig(this);
            // Posts to the main thread run in order, so the background and UI refresh finish
            // before showInterstitialThenStart, which this task posts later.
            runOnUiThread(() -> {
                applyBackground(mLayoutBg);
                refreshUi();
            });
            String[] permissions = getPermissions();
            boolean hasPermission = checkPermissions(permissions);
            // On modern API levels checkPermissions returns true, so radios always load there.
            if (hasPermission) {
                configManager.loadRadios(this);
            }
            runOnUiThread(() -> showInterstitialThenStart());
        });
    }

    /**
     * Refreshes owned purchases, then stores "Var" or "Yok" under the "Abonelik" preference
     * depending on whether hasPurchased finds "noads2".
     */
    private void updateSubscriptionState(){
        billingProcessor.loadOwnedPurchasesFromGoogle();
        Boolean monthlySubscription = hasPurchased("noads2");
        if (monthlySubscription) {
            System.out.println("pro-uye");
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
            prefsEditor = prefs.edit();
            prefsEditor.putString("Abonelik","Var");
            prefsEditor.apply();

            YandexMetrica.reportEvent("Pro-Üyelik", "{\"Kez\":\"üyehesabı\"}");

            AppConfig.isNotSubscribed();


        } else {
            System.out.println("basit-uye");
            prefs = PreferenceManager.getDefaultSharedPreferences(AmSplashActivity.this);
            prefsEditor = prefs.edit();
            prefsEditor.putString("Abonelik","Yok");
            prefsEditor.apply();

            AppConfig.isNotSubscribed();

        }
    }


    // Load Subscription


    public Bundle getPurchases(){
        // Returns null until the billing library is initialized, and also when the service call
        // throws, for example while billingService is not connected.
        if (!billingProcessor.isInitialized()) {
            return null;
        }
        Bundle ownedItems = null;
        try {
            // Queries version 3 of the billing service for this package's subscriptions, with a
            // null continuation token to request the first batch.
            ownedItems = billingService.getPurchases(3, getApplicationContext().getPackageName(),"subs", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ownedItems;
    }

    @Override
    public AdView createAdView() {
        // Returns null when no configuration is loaded or when its ad type is neither "admob" nor
        // "facebook", compared ignoring case.
        ConfigureModel configureModel = configManager.getConfigureModel();
        if (configureModel != null) {
            String bannerId = configureModel.getBannerId();
            String interstitialId = configureModel.getInterstitialId();
            String publisherId = configureModel.getPublisherId();
            String adType;
            // An empty or missing ad type falls back to "admob".
            if (!TextUtils.isEmpty(configureModel.getAdType())) {
                adType = configureModel.getAdType();
            }else
            {
                adType = "admob";
            }
            String appId = configureModel.getAppId();
            if (adType.equalsIgnoreCase("admob")) {
                AdmobBanner adView = new AdmobBanner(this, bannerId, interstitialId, "");
                adView.setAppId(appId);
                // AdManager is configured only with a publisher id plus at least one ad unit id.
                // For example, publisher "p" with banner "" and interstitial "i" configures it,
                // but publisher "p" with both ids empty does not.
                if (!TextUtils.isEmpty(publisherId) &&
                        (!TextUtils.isEmpty(bannerId) || (!TextUtils.isEmpty(interstitialId)))) {
                    AdManager.getInstance().configure(configureModel.getPublisherId(), PRIVACY_URL, "");
                }
                return adView;
            } else if (adType.equalsIgnoreCase("facebook")) {
                FacebookBanner adView = new FacebookBanner(this, bannerId, interstitialId, "YOUR_FACEBOOK_ID");
                return adView;
            }
        }
        return null;
    }

    public void startNextScreen(boolean isFirstLaunch) {
        // A configured single-radio app with no radio data cannot continue, so the screen stays
        // and shows an error worded for the online or offline case.
        boolean isCustomRadio = configManager.isConfigured();
        final RadioModel radioModel = configManager.getRadioModel();
        if (isCustomRadio && radioModel == null) {
            showInfo(DeviceUtils.isOnline(this) ? R.string.info_single_radio_error : R.string.info_connect_to_play);
            return;
        }
        boolean requiredPermission = false;
        boolean multiApp = false;
        UIConfigModel uiConfigModel = configManager.getUiConfig();
        if (uiConfigModel != null) {
            multiApp = uiConfigModel.isMultiApp();
        }
        if (multiApp) {

            String[] permissions = getPermissions();
            requiredPermission &= checkPermissions(permissions);
        }
        final boolean isMultiApp = multiApp;
        // The lambda hides the spinner, launches the next activity and finishes this one in every
        // branch, so Back does not return to the splash.
        runWhenReady(requiredPermission, () -> {
            try {
                if (mProgressBar != null) {
                    mProgressBar.hide();
                    mProgressBar.setVisibility(View.INVISIBLE);
                }

                if (isMultiApp) {
                    // In a multi-app setup, users without the needed permissions go to
                    // AmGrantActivity first; otherwise the main screen opens directly.
                    if (!checkPermissions(getPermissions())) {
                        startActivity(new Intent(this, AmGrantActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(this, AmMainActivity.class));
                        finish();
                    }
               } else {
                    startActivity(new Intent(this, AmMainActivity.class));
                    finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void releaseAds() {
        super.releaseAds();
        AdManager.getInstance().release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // The billing library gets the first chance at the result; only results it does not handle
        // reach the base class.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // configManager must be assigned before startLoading, createAdView or getCacheFile read
        // it.
        setupBilling();
        setupScreen(true);
        Logger.setDebug(false);
        configManager = ConfigManager.getInstance(getApplicationContext());
        applyBackground(mLayoutBg);
    }

    @Override
    protected void onDestroy() {
        // Dropping pending callbacks stops the delayed initAndLoadData, and anything AdManager
        // posted to this handler, from running after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
        unbindService(billingConnection);
    }

    @Override
    public File getCacheFile() {
        return configManager.getCacheFile(getApplicationContext());
    }

    @Override
    public String[] getPermissions() {
        // On older API levels the fixed PERMISSIONS list is required; modern levels return null,
        // and checkPermissions then skips the check.
        if (!ApiLevelUtils.isModernApi()) {
            return PERMISSIONS;
        }
        return null;
    }

    @Override
    public void startLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.show();
        // Loading waits for the terms step; after acceptance, or at once when no dialog is needed,
        // initAndLoadData runs 1500 ms later through the handler.
        showTermsDialog(() -> handler.postDelayed(() -> initAndLoadData(), 1500));
    }

    public void showTermsDialog(final Callback callback) {
        boolean termsAccepted = PreferenceHelper.isTermsAccepted(this);
        // The dialog is skipped and the callback runs at once if the terms were accepted before or
        // if either the terms or privacy URL is empty.
        if (termsAccepted || TextUtils.isEmpty(TERMS_URL) || TextUtils.isEmpty(PRIVACY_URL)) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        try {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_term_of_condition, null);
            TextView textView = view.findViewById(R.id.tv_term_info);
            // The format string receives the app name, terms URL and privacy URL in that order,
            // and the HTML result is shown with clickable links.
            String content = String.format(getString(R.string.format_term_and_conditional),
                    getString(R.string.app_name), TERMS_URL, PRIVACY_URL);
            Spanned spanned;
            // fromHtml with a mode flag exists only from API 24, so older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(content);
            }
            textView.setText(spanned);
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            MaterialDialog.Builder builder = createDialogBuilder(R.string.title_term_of_use,
                    R.string.title_agree, R.string.title_no);
            // The dialog cannot be cancelled and the key listener swallows Back, so the user must
            // either agree or decline.
            builder.cancelable(false);
            builder.contentGravity(GravityEnum.CENTER);
            builder.customView(view, true);
            if (DeviceUtils.isRtl()) {
                textView.setGravity(Gravity.END);
            }

            builder.onPositive((dialog, which) -> {
                PreferenceHelper.setTermsAccepted(this, true);
                firstLaunch = false;
                if (callback != null) {
                    callback.onComplete();
                }
            });
            // Declining releases ads and closes the splash without loading anything.
            builder.onNegative((dialog, which) -> {
                releaseAds();
                finish();
            });
            builder.keyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
            PreferenceHelper.setTermsAccepted(this, true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }


    /**
     * Returns true only when billingProcessor reports the "noads2" subscription, the raw service
     * query returns RESPONSE_CODE 0, and an entry whose productId equals sku is either
     * auto-renewing or was bought within the last 2592000 seconds (30 days).
     */
    public Boolean hasPurchased(String sku) {
        if (! billingProcessor.isSubscribed("noads2"))   return false;;

        Bundle ownedItems = getPurchases();
        if (ownedItems == null) {return false;}

        int response = ownedItems.getInt("RESPONSE_CODE");
        if (response != 0) {
            return false;
        }
        ArrayList<String> ownedSkus =
                ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
        ArrayList<String>  purchaseDataList =
                ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String>  signatureList =
                ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        String continuationToken =
                ownedItems.getString("INAPP_CONTINUATION_TOKEN");

        if (purchaseDataList == null) {return false;}
        if(purchaseDataList.size()==0){return false;}

        // The service returns parallel lists, so index i refers to the same purchase in the data,
        // signature and SKU lists.
        for (int i = 0; i < purchaseDataList.size(); ++i) {
            String purchaseData = purchaseDataList.get(i);
            String signature = signatureList.get(i);
            String purchaseSku = ownedSkus.get(i);

            JSONObject json = null;
            try {
                json = new JSONObject(purchaseData);
                // The purchase belongs to the requested product
                if (json.getString("productId").equals(sku)) {
                    Boolean autoRenewing = json.getBoolean("autoRenewing");
                    if (autoRenewing) {
                        Long current = System.currentTimeMillis() / 1000 ;
                        Long expiryTime = json.getLong("purchaseTime") / 1000  ;
                        return true;
                    } else {
                        Long current = System.currentTimeMillis() / 1000 ;
                        Long purchaseTime = json.getLong("purchaseTime") / 1000  ;
                        // Both times are in seconds after dividing milliseconds by 1000. For
                        // example, purchaseTime 1,000,000 with current 3,600,000 gives 3,600,000 >
                        // 1,000,000 + 2,592,000 = 3,592,000, so the purchase counts as expired.
                        if ( current  > (purchaseTime + 2592000)) return false;
                        return true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return false;
    }

    // Utility to check if application if required permissions
    public boolean checkPermissions(String... permissions) {
        // Only older API levels check permissions; on modern ones this returns true for any list,
        // including null.
        if (!ApiLevelUtils.isModernApi()) {
            return DeviceUtils.hasPermissions(this, permissions);
        }
        return true;
    }
}
