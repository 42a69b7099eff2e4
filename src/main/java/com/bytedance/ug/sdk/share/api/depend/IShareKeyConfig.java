/*
 * Supplies the share channels' keys to the SDK as one JSON object.
 */
package com.bytedance.ug.sdk.share.api.depend;

import org.json.JSONObject;

/**
 * 各渠道的 key
 */
public interface IShareKeyConfig {
    JSONObject getKeys();
}
