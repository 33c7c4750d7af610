/*
 * Resolves the running Application once, in a static initializer, by reflection:
 * ActivityThread.currentActivityThread() gives the thread object, and its getApplication() gives
 * the instance stored in the shared static field.
 */
package app.application;

import android.annotation.SuppressLint;
import android.app.Application;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * describe:在没有继承关系的类里，拿到当前application的context
 */
public class AppHolder {


    @SuppressLint("StaticFieldLeak")
    public static final Application application;

    static {
        Object app = null;
        try {
            try {
                Method currentActivityThread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread");
                currentActivityThread.setAccessible(true);
                app = currentActivityThread.invoke(null);
            } catch (Exception e) {
                // A failure here is only logged and leaves app null, so the call below then throws
                // NullPointerException, which the outer catch turns into IllegalStateException.
                Log.w("Constraints", e);
            }
            application = (Application) app.getClass().getMethod("getApplication").invoke(app);

        } catch (Throwable e) {
            // Throwing from a static initializer fails class loading, so the first access to
            // application raises ExceptionInInitializerError and later accesses raise
            // NoClassDefFoundError.
            throw new IllegalStateException("获取application失败", e);
        }
    }


}
