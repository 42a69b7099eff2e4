/*
 * Gson response body: the common fields come from BaseResponse and the payload comes from the
 * "data" key.
 */
package app.obladex;

import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.rocketapi.account.internal.SuccessionCodeData;
import com.google.gson.annotations.SerializedName;

/**
 * The account server's answer to creating, querying or changing a succession code.
 */
public class SuccessionCodeResponse extends BaseResponse {
    /**
     * Left null when the answer carries no "data" key.
     */
    @SerializedName("data")
    public SuccessionCodeData data;

    /**
     * Codes -30001 and -30002 ask for a captcha check before the request is retried.
     */
    public boolean isSharkProcessingError() {
        // code is the field inherited from BaseResponse.
        return code == -30001 || code == -30002;
    }
}
