package unnamed;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network banner (ad services are not rebuilt here); see
 * {@link AdView}.
 */
public class FacebookBanner extends AdView {

    public FacebookBanner(Context context, String bannerId, String interstitialId, String appId) {
        super(bannerId);
    }
}
