/*
 * Retrofit interface for fetching the probe strategy; both values go into the query string.
 */
package app.optional.udp

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query

/**
 * The diagnosis server's probe strategy: type "common" for the background test, "game" for a scene
 * test against the game server at address.
 */
interface UdpConfigApi {
    /**
     * Returns a Call that does nothing until the caller executes or enqueues it.
     */
    @GET("udp/strategy")
    fun getConfig(@Query("type") type: String, @Query("address") address: String): Call<StrategyResponse>
}
