package app.young.listener;

/**
 * Told when the young pattern is switched on or off (after the server accepted it).
 */
public interface YoungStateListener {
    void onYoungPatternChanged(boolean isOpen);
}
