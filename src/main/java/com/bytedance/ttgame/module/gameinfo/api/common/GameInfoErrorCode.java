/*
 * Holds the negative integer error codes used by the game-info module, extending the shared
 * ErrorCode base.
 */
package com.bytedance.ttgame.module.gameinfo.api.common;

import com.bytedance.ttgame.base.ErrorCode;

public class GameInfoErrorCode extends ErrorCode {
    public static final int PARAM_ERROR = -130001; // 参数错误
    public static final int TOKEN_INVALID = -130002; // TOKEN 错误
    public static final int SERVER_LIST_EMPTY = -130003; // serverList 为空
    public static final int OPEN_ID_ERROR = -130004; // openid错误
    public static final int RISK_CONTROL = -130005; // 触发风控
    public static final int SERVER_ERROR = -130006; // 服务错误


    /**
     * The unknown-error and network-error codes sit outside the consecutive -130001 to -130006
     * run.
     */
    public static final int UNKNOWN_ERROR = -139999; // 未知错误
    public static final int NETWORK_ERROR = -133001; // 网络错误


}
