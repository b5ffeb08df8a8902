package unnamed;

/**
 * A step that tells when it is done.
 */
public interface Callback {
    void onComplete();
}
