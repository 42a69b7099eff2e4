/*
 * Holds three optional string values from a bind result, with no behavior.
 */
package com.bytedance.ttgame.sdk.module.entity;

import androidx.annotation.Nullable;

public class BindResult {
    @Nullable
    public String accessToken;

    @Nullable
    public String macKey;

    @Nullable
    public String authCode;
}
