/*
 * Success brings NotifyData objects instead of raw text; failure carries no detail.
 */
package com.bytedance.ttgame.module.rn.api;

import com.bytedance.ttgame.module.rn.api.model.NotifyData;

import java.util.List;

/**
 * Receives activity notifications from the RN service.
 */
public interface IQueryNotifyListener {
    void onSuccess(List<NotifyData> list);

    void onFailed();
}
