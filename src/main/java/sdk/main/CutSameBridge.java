/*
 * Answers the JS bridge method "cutsame" with a fixed error result, code -6 plus an error message
 * and a failure title, whatever parameters arrive. The parameters are only logged.
 */
package sdk.main;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.ttgame.module.webview.WebViewService;

import sdk.wrapper_jsbridge.BridgeResult;
import bridge.wrapper_jsbridge.WebBridgeContext;

import org.json.JSONException;
import org.json.JSONObject;

public class CutSameBridge {
    public static final String MODULE_NAME = "CutSameBridgeModule";

    @BridgeMethod(value = "cutsame")
    public void cutSame(@BridgeContext WebBridgeContext bridgeContext,
                        @BridgeParam("__all_params__") JSONObject params) {

        WebViewService.logUtil.i("cutSame", "params:" + params);

        try {
            JSONObject ext = new JSONObject();
            ext.put("code", -6);
            ext.put("errorMsg", "客户端没有引入 cutsame 模块!");
            // The result goes back through the bridge context. If building ext throws
            // JSONException, the trace is printed and no response is sent.
            bridgeContext.respond(BridgeResult.ERROR
                    .createResult("剪同款失败", ext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
