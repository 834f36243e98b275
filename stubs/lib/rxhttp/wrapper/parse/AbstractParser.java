// Stands in for RxHttp's AbstractParser: the target type, from the constructor or from the subclass's
// generic superclass, and a Gson conversion of the body.
package rxhttp.wrapper.parse;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import rxhttp.wrapper.exception.HttpStatusCodeException;

public abstract class AbstractParser<T> implements Parser<T> {
    /**
     * A fixed Gson; the library uses the converter set in RxHttpPlugins, Gson by default.
     */
    private static final Gson gson = new Gson();

    protected Type mType;

    public AbstractParser() {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            if (!(type instanceof Class) || type == AbstractParser.class) {
                throw new IllegalStateException("Missing type parameter of " + getClass());
            }
            type = ((Class<?>) type).getGenericSuperclass();
        }
        mType = ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    public AbstractParser(Type type) {
        mType = type;
    }

    /** A status other than 2xx throws HttpStatusCodeException; a String type gets the body as it is. */
    @SuppressWarnings("unchecked")
    protected <R> R convert(Response response, Type type) throws IOException {
        if (!response.isSuccessful()) throw new HttpStatusCodeException(response);
        String body = response.body().string();
        if (type == String.class) return (R) body;
        return gson.fromJson(body, type);
    }
}
