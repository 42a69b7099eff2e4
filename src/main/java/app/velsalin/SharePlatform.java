/*
 * Two panel platform values, ALL and TEXT, with no behaviour attached.
 */
package app.velsalin;

/**
 * 分享面板的平台
 */
public enum SharePlatform {
    ALL, TEXT
}
