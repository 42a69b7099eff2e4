/*
 * A failure carries a full TTShareResult; a success carries nothing.
 */
package com.bytedance.ttgame.module.share.utils;

import com.bytedance.ttgame.module.share.api.entity.TTShareResult;

/**
 * The answer to the check that a share's image URL loads.
 */
public interface ICheckImageUrlCallback {
    void onSuccess();

    void onFail(TTShareResult shareResult);
}
