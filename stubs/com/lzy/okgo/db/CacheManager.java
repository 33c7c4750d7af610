// Stand-in for OkGo (com.lzy.okgo), which the registry does not serve; written from the callers
// in this project, not from OkGo's source.
package com.lzy.okgo.db;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide in-memory cache of converted response bodies, keyed by the request's cache key.
 * Nothing is written to disk, so the cache is empty after a restart.
 */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    private final ConcurrentHashMap<String, Entry> entries = new ConcurrentHashMap<>();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** Drops the entry stored under key; returns whether there was one. */
    public boolean remove(String key) {
        return key != null && entries.remove(key) != null;
    }

    public Entry get(String key) {
        return key == null ? null : entries.get(key);
    }

    public void put(String key, Object body) {
        if (key != null && body != null) {
            entries.put(key, new Entry(body, System.currentTimeMillis()));
        }
    }

    /** A cached body and the time (ms since the epoch) it was stored. */
    public static final class Entry {
        public final Object body;
        public final long savedAt;

        Entry(Object body, long savedAt) {
            this.body = body;
            this.savedAt = savedAt;
        }
    }
}
