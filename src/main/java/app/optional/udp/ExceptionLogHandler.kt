/*
 * Catches uncaught failures of a UdpPingClient's send coroutines and writes each one to both
 * Timber and the SDK monitor log, prefixed with the client's description.
 */
package app.optional.udp

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

class ExceptionLogHandler(private val client: UdpPingClient) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.tag("{gsdk_udp}").w("${client.describe()} :Caught $exception")
        logMonitor("${client.describe()} :Caught $exception")
    }
}
