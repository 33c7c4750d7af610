// Not outside code: the run/test setting that sends every host the app names to the stand-in
// backend (see StandInBackend). Lives in stubs/ because only runs and tests give the setting.
package backend;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * While the system property "app.backend" holds a base URL (http://127.0.0.1:PORT), rewrites the
 * scheme, host and port of every request to it; the path and query stay as written. The host the
 * app asked for travels in the header X-Original-Host, so the backend can tell the APIs apart.
 * Without the setting requests go out unchanged.
 */
public final class BackendRedirect implements Interceptor {
    public static final String SETTING = "app.backend";
    public static final String ORIGINAL_HOST = "X-Original-Host";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String setting = System.getProperty(SETTING);
        HttpUrl backend = setting == null || setting.isEmpty() ? null : HttpUrl.parse(setting);
        if (backend == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url();
        HttpUrl redirected = url.newBuilder()
                .scheme(backend.scheme())
                .host(backend.host())
                .port(backend.port())
                .build();
        return chain.proceed(request.newBuilder()
                .url(redirected)
                .header(ORIGINAL_HOST, url.host())
                .build());
    }
}
