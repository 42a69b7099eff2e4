/*
 * Bridges a secure-service component to the engine. Packet text crosses the bridge as Base64
 * strings: bytes from the service are encoded on read, and strings from the engine are decoded on
 * write. Priority and user info are passed through unchanged. The service is looked up through
 * ComponentsHelper on every call, and the tunnel given at construction is only reported back.
 */
package com.bytedance.ttgame.gbridge.module;

import android.util.Base64;

import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.secure.api.ISecureService;

public class SecureModule implements BaseModule {
    private String mTunnel;

    public SecureModule(String tunnel) {
        mTunnel = tunnel;
    }

    @GBridgeMethod(callName = "readPacketText", sync = true)
    public String readPacketText() {
        ISecureService secureService = ComponentsHelper.getComponent(ISecureService.class);
        byte[] readData = secureService.getGPPacketText();
        // Base64.DEFAULT wraps output lines, so the returned string can contain line breaks.
        String parseData = new String(Base64.encode(readData, Base64.DEFAULT));
        return parseData;
    }

    @GBridgeMethod(callName = "writePacketText", sync = true)
    public int writePacketText(@GBridgeParam("data") String data) {
        ISecureService secureService = ComponentsHelper.getComponent(ISecureService.class);
        // Accepts the same format readPacketText produces; input that is not valid Base64 makes
        // Base64.decode throw IllegalArgumentException.
        byte[] writeData = Base64.decode(data, Base64.DEFAULT);
        // Returns the service's integer result unchanged.
        return secureService.uploadPacketText(writeData);
    }

    @GBridgeMethod(callName = "setPriority")
    public void setPriority(@GBridgeParam("data") int data) {
        SdkLog.i("SdkInteraction", "setPriority---data=" + data);
        ComponentsHelper.getComponent(ISecureService.class).setPriority(data);
    }

    @GBridgeMethod(callName = "setUserInfo")
    public void setUserInfo(@GBridgeParam("userType") int userType, @GBridgeParam("roleId") String roleId, @GBridgeParam("serverId") String serverId) {
        SdkLog.i("SdkInteraction", "setUserInfo---userType=" + userType + "---roleId=" + roleId + "---serverId=" + serverId);
        ComponentsHelper.getComponent(ISecureService.class).setUserInfo(userType, roleId, serverId);
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
