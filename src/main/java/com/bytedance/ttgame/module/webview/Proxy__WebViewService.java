/*
 * Wraps one WebViewService so that every IWebViewService call is bracketed by two calls on that
 * service's moduleApiMonitor. Each overridden method runs the same three steps in a fixed order.
 * First it calls onProxyApiEnter, then it forwards the arguments unchanged to the delegate, then
 * it calls onProxyApiExit with the same descriptor and returns any result. The descriptor holds
 * the module key "webview:impl:DEFAULT", the interface name, the implementation class name, the
 * method name, the parameter type names and the return type name. If the delegate throws, the
 * exception propagates and the exit call for that invocation is never reached.
 */
package com.bytedance.ttgame.module.webview;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback;
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Implements the interface purely by delegation, so behaviour, state and errors all come from the
 * wrapped WebViewService; this class adds only the enter and exit calls around each method.
 */
public class Proxy__WebViewService implements IWebViewService {
    /**
     * The single delegate, assigned only in the constructor; it is both the target of every
     * forwarded call and the owner of the moduleApiMonitor used for the enter and exit calls.
     */
    private WebViewService proxy;

    /**
     * Builds a fresh WebViewService per proxy, so two proxy instances wrap two separate delegates
     * and share none of the delegate's instance state.
     */
    public Proxy__WebViewService() {
        this.proxy = new WebViewService();
    }

    /**
     * Returns the raw delegate typed as the interface; calls made through this reference skip the
     * onProxyApiEnter and onProxyApiExit pair entirely.
     */
    public IWebViewService getProxy() {
        return this.proxy;
    }

    @Override
    public float getConcaveHeight() {
        // The descriptor passed to enter and exit is identical, so the monitor can pair the two
        // calls; a method with no parameters sends an empty type array and its return type as a
        // plain name, here "float".
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "getConcaveHeight", new String[]{  }, "float");
        // The result is held in a local so that onProxyApiExit runs after the delegate returns but
        // before the value goes back to the caller.
        float result = proxy.getConcaveHeight();
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "getConcaveHeight", new String[]{  }, "float");
        return result;
    }

    @Override
    public WeakReference getWeakRefWebView() {
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "getWeakRefWebView", new String[]{  }, "java.lang.ref.WeakReference");
        // The delegate's WeakReference is returned as is; its declared return type string is the
        // raw class name "java.lang.ref.WeakReference", with no type argument.
        WeakReference result = proxy.getWeakRefWebView();
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "getWeakRefWebView", new String[]{  }, "java.lang.ref.WeakReference");
        return result;
    }

    @Override
    public void handleWebAsyncAction(Context context, int type, String eventName, Map map, IWebAidlResultCallback iWebAidlResultCallback) {
        // The parameter type array follows declaration order exactly, with the primitive as "int"
        // and the raw Map as "java.util.Map", giving five entries for five arguments.
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "handleWebAsyncAction", new String[]{ "android.content.Context", "int", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback" }, "void");
        // The callback is passed through untouched; onProxyApiExit is called when this delegate
        // call returns, and nothing here waits for or observes the callback.
        proxy.handleWebAsyncAction(context, type, eventName, map, iWebAidlResultCallback);
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "handleWebAsyncAction", new String[]{ "android.content.Context", "int", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback" }, "void");
    }

    @Override
    public Map handleWebSyncAction(Context context, int type, String eventName, Map map) {
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "handleWebSyncAction", new String[]{ "android.content.Context", "int", "java.lang.String", "java.util.Map" }, "java.util.Map");
        // The map returned by the delegate is captured before the exit call and handed back
        // unchanged.
        Map result = proxy.handleWebSyncAction(context, type, eventName, map);
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "handleWebSyncAction", new String[]{ "android.content.Context", "int", "java.lang.String", "java.util.Map" }, "java.util.Map");
        return result;
    }

    @Override
    public int isConcaveDevice() {
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "isConcaveDevice", new String[]{  }, "int");
        // The int from the delegate is returned without any mapping or range check.
        int result = proxy.isConcaveDevice();
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "isConcaveDevice", new String[]{  }, "int");
        return result;
    }

    @Override
    public boolean isSafeIdentification(Object userInfoContext) {
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "isSafeIdentification", new String[]{ "java.lang.Object" }, "boolean");
        // The context is declared and described as "java.lang.Object", so no type check happens at
        // this layer; the boolean comes straight from the delegate.
        boolean result = proxy.isSafeIdentification(userInfoContext);
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "isSafeIdentification", new String[]{ "java.lang.Object" }, "boolean");
        return result;
    }

    @Override
    public void registerCommand(int type, Command command) {
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "registerCommand", new String[]{ "int", "com.bytedance.ttgame.module.webview.api.aidl.Command" }, "void");
        // Both the type code and the command object reach the delegate as given; the descriptor
        // lists them as "int" and the Command class name.
        proxy.registerCommand(type, command);
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "registerCommand", new String[]{ "int", "com.bytedance.ttgame.module.webview.api.aidl.Command" }, "void");
    }

    @Override
    public void setUserInfoContext(Object userInfoContext) {
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "setUserInfoContext", new String[]{ "java.lang.Object" }, "void");
        // Same Object-typed context as isSafeIdentification, forwarded unchanged; this method
        // returns nothing, so the exit call is the last statement.
        proxy.setUserInfoContext(userInfoContext);
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "setUserInfoContext", new String[]{ "java.lang.Object" }, "void");
    }

    @Override
    public void showWebView(Context context, String url, String title) {
        // Four showWebView overloads share one method name, so only the parameter type array tells
        // them apart; this one sends three names (Context, String, String).
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{ "android.content.Context", "java.lang.String", "java.lang.String" }, "void");
        proxy.showWebView(context, url, title);
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{ "android.content.Context", "java.lang.String", "java.lang.String" }, "void");
    }

    @Override
    public void showWebView(Context context, String url, String title, Bundle bundle) {
        // The Bundle overload sends four type names, the last being "android.os.Bundle", and
        // forwards the bundle unchanged.
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{ "android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle" }, "void");
        proxy.showWebView(context, url, title, bundle);
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{ "android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle" }, "void");
    }

    @Override
    public void showWebView(Context context, String url, String title, Bundle bundle, IWebViewErrorCodeCallback callback) {
        // This overload sends five type names, Bundle followed by IWebViewErrorCodeCallback, with
        // both arguments forwarded in the same order.
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{ "android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback" }, "void");
        proxy.showWebView(context, url, title, bundle, callback);
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{ "android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback" }, "void");
    }

    @Override
    public void showWebView(Context context, String url, String title, IWebViewErrorCodeCallback callback) {
        // This overload also sends four type names but ends in IWebViewErrorCodeCallback instead
        // of Bundle. It is therefore distinguished from the Bundle overload only by that last
        // entry.
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{ "android.content.Context", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback" }, "void");
        proxy.showWebView(context, url, title, callback);
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{ "android.content.Context", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback" }, "void");
    }

    @Override
    public void showWebViewWithCallback(Context context, String url, String title, Bundle bundle, IExitWebViewCallback callback) {
        // Three showWebViewWithCallback overloads are told apart by array length: 5, 6 and 7
        // names. This one has 5 and ends with IExitWebViewCallback.
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{ "android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IExitWebViewCallback" }, "void");
        proxy.showWebViewWithCallback(context, url, title, bundle, callback);
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{ "android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IExitWebViewCallback" }, "void");
    }

    @Override
    public void showWebViewWithCallback(Context context, String url, String title, Bundle bundle, IExitWebViewCallback callback, IWebViewErrorCodeCallback callback1) {
        // The six-argument form adds IWebViewErrorCodeCallback after the exit callback; callback
        // and callback1 keep their positions when forwarded.
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{ "android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IExitWebViewCallback", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback" }, "void");
        proxy.showWebViewWithCallback(context, url, title, bundle, callback, callback1);
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{ "android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IExitWebViewCallback", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback" }, "void");
    }

    @Override
    public void showWebViewWithCallback(Context context, String url, String title, Bundle bundle, IExitWebViewCallback callback, IWebViewErrorCodeCallback callback1, IExecuteCustomCallback callback2) {
        // The seven-argument form appends IExecuteCustomCallback. All three callbacks go to the
        // delegate in declaration order, and none is invoked or checked here.
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{ "android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IExitWebViewCallback", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback", "com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback" }, "void");
        proxy.showWebViewWithCallback(context, url, title, bundle, callback, callback1, callback2);
        // As in every method, this exit call only runs if the delegate call above returns
        // normally.
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{ "android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IExitWebViewCallback", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback", "com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback" }, "void");
    }
}
