/*
 * Turns GameInfoApi calls into GetGameInfoCallback answers through Answer. The timed forms put a
 * Timed wrapper in front, which races a main-looper timer against the response. Pinging runs as
 * one background executor task that connects to each server in list order and posts every result
 * to the main thread. Timed keeps an answered flag, read and set only in first(), so whichever of
 * response or timer comes first wins and the other is dropped.
 */
package com.bytedance.ttgame.module.gameinfo

import android.os.Handler
import android.os.Looper
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.gameinfo.api.GameInfoError
import com.bytedance.ttgame.module.gameinfo.api.IGameInfoService
import com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback
import com.bytedance.ttgame.module.gameinfo.api.RoleList
import com.bytedance.ttgame.module.gameinfo.api.ServerInfo
import com.bytedance.ttgame.module.gameinfo.api.ServerList
import com.bytedance.ttgame.module.gameinfo.api.ServerRoleList
import com.bytedance.ttgame.module.gameinfo.api.common.GameInfoErrorCode
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI

/**
 * Game info from the game server: the zones and servers for a game version, the user's roles, and
 * the time to reach each server given (a TCP connect to its ping address, host:port). A timeout is
 * in seconds; 0 or less waits as long as the request takes.
 */
class GameInfoService : IGameInfoService {

    /**
     * Builds a new Retrofit client and API proxy on every call; the !! throws if no Retrofit
     * service is registered.
     */
    private fun api(): GameInfoApi = ModuleManager.getService(IRetrofitService::class.java)!!
        .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(GameInfoApi::class.java)

    override fun getServerList(gameVersion: String?, callback: IGameInfoService.GetGameInfoCallback<ServerList>) {
        // addCommonParams is true on every request, so the common parameters always go along.
        api().getServerList(true, gameVersion).enqueue(Answer(callback))
    }

    override fun getRoleList(callback: IGameInfoService.GetGameInfoCallback<RoleList>) {
        api().getRoleList(true).enqueue(Answer(callback))
    }

    override fun getServerAndRoleList(gameVersion: String?, callback: IGameInfoService.GetGameInfoCallback<ServerRoleList>) {
        api().getServerAndRoleList(true, gameVersion).enqueue(Answer(callback))
    }

    override fun getServerList(gameVersion: String?, callback: IGameInfoService.GetGameInfoCallback<ServerList>, timeout: Double) {
        // Delegates to the untimed form with Timed as the callback, so the timer starts when Timed
        // is built, just before the request is enqueued.
        getServerList(gameVersion, Timed(callback, timeout))
    }

    override fun getRoleList(callback: IGameInfoService.GetGameInfoCallback<RoleList>, timeout: Double) {
        getRoleList(Timed(callback, timeout))
    }

    override fun getServerAndRoleList(gameVersion: String?, callback: IGameInfoService.GetGameInfoCallback<ServerRoleList>,
                                      timeout: Double) {
        getServerAndRoleList(gameVersion, Timed(callback, timeout))
    }

    override fun pingServerList(servers: List<ServerInfo>, callback: IPingServerCallback) {
        // The default 2000 ms becomes 2.0 here, because the timed form takes seconds.
        pingServerList(servers, callback, PING_TIMEOUT_MS / 1000.0)
    }

    /** Pings the servers one after another off the main thread, each within timeout; each result is told on the main thread. */
    override fun pingServerList(servers: List<ServerInfo>, callback: IPingServerCallback, timeout: Double) {
        // A Handler bound to the main looper, so each update is delivered on the main thread even
        // though pinging runs in the background.
        val main = Handler(Looper.getMainLooper())
        ModuleManager.getService(IMainInternalService::class.java)!!
            .getExecutor(IMainInternalService.SchedulerType.BACKGROUND).execute {
                servers.forEachIndexed { i, server ->
                    val time = ping(server.pingAddr, (timeout * 1000).toInt())
                    // A time of 0 or more counts as reached; -1 from ping is the only failure
                    // value.
                    val error = if (time >= 0) GameInfoError(0, "success")
                    else GameInfoError(GameInfoErrorCode.NETWORK_ERROR, "cannot reach " + server.pingAddr)
                    // Each update carries a copy of the server with its measured time. isFinish is
                    // true only at the last index, so an empty list posts no update at all.
                    main.post { callback.onUpdatePing(server.copy(time = time), error, i == servers.size - 1) }
                }
            }
    }

    /** Milliseconds to connect to address (host:port, or a URL), -1 when it cannot be reached within timeoutMs. */
    private fun ping(address: String, timeoutMs: Int): Long {
        // Timing starts before the address is parsed, so parsing time is included in the result.
        val start = System.nanoTime()
        return try {
            val uri = URI(if (address.contains("://")) address else "tcp://$address")
            // Port 80 is used when none is given. A missing host makes InetSocketAddress throw,
            // which also yields -1. use closes the socket right after connecting.
            Socket().use { it.connect(InetSocketAddress(uri.host, if (uri.port > 0) uri.port else 80), timeoutMs) }
            (System.nanoTime() - start) / 1_000_000
        } catch (e: Exception) {
            -1
        }
    }

    /** Hands the server's data on, or its code and message; a failed request is a network error. */
    private class Answer<T>(val callback: IGameInfoService.GetGameInfoCallback<T>) : Callback<GameInfoApi.Response<T>> {
        /**
         * Sorts a response into one of three outcomes, checked in order: no body, a non-zero code,
         * or success.
         */
        override fun onResponse(call: Call<GameInfoApi.Response<T>>, response: SsResponse<GameInfoApi.Response<T>>) {
            val body = response.body()
            when {
                // A null body is reported as UNKNOWN_ERROR with the HTTP status in the message,
                // for example "HTTP 500".
                body == null -> callback.onFail(GameInfoError(GameInfoErrorCode.UNKNOWN_ERROR, "HTTP " + response.code()))
                // Server codes and messages pass through unchanged, so callers see the server's
                // own error code.
                body.code != 0 -> callback.onFail(GameInfoError(body.code, body.message))
                else -> callback.onSuccess(body.data)
            }
        }

        override fun onFailure(call: Call<GameInfoApi.Response<T>>, t: Throwable) {
            // Any transport failure becomes NETWORK_ERROR carrying the throwable's message, which
            // may be null.
            callback.onFail(GameInfoError(GameInfoErrorCode.NETWORK_ERROR, t.message))
        }
    }

    /** Answers callback once: with the request's answer, or a network error when none came within timeout seconds. */
    private class Timed<T>(val callback: IGameInfoService.GetGameInfoCallback<T>, timeout: Double) :
        IGameInfoService.GetGameInfoCallback<T> {
        /**
         * The same Handler posts and cancels expire, which removeCallbacks needs in order to find
         * it.
         */
        private val main = Handler(Looper.getMainLooper())
        /**
         * Set to true on the first answer; later answers, including a timer firing after a
         * response, are dropped.
         */
        private var answered = false
        /**
         * Property initialisers run in declaration order, so expire exists before init posts it.
         * It reports through onFail, which puts the timeout through the same first() guard.
         */
        private val expire = Runnable { onFail(GameInfoError(GameInfoErrorCode.NETWORK_ERROR, "no answer within $timeout s")) }

        init {
            // Seconds are converted to milliseconds, so 1.5 gives 1500 ms. A timeout of 0 or less
            // posts no timer, which leaves only the request's own answer.
            if (timeout > 0) main.postDelayed(expire, (timeout * 1000).toLong())
        }

        override fun onSuccess(result: T) {
            // Forwards the result only if no answer has come before.
            if (first()) callback.onSuccess(result)
        }

        override fun onFail(error: GameInfoError) {
            if (first()) callback.onFail(error)
        }

        /** True for the first answer (main thread), which stops the timer. */
        private fun first(): Boolean {
            // Cancelling first stops a pending timeout when the response wins; removing a timer
            // that already ran does nothing.
            main.removeCallbacks(expire)
            // also returns the old value, so the first call yields true and every later call
            // yields false.
            return !answered.also { answered = true }
        }
    }

    private companion object {
        /**
         * The default per-server ping timeout in milliseconds, used by the form that takes no
         * timeout.
         */
        const val PING_TIMEOUT_MS = 2000
    }
}
