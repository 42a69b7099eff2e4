package app.welderix;

import com.bytedance.common.wschannel.model.WsChannelMsg;

import org.json.JSONObject;

/**
 * Callbacks for raw channel messages and for custom messages parsed to JSON.
 */
public interface WsMessageListener {
    /**
     * 服务器收到信息
     *
     * @param wsChannelMsg 服务器信息
     */
    void onMessage(WsChannelMsg wsChannelMsg);

    /**
     * 自定义消息回调监听
     *
     * @param channel 回执
     * @param jsonObj 自定义信息json对象
     */
    void onReceive(VisitorStateUtil channel, JSONObject jsonObj);
}
