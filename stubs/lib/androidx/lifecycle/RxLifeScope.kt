// Stands in for RxLife-Coroutine's rxLifeScope extension: one RxLifeScope per lifecycle, closed when
// it is destroyed.
package androidx.lifecycle

import com.rxlife.coroutine.RxLifeScope
import java.util.WeakHashMap

private val scopes = WeakHashMap<Lifecycle, RxLifeScope>()

val LifecycleOwner.rxLifeScope: RxLifeScope
    get() = synchronized(scopes) {
        scopes.getOrPut(lifecycle) { RxLifeScope(this) }
    }
