package http.callback;

import com.lzy.okgo.exception.HttpException;

import net.http.request.callback.ResponseCallback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Delivers the response body as text. An HTTP error answer (4xx) ends in onError with the
 * server's body kept for ErrorParser.
 */
public abstract class StringCallback extends ResponseCallback<String> {

    @Override
    public String convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        String text = body == null ? null : body.string();
        if (!response.isSuccessful()) {
            throw new HttpException(response.code(), response.message(), text == null ? "" : text);
        }
        return text;
    }
}
