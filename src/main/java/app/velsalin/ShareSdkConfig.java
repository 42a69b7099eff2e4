/*
 * Bundle of the host's implementations, filled only through Builder. ShareManager reads each part
 * through its getter and treats an unset part as missing. Every field may be null, since build
 * checks nothing.
 */
package app.velsalin;

import com.bytedance.ug.sdk.share.api.depend.IShareAppConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareDownloadConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareImageConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareKeyConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareNetworkConfig;
import com.bytedance.ug.sdk.share.api.depend.ISharePermissionConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareUIConfig;

import app.optional.share.ShareDefaultAdapter;

/**
 * 分享 SDK 的配置：宿主提供的应用信息、key、网络、图片、下载、权限与 UI 实现
 */
public class ShareSdkConfig {
    private IShareAppConfig appConfig;
    private IShareDownloadConfig downloadConfig;
    private IShareKeyConfig keyConfig;
    private IShareNetworkConfig networkConfig;
    private IShareImageConfig imageConfig;
    private ShareDefaultAdapter defaultAdapter;
    private ISharePermissionConfig permissionConfig;
    private IShareUIConfig uiConfig;

    /**
     * Getters return exactly what the Builder set, and null for parts never given.
     */
    public IShareAppConfig getAppConfig() {
        return appConfig;
    }

    public IShareDownloadConfig getDownloadConfig() {
        return downloadConfig;
    }

    public IShareKeyConfig getKeyConfig() {
        return keyConfig;
    }

    public IShareNetworkConfig getNetworkConfig() {
        return networkConfig;
    }

    public IShareImageConfig getImageConfig() {
        return imageConfig;
    }

    public ISharePermissionConfig getPermissionConfig() {
        return permissionConfig;
    }

    /**
     * ShareManager takes the share panel and progress view from this part.
     */
    public IShareUIConfig getUIConfig() {
        return uiConfig;
    }

    public static class Builder {
        /**
         * One config instance per builder; each setter writes straight into it and returns the
         * builder for chaining.
         */
        private final ShareSdkConfig config = new ShareSdkConfig();

        /**
         * Calling a setter twice keeps the last value, and passing null clears that part.
         */
        public Builder appConfig(IShareAppConfig appConfig) {
            config.appConfig = appConfig;
            return this;
        }

        public Builder downloadConfig(IShareDownloadConfig downloadConfig) {
            config.downloadConfig = downloadConfig;
            return this;
        }

        public Builder keyConfig(IShareKeyConfig keyConfig) {
            config.keyConfig = keyConfig;
            return this;
        }

        public Builder networkConfig(IShareNetworkConfig networkConfig) {
            config.networkConfig = networkConfig;
            return this;
        }

        public Builder imageConfig(IShareImageConfig imageConfig) {
            config.imageConfig = imageConfig;
            return this;
        }

        public Builder defaultAdapter(ShareDefaultAdapter defaultAdapter) {
            config.defaultAdapter = defaultAdapter;
            return this;
        }

        public Builder permissionConfig(ISharePermissionConfig permissionConfig) {
            config.permissionConfig = permissionConfig;
            return this;
        }

        public Builder uiConfig(IShareUIConfig uiConfig) {
            config.uiConfig = uiConfig;
            return this;
        }

        public ShareSdkConfig build() {
            // Returns that same instance, not a copy, so Builder calls made after build still
            // change the config already handed out. A second config needs a fresh Builder.
            return config;
        }
    }
}
