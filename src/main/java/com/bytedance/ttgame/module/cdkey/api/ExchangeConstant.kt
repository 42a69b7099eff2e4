/*
 * Error codes and messages for the CD-key exchange module, plus the request parameter keys it
 * uses; the codes run from -20000 to -20004.
 */
package com.bytedance.ttgame.module.cdkey.api

/**
 * access_token 缺失错误码与错误信息
 */
const val DEFICIENCY_ACCESSTOKEN = -20001
const val DEFICIENCY_ACCESSTOKEN_MSG = "缺失 access_token"

/**
 * pid ，activityId 参数缺失
 */
const val FIELD_DEFICIENCY = -20000
/**
 * This message and the next share the code FIELD_DEFICIENCY, and the text tells which field is
 * missing.
 */
const val DEFICIENCY_ACTIVITY_ID = "缺失activity_id"
const val DEFICIENCY_PROCESS_ID = "缺失process_id"


/**
 * 服务端返回的异常
 */
const val RESPONSE_EXCEPTION = -20002
const val RESPONSE_EXCEPTION_MSG = "服务端返回数据异常"


/**
 * 网络错误
 */
const val NET_ERROR = -20003

/**
 * 当前无活动
 */
const val NOT_ACTIVITY = -20004
const val NOT_ACTIVITY_MSG = "当前无活动"


/**
 * process_id 参数
 */
const val PROCESS_ID = "process_id"


/**
 * Parameter key used together with PROCESS_ID.
 */
const val ACTIVITY_ID = "activity_id"
