package lib.net.http.client;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

/** The app's entry for requests: OkGo's requests on the app's one client. */
public final class MMCHttp {

    private MMCHttp() {
    }

    public static <T> GetRequest<T> get(String url) {
        return OkGo.get(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return OkGo.post(url);
    }
}
