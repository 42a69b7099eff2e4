/*
 * Fills one TTPanelContent step by step: the activity comes from the constructor, then share
 * content, panel callback and panel id.
 */
package com.bytedance.ttgame.module.share.api.panel;

import android.app.Activity;

import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

/**
 * Builds a TTPanelContent for an activity.
 */
public class TTPanelContentBuilder {
    /**
     * build returns this same object, so with-calls made after build still change it.
     */
    private final TTPanelContent content = new TTPanelContent();

    public TTPanelContentBuilder(Activity activity) {
        content.activity = activity;
    }

    public TTPanelContentBuilder withShareContent(TTShareModel shareContent) {
        content.shareContent = shareContent;
        return this;
    }

    public TTPanelContentBuilder withPanelActionCallback(OnTTPanelActionCallback callback) {
        content.onPanelActionCallback = callback;
        return this;
    }

    public TTPanelContentBuilder withPanelId(String panelId) {
        content.panelId = panelId;
        return this;
    }

    /**
     * Nothing is checked; a null share content or callback passes through.
     */
    public TTPanelContent build() {
        return content;
    }
}
