/*
 * Checks a URL and starts the web activity with it, and keeps a registry of bridge commands keyed
 * first by an int type and then by the command's name. registerCommand fills the registry under a
 * lock. handleWebSyncAction and handleWebAsyncAction look a command up, check that it is the
 * matching sync or async kind, and run it with the application context. The registry, the custom
 * callback and the web view reference live in the companion object, so every instance shares them.
 * Until initBridge runs, logUtil is null and showWebView logs nothing.
 */
package com.bytedance.ttgame.module.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.bridge.base.BridgeService
import com.bytedance.ttgame.module.webview.api.ErrorResponse
import com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback
import com.bytedance.ttgame.module.webview.api.IWebViewService
import com.bytedance.ttgame.module.webview.api.aidl.AsyncCommand
import com.bytedance.ttgame.module.webview.api.aidl.Command
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback
import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext
import sdk.main.ActivityStack
import sdk.main.ScreenUtil
import sdk.main.WebViewSafetyChecker
import bridge.wrapper_jsbridge.WebBridgeContext
import java.lang.ref.WeakReference

/**
 * The webview module's service: sets up the JS bridge when the module starts, and opens pages in
 * the SDK's web screen (MainByteWebActivity with sdk.main.ByteWebFragment). Web pages' bridge calls
 * run the commands that modules register here in the app's own process, where the web screen runs.
 */
class WebViewService : IWebViewService {

    companion object {
        /** Extras of the web screen's intent, read by its fragment. */
        const val BYTE_URL = "url"
        const val BYTE_TITLE = "title"
        /**
         * showWebView never sets these two extras; they reach the screen only through the caller's
         * bundle.
         */
        const val BYTE_FROM_SOURCE = "from_source"
        const val BYTE_OPEN_BRIDGE_INTERNAL = "open_bridge_internal"

        /** The code sent to the error callback for a URL the screen cannot open. */
        const val ERROR_INVALID_URL = -1

        /** The module's logger, created by initBridge. */
        @JvmField
        var logUtil: IModuleLogger? = null

        /** The signed-in user, as web pages see it. */
        var bsdkUserInfo: BsdkUserInfoContext? = null

        /** Receives the page's executeCustomCallback calls while the screen opened with it shows. */
        @JvmStatic
        var customCallback: IExecuteCustomCallback? = null

        /** The web view of the web screen in front (set by its fragment when it resumes). */
        @JvmStatic
        var webView: WeakReference<WebView> = WeakReference(null)

        /** The commands by type, then by name. */
        private val commands = HashMap<Int, MutableMap<String, Command>>()
    }

    /**
     * Not part of IWebViewService. The logger stays null when no ISdkMonitorLogService is
     * registered, and then every logUtil?. call is skipped.
     */
    fun initBridge() {
        logUtil = ModuleManager.getService(ISdkMonitorLogService::class.java)
            ?.newModuleLogger("gsdk_webview_serivce")
        BridgeService.init()
    }

    override fun showWebView(context: Context?, title: String?, url: String?, callback: IWebViewErrorCodeCallback?) =
        showWebView(context, title, url, null, callback)

    override fun showWebView(
        context: Context?, title: String?, url: String?, bundle: Bundle?, callback: IWebViewErrorCodeCallback?
    ) = showWebViewWithCallback(context, title, url, bundle, null, callback, null)

    /**
     * An empty URL or one without a scheme is reported to the error callback and opens nothing.
     * The exit and custom callbacks replace those of the screen opened before.
     */
    override fun showWebViewWithCallback(
        context: Context?, title: String?, url: String?, bundle: Bundle?, exitCallback: IExitWebViewCallback?,
        errorCallback: IWebViewErrorCodeCallback?, customCallback: IExecuteCustomCallback?
    ) {
        logUtil?.i("showWebView", url)
        // A null context also fails here, with the fixed text "invalid url" because no resources
        // can be read. For "page/index.html", Uri.parse finds no scheme, so the callback gets code
        // -1 and "<message>: page/index.html".
        if (context == null || url.isNullOrEmpty() || Uri.parse(url).scheme.isNullOrEmpty()) {
            val message = context?.getString(R.string.gsdk_webview_invalid_url) ?: "invalid url"
            errorCallback?.onErrorResponse(ErrorResponse(ERROR_INVALID_URL, "$message: $url"))
            return
        }
        // Callbacks are replaced only after the URL passes, so a rejected call leaves the earlier
        // ones in place. A null customCallback clears the previous one.
        ActivityStack.setExitCallback(exitCallback)
        WebViewService.customCallback = customCallback
        val intent = Intent(context, MainByteWebActivity::class.java)
        // The bundle goes in first, so the url and title arguments override same-named extras in
        // it, even when title is null.
        bundle?.let { intent.putExtras(it) }
        intent.putExtra(BYTE_URL, url)
        intent.putExtra(BYTE_TITLE, title)
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    override fun registerCommand(type: Int, command: Command) {
        // A second command with the same type and name replaces the first; equal names under
        // different types coexist.
        synchronized(commands) { commands.getOrPut(type) { HashMap() }[command.name()] = command }
    }

    /**
     * Reads under the same lock as registerCommand, because the HashMaps are not thread-safe.
     */
    private fun command(type: Int, name: String?): Command? = synchronized(commands) { commands[type]?.get(name) }

    /**
     * Throws NullPointerException when no IMainInternalService is registered. Commands and the
     * screen queries get this application context, never the caller's.
     */
    private fun appContext(): Context = ModuleManager.getService(IMainInternalService::class.java)!!.appContext

    override fun handleWebSyncAction(context: Context?, type: Int, eventName: String?, map: MutableMap<Any?, Any?>?): MutableMap<Any?, Any?>? {
        // A command registered only as an AsyncCommand counts as missing here. For eventName "foo"
        // the result is {"error_msg": "no sync command foo"}.
        val command = command(type, eventName) as? SyncCommand
            ?: return hashMapOf("error_msg" to "no sync command $eventName")
        // Unchecked cast: whatever the command returns, including null, goes back to the caller as
        // is.
        @Suppress("UNCHECKED_CAST")
        return command.execute(appContext(), map) as MutableMap<Any?, Any?>?
    }

    override fun handleWebAsyncAction(
        context: Context?, type: Int, eventName: String?, map: MutableMap<Any?, Any?>?, callback: IWebAidlResultCallback?
    ) {
        val command = command(type, eventName) as? AsyncCommand
        // With a null callback, a missing command is dropped silently.
        if (command == null) {
            callback?.onError(eventName, GSDKError(-1, "no async command $eventName"))
        } else {
            command.execute(appContext(), map, callback)
        }
    }

    /**
     * Returns the reference object held now; a caller that keeps it won't see a later replacement.
     * Its get() is null before any view is set or after collection.
     */
    override fun getWeakRefWebView(): WeakReference<WebView> = webView

    override fun getConcaveHeight(): Int = ScreenUtil.getStatusBarHeightPx(appContext())

    override fun isConcaveDevice(): Boolean = ScreenUtil.isConcaveScreen(appContext())

    /**
     * Anything that is not a WebBridgeContext, including null, reaches the checker as null.
     */
    override fun isSafeIdentification(userInfoContext: Any?): Boolean =
        WebViewSafetyChecker.isAllowed(userInfoContext as? WebBridgeContext)
}
