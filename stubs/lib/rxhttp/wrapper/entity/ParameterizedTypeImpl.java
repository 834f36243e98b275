// Stands in for RxHttp's ParameterizedTypeImpl: a generic type built at run time, e.g. Response<T>.
package rxhttp.wrapper.entity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public class ParameterizedTypeImpl implements ParameterizedType {
    public static final Companion Companion = new Companion();

    private final Type rawType;
    private final Type[] actualTypeArguments;

    public ParameterizedTypeImpl(Type rawType, Type... actualTypeArguments) {
        this.rawType = rawType;
        this.actualTypeArguments = actualTypeArguments;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return actualTypeArguments.clone();
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ParameterizedType && ((ParameterizedType) o).getOwnerType() == null
                && rawType.equals(((ParameterizedType) o).getRawType())
                && Arrays.equals(actualTypeArguments, ((ParameterizedType) o).getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(actualTypeArguments) ^ rawType.hashCode();
    }

    public static final class Companion {
        public ParameterizedTypeImpl get(Type rawType, Type... actualTypeArguments) {
            return new ParameterizedTypeImpl(rawType, actualTypeArguments);
        }
    }
}
