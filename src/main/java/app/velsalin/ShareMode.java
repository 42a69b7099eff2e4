/*
 * Holds one mode, NORMAL, and no other value.
 */
package app.velsalin;

/**
 * 分享模式
 */
public enum ShareMode {
    NORMAL
}
