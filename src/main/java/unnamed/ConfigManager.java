package unnamed;

import android.content.Context;

import com.lanrator.lis.model.ConfigureModel;
import com.lanrator.lis.model.RadioModel;
import com.lanrator.lis.model.UIConfigModel;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the app's config and its list of items, read from the JSON files shipped in the assets.
 * One instance per app.
 */
public class ConfigManager {
    private static final String FILE_CONFIG = "config.json";
    private static final String FILE_RADIOS = "radios.json";
    private static ConfigManager instance;

    private ConfigureModel configureModel;
    private UIConfigModel uiConfig;
    private String songImageKey;
    boolean singleRadio;
    ArrayList<RadioModel> radios = new ArrayList<>();

    private ConfigManager() {
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    private static String readAsset(Context context, String name) throws Exception {
        try (InputStream is = context.getAssets().open(name); Scanner scanner = new Scanner(is, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    /**
     * Reads the ad settings, the UI settings, the song image key and whether this is a
     * single-radio app. A missing or broken file leaves them unset.
     */
    public void loadConfig(Context context) {
        try {
            JSONObject config = new JSONObject(readAsset(context, FILE_CONFIG));
            configureModel = new ConfigureModel(config.getJSONObject("ads"));
            uiConfig = new UIConfigModel(config.getJSONObject("ui"));
            songImageKey = config.optString("songImageKey");
            singleRadio = config.optBoolean("singleRadio");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the list of items; a missing or broken file leaves the list empty.
     */
    public void loadRadios(Context context) {
        ArrayList<RadioModel> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(readAsset(context, FILE_RADIOS));
            for (int i = 0; i < array.length(); i++) {
                list.add(new RadioModel(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        radios = list;
    }

    public ConfigureModel getConfigureModel() {
        return configureModel;
    }

    public UIConfigModel getUiConfig() {
        return uiConfig;
    }

    public String getSongImageKey() {
        return songImageKey;
    }

    /** The items the main screen lists; empty before loadRadios. */
    public ArrayList<RadioModel> getRadios() {
        return radios;
    }

    /** True when the config makes this a single-radio app. */
    public boolean isConfigured() {
        return singleRadio;
    }

    /** The one radio of a single-radio app: the first item, or null when it is missing. */
    public RadioModel getRadioModel() {
        if (!singleRadio || radios.isEmpty()) {
            return null;
        }
        return radios.get(0);
    }

    public File getCacheFile(Context context) {
        return context.getCacheDir();
    }
}
