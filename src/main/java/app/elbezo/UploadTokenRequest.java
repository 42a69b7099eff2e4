/*
 * Sends a purchase receipt to the pay server and turns the reply into a callback. send builds the
 * params from the builder, adds the app id and key, picks the URL by product type and hands the
 * form to PipoRequestConfig.request. Its HttpCallback then reports either success or a PayError.
 */
package app.elbezo;

import com.bytedance.android.pipopay.impl.net.entity.ResponseEntity;

import java.util.Map;

/**
 * Uploads a purchase's receipt for the pay server to check: in-app products to the receipt URL,
 * subscriptions to the upload token URL. A refusal or a failed request is a state 205 error.
 */
public class UploadTokenRequest {
    private final String appId;
    private final String appKey;
    private final UploadTokenParams.Builder builder;

    public UploadTokenRequest(String appId, String appKey, UploadTokenParams.Builder builder) {
        this.appId = appId;
        this.appKey = appKey;
        this.builder = builder;
    }

    public void send(final PayCallback2<ResponseEntity> callback) {
        // Params are built at send time, so any builder changes made before send are included.
        UploadTokenParams params = builder.build();
        Map<String, String> form = params.toMap();
        form.put("app_id", appId);
        if (appKey != null) {
            form.put("app_key", appKey);
        }
        // A missing product type is null, which never equals SUBS, so such receipts go to the
        // receipt URL.
        String url = ProductInfo2.SUBS.equals(params.getProductType()) ? PipoApi.uploadTokenUrl() : PipoApi.receiptUrl();
        PipoRequestConfig.request(url, form, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                ResponseEntity answer = ResponseEntity.parse(body);
                // Only code 0 counts as success; a parsed reply with code 3, for example, reaches
                // onError as PayError(205, 3, its message).
                if (answer.getCode() == 0) {
                    callback.onSuccess(answer);
                } else {
                    callback.onError(new PayError(205, answer.getCode(), answer.getMessage()));
                }
            }

            @Override
            public void onFailure(PayError error) {
                callback.onError(new PayError(205, error.getErrorCode(), error.getMsg()));
            }
        });
    }
}
