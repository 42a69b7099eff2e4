package com.bytedance.ug.sdk.share.api.ui;

/**
 * A dialog the UI config may hand the share SDK (this build asks for none).
 */
public interface IImageTokenDialog {
}
