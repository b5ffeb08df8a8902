package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loadsShippedConfigAndList() {
        ConfigManager cm = ConfigManager.getInstance(app);
        assertSame(cm, ConfigManager.getInstance(app));
        cm.loadConfig(app);
        cm.loadRadios(app);
        assertEquals("admob", cm.getConfigureModel().getAdType());
        assertEquals("banner-id-placeholder", cm.getConfigureModel().getBannerId());
        assertFalse(cm.getUiConfig().isMultiApp());
        assertEquals(3, cm.getUiConfig().getUiPlayer());
        assertFalse(cm.isConfigured());
        assertNull(cm.getRadioModel());
        assertEquals(4, cm.getRadios().size());
        assertEquals("Pop, Rock", cm.getRadios().get(0).getTags());
        assertEquals("file:///android_asset/artwork/four.png", cm.getRadios().get(3).getArtWork(null));
        // RadioPlayer calls contains() on the artwork of an item without image
        assertEquals("", cm.getRadios().get(0).getArtWork(null));
    }

    @Test
    public void singleRadioAppGivesItsRadioOrNullWhenMissing() {
        ConfigManager cm = ConfigManager.getInstance(app);
        cm.singleRadio = true;
        try {
            cm.radios = new ArrayList<>();
            assertTrue(cm.isConfigured());
            assertNull(cm.getRadioModel());
            cm.loadRadios(app);
            assertEquals("One", cm.getRadioModel().getName());
        } finally {
            cm.singleRadio = false;
        }
    }
}
