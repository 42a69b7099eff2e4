package app.welderix;

import com.bytedance.common.wschannel.channel.IWsChannelClient;
import com.bytedance.common.wschannel.model.SocketState;
import com.bytedance.common.wschannel.model.WsChannelMsg;

import org.json.JSONObject;

/**
 * Lifecycle, state, data, error and send-result callbacks for one socket channel.
 */
public interface WsChannelListener {

    /**
     * 开启回调
     */
    void onOpen();

    /**
     * 状态变化
     * @param iWsChannelClient 回调
     * @param socketState   状态
     */
    void onStateChange(IWsChannelClient iWsChannelClient,SocketState socketState);

    /**
     * 二进制数据
     * @param type 类型
     * @param bytes 内容
     */
    void onBinary(int type,byte[] bytes);

    /**
     * 异常回调
     * @param iWsChannel 回调
     * @param tYPE 类型
     * @param jsonObject json对象
     */
    void onError(IWsChannelClient iWsChannel, int tYPE, JSONObject jsonObject);

    /**
     * 关闭
     */
    void onClose();

    /**
     * 发送回调
     *
     * @param msg  信息
     * @param flag 成功或失败
     */
    void onSend(WsChannelMsg msg, boolean flag);


}
