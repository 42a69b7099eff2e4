package app.optional.udp

import com.google.gson.annotations.SerializedName

/**
 * @property regionId 区域id
 * @property ip ip
 * @property port 端口
 */
data class SpeedSvr(
    @SerializedName("region_id") val regionId: Int = 0,
    @SerializedName("ip") val ip: String = "",
    @SerializedName("port") val port: Int = 0
)

/** The name UdpService and StrategyData use for a speed server. */
typealias SpeedServer = SpeedSvr
