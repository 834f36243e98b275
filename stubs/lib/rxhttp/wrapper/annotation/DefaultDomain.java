// Stands in for RxHttp's @DefaultDomain: marks the static field holding the base url (read by RxHttp).
package rxhttp.wrapper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Nothing reads this here; the stub RxHttp names ApiPaths.baseUrl directly instead of generated
 * code using it.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface DefaultDomain {
}
