/*
 * Handles failures of a UdpPingClient's receive loop. A SocketException, which a blocking receive
 * throws once close() shuts the socket, is ignored; any other throwable is logged.
 */
package app.optional.udp

import java.net.SocketException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

class ReceiveExceptionHandler(private val client: UdpPingClient) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only non-socket errors get logged, so an ordinary close() leaves no error in either log.
        if (exception !is SocketException) {
            Timber.tag("{gsdk_udp}").w("${client.describe()} receiveMessage:Caught $exception")
            logMonitor("${client.describe()} receiveMessage:Caught $exception")
        }
    }
}
