package unnamed;

/**
 * What is known about the media now playing.
 */
public class PlaybackInfo {

    /**
     * Song title, singer tags and cover url of the current media; any of them may be empty.
     */
    public static class Meta {
        public String title;
        public String tags;
        public String coverUrl;
    }
}
