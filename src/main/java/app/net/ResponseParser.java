/*
 * Unwraps the server's response envelope for RxHttp calls. The body is converted as a Response
 * wrapping the requested type, and only its inner data is returned. A code other than 200, or null
 * data, becomes a ParseException carrying the code and message, and BaseFragment.errorMessage can
 * turn that into display text. Code 40001 also sends a logout broadcast before the exception is
 * thrown.
 */
package app.net;

import android.content.Context;
import android.content.Intent;

import com.ixmetix.qker.Qkapplication;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

import rxhttp.wrapper.annotation.Parser;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;

@Parser(name = "Response")
public class ResponseParser<T> extends AbstractParser<T> {
    public ResponseParser() {
    }

    public ResponseParser(Class<T> type) {
        super(type);
        Intrinsics.checkNotNullParameter(type, "type");
    }

    @Override
    public T onParse(Response response) throws IOException {
        Intrinsics.checkNotNullParameter(response, "response");

        // Builds the generic type Response<mType>, e.g. Response<User> for a User parser, so the
        // envelope and its data field are deserialized in one conversion.
        Type type = ParameterizedTypeImpl.Companion.get(com.ixmetix.qker.models.Response.class, mType);
        com.ixmetix.qker.models.Response data = (com.ixmetix.qker.models.Response) this.convert(response, type);

        T t = (T) data.getData();
        if (data.getErrorCode() == 200 && t != null) {
            return t;
        } else {
            // 40001 broadcasts a logout carrying the server message
            if (data.getErrorCode() == 40001) {
                Intent intent = new Intent();
                intent.setAction("logout");
                intent.putExtra("message", data.getMessage());
                Context appContext = Qkapplication.companion.getAppContext();
                if (appContext != null) {
                    appContext.sendBroadcast(intent);
                }
            }

            // The code is passed as a string, so an envelope with code 500 yields error code
            // "500", and code 200 with null data yields "200". The broadcast above is sent before
            // this throw, so the logout goes out even though the call fails.
            throw new ParseException(String.valueOf(data.getErrorCode()), data.getMessage(),
                    response);
        }
    }
}
