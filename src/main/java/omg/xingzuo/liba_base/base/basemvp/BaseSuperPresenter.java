/*
 * Lifecycle observer with an empty hook for each event, for subclasses to override. Once it is
 * registered with a Lifecycle, each hook runs on its matching event.
 */
package omg.xingzuo.liba_base.base.basemvp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import omg.xingzuo.liba_base.ext.XzBaseCoroutineScopeExt;

public class BaseSuperPresenter<T> extends XzBaseCoroutineScopeExt implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onLifeCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onLifeStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onLifeResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onLifePause() {
    }

    /**
     * Final, so subclasses cannot change the stop behaviour.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onLifeStop() {
    }

    /**
     * Runs on every lifecycle event, in addition to the specific hook.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onLifeAny() {
    }

    /**
     * Overrides the scope's destroy hook and only calls through to it.
     */
    @Override
    public void onLifeDestroy() {
        super.onLifeDestroy();
    }
}
