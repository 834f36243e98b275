// Stands in for RxHttp's generated RxHttpNoBodyParam: a GET request.
package rxhttp.wrapper.param;

public class RxHttpNoBodyParam extends RxHttp<RxHttpNoBodyParam> {
    public RxHttpNoBodyParam(Param<Param<?>> param) {
        super(param);
    }
}
