package com.bytedance.ttgame.channel.account;

import com.bytedance.ttgame.main.internal.GameSdkConfig;

/**
 * The SDK's game config under the name the account loader uses.
 */
public class RocketSdkConfig extends GameSdkConfig {
}
