/*
 * Module contract for uploading a file by path; because the method returns void, the outcome
 * always comes back through the Callback.
 */
package com.bytedance.ttgame.module.fileupload.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

/**
 * Uploads a local file.
 */
public interface IFileUploadService extends IModuleApi {

    void uploadFileAtPath(String type, String scene, Map<String, String> params, String path, Callback callback);
}
