// Stands in for the RxHttp class that RxHttp's annotation processor generates
// (rxhttp.wrapper.param.RxHttp): builds a request on ApiPaths.baseUrl (the @DefaultDomain) and runs
// it with OkHttp.
package rxhttp.wrapper.param;

import java.util.Map;

import app.course.pay.ApiPaths;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import rxhttp.wrapper.callback.Function;

public class RxHttp<R extends RxHttp<R>> {
    /**
     * One plain client that cannot be set here; the library lets the app supply its own
     * OkHttpClient at init.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static volatile Function<Param<Param<?>>, Param<Param<?>>> onParamAssembly;

    protected final Param<Param<?>> param;

    protected RxHttp(Param<Param<?>> param) {
        this.param = param;
    }

    /** Runs on every request whose assembly is enabled, just before it is sent; a new one replaces the old. */
    public static void setOnParamAssembly(Function<Param<Param<?>>, Param<Param<?>>> assembly) {
        onParamAssembly = assembly;
    }

    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(new Param<>(url, Method.GET));
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(new Param<>(url, Method.POST));
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R add(String key, Object value) {
        param.add(key, value);
        return self();
    }

    public R addAll(Map<String, ?> map) {
        param.addAll(map);
        return self();
    }

    public R setAssemblyEnabled(boolean enabled) {
        param.setAssemblyEnabled(enabled);
        return self();
    }

    /** The base url and the assembler are read here, when the request is sent. */
    public Call newCall() {
        Param<Param<?>> p = param;
        Function<Param<Param<?>>, Param<Param<?>>> assembly = onParamAssembly;
        if (p.isAssemblyEnabled() && assembly != null) p = assembly.apply(p);
        String url = p.getUrl();
        if (!url.startsWith("http")) {
            String base = ApiPaths.baseUrl;
            url = base.endsWith("/") && url.startsWith("/") ? base + url.substring(1)
                    : base.endsWith("/") || url.startsWith("/") ? base + url : base + "/" + url;
        }
        return client.newCall(p.buildRequest(url));
    }
}
