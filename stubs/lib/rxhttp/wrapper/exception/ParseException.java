// Stands in for RxHttp's ParseException: a reply the parser refused, with its code and message.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class ParseException extends IOException {
    private final String errorCode;

    /**
     * The response is ignored here; the library's keeps its request method, url and headers.
     */
    public ParseException(String code, String message, Response response) {
        super(message);
        this.errorCode = code;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
