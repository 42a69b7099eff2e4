package app.optional.udp

import com.google.gson.annotations.SerializedName

/**
 * Server list entries may be null, so callers filter before use; strategy falls back to an
 * all-default Strategy.
 */
data class StrategyData(
    @SerializedName("speed_svr_list")
    val speedSvrList: List<SpeedServer?> = emptyList(),
    @SerializedName("strategy")
    val strategy: Strategy = Strategy()
)
