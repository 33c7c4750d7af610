package sdk.core.permission;

/** Takes the answer to a runtime permission request. */
public interface PermissionResultListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
