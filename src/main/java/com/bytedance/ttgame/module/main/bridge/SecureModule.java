/*
 * Exposes a secure-service client to the bridge: each annotated method looks up ISecureService
 * from ServiceManager on every call and forwards to it. Binary packet text crosses the bridge as
 * Base64 strings, decoded on the way in and encoded on the way out. The upload outcome is
 * flattened into a JSON object, and the module keeps no state beyond the tunnel name it reports.
 */
package com.bytedance.ttgame.module.main.bridge;

import android.util.Base64;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.secure.api.ISecureService;

import org.json.JSONObject;

public class SecureModule implements BaseModule {

    /**
     * Set once by the constructor and returned unchanged by getBridgeTunnel.
     */
    private String mTunnel;

    public SecureModule(String tunnel) {
        mTunnel = tunnel;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    @GBridgeMethod(callName = "writePacketText", sync = true)
    public JSONObject writePacketText(@GBridgeParam("data") String base64Str) {
        // Base64.DEFAULT decoding accepts line breaks in the input; malformed input makes
        // Base64.decode throw IllegalArgumentException before the service is reached.
        GSDKError gsdkError = ServiceManager.get().getService(ISecureService.class)
                .uploadPacketText(Base64.decode(base64Str, Base64.DEFAULT));

        SdkLog.i("SdkInteraction", "writePacketText result:" + gsdkError);

        // Every GSDKError field is copied under its own key on every call, so the caller gets all
        // five keys whatever the outcome of the upload.
        JSONObject result = new JSONObject();
        BaseModule.add(result, "code", gsdkError.getCode());
        BaseModule.add(result, "message", gsdkError.getMessage());
        BaseModule.add(result, "extraErrorCode", gsdkError.getExtraErrorCode());
        BaseModule.add(result, "extraErrorMessage", gsdkError.getExtraErrorMessage());
        BaseModule.add(result, "additionalInfo", gsdkError.getAdditionalInfo());

        return result;
    }

    @GBridgeMethod(callName = "readPacketText", sync = true)
    public String readPacketText() {
        byte[] packetTextBytes = ServiceManager.get().getService(ISecureService.class).getGPPacketText();

        // Base64.DEFAULT wraps output at 76 characters and ends it with a newline, so the returned
        // string carries line breaks that the reading side must accept.
        return new String(Base64.encode(packetTextBytes, Base64.DEFAULT));
    }

    /**
     * Unlike the two packet methods this one is not marked sync and returns nothing; the values
     * are logged and then passed straight to the service.
     */
    @GBridgeMethod(callName = "setUserInfo")
    public void setUserInfo(@GBridgeParam("userType") int userType, @GBridgeParam("roleId") String roleId, @GBridgeParam("serverId") String serverId){
        SdkLog.i("SdkInteraction", "setUserInfo---userType=" + userType + "---roleId=" + roleId + "---serverId="+serverId);
        ServiceManager.get().getService(ISecureService.class).setUserInfo(userType, roleId, serverId);
    }

    @GBridgeMethod(callName = "setPriority")
    public void setPriority(@GBridgeParam("data") int priority){
        SdkLog.i("SdkInteraction", "setPriority---data=" + priority);
        ServiceManager.get().getService(ISecureService.class).setPriority(priority);
    }
}
