/*
 * Three states used as plain values, with no behaviour attached.
 */
package app.velsalin;

/**
 * 分享所需权限的申请状态
 */
public enum PermissionState {
    SHOW, DENIED, GRANTED
}
