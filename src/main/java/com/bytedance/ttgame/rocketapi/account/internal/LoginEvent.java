/*
 * An empty marker type with no fields, which @Keep preserves through code shrinking.
 */
package com.bytedance.ttgame.rocketapi.account.internal;

import androidx.annotation.Keep;

@Keep
public class LoginEvent {
}
