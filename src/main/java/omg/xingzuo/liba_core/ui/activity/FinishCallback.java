/*
 * A shared listener instance whose onFinish does nothing, so passing INSTANCE makes the caller's
 * completion signal have no effect.
 */
package omg.xingzuo.liba_core.ui.activity;

import app.support.RemoteConfig;

public final class FinishCallback implements RemoteConfig.OnFinishListener {
    public static final FinishCallback INSTANCE = new FinishCallback();

    @Override
    public final void onFinish() {
    }
}
