/*
 * Converts a UserInfoResult into a PeerNetworkUserInfoResult by copying code, message, data and
 * error details field by field, then attaching the given sdkOpenId.
 */
package com.bytedance.ttgame.channel;

import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

public class PeerNetworkUserInfoManager {

    public static PeerNetworkUserInfoResult invertToPeerNetworkInfo(String sdkOpenId, UserInfoResult result) {
        // A null result yields null rather than an empty object, so callers must check.
        if (result == null) {
            return null;
        }

        PeerNetworkUserInfoResult peerNetworkResult = new PeerNetworkUserInfoResult();
        peerNetworkResult.code = result.code;
        peerNetworkResult.message = result.message;
        peerNetworkResult.data = result.data;
        peerNetworkResult.sdkOpenId = sdkOpenId;

        // Writes into the new result's own detailErrorInfo, which must be non-null after
        // construction; when the source has no detailErrorInfo, the target's is left as
        // constructed.
        if (result.detailErrorInfo != null) {
            peerNetworkResult.detailErrorInfo.errorCode = result.detailErrorInfo.errorCode;
            peerNetworkResult.detailErrorInfo.errorMsg = result.detailErrorInfo.errorMsg;
            peerNetworkResult.detailErrorInfo.detailErrorCode = result.detailErrorInfo.detailErrorCode;
            peerNetworkResult.detailErrorInfo.detailErrorMsg = result.detailErrorInfo.detailErrorMsg;
        }
        return peerNetworkResult;
    }

}
