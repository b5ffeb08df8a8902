package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for an ad network's banner (ad services are not rebuilt here): it shows no ad, only
 * keeps the ad space of a screen open when a banner id is set, and closed otherwise.
 */
public abstract class AdView {
    protected final String bannerId;

    protected AdView(String bannerId) {
        this.bannerId = bannerId;
    }

    public void showBanner(ViewGroup layout) {
        layout.setVisibility(TextUtils.isEmpty(bannerId) ? View.GONE : View.VISIBLE);
    }
}
