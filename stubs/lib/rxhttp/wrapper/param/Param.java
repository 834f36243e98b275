// Stands in for RxHttp's request parameter (rxhttp.wrapper.param.Param): path, method, query or form
// parameters and headers of one request, turned into an OkHttp request.
package rxhttp.wrapper.param;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class Param<P> {
    private final String url;
    private final Method method;
    private final List<Map.Entry<String, Object>> params = new ArrayList<>();
    private final Headers.Builder headers = new Headers.Builder();
    private boolean assemblyEnabled = true;

    public Param(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /** A header without a value is not sent. */
    public Param<P> addHeader(String key, String value) {
        if (value != null) headers.add(key, value);
        return this;
    }

    public Param<P> add(String key, Object value) {
        params.add(new AbstractMap.SimpleEntry<>(key, value));
        return this;
    }

    public Param<P> addAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> e : map.entrySet()) add(e.getKey(), e.getValue());
        return this;
    }

    public Param<P> setAssemblyEnabled(boolean enabled) {
        assemblyEnabled = enabled;
        return this;
    }

    public boolean isAssemblyEnabled() {
        return assemblyEnabled;
    }

    /** GET sends the parameters as the query, POST as a form body; a null value is sent empty. */
    public Request buildRequest(String fullUrl) {
        Request.Builder builder = new Request.Builder().headers(headers.build());
        if (method == Method.GET) {
            HttpUrl.Builder query = HttpUrl.get(fullUrl).newBuilder();
            for (Map.Entry<String, Object> e : params) {
                query.addQueryParameter(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
            return builder.url(query.build()).get().build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params) {
            form.add(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        return builder.url(fullUrl).post(form.build()).build();
    }
}
