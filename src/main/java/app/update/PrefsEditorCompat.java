/*
 * Saves SharedPreferences edits with Editor.apply when the platform has it and falls back to the
 * synchronous commit otherwise, or when the reflective call fails.
 */
package app.update;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 兼容apply方法提交SharedPreferences
 */
public class PrefsEditorCompat {

    /**
     * Looked up once at class load; null means the Editor interface has no apply method, so every
     * call goes straight to commit.
     */
    public static final Method APPLY_METHOD = findApplyMethod();

    /**
     * 寻找是否存在apply方法来提交SharedPreferences.Editor的commit,
     * 如果不存在就调用commit方法
     */
    public static void applyOrCommit(SharedPreferences.Editor editor) {
        try {
            if (APPLY_METHOD != null) {
                APPLY_METHOD.invoke(editor);
                return;
            }
        } catch (IllegalArgumentException ignored) {
        } catch (IllegalAccessException ignored) {
        } catch (InvocationTargetException ignored) {
        }
        editor.commit();
    }

    private static Method findApplyMethod() {
        try {
            Class cls = SharedPreferences.Editor.class;
            return cls.getMethod("apply");
        } catch (NoSuchMethodException ignored) {
        }
        return null;
    }
}
