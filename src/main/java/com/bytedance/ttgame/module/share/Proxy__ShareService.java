/*
 * Wraps one ShareService behind the IShareService interface and brackets every delegated call with
 * monitor notifications. Each method first calls onProxyApiEnter on the ShareService's
 * moduleApiMonitor. It then forwards its arguments unchanged to the ShareService method of the
 * same name. Last, it calls onProxyApiExit with the same descriptor and returns the delegate's
 * result. The descriptor is the module id, interface name, implementation name, method name,
 * parameter type names and return type name, all as literal strings. The exit call is not in a
 * finally block, so an exception from the delegate propagates without a matching exit
 * notification.
 */
package com.bytedance.ttgame.module.share;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.depend.ITTShareDownloadConfig;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;

public class Proxy__ShareService implements IShareService {
    /**
     * The single ShareService this proxy owns. Its moduleApiMonitor field is read on every call,
     * so any state the service keeps is shared by all forwarded methods.
     */
    private ShareService proxy;

    /**
     * Returns the wrapped ShareService itself, typed as IShareService, so calls made through it
     * skip the enter and exit notifications.
     */
    public IShareService getProxy() {
        return proxy;
    }

    /**
     * Creates the delegate eagerly, so proxy is non-null in every method below.
     */
    public Proxy__ShareService() {
        this.proxy = new ShareService();
    }

    public String getDouyinKey() {
        // The descriptor strings are identical in the enter and exit calls. An empty String[]
        // marks a method with no parameters, and the return type is given by its fully qualified
        // name, here java.lang.String.
        proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "getDouyinKey", new String[]{}, "java.lang.String");
        String result = proxy.getDouyinKey();
        proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "getDouyinKey", new String[]{}, "java.lang.String");
        return result;
    }

    public ITTShareDownloadConfig getDownloadConfig() {
        proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "getDownloadConfig", new String[]{}, "com.bytedance.ttgame.module.share.api.depend.ITTShareDownloadConfig");
        ITTShareDownloadConfig result = proxy.getDownloadConfig();
        proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "getDownloadConfig", new String[]{}, "com.bytedance.ttgame.module.share.api.depend.ITTShareDownloadConfig");
        return result;
    }

    public void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Parameter types are listed in declaration order, primitives by keyword and classes by
        // full name, as in int, int, android.content.Intent. The word void marks no return value.
        proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "handleShareResultOnActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
        proxy.handleShareResultOnActivityResult(requestCode, resultCode, data);
        proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "handleShareResultOnActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Array parameters are written with [] after the element type, as in java.lang.String[]
        // and int[].
        proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "onRequestPermissionsResult", new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");
        proxy.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "onRequestPermissionsResult", new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");
    }

    public void share(Activity activity, TTShareModel ttShareModel) {
        proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "share", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel"}, "void");
        proxy.share(activity, ttShareModel);
        proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "share", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel"}, "void");
    }

    public boolean shareBehindEnable() {
        proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareBehindEnable", new String[]{}, "boolean");
        // The result is stored before the exit notification, so the delegate's answer is returned
        // only after the monitor has been told the call ended.
        boolean result = proxy.shareBehindEnable();
        proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareBehindEnable", new String[]{}, "boolean");
        return result;
    }

    public void shareContent(TTShareData shareData, boolean isMobilePlatform) {
        proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");
        proxy.shareContent(shareData, isMobilePlatform);
        proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");
    }

    /**
     * The descriptor names the declared type TTShareModel, not the parameter name
     * ttPictureShareModel, since descriptors record types only.
     */
    public void shareContentBehind(Activity activity, TTShareModel ttPictureShareModel,
                                   boolean isMobilePlatform) {
        proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContentBehind", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel", "boolean"}, "void");
        proxy.shareContentBehind(activity, ttPictureShareModel, isMobilePlatform);
        proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContentBehind", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel", "boolean"}, "void");
    }

    public void shareContentSilent(TTShareData shareData, boolean isMobilePlatform) {
        proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContentSilent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");
        proxy.shareContentSilent(shareData, isMobilePlatform);
        proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContentSilent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");
    }

    public void showPanel(Activity activity, TTPanelContent panelContent) {
        // As in every method here, nothing is checked or changed, so a null activity or
        // panelContent reaches ShareService as is.
        proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "showPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.panel.TTPanelContent"}, "void");
        proxy.showPanel(activity, panelContent);
        proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "showPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.panel.TTPanelContent"}, "void");
    }
}
