/*
 * Tests the throwable against exception types in a fixed order and returns the text of the first
 * match. A ParseException yields its own message or error code, and anything unmatched gets the
 * generic failure text.
 */
package app.net;

import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import kotlinx.coroutines.TimeoutCancellationException;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;

/**
 * Base of the presenters: maps a request error to user-facing text, as BaseFragment.errorMessage does.
 */
public class BasePresenter {

    public final String errorMessage(Throwable throwable) {
        if (throwable instanceof UnknownHostException) {
            return "当前无网络，请检查你的网络设置";
        } else if (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException
                || throwable instanceof TimeoutCancellationException) {
            return "连接超时,请稍后再试";
        } else if (throwable instanceof ConnectException) {
            return "网络不给力，请稍候重试！";
        } else if (throwable instanceof HttpStatusCodeException) {
            return "Http状态码异常";
        } else if (throwable instanceof JsonSyntaxException) {
            return "数据解析失败,请检查数据是否正确";
        } else if (throwable instanceof ParseException) {
            String message = throwable.getMessage();
            // Prefers the exception message and falls back to the parser's error code only when
            // the message is null.
            return message != null ? message : ((ParseException) throwable).getErrorCode();
        }
        return "请求失败，请稍后再试";
    }

    public final String handleError(Throwable throwable) {
        // Returns exactly what errorMessage returns, under a second name.
        return errorMessage(throwable);
    }
}
