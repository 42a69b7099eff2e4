/*
 * handleWebSyncAction runs it with the application context; a null return goes back to the caller
 * unchanged.
 */
package com.bytedance.ttgame.module.webview.api.aidl;

import android.content.Context;

import java.util.Map;

/**
 * A command that answers at once (handleWebSyncAction): its result map, with "error_msg" on failure.
 */
public interface SyncCommand extends Command {
    Map execute(Context context, Map params);
}
