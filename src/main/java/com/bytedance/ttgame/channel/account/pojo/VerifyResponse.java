package com.bytedance.ttgame.channel.account.pojo;

import com.bytedance.ttgame.base.BaseResponse;

/**
 * The game server's answer to a real-name verification; code 0 is success.
 */
public class VerifyResponse extends BaseResponse {
}
