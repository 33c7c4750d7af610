/*
 * Parses an HTTP response body as JSON into the callback's result type with Gson, reading straight
 * from the body's character stream. The target type is either given to the constructor or taken
 * from the subclass's generic argument.
 */
package pay.order;

import com.google.gson.stream.JsonReader;
import com.talvavan.pay.http.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import net.http.request.callback.ResponseCallback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class GsonCallback<T> extends ResponseCallback<T> {
    public Type type;

    public GsonCallback() {
        super();
    }

    public GsonCallback(Type type) {
        super();
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) {
        final ResponseBody body = response.body();
        if (body == null)
            return null;
        try {
            final JsonReader jsonReader = new JsonReader(body.charStream());
            // Without an explicit type, the direct superclass must be parameterized (for example
            // an anonymous new GsonCallback<Foo>(){}); otherwise the cast throws
            // ClassCastException.
            final Type type = this.type != null ? this.type : ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            return GsonUtils.gson.fromJson(jsonReader, type);
        } finally {
            // Runs after parsing succeeds or throws, so the response is closed once its body has
            // been read.
            response.close();
        }

    }
}
