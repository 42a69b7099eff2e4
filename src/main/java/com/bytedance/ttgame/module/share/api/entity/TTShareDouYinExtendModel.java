/*
 * Extra fields for a DOUYIN-channel video share, reached through
 * TTShareContentModel.getShareDouYinExtendModel.
 */
package com.bytedance.ttgame.module.share.api.entity;

import java.util.List;

/**
 * The Douyin extras of a video share: hashtags, mini app and anchor.
 */
public class TTShareDouYinExtendModel {
    private List<String> hashTag;
    private TTDYMicroAppInfo dyMicroAppInfo;
    private TTDYAnchorAppInfo dyAnchorAppInfo;

    /**
     * Returns the stored list itself, unlike TTShareModel.getHashTag, which hands back a copy.
     */
    public List<String> getHashTag() {
        return hashTag;
    }

    public TTDYMicroAppInfo getDyMicroAppInfo() {
        return dyMicroAppInfo;
    }

    public TTDYAnchorAppInfo getDyAnchorAppInfo() {
        return dyAnchorAppInfo;
    }
}
