/*
 * Retrofit interface with a single POST endpoint that sends a whole file's bytes as the request
 * body, with the descriptive fields and a JSON parameter string in the query.
 */
package com.bytedance.ttgame.module.fileupload;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ttgame.base.BaseResponse;

/**
 * Server API of the file upload: the file's bytes as the body, its type, scene, name and the
 * game's parameters (JSON) in the query.
 */
public interface FileUploadApi {
    /**
     * There is no multipart annotation, so the TypedOutput is the entire body, not a form part;
     * passing true for addCommonParams attaches the common parameters.
     */
    @POST("gsdk/file/upload")
    Call<BaseResponse> upload(@AddCommonParam boolean addCommonParams, @Query("type") String type,
            @Query("scene") String scene, @Query("file_name") String fileName, @Query("params") String params,
            @Body TypedOutput file);
}
