package app.optional.push;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Supplies extra fields attached to the report for a push message; may return null when there is
 * nothing to add.
 */
public interface PushDataProvider {
    /**
     * 构造消息上报扩展信息
     * @param context        上下文
     * @param pushMessageId  消息ID
     * @param pushMessage    Push消息
     * @return               消息扩展信息
     */
    @MainThread
    @Nullable
    JSONObject buildExtra(@NonNull Context context, int pushMessageId, PushMessage pushMessage);
}
