package unnamed;

import android.content.Context;

/**
 * Stand-in for the AdMob banner (ad services are not rebuilt here); see {@link AdView}.
 */
public class AdmobBanner extends AdView {
    private String appId;

    public AdmobBanner(Context context, String bannerId, String interstitialId, String testDeviceId) {
        super(bannerId);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
