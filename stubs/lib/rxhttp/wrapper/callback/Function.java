// Stands in for RxHttp's callback function (rxhttp.wrapper.callback.Function).
package rxhttp.wrapper.callback;

public interface Function<T, R> {
    R apply(T t);
}
