package com.bytedance.ttgame.module.secure.impl;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.EmulatorResult;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.secure.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.secure.api.ISecureService;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Security service: keeps the game's user info, priority and the device ids, and sends them as the
 * event "gsdk_secure_report" when a scene asks for a report; the emulator verdict is the server's
 * (IMainInternalService.isEmulator). This build has no packet protection engine, so no packet is
 * ever pending and an uploaded packet is refused with SecureErrorCode.INSTANCE_PACKET_ERROR.
 */
public class SecureService implements ISecureService {
    private static final String TAG = "gsdk_secure";
    private static final int INSTANCE_PACKET_ERROR = -230003;
    private static final int CHECK_EMULATOR_FAILED = -232101;

    private volatile String appId = "";
    private volatile String did = "";
    private volatile String iid = "";
    private volatile int userType;
    private volatile String roleId = "";
    private volatile String serverId = "";
    private volatile int priority;
    private volatile int emulatorResult = -1;

    public void onInit(Context context, SdkConfig sdkConfig) {
        if (sdkConfig != null && sdkConfig.appId != null) {
            appId = sdkConfig.appId;
        }
    }

    /** Forgets the game's user info. */
    public void onRelease() {
        userType = 0;
        roleId = "";
        serverId = "";
    }

    @Override
    public byte[] getGPPacketText() {
        return new byte[0];
    }

    @Override
    public int uploadPacketText(byte[] packet) {
        Timber.tag(TAG).w("no packet protection engine, packet of %d bytes refused", packet == null ? 0 : packet.length);
        return INSTANCE_PACKET_ERROR;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void setUserInfo(int userType, String roleId, String serverId) {
        this.userType = userType;
        this.roleId = roleId == null ? "" : roleId;
        this.serverId = serverId == null ? "" : serverId;
    }

    @Override
    public void setParams(String did, String iid) {
        this.did = did == null ? "" : did;
        this.iid = iid == null ? "" : iid;
    }

    @Override
    public void isEmulatorBackUp(final ISecureEmulatorCallback callback) {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).isEmulator(new ICallback<EmulatorResult>() {
            @Override
            public void onSuccess(EmulatorResult result) {
                emulatorResult = result.isEmulator ? 1 : 0;
                callback.OnSuccess(result.isEmulator, getEmulatorType());
            }

            @Override
            public void onFailed(EmulatorResult result) {
                if (result == null) {
                    callback.OnFailed(CHECK_EMULATOR_FAILED, "emulator check failed");
                } else {
                    callback.OnFailed(result.errorCode, result.errorMsg);
                }
            }
        });
    }

    @Override
    public void reportNow(String scene) {
        JSONObject report = new JSONObject();
        try {
            report.put("scene", scene);
            report.put("aid", appId);
            report.put("did", did);
            report.put("iid", iid);
            report.put("user_type", userType);
            report.put("role_id", roleId);
            report.put("server_id", serverId);
            report.put("priority", priority);
        } catch (JSONException e) {
            Timber.tag(TAG).w(e);
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("gsdk_secure_report", report);
    }

    @Override
    public int getIsEmulatorResult() {
        return emulatorResult;
    }

    /** The server's verdict names no emulator, so none is known. */
    @Override
    public String getEmulatorType() {
        return null;
    }
}
