// Stand-in for OkGo (com.lzy.okgo), which the registry does not serve; written from the callers
// in this project, not from OkGo's source.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/**
 * Base of all requests. T is the body type the converter produces, R the concrete request type
 * returned by the fluent setters. Params go into the query string, unless a body request sends
 * them as its body (see BodyRequest).
 *
 * Responses with code 404 or 500 and above count as failures (an HttpException with the server's
 * body); any other response is handed to the converter, and whatever it returns is the successful body.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    private static volatile Handler mainHandler;

    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    /** Cache lifetime in ms; negative means cached bodies never expire. */
    protected long cacheTime = -1;
    protected Converter<T> converter;

    public Request(String url) {
        this.url = url;
    }

    public abstract HttpMethod getMethod();

    // ------------------------------------------------------------------ fluent setters

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, float value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, double value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, char value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    /** Key of this request's cache entry; defaults to the URL with all params as query. */
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode == null ? CacheMode.NO_CACHE : cacheMode;
        return (R) this;
    }

    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    /** Converter used by adapt().execute(); for execute(callback) it takes precedence over the
     * callback's own convertResponse. */
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    // ------------------------------------------------------------------ getters

    public String getUrl() {
        return url;
    }

    public HttpParams getParams() {
        return params;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    // ------------------------------------------------------------------ execution

    /** Runs the request on the calling thread and returns the raw OkHttp response, which the
     * caller must close. No cache and no converter are involved. */
    public okhttp3.Response execute() throws IOException {
        return OkGo.getInstance().getOkHttpClient().newCall(buildHttpRequest()).execute();
    }

    /** Synchronous execution through the converter set with converter(...), honouring the cache
     * mode. */
    public Call<T> adapt() {
        return new Call<T>() {
            @Override
            public Response<T> execute() {
                return executeSync();
            }
        };
    }

    /** Runs the request in the background and reports to callback on the main thread. */
    public void execute(final AbsCallback<T> callback) {
        if (callback == null) {
            throw new NullPointerException("callback == null");
        }
        final Converter<T> conv = converter != null ? converter : callback;
        final Request<T, ? extends Request> self = this;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart(self);
            }
        });

        if (readsCacheFirst()) {
            CacheManager.Entry cached = validCacheEntry();
            if (cached != null) {
                deliver(callback, Response.success((T) cached.body), true);
                return;
            }
        }

        okhttp3.Request httpRequest;
        try {
            httpRequest = buildHttpRequest();
        } catch (Throwable e) {
            failAsync(callback, e);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(httpRequest).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                failAsync(callback, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                T body;
                try {
                    body = convert(response, conv);
                } catch (Throwable e) {
                    failAsync(callback, e);
                    return;
                }
                storeCache(body);
                deliver(callback, Response.success(body), false);
            }
        });
    }

    // ------------------------------------------------------------------ internals

    /** Whether params go into the URL query (body requests send them in the body instead). */
    protected boolean paramsInUrl() {
        return true;
    }

    /** The body to send, or null for requests without one. */
    protected RequestBody generateBody() {
        return null;
    }

    private Response<T> executeSync() {
        if (readsCacheFirst()) {
            CacheManager.Entry cached = validCacheEntry();
            if (cached != null) {
                return Response.success((T) cached.body);
            }
        }
        try {
            if (converter == null) {
                throw new IllegalStateException("no converter: call converter(...) before adapt()");
            }
            okhttp3.Response response =
                    OkGo.getInstance().getOkHttpClient().newCall(buildHttpRequest()).execute();
            T body = convert(response, converter);
            storeCache(body);
            return Response.success(body);
        } catch (Throwable e) {
            if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) {
                CacheManager.Entry cached = validCacheEntry();
                if (cached != null) {
                    return Response.success((T) cached.body);
                }
            }
            return Response.error(e);
        }
    }

    private T convert(okhttp3.Response response, Converter<T> conv) throws Throwable {
        try {
            int code = response.code();
            if (code == 404 || code >= 500) {
                okhttp3.ResponseBody errorBody = response.body();
                throw new HttpException(code, response.message(), errorBody == null ? "" : errorBody.string());
            }
            return conv.convertResponse(response);
        } finally {
            response.close();
        }
    }

    private void failAsync(AbsCallback<T> callback, Throwable e) {
        if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) {
            CacheManager.Entry cached = validCacheEntry();
            if (cached != null) {
                deliver(callback, Response.success((T) cached.body), true);
                return;
            }
        }
        final Response<T> error = Response.error(e);
        final AbsCallback<T> cb = callback;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    cb.onError(error);
                } finally {
                    cb.onFinish();
                }
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> response, final boolean fromCache) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (fromCache) {
                        callback.onCacheSuccess(response);
                    } else {
                        callback.onSuccess(response);
                    }
                } finally {
                    callback.onFinish();
                }
            }
        });
    }

    private boolean readsCacheFirst() {
        return cacheMode == CacheMode.IF_NONE_CACHE_REQUEST
                || cacheMode == CacheMode.LING_JI_CACHE
                || cacheMode == CacheMode.VALID_FOR_TODAY;
    }

    private CacheManager.Entry validCacheEntry() {
        if (cacheMode == CacheMode.NO_CACHE) {
            return null;
        }
        CacheManager.Entry entry = CacheManager.getInstance().get(effectiveCacheKey());
        if (entry == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        // OkGo's own CacheMode has no mode tied to the calendar day. Here an entry is valid only
        // if it was saved on the same local year and day of year, so one saved at 23:59 is already
        // stale at 00:01, whatever cacheTime says.
        if (cacheMode == CacheMode.VALID_FOR_TODAY) {
            Calendar saved = Calendar.getInstance();
            saved.setTimeInMillis(entry.savedAt);
            Calendar today = Calendar.getInstance();
            today.setTimeInMillis(now);
            boolean sameDay = saved.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && saved.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
            return sameDay ? entry : null;
        }
        return cacheTime < 0 || now - entry.savedAt <= cacheTime ? entry : null;
    }

    private void storeCache(T body) {
        if (cacheMode != CacheMode.NO_CACHE) {
            CacheManager.getInstance().put(effectiveCacheKey(), body);
        }
    }

    private String effectiveCacheKey() {
        if (cacheKey != null) {
            return cacheKey;
        }
        try {
            return urlWithParams();
        } catch (RuntimeException e) {
            return url;
        }
    }

    private String urlWithParams() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("invalid URL: " + url);
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                builder.addQueryParameter(e.getKey(), value);
            }
        }
        return builder.build().toString();
    }

    private okhttp3.Request buildHttpRequest() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(paramsInUrl() ? urlWithParams() : url)
                .method(getMethod().name(), generateBody());
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            try {
                builder.header(e.getKey(), e.getValue());
            } catch (IllegalArgumentException nonAscii) {
                // OkHttp only takes ASCII header values; send others percent-encoded
                builder.header(e.getKey(), encode(e.getValue()));
            }
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return builder.build();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void runOnMain(Runnable runnable) {
        Handler handler = mainHandler;
        if (handler == null) {
            synchronized (Request.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                handler = mainHandler;
            }
        }
        handler.post(runnable);
    }
}
