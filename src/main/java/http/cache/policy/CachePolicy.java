package http.cache.policy;

import com.lzy.okgo.request.base.Request;

/**
 * A request's cache rule: a subclass says when a cached answer of its request is too old to use.
 */
public abstract class CachePolicy<T> {
  protected final Request<T, ? extends Request> request;

  protected CachePolicy(Request<T, ? extends Request> request) {
    this.request = request;
  }

  public abstract boolean isCacheExpired(long cacheTime, long baseLocalTime, long serverTime);
}
