/*
 * Reads a local file fully into memory, then posts it asynchronously through a newly built
 * Retrofit client, and reduces every outcome to one boolean for the caller's Callback. A read
 * failure answers false before any network work. Otherwise the answer comes from Retrofit's
 * enqueue callbacks. The params map is turned into a single JSON object string and sent as one
 * query value.
 */
package com.bytedance.ttgame.module.fileupload

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.ttgame.base.BaseResponse
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.fileupload.api.Callback
import com.bytedance.ttgame.module.fileupload.api.IFileUploadService
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import java.io.File
import java.io.IOException
import org.json.JSONObject
import timber.log.Timber

/**
 * Uploads the file at a path to the game server; a path that names no readable file fails at once.
 */
class FileUploadService : IFileUploadService {

    override fun uploadFileAtPath(type: String?, scene: String?, params: Map<String, String>?, path: String?, callback: Callback) {
        // A null path becomes the empty path, which cannot be read, so the caller gets false.
        val file = File(path ?: "")
        val bytes = try {
            // The whole file is loaded at once, so memory use grows with the file's size.
            file.readBytes()
        } catch (e: IOException) {
            Timber.tag(TAG).w("cannot read %s: %s", path, e.message)
            callback.onResult(false)
            // Returning here keeps the callback from being called a second time after it has been
            // answered.
            return
        }
        // The !! throws if no Retrofit service is registered, and a new client is built on every
        // call.
        ModuleManager.getService(IRetrofitService::class.java)!!.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
            .create(FileUploadApi::class.java)
            .upload(true, type, scene, file.name, JSONObject(params ?: emptyMap<String, String>()).toString(),
                TypedByteArray("application/octet-stream", bytes))
            .enqueue(object : com.bytedance.retrofit2.Callback<BaseResponse> {
                override fun onResponse(call: Call<BaseResponse>, response: SsResponse<BaseResponse>) {
                    // True only when a body was parsed and it reports success; a null body gives
                    // false.
                    callback.onResult(response.body()?.isSuccess == true)
                }

                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    // A transport failure is logged with the path and reported as false, just like
                    // an unreadable file.
                    Timber.tag(TAG).w("upload of %s failed: %s", path, t.message)
                    callback.onResult(false)
                }
            })
    }

    private companion object {
        /**
         * Log tag shared by both warnings.
         */
        const val TAG = "FileUploadService"
    }
}
