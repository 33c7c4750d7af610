/*
 * Forwards each broadcast it receives, with its context and intent, to the two-argument function
 * held in callback. That function runs inside onReceive, which should return quickly.
 */
package app.constellation.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class FilteredReceiver extends BroadcastReceiver {
    public final kotlin.jvm.functions.Function2 callback;

    public FilteredReceiver(kotlin.jvm.functions.Function2 callback, IntentFilter intentFilter) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.callback.invoke(context, intent);
    }
}
