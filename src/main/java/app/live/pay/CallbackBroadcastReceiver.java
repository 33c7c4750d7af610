/*
 * Adapts a two-argument Kotlin function into a BroadcastReceiver, so a lambda can handle
 * broadcasts; each received context and intent go straight to that function.
 */
package app.live.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import kotlin.jvm.functions.Function2;

public final class CallbackBroadcastReceiver extends BroadcastReceiver {
    public final Function2 callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.callback.invoke(context, intent);
    }

    public CallbackBroadcastReceiver(Function2 function2, IntentFilter intentFilter) {

        this.callback = function2;
    }
}
