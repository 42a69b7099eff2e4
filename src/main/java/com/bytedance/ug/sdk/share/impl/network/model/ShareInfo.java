/*
 * Gson model of one channel's share info from the server, with two helpers that copy it onto a
 * ShareContent2. The helpers change the content in place and never touch fields whose server value
 * is empty. When both run, the order decides the text.
 */
package com.bytedance.ug.sdk.share.impl.network.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.velsalin.ShareContent2;

/**
 * 服务端下发的一个渠道的分享信息：标题、文案、链接、图片、口令
 */
public class ShareInfo {
    @SerializedName("channel")
    private String channel;
    @SerializedName("title")
    private String title;
    @SerializedName("text")
    private String text;
    @SerializedName("target_url")
    private String targetUrl;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("token")
    private String token;

    public String getChannel() {
        return channel;
    }

    /** The content with the server's non-empty values in place of its own. */
    public static ShareContent2 applyToShareModel(ShareInfo info, ShareContent2 content) {
        // TextUtils.isEmpty treats null and "" alike, so with a title of "" the content keeps its
        // own title.
        if (!TextUtils.isEmpty(info.title)) {
            content.setTitle(info.title);
        }
        if (!TextUtils.isEmpty(info.text)) {
            content.setText(info.text);
        }
        if (!TextUtils.isEmpty(info.targetUrl)) {
            content.setShareUrl(info.targetUrl);
        }
        if (!TextUtils.isEmpty(info.imageUrl)) {
            content.setImageUrl(info.imageUrl);
        }
        // The same object that was passed in is changed and returned, not a copy.
        return content;
    }

    /** The content with the server's share token as its text. */
    public static ShareContent2 applyTokenToShareModel(ShareInfo info, ShareContent2 content) {
        // Called after applyToShareModel, the token overwrites the server text. Called before,
        // applyToShareModel's non-empty text would replace the token.
        if (!TextUtils.isEmpty(info.token)) {
            content.setText(info.token);
        }
        return content;
    }
}
