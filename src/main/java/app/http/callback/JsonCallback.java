package app.http.callback;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.exception.HttpException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import net.http.request.callback.ResponseCallback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Parses the JSON body with Gson into T, the type argument the subclass gives
 * (new JsonCallback<Bean>() {...}). An HTTP error answer (4xx) ends in onError with the server's
 * body kept for ErrorParser; a body that does not parse ends in onError too.
 */
public abstract class JsonCallback<T> extends ResponseCallback<T> {
    private static final Gson GSON = new Gson();

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (!response.isSuccessful()) {
            throw new HttpException(response.code(), response.message(), body == null ? "" : body.string());
        }
        if (body == null) {
            return null;
        }
        Type type = bodyType();
        if (type == String.class) {
            return (T) body.string();
        }
        return GSON.fromJson(new JsonReader(body.charStream()), type);
    }

    /** The T that the first generic subclass binds. */
    private Type bodyType() {
        Class<?> cls = getClass();
        while (cls.getSuperclass() != JsonCallback.class) {
            cls = cls.getSuperclass();
        }
        Type superType = cls.getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            return Object.class;
        }
        return ((ParameterizedType) superType).getActualTypeArguments()[0];
    }
}
