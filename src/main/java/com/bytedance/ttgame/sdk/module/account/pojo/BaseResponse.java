package com.bytedance.ttgame.sdk.module.account.pojo;

/**
 * The common server answer under the name the account pojos use.
 */
public class BaseResponse extends com.bytedance.ttgame.base.BaseResponse {
}
