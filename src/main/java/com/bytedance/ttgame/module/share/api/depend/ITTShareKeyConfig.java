/*
 * Supplies all channels' keys as one JSON object.
 */
package com.bytedance.ttgame.module.share.api.depend;

import org.json.JSONObject;

/**
 * The channels' keys (config "share_keys").
 */
public interface ITTShareKeyConfig {
    JSONObject getKeys();
}
