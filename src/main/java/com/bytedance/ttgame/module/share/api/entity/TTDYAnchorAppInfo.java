/*
 * Holds an int business type and free-form JSON game data, written through setters; no getters are
 * declared.
 */
package com.bytedance.ttgame.module.share.api.entity;

import org.json.JSONObject;

/**
 * The game anchor attached to a video shared to Douyin.
 */
public class TTDYAnchorAppInfo {
    private int anchorBusinessType;
    private JSONObject gameExtra;

    public void setAnchorBusinessType(int anchorBusinessType) {
        this.anchorBusinessType = anchorBusinessType;
    }

    public void setGameExtra(JSONObject gameExtra) {
        this.gameExtra = gameExtra;
    }
}
