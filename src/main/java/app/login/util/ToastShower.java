/*
 * Runnable that shows a short Toast with the stored context and message, so it can be posted to
 * run on the UI thread.
 */
package app.login.util;

import android.content.Context;
import android.widget.Toast;

/*function:UI线程Toast*/
public final class ToastShower implements Runnable {
    public final Context context;
    public final String message;

    public ToastShower(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
