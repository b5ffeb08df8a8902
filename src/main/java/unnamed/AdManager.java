package unnamed;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the ad manager (ad services are not rebuilt here): it keeps the banner the splash
 * made for the later screens, shows no interstitial and hands straight on to what comes next.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private AdView banner;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Consent settings of the ad network: nothing to set up here. */
    public void configure(String publisherId, String privacyUrl, String testDeviceId) {
        Logger.log("AdManager", "configure " + publisherId);
    }

    public void showInterstitial(Activity activity, Handler handler, Callback callback) {
        handler.post(callback::onComplete);
    }

    public void setBanner(AdView banner) {
        this.banner = banner;
    }

    public AdView getBanner() {
        return banner;
    }

    public void release() {
        banner = null;
    }
}
