/*
 * Plain case-sensitive substring matching, where a null message never matches.
 */
package com.bytedance.ttgame.sdk.module.utils;

/**
 * Tells whether a network failure message comes from a certificate outside its validity dates,
 * which usually means the device clock is wrong.
 */
public class CertDateInvalidUtlis {

    public static boolean isCertDateInvalid(String message) {
        if (message == null) {
            return false;
        }
        // Matches either the exception class names or their messages, and a single hit is enough.
        return message.contains("CertificateExpiredException")
                || message.contains("CertificateNotYetValidException")
                || message.contains("Certificate expired")
                || message.contains("not yet valid");
    }
}
