/*
 * An Application subclass that publishes itself as a static singleton and owns an app-wide
 * ViewModelStore, so view models kept in it live as long as the process.
 */
package app.constellation2;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Intrinsics;

public class ConstellationApp extends BaseApplication implements ViewModelStoreOwner {
    public static ConstellationApp mInstance;
    public ViewModelStore viewModelStore;

    /**
     * Throws until onCreate has stored the instance, so static initializers that call it, such as
     * ApiConfig's, must not run before that.
     */
    public static final ConstellationApp getInstance() {
        ConstellationApp instance = mInstance;
        if (instance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        } else {
            return instance;
        }
    }

    @Override
    public ViewModelStore getViewModelStore() {
        ViewModelStore store = this.viewModelStore;
        if (store == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            return store;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        this.viewModelStore = new ViewModelStore();
    }
}
