/*
 * Two plain public string fields with no logic, either of which may be null.
 */
package com.bytedance.ttgame.sdk.module.account.pojo;

/**
 * The links of the user agreement and the privacy policy shown at login.
 */
public class ProtocolAddressData {
    public String userAgreementUrl;
    public String privacyPolicy;
}
