package app.optional.push;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Lets the app choose whether a push message shows a notification and build its own Notification
 * from the message and its image.
 */
public interface PushNotifier {
    /**
     * 用户自定义通知UI
     * @param context           上下文
     * @param pushMessageId     消息ID
     * @param pushMessage       Push消息
     * @param bitmap            消息图片
     * @return                  Notification
     */
    Notification buildNotification(Context context,
                                   int pushMessageId,
                                   PushMessage pushMessage,
                                   Bitmap bitmap);

    /**
     * 消息是否弹出通知
     * @param context           上下文
     * @param pushMessageId     消息ID
     * @param pushMessage       Push消息
     * @return                  false表示不弹出通知，true弹出
     */
    boolean shouldShowNotification(Context context,
                                   int pushMessageId,
                                   PushMessage pushMessage);
}
