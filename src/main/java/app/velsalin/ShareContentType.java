/*
 * Kinds of share content; SystemShareLauncher treats a null type as ALL.
 */
package app.velsalin;

/**
 * 分享内容类型
 */
public enum ShareContentType {
    H5, IMAGE, VIDEO, TEXT, TEXT_IMAGE, ALL, FILE, MINI_APP
}
