package unnamed;

import android.Manifest;

/**
 * Links and permissions the screens share.
 */
public interface AppConstants {
    String TERMS_URL = "http://127.0.0.1:18080/terms.html";
    String PRIVACY_URL = "http://127.0.0.1:18080/privacy.html";
    String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
