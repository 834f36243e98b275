// Stands in for RxHttp's @Parser annotation, which names a parser for generated toXxx methods.
package rxhttp.wrapper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * No processor runs here, so no toXxx methods are generated from it.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Parser {
    String name();
}
