package com.bytedance.ttgame.gbridge.data.model

/**
 * 角色信息
 * @param roleId : 角色 id
 * @param roleName : 角色名
 * @param roleLevel : 角色等级
 * @param realServerId : 服务器 id
 * @param serverName : 服务器名字
 * @param loginTime : 登陆时间戳
 * @param avatarUrl : 头像 url
 * @param job : 角色职业
 * @param extra : 额外信息
 */
data class GMRoleModel(
    val roleId: String?,
    val roleName: String?,
    val roleLevel: String?,
    val realServerId: Int?,
    val serverName: String?,
    val loginTime: Long?,
    val avatarUrl: String?,
    val job: String?,
    val extra: String?,
)
