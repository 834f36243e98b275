/*
 * Installs a global RxHttp hook that adds token and agent headers to each outgoing request. The
 * hook is only registered when install is called with the application object, so requests
 * assembled before that call get no headers. The hook runs once per request param and reads both
 * values from AccountPreferences at that moment, not when install was called.
 */
package app.core;

import com.ixmetix.qker.Qkapplication;
import com.ixmetix.qker.moudle.storage.AccountPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import rxhttp.wrapper.callback.Function;
import rxhttp.wrapper.param.Method;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.param.RxHttp;

public final class RxHttpInit {
    /**
     * Static entry point; the marker constructor only delegates to the no-argument one.
     */
    public static final Installer companion = new Installer(null);

    public static final class Installer {

        public Installer() {}

        public Installer(DefaultConstructorMarker marker) {
            this();
        }

        public final void install(Qkapplication context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Registers the assembler as RxHttp's param-assembly callback, bound to this context.
            RxHttp.setOnParamAssembly(new ParamAssembler<>(context));
        }

        // Adds the stored token and agent headers to every request
        private final class ParamAssembler<T, R> implements Function<Param<Param<?>>, Param<Param<?>>> {
            final Qkapplication context;

            public ParamAssembler(Qkapplication context) {
                this.context = context;
            }

            @Override
            public final Param<Param<?>> apply(Param<Param<?>> p) {
                Intrinsics.checkNotNullExpressionValue(p, "p");
                Method method = p.getMethod();
                Intrinsics.checkNotNullExpressionValue(method, "method");
                if (method.isGet()) {
                } else method.isPost();

                // Headers are added whatever the method is, and a fresh AccountPreferences is read
                // for each header on every request.
                return p.addHeader("API-Token", new AccountPreferences(context).getToken())
                        .addHeader("User-Agent", new AccountPreferences(context).getAgent());
            }
        }
    }
}
