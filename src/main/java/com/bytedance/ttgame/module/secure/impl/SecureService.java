/*
 * onInit must run first: it records the app id and starts GameProtect, and until then
 * uploadPacketText has its packets refused. The ids live in volatile fields, so a report built on
 * one thread sees values set on another. The emulator verdict is cached in emulatorResult after
 * each successful server check and read back by getIsEmulatorResult. onRelease clears the user
 * info held by the layer.
 */
package com.bytedance.ttgame.module.secure.impl;

import android.content.Context;

import com.bytedance.gameprotect.GameProtect;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.EmulatorResult;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.secure.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.module.secure.api.common.SecureErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Security service over the game protection layer (GameProtect): the game's packets, user info and
 * priority go to it; with the device ids they are sent as the event "gsdk_secure_report" when a
 * scene asks for a report. The emulator verdict is the server's (IMainInternalService.isEmulator).
 */
public class SecureService implements ISecureService {
    private static final String TAG = "gsdk_secure";

    /**
     * Empty defaults rather than null, so reportNow always has a string to put; setParams keeps
     * them non-null.
     */
    private volatile String appId = "";
    private volatile String did = "";
    private volatile String iid = "";
    /**
     * Stays -1 until the first successful isEmulatorBackUp, then holds 1 or 0; a failed check
     * leaves the last value in place.
     */
    private volatile int emulatorResult = -1;

    public void onInit(Context context, SdkConfig sdkConfig) {
        // Without a config or an app id, appId keeps its empty default and GameProtect.start is
        // still called with it.
        if (sdkConfig != null && sdkConfig.appId != null) {
            appId = sdkConfig.appId;
        }
        GameProtect.start(appId);
    }

    /** Forgets the game's user info. */
    public void onRelease() {
        // A zero user type and empty role and server ids replace the game's user info in the
        // layer.
        GameProtect.setUserInfo(0, "", "");
    }

    @Override
    public byte[] getGPPacketText() {
        return GameProtect.readPacket();
    }

    /** 0 when the layer took the packet; an empty packet or a layer not started is refused. */
    @Override
    public int uploadPacketText(byte[] packet) {
        // Maps the layer's status to SDK codes: OK gives 0, EMPTY_PACKET gives WRITE_PACKET_ERROR,
        // and any other status is treated as the layer not being started.
        switch (GameProtect.writePacket(packet)) {
            case GameProtect.OK:
                return 0;
            case GameProtect.EMPTY_PACKET:
                return SecureErrorCode.WRITE_PACKET_ERROR;
            default:
                Timber.tag(TAG).w("protection layer not started, packet refused");
                return SecureErrorCode.INSTANCE_PACKET_ERROR;
        }
    }

    @Override
    public void setPriority(int priority) {
        GameProtect.setPriority(priority);
    }

    @Override
    public void setUserInfo(int userType, String roleId, String serverId) {
        GameProtect.setUserInfo(userType, roleId, serverId);
    }

    @Override
    public void setParams(String did, String iid) {
        // Null ids are stored as empty strings, so reportNow always writes did and iid as strings.
        this.did = did == null ? "" : did;
        this.iid = iid == null ? "" : iid;
    }

    @Override
    public void isEmulatorBackUp(final ISecureEmulatorCallback callback) {
        // The check is asynchronous: callback is called later from the ICallback given to
        // IMainInternalService, not before this method returns.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).isEmulator(new ICallback<EmulatorResult>() {
            @Override
            public void onSuccess(EmulatorResult result) {
                // The verdict is cached before the callback runs, so getIsEmulatorResult inside
                // OnSuccess already sees it; the message passed is getEmulatorType, which is null.
                emulatorResult = result.isEmulator ? 1 : 0;
                callback.OnSuccess(result.isEmulator, getEmulatorType());
            }

            @Override
            public void onFailed(EmulatorResult result) {
                // A null result still produces a failure, with CHECK_EMULATOR_FAILED; either
                // failure branch leaves the cached verdict unchanged.
                if (result == null) {
                    callback.OnFailed(SecureErrorCode.CHECK_EMULATOR_FAILED, "emulator check failed");
                } else {
                    callback.OnFailed(result.errorCode, result.errorMsg);
                }
            }
        });
    }

    @Override
    public void reportNow(String scene) {
        // Builds the report from the cached ids and the layer's current user info and priority, so
        // setParams and setUserInfo must come first for their values to appear.
        JSONObject report = new JSONObject();
        try {
            report.put("scene", scene);
            report.put("aid", appId);
            report.put("did", did);
            report.put("iid", iid);
            report.put("user_type", GameProtect.getUserType());
            report.put("role_id", GameProtect.getRoleId());
            report.put("server_id", GameProtect.getServerId());
            report.put("priority", GameProtect.getPriority());
        } catch (JSONException e) {
            // A JSON failure is only logged; the partly filled report is still sent under the
            // fixed event name below.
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
