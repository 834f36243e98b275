// Stands in for RxHttp's HttpStatusCodeException: a reply with a status other than 2xx.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class HttpStatusCodeException extends IOException {
    private final String statusCode;

    /**
     * Only the code is kept; the library's also keeps the body, request url and headers.
     */
    public HttpStatusCodeException(Response response) {
        super(response.code() + " " + response.message());
        this.statusCode = String.valueOf(response.code());
    }

    public String getStatusCode() {
        return statusCode;
    }
}
