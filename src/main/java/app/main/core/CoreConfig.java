package app.main.core;

/**
 * The app core's configuration object (the about screen takes it before a manual update check).
 */
public final class CoreConfig {
    public static final CoreConfig INSTANCE = new CoreConfig();

    private CoreConfig() {
    }
}
