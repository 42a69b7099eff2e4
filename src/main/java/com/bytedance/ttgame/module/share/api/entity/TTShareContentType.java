/*
 * Content kinds; TTShareModel.getShareContentType falls back to ALL.
 */
package com.bytedance.ttgame.module.share.api.entity;

/**
 * What a share carries.
 */
public enum TTShareContentType {
    H5, IMAGE, VIDEO, TEXT, TEXT_IMAGE, ALL, FILE, MINI_APP
}
