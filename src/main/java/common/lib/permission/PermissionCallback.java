package common.lib.permission;

/**
 * The end of a PermissionHelper request: every permission granted, or the ones the user refused.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied(String[] permissions);
}
