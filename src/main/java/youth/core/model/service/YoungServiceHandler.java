package youth.core.model.service;

import android.app.Activity;

/**
 * Opens the customer service from the young-pattern password screens (the "forgot password" row).
 */
public interface YoungServiceHandler {
    void openService(Activity activity);
}
