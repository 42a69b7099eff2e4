/*
 * Download steps matching OnTTDownloadListener's start, failure, success and cancel; progress has
 * no status.
 */
package com.bytedance.ttgame.module.share.api.entity;

/**
 * A step of the download of a shared file.
 */
public enum TTShareDownloadStatus {
    START, FAILED, SUCCESS, CANCELED
}
