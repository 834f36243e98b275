// Stands in for RxHttp's generated RxHttpFormParam: a POST with a form body.
package rxhttp.wrapper.param;

public class RxHttpFormParam extends RxHttp<RxHttpFormParam> {
    public RxHttpFormParam(Param<Param<?>> param) {
        super(param);
    }
}
