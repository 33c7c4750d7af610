package sdk.datapick;

/**
 * An activity that does its own start-up work (registering with the launch helper, reporting the
 * user to the data tracker) once it is set up.
 */
public interface ActivityCallback {
    void registerLifecycle();
}
