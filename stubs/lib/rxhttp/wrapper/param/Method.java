// Stands in for RxHttp's request method (rxhttp.wrapper.param.Method).
package rxhttp.wrapper.param;

/**
 * Only GET and POST exist here; the library also has HEAD, PUT, PATCH and DELETE.
 */
public enum Method {
    GET, POST;

    public boolean isGet() {
        return this == GET;
    }

    public boolean isPost() {
        return this == POST;
    }
}
