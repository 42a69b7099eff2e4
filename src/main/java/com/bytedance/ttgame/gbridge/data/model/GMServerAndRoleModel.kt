/*
 * Pairs a zone list with a role list; either may be null.
 */
package com.bytedance.ttgame.gbridge.data.model

data class GMServerAndRoleModel(
    val zones: List<GMZoneModel>?,
    val roles: List<GMRoleModel>?,
)
