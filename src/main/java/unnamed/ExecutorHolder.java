package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background threads: general work, downloads, and playback preparation.
 */
public class ExecutorHolder {
    private static final ExecutorHolder INSTANCE = new ExecutorHolder();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final ExecutorService downloads = Executors.newSingleThreadExecutor();
    private final ExecutorService playback = Executors.newSingleThreadExecutor();

    public static ExecutorHolder getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public ExecutorService downloadExecutor() {
        return downloads;
    }

    public ExecutorService playbackExecutor() {
        return playback;
    }
}
