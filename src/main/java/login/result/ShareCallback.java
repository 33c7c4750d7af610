/*
 * Receives share outcomes, each keyed by the platform name as a string.
 */
package login.result;

/**
 * 分享回调
 */
public interface ShareCallback {

    void onSuccess(String type);

    void onCancel(String type);

    void onError(String type, String msg);
}
