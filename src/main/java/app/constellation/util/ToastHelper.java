/*
 * Shows short toasts through one shared Toast object and reuses it, so a new message replaces the
 * text of the current toast instead of creating another.
 */
package app.constellation.util;

import android.widget.Toast;

import app.constellation2.ConstellationApp;
import app.support2.AppHelpers;

public final class ToastHelper {
    public static Toast toast;

    /**
     * Takes a String or an Integer string-resource id, and null does nothing. Any other type skips
     * the text update but still re-shows the earlier toast if one exists. Toast.makeText needs a
     * thread with a Looper, so call this from the main thread.
     */
    public static final void showToast(Object textObj) {
        if (textObj != null) {
            if (textObj instanceof String) {
                Toast current = toast;
                if (current != null) {
                    current.setText((CharSequence) textObj);
                } else {
                    toast = Toast.makeText(ConstellationApp.getInstance(), (CharSequence) textObj, Toast.LENGTH_SHORT);
                }
            } else if (textObj instanceof Integer) {
                Toast current = toast;
                String text;
                ConstellationApp app;
                if (current != null) {
                    text = AppHelpers.getStringRes(((Number) textObj).intValue(), "ConstellationBaseApplica\u2026esources.getString(resId)");
                    current.setText(text);
                } else {
                    app = ConstellationApp.getInstance();
                    text = AppHelpers.getStringRes(((Number) textObj).intValue(), "ConstellationBaseApplica\u2026esources.getString(resId)");
                    toast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
                }
            }

            Toast shown = toast;
            if (shown != null) {
                shown.show();
            }
        }
    }
}
