package app.live.pay;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Parses a response body into T with a new Gson instance per call.
 */
public class JsonResponseConverter<T> implements com.lzy.okgo.convert.Converter<T> {
    public Type type;

    public JsonResponseConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) {
        ResponseBody body = response.body();
        // A missing body gives null rather than a parsed value.
        if (body == null) {
            return null;
        }
        Gson gson = new Gson();
        JsonReader jsonReader = new JsonReader(body.charStream());
        Type targetType = this.type;
        if (targetType == null) {
            // without an explicit type, the type argument of the subclass is used
            targetType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
        Object fromJson;
        try {
            fromJson = gson.fromJson(jsonReader, targetType);
        } finally {
            // The response is closed after parsing, whether or not parsing succeeds.
            response.close();
        }
        return (T) fromJson;
    }
}
