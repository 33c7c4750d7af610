/*
 * Writes one value into MMKV's default instance, choosing the typed encode call from the value's
 * runtime class.
 */
package app.live.core;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

/**
 * MMKV类
 */
public final class MMKVHelper {
    /**
     * 单例
     */
    public static final MMKVHelper instance;

    /**
     * 存储
     */
    public final <T> void put(String key, T value) {
        // The checks run in this order, and each type uses its own encode overload, so 5 and 5L
        // are stored as int and long. A null value, or a type not listed here such as Short or
        // Character, matches no branch and nothing is written.
        if (value instanceof Boolean) {
            // The default instance is fetched on every call; when it is null, the value is dropped
            // without any error.
            MMKV mmkv = MMKV.defaultMMKV();
            if (mmkv != null) {
                mmkv.encode(key, ((Boolean) value).booleanValue());
            }
        } else if (value instanceof String) {
            MMKV mmkv = MMKV.defaultMMKV();
            if (mmkv != null) {
                mmkv.encode(key, (String) value);
            }
        } else if (value instanceof Integer) {
            MMKV mmkv = MMKV.defaultMMKV();
            if (mmkv != null) {
                mmkv.encode(key, ((Number) value).intValue());
            }
        } else if (value instanceof Float) {
            MMKV mmkv = MMKV.defaultMMKV();
            if (mmkv != null) {
                mmkv.encode(key, ((Number) value).floatValue());
            }
        } else if (value instanceof Double) {
            MMKV mmkv = MMKV.defaultMMKV();
            if (mmkv != null) {
                mmkv.encode(key, ((Number) value).doubleValue());
            }
        } else if (value instanceof Parcelable) {
            MMKV mmkv = MMKV.defaultMMKV();
            if (mmkv != null) {
                mmkv.encode(key, (Parcelable) value);
            }
        } else if (value instanceof Long) {
            MMKV mmkv = MMKV.defaultMMKV();
            if (mmkv != null) {
                mmkv.encode(key, ((Number) value).longValue());
            }
        }else if (value instanceof byte[]) {
            MMKV mmkv = MMKV.defaultMMKV();
            if (mmkv != null) {
                mmkv.encode(key, (byte[]) value);
            }
        }
    }

    private MMKVHelper() {
        super();
    }

    static {
        // One shared instance is created at class load, and the private constructor keeps it the
        // only one.
        instance = new MMKVHelper();
    }
}
