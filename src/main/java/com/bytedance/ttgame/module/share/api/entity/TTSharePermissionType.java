/*
 * Permission request steps, sent through TTShareEventCallback.onPermissionGrantedEvent.
 */
package com.bytedance.ttgame.module.share.api.entity;

/**
 * A step of the permission request a share needs.
 */
public enum TTSharePermissionType {
    SHOW, DENIED, GRANTED
}
