/*
 * Starts a file upload through IFileUploadService from a bridge request and reports the outcome
 * through the GBridgeContext once the service calls back. The request's optional params object is
 * flattened into a string map that travels with the upload.
 */
package com.bytedance.ttgame.gbridge.module;

import com.bytedance.gbridge.GBridgeContext;
import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.fileupload.api.Callback;
import com.bytedance.ttgame.module.fileupload.api.IFileUploadService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class FileUploadModule implements BaseModule {

    private String mTunnel;

    public FileUploadModule(String mTunnel) {
        this.mTunnel = mTunnel;
    }

    @GBridgeMethod(callName = "requestGMUploadFile")
    public void uploadFile(@GBridgeParam("data") JSONObject data, final @GBridgeParam GBridgeContext context) {
        SdkLog.i(TAG, "uploadFile");

        String type = data.optString("type");
        String path = data.optString("path");
        String scene = data.optString("scene");
        // optJSONObject yields null when params is absent or not an object, in which case an empty
        // map is sent.
        JSONObject params = data.optJSONObject("params");

        Map<String, String> map = new HashMap<>();
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values are read with optString, so numbers and booleans travel as their text
                // form.
                String val = params.optString(key);
                map.put(key, val);
            }
        }

        // The service takes type and scene first, then the map, and the path last, which differs
        // from the order the fields are read in.
        ComponentsHelper.getComponent(IFileUploadService.class).uploadFileAtPath(type, scene, map, path, new Callback() {
            @Override
            public void onResult(boolean result) {
                JSONObject response = new JSONObject();
                // The service reports only a boolean, so the reply carries a fixed code, 0 for
                // success and 1 for failure, with no further detail.
                if (result) {
                    BaseModule.add(response, "code", 0);
                    BaseModule.add(response, "message", "upload file success");
                } else {
                    BaseModule.add(response, "code", 1);
                    BaseModule.add(response, "message", "upload file failed");
                }
                context.callBackResult(response);
            }
        });
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
