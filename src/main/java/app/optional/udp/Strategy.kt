/*
 * Holds the strategy block parsed by Gson from the strategy reply. It carries a time window, a
 * command, send and test timings, and sampling intervals for system info and FPS.
 */
package app.optional.udp

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and absent JSON keys keep
 * values such as 5000 for systemInfoInterval.
 */
data class Strategy(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    private val name: String? = "",
    @SerializedName("begin_timestamp")
    val beginTimestamp: String = "0",
    @SerializedName("end_timestamp")
    val endTimestamp: String = "0",
    @SerializedName("cmd")
    val cmd: String? = "",
    @SerializedName("send_interval")
    val sendInterval: Long = 0,
    @SerializedName("send_count")
    val sendCount: Int = 0,
    @SerializedName("test_interval")
    val testInterval: Long = 0,
    @SerializedName("wait_time")
    val waitTime: Long = 0,
    @SerializedName("random_delay_time")
    private val randomDelayTime: Int = 0,
    @SerializedName("system_info_interval")
    val systemInfoInterval: Int = 5000,
    @SerializedName("fps_interval")
    val fpsInterval: Int = 1000
)
