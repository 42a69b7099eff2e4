package com.bytedance.ttgame.sdk.module.utils;

/**
 * Tells a TLS failure caused by a wrong device clock (certificate not yet valid or expired) from other failures.
 */
public class CertDateInvalidUtlis {
    public static boolean isCertDateInvalid(String message) {
        if (message == null) {
            return false;
        }
        return message.contains("CertificateExpiredException")
                || message.contains("CertificateNotYetValidException")
                || message.contains("certificate expired")
                || message.contains("not yet valid");
    }
}
