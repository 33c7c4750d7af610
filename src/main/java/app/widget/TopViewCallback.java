/*
 * Listener type held by BaseTopView; back taps call onBack instead of finishing the activity.
 */
package app.widget;

public interface TopViewCallback {
    void onBack();

    void onRefresh();

    void onRetry();
}
