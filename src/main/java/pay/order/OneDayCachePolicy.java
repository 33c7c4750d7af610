/*
 * Decides staleness by comparing the server time against the time the entry was cached.
 */
package pay.order;

import com.lzy.okgo.request.base.Request;

import http.cache.policy.CachePolicy;

/**
 * Cache entries expire after one day.
 */
public class OneDayCachePolicy<T> extends CachePolicy<T> {
  public OneDayCachePolicy(Request<T, ? extends Request> request) {
    super(request);
  }

  @Override public boolean isCacheExpired(long cacheTime, long baseLocalTime, long serverTime) {
    // 24*60*60*1000 = 86,400,000 ms, so cacheTime and serverTime must both be in milliseconds.
    // baseLocalTime plays no part in the decision.
    return serverTime - cacheTime > 24 * 60 * 60 * 1000;
  }
}
