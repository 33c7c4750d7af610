// Stand-in for OkGo (com.lzy.okgo), which the registry does not serve; written from the callers
// in this project, not from OkGo's source.
package com.lzy.okgo.cache;

/**
 * How a request uses the in-memory cache (see com.lzy.okgo.db.CacheManager). Any mode but
 * NO_CACHE stores a successful body under the request's cache key.
 */
public enum CacheMode {
    /** Never reads or writes the cache. */
    NO_CACHE,
    /** Requests the network; if that fails and a cached body is still valid, delivers it instead
     * (onCacheSuccess for callbacks). */
    REQUEST_FAILED_READ_CACHE,
    /** Delivers a valid cached body without touching the network; otherwise requests. */
    IF_NONE_CACHE_REQUEST,
    /** Not in published OkGo, but used by the callers: a cached body stored earlier on the same
     * calendar day is used instead of the network; cacheTime is not consulted. */
    VALID_FOR_TODAY,
    /** Not in published OkGo, but used by the callers: behaves like IF_NONE_CACHE_REQUEST,
     * honouring cacheTime. */
    LING_JI_CACHE
}
