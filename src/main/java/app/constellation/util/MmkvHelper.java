/*
 * Stores a value in MMKV's default instance, choosing the encode overload that matches the value's
 * runtime type.
 */
package app.constellation.util;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

public final class MmkvHelper {
    public static final MmkvHelper INSTANCE = new MmkvHelper();

    /**
     * The checks run in the order Boolean, String, Integer, Float, Double, Parcelable, Long,
     * byte[], and the first match picks the overload. A null value or any other type, such as
     * Short or a Set, writes nothing and raises no error, and so does a null default instance.
     * Example: put("count", 3) stores an int, while put("count", 3L) stores a long.
     */
    public final <T> void put(String key, T value) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(key, "key");
        if (value instanceof Boolean) {
            MMKV defaultMMKV = MMKV.defaultMMKV();
            if (defaultMMKV != null) {
                defaultMMKV.encode(key, ((Boolean) value).booleanValue());
            }
        } else if (value instanceof String) {
            MMKV defaultMMKV2 = MMKV.defaultMMKV();
            if (defaultMMKV2 != null) {
                defaultMMKV2.encode(key, (String) value);
            }
        } else if (value instanceof Integer) {
            MMKV defaultMMKV3 = MMKV.defaultMMKV();
            if (defaultMMKV3 != null) {
                defaultMMKV3.encode(key, ((Number) value).intValue());
            }
        } else if (value instanceof Float) {
            MMKV defaultMMKV4 = MMKV.defaultMMKV();
            if (defaultMMKV4 != null) {
                defaultMMKV4.encode(key, ((Number) value).floatValue());
            }
        } else if (value instanceof Double) {
            MMKV defaultMMKV5 = MMKV.defaultMMKV();
            if (defaultMMKV5 != null) {
                defaultMMKV5.encode(key, ((Number) value).doubleValue());
            }
        } else if (value instanceof Parcelable) {
            MMKV defaultMMKV6 = MMKV.defaultMMKV();
            if (defaultMMKV6 != null) {
                defaultMMKV6.encode(key, (Parcelable) value);
            }
        } else if (value instanceof Long) {
            MMKV defaultMMKV7 = MMKV.defaultMMKV();
            if (defaultMMKV7 != null) {
                defaultMMKV7.encode(key, ((Number) value).longValue());
            }
        } else if (value instanceof byte[]) {
            MMKV defaultMMKV8 = MMKV.defaultMMKV();
            if (defaultMMKV8 != null) {
                defaultMMKV8.encode(key, (byte[]) value);
            }
        }
    }
}
