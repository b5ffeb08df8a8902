package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.lanrator.lis.model.RadioModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StreamManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StreamManager manager = StreamManager.getInstance();
    private final List<RadioModel> tracks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < 3; i++) {
            tracks.add(new RadioModel(new JSONObject().put("name", "t" + i).put("tags", "s" + i)));
        }
        manager.setTracks(tracks, 2);
    }

    private MediaTrack next(boolean fromCompletion) {
        return manager.pickTrack(app, fromCompletion);
    }

    @Test
    public void repeatOffEndsAtTheEdgesOfTheList() {
        assertNull(next(true));
        manager.setTracks(tracks, 0);
        assertNull(manager.pickPreviousTrack(app));
        assertSame(tracks.get(1), next(false));
        assertEquals(1, manager.getIndex());
        assertEquals("t1", manager.getCurrentInfo().title);
        assertEquals("s1", manager.getCurrentInfo().tags);
    }

    @Test
    public void repeatAllWrapsAndRepeatOneRepeatsOnlyOnCompletion() {
        PreferenceHelper.setRepeatMode(app, 2);
        assertSame(tracks.get(0), next(true));
        assertSame(tracks.get(2), manager.pickPreviousTrack(app));
        PreferenceHelper.setRepeatMode(app, 1);
        assertSame(tracks.get(2), next(true));
        assertSame(tracks.get(0), next(false));
    }

    @Test
    public void shufflePicksAnotherTrack() {
        PreferenceHelper.setShuffle(app, true);
        for (int i = 0; i < 20; i++) {
            int before = manager.getIndex();
            MediaTrack picked = i % 2 == 0 ? next(false) : manager.pickPreviousTrack(app);
            assertNotEquals(before, manager.getIndex());
            assertSame(tracks.get(manager.getIndex()), picked);
        }
        manager.setTracks(new ArrayList<RadioModel>(), -1);
        assertNull(next(false));
        assertNull(manager.getCurrentInfo());
    }
}
