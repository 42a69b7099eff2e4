/*
 * Single-method callback through which a finished emoticon request hands back its Result.
 */
package com.bytedance.ttgame.module.emoticon.api.listener;

import com.bytedance.ttgame.module.emoticon.api.Result;

/**
 * Receives the result of an emoticon request.
 */
public interface ResultListener<T> {
    void onResult(Result<T> result);
}
