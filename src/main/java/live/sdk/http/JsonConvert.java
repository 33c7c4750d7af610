package live.sdk.http;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.exception.HttpException;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Converter for request.converter(...): parses the JSON body with Gson into the given type. An
 * HTTP error answer (4xx) fails with the server's body kept for ErrorParser.
 */
public class JsonConvert<T> implements Converter<T> {
    private static final Gson GSON = new Gson();

    private final Type type;

    public JsonConvert(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (!response.isSuccessful()) {
            throw new HttpException(response.code(), response.message(), body == null ? "" : body.string());
        }
        if (body == null) {
            return null;
        }
        return GSON.fromJson(new JsonReader(body.charStream()), type);
    }
}
