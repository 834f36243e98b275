// Stands in for RxHttp's coroutine extensions (rxhttp.toParser, toStr, await, async): the request is
// sent with OkHttp when awaited, and its reply parsed by the given parser.
package rxhttp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.SimpleParser
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

interface IAwait<T> {
    suspend fun await(): T
}

fun <T> RxHttp<*>.toParser(parser: Parser<T>): IAwait<T> = object : IAwait<T> {
    override suspend fun await(): T = newCall().await(parser)
}

fun RxHttp<*>.toStr(): IAwait<String> = toParser(SimpleParser<String>(String::class.java))

/** Starts the request at once in the caller's scope; its failure fails that scope. */
suspend fun <T> IAwait<T>.async(): Deferred<T> =
    CoroutineScope(currentCoroutineContext()).async { await() }

private suspend fun <T> Call.await(parser: Parser<T>): T = suspendCancellableCoroutine { cont ->
    cont.invokeOnCancellation { cancel() }
    enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            cont.resumeWithException(e)
        }

        override fun onResponse(call: Call, response: Response) {
            val result = try {
                response.use { parser.onParse(it) }
            } catch (t: Throwable) {
                cont.resumeWithException(t)
                return
            }
            cont.resume(result)
        }
    })
}
