package com.bytedance.ttgame.gbridge.data.model

/**
 * A server tag as sent to the game.
 */
data class GMServerTagModel(
    val tagName: String?,
    val tagValue: Int?,
)
