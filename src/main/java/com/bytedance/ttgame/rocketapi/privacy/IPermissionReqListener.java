/*
 * Mirrors Android's permission result, with permissions and grantResults index-aligned plus the
 * isAllGranted flag; onPrivacyResult is a separate call.
 */
package com.bytedance.ttgame.rocketapi.privacy;

/**
 * Outcome of a runtime permission request, and of the privacy check that may come with it.
 */
public interface IPermissionReqListener {

    void onPermissionRequest(boolean isAllGranted, String[] permissions, int[] grantResults);

    void onPrivacyResult(boolean isNeedVerify, boolean verifyResult);
}
