/*
 * Shows a web page in a WebView run by AgentWeb, framed by a title bar, a bottom bar with back,
 * forward, refresh and close buttons, and a JavaScript bridge. onViewCreated builds the WebView
 * and asks addCommonParams to append device and account query parameters to the start URL when
 * BridgeService.isSafeDomain accepts it; initAgentWeb then loads that URL. shouldOverrideUrl then
 * reads query flags from the raw URL to set the title bar, the nav bar and the orientation. Bridge
 * modules are attached on every resume and detached when the view is destroyed, and visibility
 * changes reach the page as JS events. The flags titleVisible and bottomVisible hold what the page
 * asked for, so the keyboard and rotation handlers bring back only the bars the page has not
 * hidden.
 */
package sdk.main

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.main.R
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import com.bytedance.ttgame.module.bridge.base.BridgeService
import com.bytedance.ttgame.module.bridge.base.type.SpeechRecognitionBridgeModule
import com.bytedance.ttgame.module.netdiagnose.bridge.NetDiagnoseBridgeModule
import com.bytedance.ttgame.module.webview.BottomNavigationViewBehavior
import com.bytedance.ttgame.module.webview.MainByteWebActivity
import com.bytedance.ttgame.module.webview.GChromeClient
import com.bytedance.ttgame.module.webview.WebViewService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.bytedance.ttgame.sdk.module.utils.DeviceInfo
import com.google.android.material.appbar.AppBarLayout
import com.just.agentweb.AgentWeb
import com.just.agentweb.NestedScrollAgentWebView
import bridge.wrapper_jsbridge.BridgeManager
import sdk.wrapper_jsbridge.JsBridge
import bridge.wrapper_jsbridge.JsEventSender
import sdk.wrapper_device_register.DeviceRegister
import sdk.wrapper_utility.NetworkStatus
import org.json.JSONObject
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * The FragmentHost and ChromeListener overrides below are the entry points that bridge modules and
 * the chrome client use to open, close and restyle pages.
 */
class ByteWebFragment : Fragment(), View.OnClickListener, BrowserCallback,  ChromeListener, FragmentHost {
    /**
     * Null until initAgentWeb runs. Back, forward, reload and history checks go through its
     * webCreator's WebView.
     */
    private var agentWeb: AgentWeb? = null
    /**
     * Assigned first in onViewCreated. onActivityResult reads it, so a result that arrives before
     * the view exists would hit an uninitialized lateinit.
     */
    private lateinit var chromeClient: GChromeClient

    /**
     * Created in onViewCreated. The same instance is handed to AgentWeb, given the JS interface
     * and stored weakly in WebViewService.webView.
     */
    private var webView: WebView? = null
    /**
     * onPageFinished enables the back and forward buttons from the WebView's history.
     */
    private var backButton: ImageView? = null
    private var secondBackButton: ImageView? = null
    private var forwardButton: ImageView? = null

    /**
     * The three bridges are created lazily in registerBridges and kept for the fragment's life, so
     * each resume reattaches the same instances.
     */
    private var jsBridge: JsBridge? = null
    private var titleBridge: TitleBridge? = null
    private var navigationBridge: PageBridge? = null

    private var keyboardObserver: KeyboardListenerHolder? = null

    /**
     * Natural height of the title bar, measured in onViewCreated. It is used to restore the bar
     * after it has been collapsed to zero height.
     */
    private var titleHeight: Int = 0

    private val landscapeValue = "landscape"
    private val portraitValue = "portrait"

    /**
     * Query value that hides a bar. showFlagValue shows it, and any other value, or a missing
     * parameter, leaves the bar as it is.
     */
    private val hideFlagValue = "1"
    private val showFlagValue = "0"

    /**
     * Bottom padding in pixels, used in place of ScreenUtil.getNavBarHeight when isPixel3XL is
     * true and the keyboard opens in landscape.
     */
    private val fallbackNavHeight = 171


    /**
     * Starts at -1, which matches no Configuration orientation, so the first
     * onConfigurationChanged always counts as a rotation for the nav bar reset.
     */
    private var lastOrientation = -1

    /**
     * Set only by setTitleBarEnabled and setNavBarEnabled. The keyboard and rotation handlers
     * check these flags and leave alone any bar the page hid.
     */
    private var titleVisible = true
    private var bottomVisible = true

    /**
     * Only inflates the layout. All wiring happens in onViewCreated, which needs the inflated ids.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.gsdk_webview_byte_fragment, container, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // chromeClient must exist before initAgentWeb, which passes it to the AgentWeb builder.
        // Its file chooser presenter later receives results from onActivityResult.
        chromeClient = GChromeClient()
        chromeClient?.setChooseFilePresenter(FileChooserPresenter(activity))
        chromeClient?.setChromeListener(this)
        webViewClient.setFragmentHost(this)

        backButton = view?.findViewById(R.id.btn_back)
        secondBackButton = view?.findViewById(R.id.btn_second_back)
        // openPage sets this flag to true, so a page opened from the bridge gets a second back
        // button that finishes only its own activity.
        if (arguments?.getBoolean(WebViewService.BYTE_OPEN_BRIDGE_INTERNAL) == true) {
            secondBackButton?.visibility = View.VISIBLE
        }
        forwardButton = view?.findViewById(R.id.btn_forward)
        val title = arguments?.getString(WebViewService.BYTE_TITLE) ?: ""
        view?.findViewById<TextView>(R.id.tv_title)?.text = title


        val backButton = view?.findViewById<ImageView>(R.id.btn_back)
        backButton?.setOnClickListener(this)


        val secondBackButton = view?.findViewById<ImageView>(R.id.btn_second_back)
        secondBackButton?.setOnClickListener(this)

        // Back and forward start disabled, and webViewClient.onPageFinished enables them once
        // history exists.
        view?.findViewById<ImageView>(R.id.btn_back)?.isEnabled = false
        view?.findViewById<ImageView>(R.id.btn_forward)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.btn_forward)?.isEnabled = false
        view?.findViewById<ImageView>(R.id.btn_refresh)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.btn_close)?.setOnClickListener(this)


        ScreenUtil.isConcaveScreen(activity)

        applyStatusBarHeight()

        // setCompoundDrawables draws the drawable at its own bounds, so the bounds are set to an
        // iconSize square first.
        val drawable = resources.getDrawable(R.drawable.gsdk_icon_web_rollback)
        val padding = resources.getDimensionPixelSize(R.dimen.gsdk_webview_icon_padding)
        val iconSize = resources.getDimensionPixelSize(R.dimen.gsdk_webview_icon_size)
        drawable.setBounds(0, 0, iconSize, iconSize)
        view?.findViewById<TextView>(R.id.btn_close)?.setCompoundDrawables(drawable, null, null, null)
        view?.findViewById<TextView>(R.id.btn_close)?.compoundDrawablePadding = padding

        // The WebView is built and the bridge interface injected before initAgentWeb, because
        // AgentWeb receives this exact instance through setWebView.
        webView = NestedScrollAgentWebView(activity)
        BridgeManager.injectJavaScriptInterface(webView!!)
        WebViewService.webView = WeakReference(webView)

        initAgentWeb(view!!)
        setupKeyboardObserver()
        // Measuring with UNSPECIFIED specs gives the title bar's natural height before layout has
        // run. That height is kept in titleHeight for later restores.
        view.findViewById<RelativeLayout>(R.id.web_title)?.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

        view.findViewById<RelativeLayout>(R.id.web_title)?.let {
            titleHeight = it.measuredHeight
        }

        // A fragment created in landscape collapses the title bar to zero height and goes
        // fullscreen, the same result as onConfigurationChanged gives on rotation.
        val configuration = resources.configuration
        if (configuration != null
                && Configuration.ORIENTATION_LANDSCAPE== configuration.orientation) {
            view.findViewById<RelativeLayout>(R.id.web_title)?.let {
                val layoutParams = view.findViewById<RelativeLayout>(R.id.web_title)?.layoutParams
                layoutParams?.height = 0
                it.layoutParams = layoutParams
            }

            setFullscreenFlags()
        }

        // The layout must give web_bottom a CoordinatorLayout BottomNavigationViewBehavior,
        // otherwise these casts throw.
        val bottonLayout = view.findViewById<RelativeLayout>(R.id.web_bottom)!!
        ((bottonLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomNavigationViewBehavior).let {
            it.setOnScrollListener(object : BottomNavigationViewBehavior.OnScrollListener {
                override fun onScrollChanged(child: View, dependency: View?) {
                    //判断bottonLayout是否消失.
                    if (child.translationY >= child.height) {
                        sendNavBarVisible(false, dependency as WebView)
                    } else if (child.translationY <= 0) {
                        sendNavBarVisible(true, dependency as WebView)
                    }
                }

            })
        }

        initWebEditor()

        // Runs on the raw argument URL, not the one with common params added, to apply
        // hide_title_bar, hide_nav_bar and orientation. An invalid URL here goes back in history
        // or finishes every activity in ActivityStack.
        shouldOverrideUrl(webView!!, arguments?.getString(WebViewService.BYTE_URL))


        // Both modules are optional. Each attaches only if its service interface class can be
        // loaded.
        registerSpeechModule()
        registerNetDiagnoseModule()
    }

    /**
     * 注册网络检测模块
     */
    private fun registerNetDiagnoseModule() {
        // Class.forName throws ClassNotFoundException when the interface is absent. That lands in
        // the catch, so the module is skipped with only a debug log.
        val webView = webView ?: return
        try {
            Class.forName("com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService")
            Timber.tag("gsdk_bridge").d("ByteWebFragment netdiagnose module exist")
            NetDiagnoseBridgeModule().setWebView(webView)

        } catch (e: Exception) {
            Timber.tag("gsdk_bridge").d("ByteWebFragment netdiagnose module not exist ==>${e.message}")
        }

    }

    /**
     * 注册语音识别模块
     */
    private fun registerSpeechModule() {
        val webView = webView ?: return
        try {
            Class.forName("com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService")
            SpeechRecognitionBridgeModule().setWebView(webView)

        } catch (e: Exception) {
            Timber.tag("gsdk_bridge").d("voice module not exist ==>${e.message}")
        }

    }

    /**
     * Sizes the status_bar_stub view to the height ScreenUtil reports, so the title bar sits below
     * the status bar. It throws if the stub is missing from the layout.
     */
    private fun applyStatusBarHeight() {
        view?.findViewById<View>(R.id.status_bar_stub)!!.let {
            val lp = it.layoutParams as RelativeLayout.LayoutParams
            lp.height = ScreenUtil.getStatusBarStubHeight(activity).toInt()
            view?.findViewById<View>(R.id.status_bar_stub)!!.layoutParams = lp
        }
    }


    /**
     * Created with the fragment, so it already exists when onViewCreated calls setFragmentHost.
     * After each page load it refreshes the back and forward buttons from the WebView history.
     */
    private val webViewClient = object  : BasicWebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            backButton?.isEnabled = view?.canGoBack() ?: false
            forwardButton?.isEnabled = view?.canGoForward() ?: false
        }

    }

    /**
     * For an invalid URL it goes back in history if it can, else finishes every activity in
     * ActivityStack, then shows a toast. It returns before any query flag is applied.
     */
    override fun shouldOverrideUrl(view: WebView, url: String?) {
        WebViewService.logUtil?.i("handleUrl", url)
        val uri = Uri.parse(url)

        if (isInvalidUrl(url)) {

            if (agentWeb?.webCreator?.webView?.canGoBack() == true) {
                agentWeb?.back()
            } else {
                ActivityStack.instance.finishAll()
            }
            Toast.makeText(activity, getString(R.string.gsdk_webview_invalid_url), Toast.LENGTH_SHORT).show()
            return
        }

        val hideTitle = uri.getQueryParameter("hide_title_bar")
        if (hideFlagValue == hideTitle) {
            setTitleBarEnabled(false)
        } else if (showFlagValue == hideTitle) {
            setTitleBarEnabled(true)
        }
        val hideNavBar = uri.getQueryParameter("hide_nav_bar")
        if (hideFlagValue == hideNavBar) {
            setNavBarEnabled(false)
        } else if (showFlagValue == hideNavBar) {
            setNavBarEnabled(true)
        }

        // A missing orientation parameter gives null, and setOrientation returns at once without
        // changing anything.
        setOrientation(uri.getQueryParameter("orientation"))
    }

    private fun isInvalidUrl(url: String?): Boolean {
        return url != null && (Uri.parse(url).isOpaque || url.startsWith("/data/data") || url.startsWith("file:"))
    }

    /**
     * Looks up the editor service interface by name, gets its implementation from ModuleManager
     * and calls init(Context) on it by reflection. Any failure, including a missing class, is only
     * logged.
     */
    private fun initWebEditor() {
        try {
            val webEditorClass = Class.forName("com.bytedance.ttgame.module.editor.api.IWebEditorService") as Class<IModuleApi>
            val webEditorImplService = ModuleManager.getService(webEditorClass)
            val showWebEditorMethod = webEditorClass.getDeclaredMethod("init", android.content.Context::class.java)
            showWebEditorMethod.invoke(webEditorImplService, activity)
        } catch (e: Exception) {
            Timber.e("load webeditor error %s", e.toString())
        }

    }

    /**
     * Sends "view.onNavBarVisible" with {"visible": true or false} to the given WebView. JSON or
     * send errors are printed and dropped.
     */
    private fun sendNavBarVisible(isShow: Boolean, webView: WebView) {
        try {
            val res = JSONObject()
            res.put("visible", isShow)
            JsEventSender.send("view.onNavBarVisible", res, webView)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * When the keyboard opens in landscape, both bars are hidden and the WebView's parent gets
     * bottom padding equal to the nav bar height. In portrait the bars stay visible. A bar the
     * page turned off (titleVisible or bottomVisible false) is left untouched in both callbacks.
     */
    private fun setupKeyboardObserver() {
        keyboardObserver = KeyboardListenerHolder()
        keyboardObserver?.attach(activity?.window?.decorView, activity?.resources?.configuration?.orientation, object : KeyboardCallback {
            override fun onKeyboardUp() {
                Timber.d("keyboard up")
                val isLandscape = activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
                if (titleVisible) {
                    view?.findViewById<RelativeLayout>(R.id.web_title)?.visibility = if (isLandscape) View.GONE else View.VISIBLE
                }
                if (bottomVisible) {
                    view?.findViewById<RelativeLayout>(R.id.web_bottom)?.visibility = if (isLandscape) View.GONE else View.VISIBLE
                }
                if (isLandscape) {
                    var navHeight = ScreenUtil.getNavBarHeight(context)
                    // Pixel 3 XL uses a fixed bottom padding
                    if (isPixel3XL()) {
                        navHeight = fallbackNavHeight
                    }
                    (webView?.parent as ViewGroup).setPadding(0, 0, 0, navHeight)
                }
            }

            override fun onKeyboardDown() {
                Timber.d("keyboard down")
                if (titleVisible) {
                    view?.findViewById<RelativeLayout>(R.id.web_title)?.visibility = View.VISIBLE
                }

                if (bottomVisible) {
                    view?.findViewById<RelativeLayout>(R.id.web_bottom)?.visibility = View.VISIBLE
                }

                (webView?.parent as ViewGroup).setPadding(0, 0, 0, 0)
            }

        })
    }

    /**
     * Pairs with the attach in setupKeyboardObserver. It runs at detach, so the observer outlives
     * the view between onDestroyView and onDetach.
     */
    override fun onDetach() {
        super.onDetach()
        keyboardObserver?.detach()
    }

    private fun isPixel3XL(): Boolean {
        return Build.BRAND == "google" && Build.MODEL == "Pixel 3 XL"
    }

    /**
     * The keyboard observer hears the new orientation first. In landscape the title bar is
     * collapsed to zero and fullscreen is set whatever titleVisible says. Otherwise fullscreen is
     * cleared, the title bar gets titleHeight back only if titleVisible, and the keyboard padding
     * is reset.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        keyboardObserver?.onHeightChanged(newConfig.orientation)

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view?.findViewById<RelativeLayout>(R.id.web_title)?.let {
                val layoutParams = view?.findViewById<RelativeLayout>(R.id.web_title)?.layoutParams
                layoutParams?.height = 0
                it.layoutParams = layoutParams
            }

            setFullscreenFlags()
        } else {
            clearFullscreenFlags()
            if (titleVisible) {
                view?.findViewById<RelativeLayout>(R.id.web_title)?.let {
                    val layoutParams = view?.findViewById<RelativeLayout>(R.id.web_title)?.layoutParams
                    layoutParams?.height = titleHeight
                    it.layoutParams = layoutParams
                }
            }
            (webView?.parent as ViewGroup).setPadding(0, 0, 0, 0)

        }

        // Only on a real orientation change, and only while the page allows the nav bar, the app
        // bar is expanded without animation and the bottom bar and its behavior are reset. This
        // way a rotation never leaves the bars scrolled off screen.
        if (bottomVisible && newConfig.orientation!= lastOrientation) {
            view?.findViewById<AppBarLayout>(R.id.web_title_container)!!.setExpanded(true, false)
            view?.findViewById<RelativeLayout>(R.id.web_bottom)!!.translationY = 0f
            ((view?.findViewById<RelativeLayout>(R.id.web_bottom)?.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomNavigationViewBehavior)?.reset()
        }

        lastOrientation = newConfig.orientation
    }

    /**
     * Adds FLAG_FULLSCREEN and calls ScreenUtil.applyFullscreen. On API 28 and above it also lets
     * the window draw into a display cutout on the short edges.
     */
    private fun setFullscreenFlags() {
        activity?.let {
            val attrs = it.window.attributes
            attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            it.window.attributes = attrs
            ScreenUtil.applyFullscreen(it.window)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                it.window.attributes = it.window.attributes.apply {
                    layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }

            }

        }

    }

    /**
     * Removes only FLAG_FULLSCREEN. The cutout mode and whatever ScreenUtil.applyFullscreen
     * changed stay in place.
     */
    private fun clearFullscreenFlags() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Points the shared WebViewService.webView at this fragment's WebView each time it resumes. It
     * attaches the bridges again and sends "view.onPageVisible" to the page.
     */
    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
        WebViewService.webView = WeakReference(webView)
        registerBridges()
        sendPageVisible(true)
    }

    /**
     * Pauses the WebView directly rather than through AgentWeb's lifecycle. It then sends
     * "view.onPageInvisible" and hides any open keyboard.
     */
    override fun onPause() {
        webView?.onPause()
        super.onPause()
        sendPageVisible(false)
        hideKeyboard(activity)
    }

    /**
     * Clears the title callback, so the retained titleBridge no longer reaches back into this
     * fragment's views.
     */
    override fun onDestroy() {
        super.onDestroy()
        titleBridge?.setTitleCallback(null)
    }

    /**
     * Forwards every activity result to the chrome client's file chooser presenter, which matches
     * its own request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (chromeClient?.chooseFilePresenter != null) chromeClient?.chooseFilePresenter?.handleActivityResult(requestCode, resultCode, data)

    }

    /**
     * If addCommonParams throws, url keeps the raw argument. Only the part before '?' is logged,
     * so the appended query values stay out of the log.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initAgentWeb(view: View) {
        var url = arguments?.getString(WebViewService.BYTE_URL)
        try {
            url = addCommonParams(url)
            Timber.tag("gsdk_webview").d(url?.substringBefore('?'))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // AgentWeb places its view in web_root at index 1 with match_parent size (-1, -1). The
        // ScrollingViewBehavior keeps it laid out below the AppBarLayout as that bar scrolls.
        val webRoot = view.findViewById<CoordinatorLayout>(R.id.web_root)
        val layoutParams = CoordinatorLayout.LayoutParams(-1, -1)
        layoutParams.behavior = AppBarLayout.ScrollingViewBehavior()
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webRoot, 1, layoutParams)
                .useDefaultIndicator()
                .setWebView(webView)
                .setWebViewClient(webViewClient)
                .setAgentWebWebSettings(
                        ModuleManager.getService(IMainInternalService::class.java)!!.generateWebSettings())
                .setWebChromeClient(chromeClient)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(if (isInvalidUrl(url)) "about:blank" else url)

        enableWebDebugging()
        enableMixedContent()
    }

    /**
     * Turns on WebView remote debugging, for the whole process, only when IMainInternalService
     * reports debug mode and the API level is 19 or higher.
     */
    @TargetApi(19)
    private fun enableWebDebugging() {
        if (ModuleManager.getService(IMainInternalService::class.java)!!.isDebug) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        }
    }

    // Android 5.0之后，https中不能含有http，解决WebView不能显示http图片信息
    @TargetApi(21)
    private fun enableMixedContent() {
        // Compatibility mode lets an https page load some http subresources, such as images, which
        // API 21 and above block by default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            agentWeb?.webCreator?.webView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }





    /**
     * Applies only when BridgeService.isSafeDomain accepts the URL; otherwise the URL comes back
     * unchanged. If anything throws inside the inner try, the keys from os_version to device_type
     * are missing, but the rest are still appended. If the outer try fails, the original URL is
     * returned.
     */
    private fun addCommonParams(url: String?): String? {
        if (BridgeService.isSafeDomain(url)) {
            val gameSdkContent = HashMap<String, Any?>()

            try {
                val from_source = arguments?.getString(WebViewService.BYTE_FROM_SOURCE) ?: ""
                gameSdkContent["from_source"] = from_source

                val ts = System.currentTimeMillis()
                // req_id is the current time in milliseconds as a decimal string.
                gameSdkContent["req_id"] = ts.toString()

                gameSdkContent["openudid"] = (ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId
                        ?: "")
                gameSdkContent["open_id"] = (ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId
                        ?: "")
                gameSdkContent["platform"] = "0"
                val versionName = AppInfoUtil.getAppVersionName(ModuleManager.getService(IMainInternalService::class.java)!!.appContext)
                gameSdkContent["version_name"] = versionName

                gameSdkContent["language"] = Locale.getDefault().language
                gameSdkContent["device_id"] = DeviceRegister.getDeviceId()
                gameSdkContent["iid"] = DeviceRegister.getIid()
                gameSdkContent["device_platform"] = "android"
                gameSdkContent["access_token"] = ModuleManager.getService(IGameSdkConfigService::class.java)!!.accessToken
                try {
                    var osVersion = Build.VERSION.RELEASE
                    // Keeps at most the first 10 characters of the OS release string. A
                    // 13-character release becomes its first 10 characters.
                    if (osVersion != null && osVersion.length > 10) {
                        osVersion = osVersion.substring(0, 10)
                    }
                    gameSdkContent["os_version"] = osVersion!!


                    gameSdkContent["sdk_language"] = Locale.getDefault().language + "-" + Locale.getDefault().country
                    gameSdkContent["app_region"] = Locale.getDefault().country

                    val config = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig
                    gameSdkContent["channel_op"] = config.channelOp

                    // Takes the link channel from IMainInternalService when an activity exists. If
                    // that is empty, the fallback is "bsdk" when sdkConfig is null, then
                    // channel_data when it is non-null, then channel.
                    var channel = ""
                    if (activity != null) channel = ModuleManager.getService(IMainInternalService::class.java)!!.getPangoLinkChannel(activity)

                    if (TextUtils.isEmpty(channel)) {
                        channel = if (ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig == null) "bsdk" else if (ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channel_data == null) ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channel else ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channel_data
                    }
                    gameSdkContent["channel"] = channel
                    gameSdkContent["device_type"] = android.os.Build.MODEL
                } catch (ignored: Exception) {
                }


                // The international flavor reports globalSdkVersion, and every other flavor
                // reports sdkVersion.
                if (isI18nFlavor()) {
                    gameSdkContent["gsdk_version"] = ModuleManager.getService(IGameSdkConfigService::class.java)!!.globalSdkVersion
                } else {
                    gameSdkContent["gsdk_version"] = ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion
                }
                // Values are later turned into text with toString(), so a null bsdkUserInfo puts
                // the text "null" into userid_b and user_type.
                gameSdkContent["userid_b"] = WebViewService.bsdkUserInfo?.userId
                gameSdkContent["user_type"] = WebViewService.bsdkUserInfo?.userType
                gameSdkContent["aid"] = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.appId

                gameSdkContent["os"] = "android"
                // 状态栏高度
                gameSdkContent["status_bar_height"] = ScreenUtil.getStatusBarHeightPx(context).toInt().toString()
                gameSdkContent["is_concave_screen"] = ScreenUtil.isConcaveScreen(context).toString()
                // The space keys are added only when the local setting is true or absent. If the
                // settings service or its local settings are null, the comparison with true fails
                // and both keys are left out.
                if(ModuleManager.getService(IGsdkSettingsService::class.java)?.sdkLocalSettings?.optBoolean("gsdk_webview_space_parameters", true) == true) {
                    gameSdkContent["total_space"] = getTotalSpace()
                    gameSdkContent["free_space"] = getFreeSpace()
                }
                gameSdkContent["carrier"] = DeviceInfo.getCarrier(context)
                gameSdkContent["net"] = DeviceInfo.getNetworkType(context)
                gameSdkContent["break_jail"] = DeviceInfo.isRooted().toString()
                gameSdkContent["battery"] = DeviceInfo.getBattery(context).toString()

                val systemLanguage = DeviceInfo.getSystemLanguage()
                gameSdkContent["os_language"] = systemLanguage

                val tempUrl = url ?: ""
                var newUrl = StringBuilder(tempUrl)
                if (tempUrl.indexOf('?') < 0) {
                    newUrl.append('?')
                } else {
                    newUrl.append('&')
                }
                val uri = Uri.parse(tempUrl)
                val params = ArrayList<Pair<String, String>>()
                // Each key's value becomes a string pair. Any existing "key=value&" copies of that
                // key in the original query are removed from the builder first, so the appended
                // value does not sit beside an older one.
                for (key in gameSdkContent.keys) {
                    params.add(Pair(key, gameSdkContent[key].toString()))
                    // 删除旧有的相同key的参数
                    newUrl = replaceQueryParam(uri, newUrl, key)
                }

                // The encoded pairs go after the separator added above, so the result is the
                // original URL minus replaced params, plus every collected key.
                newUrl.append(NetworkStatus.encodeQuery(params, "UTF-8"))
                WebViewService.logUtil?.i("addCommonParams", newUrl.toString().substringBefore('?'))

                return newUrl.toString()
            } catch (e: Exception) {
                WebViewService.logUtil?.e("addCommonParams", e.message + " " + e.cause, e)
                return url
            }
        }
        return url
    }

    /**
     * Multiplies block size by block count on the data partition's StatFs and formats the bytes
     * with formatSize. getFreeSpace does the same with the available block count.
     */
    private fun getTotalSpace() : String {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSize.toLong()
        val totalBlocks = stat.blockCount.toLong()


        return formatSize(blockSize * totalBlocks)
    }

    private fun getFreeSpace() : String {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSize.toLong()
        val availableBlocks = stat.availableBlocks.toLong()

        return formatSize(blockSize * availableBlocks)
    }

    /**
     * Uses binary units and Locale.US, so the decimal point is always '.'. For example, 512 gives
     * "512B", 1536 gives "1.50KB" and 5368709120 gives "5.00GB".
     */
    private  fun formatSize(size: Long): String {
        val formattedSize: String
        if (size < 1024) {
            formattedSize = "$size" + "B"
        } else if (size < 1024 * 1024) {
            formattedSize = String.format(Locale.US,"%.2fKB", size.toDouble() / 1024)
        } else if (size < 1024L * 1024 * 1024) {
            formattedSize = String.format(Locale.US,"%.2fMB", size.toDouble() / (1024 * 1024))
        } else {
            formattedSize = String.format(Locale.US,"%.2fGB", size.toDouble() / (1024 * 1024 * 1024))
        }
        return formattedSize
    }

    // 删除旧有的相同key的参数
    private fun replaceQueryParam(uri: Uri, newUrl: StringBuilder, key: String): StringBuilder {
        var rst = newUrl
        val matchParams = uri.getQueryParameters(key)
        for (matchParam in matchParams) {
            val newParam = key + "=" + matchParam + "&"
            rst.apply {
                val index = indexOf(newParam, ignoreCase = false)
                if (index > 0) {
                    rst = rst.removeRange(index, index + newParam.length) as StringBuilder
                }
            }
        }
        return rst
    }

    /**
     * Buttons are matched by identity against findViewById results. Close finishes every activity
     * in ActivityStack, while second back finishes only the hosting activity.
     */
    override fun onClick(v: View) {
        if (v === view?.findViewById<View>(R.id.btn_back)) {
            if (agentWeb?.webCreator?.webView?.canGoBack() == true) {
                agentWeb?.back()
            }
        } else if (v === view?.findViewById<View>(R.id.btn_forward)) {
            if (agentWeb?.webCreator?.webView?.canGoForward() == true) {
                agentWeb?.webCreator?.webView?.goForward()
            }
        } else if (v === view?.findViewById<View>(R.id.btn_refresh)) {
            agentWeb?.webCreator?.webView?.reload()
        } else if (v === view?.findViewById<View>(R.id.btn_close)) {
            ActivityStack.instance.finishAll()
        } else if (v === view?.findViewById<View>(R.id.btn_second_back)) {
            activity?.finish()
        }
    }

    /**
     * The bridges are detached while the WebView still exists, and only then does AgentWeb tear it
     * down.
     */
    override fun onDestroyView() {
        webView?.apply {
            navigationBridge?.let { BridgeManager.detachModule(it , this) }
            titleBridge?.let { BridgeManager.detachModule(it , this) }
            navigationBridge?.let { BridgeManager.detachModule(it , this) }
        }
        agentWeb?.webLifeCycle?.onDestroy()
        super.onDestroyView()
    }

    /**
     * Each bridge is created once and attached on every resume. The title bridge's callback writes
     * incoming titles to tv_title, just as setTitleText does for the chrome client, so the later
     * call wins.
     */
    private fun registerBridges() {
        // General
        if (jsBridge == null) jsBridge = JsBridge()
        webView?.let { BridgeManager.attachModule(jsBridge!!, it) }

        // Title
        if (titleBridge == null) {
            titleBridge = object : TitleBridge() {}
            titleBridge?.setTitleCallback(object : ITitleCallback {

                override fun onTitleChanged(title: String?) {
                    view?.findViewById<TextView>(R.id.tv_title)?.text = title
                }
            })
        }
        webView?.let { BridgeManager.attachModule(titleBridge!!, it) }

        // Navigation
        if (navigationBridge == null) navigationBridge = PageBridge(this)
        webView?.let { BridgeManager.attachModule(navigationBridge!!, it) }
    }


    /**
     * Returns true when the activity was not already finishing before ActivityStack.finishActivity
     * was called. It returns false when there is no activity or it was already finishing.
     */
    override fun closePage(): Boolean {
        activity?.let {
            val isFinishing = it.isFinishing
            ActivityStack.instance.finishActivity(it)
            return !isFinishing
        }
        return false
    }

    /**
     * Starts a new MainByteWebActivity with the URL and title, and sets the
     * BYTE_OPEN_BRIDGE_INTERNAL flag that onViewCreated reads to show the second back button.
     */
    override fun openPage(url: String?, title: String?) {
        val intent = Intent(activity, MainByteWebActivity::class.java)
        intent.putExtra(WebViewService.BYTE_URL, url)
        intent.putExtra(WebViewService.BYTE_TITLE, title)
        intent.putExtra(WebViewService.BYTE_OPEN_BRIDGE_INTERNAL, true)

        activity?.startActivity(intent)
    }

    /**
     * Returns "wrong parameter" for null or any URL starting with "http", which also covers
     * "https". It also returns that if starting the activity throws. The component and selector
     * are cleared, so the intent resolves only by its action, category and data, and it starts in
     * a new task.
     */
    override fun resolveUrlScheme(url: String?): String {
        if (url == null || url.startsWith("http") || url.startsWith("https")) {
            return "wrong parameter"
        }
        WebViewService.logUtil?.d("openUrlScheme", "处理自定义scheme-->$url")
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP

            activity?.startActivity(intent)
            return "success"
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return "wrong parameter"
    }

    /**
     * Records the page's choice in bottomVisible, which the keyboard and rotation handlers read,
     * then shows or hides the bar.
     */
    override fun setNavBarEnabled(enable: Boolean) {
        bottomVisible = enable
        view?.findViewById<RelativeLayout>(R.id.web_bottom)!!.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * Hides the title bar by setting its height to zero rather than changing visibility, and
     * restores it with the measured titleHeight. The choice is kept in titleVisible.
     */
    override fun setTitleBarEnabled(enable: Boolean) {
        titleVisible = enable
        view?.findViewById<RelativeLayout>(R.id.web_title)?.let {
            val layoutParams = view?.findViewById<RelativeLayout>(R.id.web_title)?.layoutParams
            layoutParams?.height = if (enable) titleHeight else 0
            it.layoutParams = layoutParams
        }
    }

    /**
     * Maps "portrait" to sensor portrait and "landscape" to sensor landscape. Any other non-empty
     * value gives free sensor rotation, and null or empty leaves the orientation unchanged.
     */
    override fun setOrientation(orientation: String?) {
        if (orientation.isNullOrEmpty()) {
            return
        }
        activity?.requestedOrientation = if (orientation == portraitValue) ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        else if (orientation == landscapeValue) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        else ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    /**
     * Opens the link in an external browsable handler. Only ActivityNotFoundException is caught.
     */
    override fun openInOutBrowser(link: String?) {
        val uri = Uri.parse(link)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        try {
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        }
    }

    override fun showNavBar() {
        view?.findViewById<RelativeLayout>(R.id.web_bottom)?.translationY = 0f
    }

    /**
     * Slides the bottom bar down by its measured height. Before the first measure that height is
     * 0, so the bar does not move.
     */
    override fun hideNavBar() {
        val height = view?.findViewById<RelativeLayout>(R.id.web_bottom)?.measuredHeight
        height?.let {
            view?.findViewById<RelativeLayout>(R.id.web_bottom)?.translationY = it.toFloat()
        }
    }

    /**
     * Same reflective lookup as initWebEditor, but it calls showWebEditor(String) with the URL.
     * Failures are only logged.
     */
    override fun openEditor(url: String?) {
        try {
            val webEditorClass = Class.forName("com.bytedance.ttgame.module.editor.api.IWebEditorService") as Class<IModuleApi>
            val webEditorImplService = ModuleManager.getService(webEditorClass)
            val showWebEditorMethod = webEditorClass.getDeclaredMethod("showWebEditor", String::class.java)
            showWebEditorMethod.invoke(webEditorImplService, url)
        } catch (e: Exception) {
            Timber.e("load webeditor error %s", e.toString())
        }

    }

    // implements ChromeListener
    override fun setTitleText(webView: WebView?, title: String?) {
        view?.findViewById<TextView>(R.id.tv_title)?.text = title
    }

    override fun setProgress(progress: Int) {

    }

    /**
     * Sends "view.onPageVisible" or "view.onPageInvisible" with {"code":"1"}, and does nothing
     * when there is no WebView. Errors are swallowed.
     */
    protected fun sendPageVisible(isShow: Boolean) {
        if (webView == null) {
            return
        }
        try {
            val res = JSONObject()
            res.put("code", "1")

            JsEventSender.send(
                    if (isShow) "view.onPageVisible" else "view.onPageInvisible",
                    res, webView!!)
        } catch (ex: Exception) {
        }
    }

    /**
     * Returns early when nothing in the activity has focus. Otherwise it hides the keyboard using
     * this fragment's view window token.
     */
    private fun hideKeyboard(activity: Activity?) {
        if (activity == null || activity.currentFocus == null) return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(this@ByteWebFragment.view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }


    companion object {
        /**
         * The bundle becomes the fragment arguments. The fragment reads BYTE_URL, BYTE_TITLE,
         * BYTE_FROM_SOURCE and BYTE_OPEN_BRIDGE_INTERNAL from it.
         */
        fun newInstance(bundle: Bundle?): ByteWebFragment {
            return ByteWebFragment().apply {
                arguments = bundle
            }
        }
    }
}
