/*
 * Shows a web page inside a fragment and keeps its title bar, bottom bar, full-screen state and
 * keyboard padding in step with orientation, URL query flags and calls from the page.
 * onViewCreated does all setup in a fixed order: client listeners, buttons, status-bar spacer, web
 * view creation and bridge attachment, AgentWeb setup, keyboard observer, title measuring, a
 * scroll listener on the bottom bar behavior, and finally handleUrl for the start URL. The
 * companion's sharedWebView points to the web view of whichever fragment last created its view or
 * resumed. JS bridge modules are registered on every resume and unregistered when the view is
 * destroyed. Page-side calls arrive through the ByteWebBridgeCallback, WebViewClientListener and
 * WebChromeListener methods and mostly change bar visibility or orientation, or launch new
 * activities.
 */
package com.bytedance.ttgame.module.webview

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
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.module.webview.api.IWebViewService
import com.google.android.material.appbar.AppBarLayout
import com.just.agentweb.AgentWeb
import com.just.agentweb.NestedScrollAgentWebView

import gsdk.impl.webview.DEFAULT.BaseTitleBridge
import gsdk.impl.webview.DEFAULT.ByteWebBridgeCallback
import gsdk.impl.webview.DEFAULT.ByteWebBridgeModule
import gsdk.impl.webview.DEFAULT.ByteWebSettings
import gsdk.impl.webview.DEFAULT.ByteWebViewClient
import gsdk.impl.webview.DEFAULT.ChooseFilePresenterImpl
import gsdk.impl.webview.DEFAULT.CommonParamsFilter
import gsdk.impl.webview.DEFAULT.DetachedProcessHelper
import gsdk.impl.webview.DEFAULT.ScreenUtils
import gsdk.impl.webview.DEFAULT.SoftKeyboardListener
import gsdk.impl.webview.DEFAULT.SoftKeyboardObserver
import gsdk.impl.webview.DEFAULT.TitleBridge
import gsdk.impl.webview.DEFAULT.TitleChangeListener
import gsdk.impl.webview.DEFAULT.UrlQueryUtils
import gsdk.impl.webview.DEFAULT.WebChromeListener
import gsdk.impl.webview.DEFAULT.WebViewClientListener
import gsdk.impl.webview.DEFAULT.WebViewPageManager
import gsdk.library.wrapper_jsbridge.DefaultBridgeModule
import gsdk.library.wrapper_jsbridge.JsBridgeManager
import gsdk.library.wrapper_jsbridge.JsEventSender
import gsdk.library.wrapper_utility.UrlEncodeUtils

import org.json.JSONObject

import timber.log.Timber

internal class ByteWebFragment(): Fragment(), View.OnClickListener, WebViewClientListener, ByteWebBridgeCallback, WebChromeListener {
    /**
     * Assigned in onViewCreated; onActivityResult reads it, so that callback must not run before
     * the view is created.
     */
    private lateinit var mGChromeClient: GChromeClient
    private var backButton: ImageView?=null
    private var secondBackButton: ImageView?=null
    private var forwardButton: ImageView?=null
    /**
     * These three bridge modules are created lazily on the first resume and reused on later
     * resumes.
     */
    private var jsBridge: DefaultBridgeModule?=null
    private var titleTracker: TitleBridge?=null
    private var webViewObserver: ByteWebBridgeModule?=null
    private var keyboardHelper: SoftKeyboardObserver?=null
    /**
     * Natural height of the title bar, measured once in onViewCreated; hiding the title sets its
     * height to 0, and showing it restores this value.
     */
    private var titleHeight = 0
    private val landscapeOrientation = "landscape"
    private val portraitOrientation = "portrait"
    /**
     * In handleUrl, a hide_title_bar or hide_nav_bar value of "1" hides the bar and "0" shows it.
     */
    private val showValue = "1"
    private val hideValue = "0"
    // Default height for Pixel 3 XL at landscape orientation with immersive full screen.
    // Used on that device instead of the navigation bar height.
    private val defaultPadding = 171
    /**
     * -1 equals no Configuration orientation constant, so the first onConfigurationChanged always
     * counts as an orientation change.
     */
    private var previousOrientation = -1
    /**
     * Remember what the page or URL asked for, so the keyboard and rotation handlers never bring
     * back a bar that was hidden on purpose.
     */
    private var titleVisible = true
    private var bottomVisible = true
    /**
     * Stays null until setupWebView runs.
     */
    private var agentWeb: AgentWeb? = null
    // Web view owned by this fragment; the companion field points to the one in front.
    private var sharedWebView: WebView? = null


    companion object {
        private var sharedWebView: WebView? = null

        /**
         * The bundle becomes the fragment arguments; the fragment reads BYTE_URL, BYTE_TITLE,
         * BYTE_OPEN_BRIDGE_INTERNAL and BYTE_FROM_SOURCE from it.
         */
        fun newInstance(bundle: Bundle?): ByteWebFragment {
            val fragment = ByteWebFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Null until some fragment has created its view. This class never sets it back to null, so
         * after a fragment's view is destroyed it still returns that fragment's last web view.
         */
        fun getSharedWebView(): WebView? {
            return sharedWebView
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.gsdk_webview_byte_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mGChromeClient = GChromeClient()
        mGChromeClient.setChooseFilePresenter(ChooseFilePresenterImpl(activity))
        mGChromeClient.setChromeListener(this)
        // webViewClient is a property with an initializer, so it already exists at construction
        // even though it is declared near the end of the class.
        webViewClient.setClientListener(this)
        backButton = requireView().findViewById(R.id.btn_back)
        secondBackButton = requireView().findViewById(R.id.btn_second_back)
        // The second back button, which finishes the activity, appears only when the argument flag
        // is true; openUrl sets that flag for every page it launches.
        arguments?.takeIf { it.getBoolean(WebViewService.BYTE_OPEN_BRIDGE_INTERNAL) }?.apply {
            secondBackButton?.visibility = View.VISIBLE
        }
        forwardButton = requireView().findViewById(R.id.btn_forward)

        val title = arguments?.getString(WebViewService.BYTE_TITLE)
        requireView().findViewById<TextView>(R.id.tv_title)?.text = title

        requireView().findViewById<ImageView>(R.id.btn_back)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.btn_second_back)?.setOnClickListener(this)

        // Back and forward start disabled; webViewClient.onPageFinished enables them according to
        // the page history.
        requireView().findViewById<ImageView>(R.id.btn_back)?.isEnabled = false
        requireView().findViewById<ImageView>(R.id.btn_forward)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.btn_forward)?.isEnabled = false
        requireView().findViewById<ImageView>(R.id.btn_refresh)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_close)?.setOnClickListener(this)

        ScreenUtils.setTransparentStatusBar(activity)
        // The status bar is transparent, so a spacer of the same height keeps the title bar from
        // sliding under it.
        adjustStatusBarHeight()

        val drawable = resources.getDrawable(R.drawable.gsdk_icon_web_rollback)
        val drawablePadding = resources.getDimensionPixelSize(R.dimen.gsdk_webview_icon_padding)
        val drawableSize = resources.getDimensionPixelSize(R.dimen.gsdk_webview_icon_size)
        // The rollback icon is a square of icon_size on each side and sits to the left of the
        // close text.
        drawable.setBounds(0, 0, drawableSize, drawableSize)
        requireView().findViewById<TextView>(R.id.btn_close)?.setCompoundDrawables(
            drawable,
            null,
            null,
            null
        )
        requireView().findViewById<TextView>(R.id.btn_close)?.compoundDrawablePadding =
            drawablePadding

        // A new web view is built every time the view is created. The companion field is updated
        // at once, so getSharedWebView returns it even before onResume.
        sharedWebView = NestedScrollAgentWebView(activity)
        ByteWebFragment.sharedWebView = sharedWebView
        // Attached before setupWebView, so the bridge is in place before go() starts the first
        // load.
        JsBridgeManager.attachWebView(sharedWebView!!)
        if(WebViewService.is_detached_process()){
            DetachedProcessHelper.getInstance().init(context)
        }

        setupWebView(view)
        setupKeyboardListener()

        // Measuring with UNSPECIFIED specs gives the title bar its natural height. This must
        // happen before the landscape branch below collapses it to 0.
        requireView().findViewById<RelativeLayout?>(R.id.web_title)?.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        requireView().findViewById<RelativeLayout?>(R.id.web_title)?.let {
            titleHeight = it.measuredHeight
        }
        // Starting in landscape gets the same treatment as rotating into it in
        // onConfigurationChanged: the title is collapsed and the window goes full screen.
        val orientation = resources.configuration?.orientation
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            requireView().findViewById<RelativeLayout?>(R.id.web_title)?.let {
                val params = it.layoutParams
                params?.height = 0
                it.layoutParams = params
            }
            enterFullscreen()
        }

        // web_bottom must carry CoordinatorLayout params with a BottomNavigationViewBehavior;
        // otherwise the casts or !! throw here.
        val containerParams = requireView().findViewById<RelativeLayout>(R.id.web_bottom)!!.layoutParams
        (containerParams as CoordinatorLayout.LayoutParams).behavior!!.let { behavior ->
            (behavior as BottomNavigationViewBehavior).addOnScrollChangedListener(object : BottomNavigationViewBehavior.OnScrollChangedListener {
                override fun onScrollChanged(child: View, webView: View?) {
                    // A bar translated by at least its own height is fully off screen, so the page
                    // is told the nav bar is hidden. A translation of zero or less means it is
                    // fully shown. Positions in between send nothing.
                    if (child.translationY >= child.height) {
                        notifyNavBarVisible(false, webView as WebView)
                    } else if (child.translationY <= 0) {
                        notifyNavBarVisible(true, webView as WebView)
                    }
                }

            })
        }

        initWebEditor()

        // The load itself already started in setupWebView; this call only applies the start URL's
        // query flags, or handles the URL as invalid.
        handleUrl(sharedWebView!!, arguments?.getString(WebViewService.BYTE_URL))
    }

    private fun adjustStatusBarHeight() {
        val statusBarView = requireView().findViewById<View>(R.id.status_bar_stub)
        // The cast requires the spacer to sit inside a RelativeLayout.
        var layoutParams = statusBarView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = ScreenUtils.getStatusBarHeight(activity).toInt()
        statusBarView.layoutParams = layoutParams
    }

    /**
     * An invalid URL goes back one page if there is history, otherwise closes every web page, then
     * shows a toast and skips all flag handling. For a valid URL, a query of
     * hide_title_bar=1&hide_nav_bar=0&orientation=landscape hides the title, shows the bottom bar
     * and requests sensor landscape.
     */
    override fun handleUrl(view: WebView, url: String?) {
        WebViewService.logUtil?.i("handleUrl", url)
        val uri = Uri.parse(url)

        if (isInvalidUrl(url)) {
            // Handle invalid url

            val webView: WebView? = agentWeb?.getWebCreator()?.getWebView()
            if (webView?.canGoBack() == true) {
                agentWeb?.back()
            } else {
                WebViewPageManager.getInstance().closeAll()
            }

            Toast.makeText(activity, getString(R.string.gsdk_webview_invalid_url), Toast.LENGTH_SHORT).show()
            return
        }

        val titleStatusStr = uri.getQueryParameter("hide_title_bar")
        // Any value other than "1" or "0", or a missing parameter, leaves the bar as it is; the
        // same holds for hide_nav_bar.
        if (showValue == titleStatusStr) {
            setTitleBarVisible(false)
        } else if (hideValue == titleStatusStr) {
            setTitleBarVisible(true)
        }

        val navStatusStr: String? = uri.getQueryParameter("hide_nav_bar")
        if (showValue == navStatusStr) {
            setNavBarVisible(false)
        } else if (hideValue == navStatusStr) {
            setNavBarVisible(true)
        }

        val orientation = uri.getQueryParameter("orientation")
        setOrientation(orientation)
    }

    private fun isInvalidUrl(url: String?): Boolean {
        // A null URL counts as valid here. Opaque URIs such as "mailto:a", paths under /data/data
        // and file: URLs count as invalid.
        return url != null && (Uri.parse(url).isOpaque || url.startsWith("/data/data") || url.startsWith("file:"))
    }

    /**
     * Add support for web editor
     */
    private fun initWebEditor(){
        try {
            // The editor service is looked up by name at run time. If the class, the service or
            // its init(Context) method is missing, the exception is only logged and the page works
            // without the editor.
            val clazz = Class.forName("com.bytedance.ttgame.module.editor.api.IWebEditorService") as Class<IModuleApi>
            val instance = ModuleManager.getService(clazz)
            val method = clazz.getDeclaredMethod("init",Context::class.java)
            method.invoke(instance,activity)
        } catch (ex: Exception) {
            Timber.e("load webeditor error %s", ex.toString())
        }
    }

    private fun notifyNavBarVisible(visible: Boolean, webView: WebView?){
        try {
            // The page receives view.onNavBarVisible with a payload of {"visible": true|false}.
            val params = JSONObject()
            params.put("visible", visible)
            JsEventSender.sendEvent("view.onNavBarVisible", params, webView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * While the keyboard is up in landscape, visible bars are removed and the web view's container
     * gets bottom padding of the navigation bar height. In portrait the bars stay visible and no
     * padding is added.
     */
    private fun setupKeyboardListener() {
        keyboardHelper = SoftKeyboardObserver()
        if (keyboardHelper != null) {
            keyboardHelper!!.observe(activity?.window?.decorView, activity?.resources?.configuration?.orientation, object : SoftKeyboardListener {
                override fun onKeyboardShown() {
                    Timber.d("keyboard up")
                    if (titleVisible) {
                        view?.findViewById<RelativeLayout>(R.id.web_title)?.let { titleBar ->
                            val visibility =
                                if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) View.GONE else View.VISIBLE
                            titleBar.visibility = visibility
                        }
                    }
                    if (bottomVisible) {
                        view?.findViewById<RelativeLayout>(R.id.web_bottom)?.let { bottomBar ->
                            val visibility =
                                if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) View.GONE else View.VISIBLE
                            bottomBar.visibility = visibility
                        }
                    }
                    if(activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE){
                        var bottomPadding = ScreenUtils.getNavigationBarHeight(context)
                        // On the one device matched by isPixel3XL, the fixed defaultPadding
                        // replaces the measured height.
                        if(isPixel3XL()) {
                            bottomPadding = defaultPadding
                        }

                        // The parent is the container AgentWeb placed the web view in; the !!
                        // throws if the web view has no parent.
                        sharedWebView?.parent!!.let {
                            (it as ViewGroup).setPadding(0,0,0,
                                bottomPadding
                            )
                        }
                    }

                }

                // Bars come back only if the page has not hidden them. Padding is cleared in every
                // orientation.
                override fun onKeyboardHidden() {
                    Timber.d("keyboard down")
                    if (titleVisible) {
                        view?.findViewById<RelativeLayout>(R.id.web_title)?.let { titleBar -> titleBar.visibility = View.VISIBLE }
                    }
                    if (bottomVisible) {
                        view?.findViewById<RelativeLayout>(R.id.web_bottom)?.let { bottomBar -> bottomBar.visibility = View.VISIBLE }
                    }
                    sharedWebView?.parent!!.let {
                        (it as ViewGroup).setPadding(0,0,0, 0)
                    }
                }
            })
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Stops the keyboard observer that setupKeyboardListener started.
        if (keyboardHelper != null) {
            keyboardHelper!!.release()
        }
    }

    private fun isPixel3XL(): Boolean {
        return Build.BRAND == "google" && Build.MODEL == "Pixel 3 XL"
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The observer is told the new orientation so its later shown or hidden callbacks match
        // the current layout.
        keyboardHelper?.onOrientationChanged(newConfig.orientation)
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            view?.findViewById<RelativeLayout>(R.id.web_title)?.let {
                val params = it.layoutParams
                params?.height = 0
                it.layoutParams = params
            }
            enterFullscreen()
        }else{
            // In portrait the title returns to its measured height only if it was not hidden, and
            // the keyboard padding is dropped.
            exitFullscreen()
            if(titleVisible){
                view?.findViewById<RelativeLayout>(R.id.web_title)?.let {
                    val params = it.layoutParams
                    params?.height = titleHeight
                    it.layoutParams = params
                }
            }
            sharedWebView?.parent!!.let {
                (it as ViewGroup).setPadding(0,0,0, 0)
            }
        }
        if (bottomVisible) {
            // If bottom bar is visible
            if (newConfig.orientation != previousOrientation) {
                // Show bottom bar if the screen orientation changes
                requireView().findViewById<AppBarLayout>(R.id.web_title_container).setExpanded(true, false)
                requireView().findViewById<RelativeLayout>(R.id.web_bottom).translationY = 0f
                requireView().findViewById<RelativeLayout?>(R.id.web_bottom)?.layoutParams!!.let {
                    (it as CoordinatorLayout.LayoutParams).behavior!!.let { behavior ->
                        (behavior as BottomNavigationViewBehavior).resetOffset()
                    }
                }
            }
        }
        // Stored last, so the next call compares against this orientation.
        previousOrientation = newConfig.orientation
    }

    private fun enterFullscreen() {
        activity?.run {
            var params = window.attributes!!
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            window.attributes = params

            ScreenUtils.enterImmersiveMode(window)

            // From API 28 on, content may also extend into the display cutout along the short
            // edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                params = window.attributes!!
                params.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = params
            }
        }
    }

    private fun exitFullscreen(){
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        // Comes before super.onResume, matching onPause, which pauses the web view before
        // super.onPause.
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
        // Points the companion back at this fragment's web view when it returns to the front after
        // another fragment replaced the pointer.
        ByteWebFragment.sharedWebView = sharedWebView

        registerBridgeListeners()
        notifyPageVisible(true)
    }

    override fun onPause() {
        sharedWebView?.onPause()
        super.onPause()
        // The page gets view.onPageInvisible, and any open keyboard is closed before the fragment
        // leaves the front.
        notifyPageVisible(false)
        hideKeyboard(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (titleTracker != null) {
            // Detaches the listener, which updates this fragment's title view.
            titleTracker!!.setTitleChangeListener(null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes activity results on to the file chooser presenter, which handles file picks
        // started by the chrome client.
        if (mGChromeClient.getChooseFilePresenter() != null) {
            mGChromeClient.getChooseFilePresenter()?.onActivityResult(requestCode, resultCode, data)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(view: View) {
        var url = arguments?.getString(WebViewService.BYTE_URL)
        // AgentWeb inserts its layout at index 1 of web_root with ScrollingViewBehavior, so the
        // page scrolls in step with the title AppBarLayout.
        var flWebviewContainer = view.findViewById<CoordinatorLayout>(R.id.web_root)
        val lp = CoordinatorLayout.LayoutParams(
            CoordinatorLayout.LayoutParams.MATCH_PARENT,
            CoordinatorLayout.LayoutParams.MATCH_PARENT
        )
        lp.setBehavior(AppBarLayout.ScrollingViewBehavior())

        agentWeb = AgentWeb.with(this)
            // Set the parent layout
            .setAgentWebParent(flWebviewContainer, 1, lp)
            // Use default progress bar
            .useDefaultIndicator()
            // Use shared WebView
            .setWebView(sharedWebView)
            // Use custom webViewClient
            .setWebViewClient(webViewClient)
            // Use custom webSettings
            .setAgentWebWebSettings(ByteWebSettings.get())
            // WebChromeClient
            .setWebChromeClient(mGChromeClient)
            .closeWebViewClientHelper()
            .createAgentWeb()
            .ready()
            .go(if (isInvalidUrl(url)) "about:blank" else url)

        enableWebDebugging()
        allowMixedContent()
    }

    @TargetApi(19)
    private fun enableWebDebugging() {
        // The !! throws if the core service is not registered. Remote content debugging is turned
        // on only in debug builds.
        val coreInternalService = ModuleManager.getService(
            ICoreInternalService::class.java
        )!!
        if (coreInternalService.isDebug() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    @TargetApi(21)
    private fun allowMixedContent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources.
            agentWeb?.webCreator?.webView?.settings?.mixedContentMode =
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    /**
     * Each click is matched against views looked up again at that moment. Back and forward act
     * only when history allows. Close shuts every web page through WebViewPageManager, while the
     * second back button finishes only this activity.
     */
    override fun onClick(view: View) {
        if (view == requireView().findViewById<ImageView>(R.id.btn_back)) {
            val webView: WebView? = agentWeb?.getWebCreator()?.getWebView()
            if (webView != null && webView.canGoBack()) {
                agentWeb?.back()
            }
        } else if (view == requireView().findViewById<ImageView>(R.id.btn_forward)) {
            val webView: WebView? = agentWeb?.getWebCreator()?.getWebView()
            webView?.let {
                if (it.canGoForward()) {
                    it.goForward()
                }
            }
        } else if (view == requireView().findViewById<ImageView>(R.id.btn_refresh)) {
            val webView: WebView? = agentWeb?.getWebCreator()?.getWebView()
            webView?.reload()
        } else if (view == requireView().findViewById<TextView>(R.id.btn_close)) {
            WebViewPageManager.getInstance().closeAll()
        } else if (view == requireView().findViewById<ImageView>(R.id.btn_second_back)) {
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        // Modules are removed from this fragment's own web view before AgentWeb destroys it.
        if (sharedWebView != null) {
            webViewObserver?.let { JsBridgeManager.unregisterModule(it, sharedWebView!!) }
            titleTracker?.let { JsBridgeManager.unregisterModule(it, sharedWebView!!) }
            webViewObserver?.let { JsBridgeManager.unregisterModule(it, sharedWebView!!) }
        }
        agentWeb?.webLifeCycle?.onDestroy()
        super.onDestroyView()

    }


    /**
     * Runs on every resume. The module objects are created once and registered with this
     * fragment's web view each time; registration is skipped while the web view is null.
     */
    private fun registerBridgeListeners() {
        if (jsBridge == null) {
            jsBridge = DefaultBridgeModule()
        }
        if (sharedWebView != null) {
            JsBridgeManager.registerModule(jsBridge!!, sharedWebView!!)
        }

        if (titleTracker == null) {
            titleTracker = TitleTracker()
            // The title tracker writes titles reported by the page into tv_title.
            titleTracker!!.setTitleChangeListener(object : TitleChangeListener() {
                override fun onTitleChanged(title: String?) {
                    view?.findViewById<TextView>(R.id.tv_title)?.text = title
                }
            })
        }
        if (sharedWebView != null) {
            JsBridgeManager.registerModule(titleTracker!!, sharedWebView!!)
        }

        if (webViewObserver == null) {
            webViewObserver = ByteWebBridgeModule(this)
        }
        if (sharedWebView != null) {
            JsBridgeManager.registerModule(webViewObserver!!, sharedWebView!!)
        }
    }

    /**
     * Returns false when there is no activity. Otherwise WebViewPageManager closes the activity,
     * and the result is true only if it was not already finishing.
     */
    override fun onCloseWindow(): Boolean {
        val activity = activity ?: return false
        val wasFinishing = activity.isFinishing
        WebViewPageManager.getInstance().close(activity!!)
        return !wasFinishing
    }

    override fun openUrl(url: String?, title: String?) {
        WebViewService.logUtil?.d("openUrl", "is detached process ${WebViewService.is_detached_process()}")
        // Start a new activity to open the url
        val intent:Intent
        // A detached-process setup opens ByteWebActivity, otherwise MainByteWebActivity; each
        // intent carries an action string that marks its process mode.
        if(WebViewService.is_detached_process()){
            intent = Intent(activity, ByteWebActivity::class.java)
            intent.action = "webview_detached_process"
        }else{
            intent = Intent(activity, MainByteWebActivity::class.java)
            intent.action = "webview_main_process"
        }
        // add common param
        var reultUrl: String? = url
        try {
            // Common parameters come from the service's getUrlCommonParams action; a map with an
            // error_msg entry counts as failure, and the URL is then left unchanged.
            if (CommonParamsFilter.shouldAddCommonParams(reultUrl)) {
                val webViewService = ModuleManager.getService(IWebViewService::class.java)
                val messageMap = webViewService?.handleWebSyncAction(
                    activity,
                    1,
                    "getUrlCommonParams",
                    null
                )
                if (messageMap != null && messageMap["error_msg"] == null) {
                    // A missing from_source argument becomes an empty string, so the key is always
                    // appended.
                    val from_source: String =
                        arguments?.getString(WebViewService.BYTE_FROM_SOURCE)?: ""
                    messageMap["from_source"] = from_source
                    var b = StringBuilder(if (reultUrl == null) "" else reultUrl)
                    val tempUrl = b.toString()
                    // The separator is "?" when the URL has no query yet, otherwise "&". The
                    // encoded pairs follow it.
                    if (tempUrl.indexOf('?') < 0) {
                        b.append("?")
                    } else {
                        b.append("&")
                    }

                    val tmpUrl = Uri.parse(tempUrl)
                    val queryList = ArrayList<Pair<String, String>>()
                    for ((key, value) in messageMap) {
                        queryList.add(Pair(key.toString(), value.toString()))
                        // Each common key is stripped from the URL's existing query, so the
                        // appended value replaces any value the page already carried under that
                        // name.
                        b = UrlQueryUtils.removeParam(tmpUrl, b, key.toString())
                    }
                    b.append(UrlEncodeUtils.format(queryList, "UTF-8"))
                    WebViewService.logUtil?.i("addCommonParams", b.toString())
                    reultUrl = b.toString()
                } else {
                    WebViewService.logUtil?.e("addCommonParams", (messageMap?.get("error_msg") ?: "null") as String)
                }
            }
        } catch (e: Exception) {
            // On any exception the URL is passed on without the common parameters.
            WebViewService.logUtil?.e("addCommonParams", e.toString())
        }
        intent.putExtra(WebViewService.BYTE_URL, reultUrl)
        intent.putExtra(WebViewService.BYTE_TITLE, title)
        // Makes the new page show its second back button.
        intent.putExtra(WebViewService.BYTE_OPEN_BRIDGE_INTERNAL, true)
        activity?.startActivity(intent)
    }

    override fun openUrlScheme(data: String?): String {
        // Anything not starting with "http" is treated as a custom scheme and launched as an
        // implicit intent. http and https URLs, null and any failure, such as no matching
        // activity, return "wrong parameter".
        if (data != null && !data.startsWith("http") && !data.startsWith("https")) {
            WebViewService.logUtil?.d("openUrlScheme", "处理自定义scheme-->${data}")
            try {
                val startIntent = Intent()
                WebViewService.logUtil?.d("openUrlScheme", "is detached process ${WebViewService.is_detached_process()}")
                if(WebViewService.is_detached_process()){
                    startIntent.action = "webview_detached_process"
                }else{
                    startIntent.action = "webview_main_process"
                }
                startIntent.data = Uri.parse(data)
                // NEW_TASK with SINGLE_TOP lets the target run in its own task and reuse its top
                // instance.
                startIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                activity?.startActivity(startIntent)
                return "success"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return "wrong parameter"
    }

    override fun setNavBarVisible(visible: Boolean) {
        bottomVisible = visible
        // GONE removes the bar from layout. requireView throws if this is called while the
        // fragment has no view.
        requireView().findViewById<RelativeLayout>(R.id.web_bottom).visibility = if(visible) View.VISIBLE else View.GONE
    }

    override fun setTitleBarVisible(visible: Boolean) {
        titleVisible = visible
        view?.findViewById<RelativeLayout>(R.id.web_title)?.let {
            val params = it.layoutParams
            // The title is collapsed by height, not visibility, so the keyboard handler's
            // visibility changes do not affect it.
            params?.height = if (visible) titleHeight else 0
            it.layoutParams = params
        }
    }

    override fun setOrientation(orientation: String?) {
        // Null or empty is ignored. "portrait" and "landscape" select the matching sensor
        // orientation, and any other value allows full sensor rotation.
        if(orientation.isNullOrEmpty()){ return }
        var requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        if(orientation == portraitOrientation){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }else if(orientation == landscapeOrientation){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        activity?.setRequestedOrientation(requestedOrientation)
    }

    override fun openBrowser(url: String?) {
        val uri = Uri.parse(url)
        val browserIntent = Intent(Intent.ACTION_VIEW, uri)
        try {
            // If no app can handle the URI, the exception is only printed.
            startActivity(browserIntent)
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        }
    }

    override fun showNavBar() {
        view?.findViewById<RelativeLayout>(R.id.web_bottom)?.let {
            val translateY = 0f
            // Moves the bar back into view without changing layout; bottomVisible and the scroll
            // behavior's offset are left untouched.
            it.translationY = translateY
        }
    }

    override fun hideNavBar() {
        view?.findViewById<RelativeLayout>(R.id.web_bottom)?.let {
            // Translating by its measured height slides the bar fully off screen; the scroll
            // listener reads that as hidden.
            val translateY = it.measuredHeight.toFloat()
            it.translationY = translateY
        }
    }

    override fun showWebEditor(url: String?) {
        // Add support for webeditor
        try {
            // Same run-time lookup as initWebEditor; if the editor is missing, the failure is only
            // logged.
            val clazz = Class.forName("com.bytedance.ttgame.module.editor.api.IWebEditorService") as Class<IModuleApi>
            val instance = ModuleManager.getService(clazz)
            val method = clazz.getDeclaredMethod("showWebEditor",String::class.java)
            method.invoke(instance,url)
        } catch (ex: Exception) {
            Timber.e("load webeditor error %s", ex.toString())
        }
    }

    override fun onReceivedTitle(webView: WebView?, title: String?) {
        // Titles reported by the chrome client overwrite the title passed in the arguments.
        view?.findViewById<TextView>(R.id.tv_title)?.text = title
    }


    /**
     * Title监听的实现类
     */
    internal class TitleTracker : BaseTitleBridge()

    /**
     * 检测当前页面是否有上一页可用
     */
    private val webViewClient = object: ByteWebViewClient(){
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // 检测当前页面是否有上一页可用
            backButton?.isEnabled = view != null && view.canGoBack()
            forwardButton?.isEnabled = view != null && view.canGoForward()
        }
    }


    /**
     * 通知业务页面显示状态
     *
     * @param visible 是否可见
     */
    protected fun notifyPageVisible(visible: Boolean) {
        // Sends view.onPageVisible or view.onPageInvisible with code "1" to this fragment's web
        // view. Failures are ignored, and nothing is sent before the web view exists.
        if (sharedWebView != null) {
            try {
                val param = JSONObject()
                param.put("code", "1")
                JsEventSender.sendEvent((if (visible) "view.onPageVisible" else "view.onPageInvisible"), param, sharedWebView!!)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * 尝试关闭输入法
     *
     * @param activity Activity
     */
    private fun hideKeyboard(activity: Activity?) {
        // Returns early if there is no activity or no focused view. The fragment's root window
        // token is used to close the keyboard.
        if (activity == null || null == activity!!.getCurrentFocus()) {
            return
        }
        val view = getView()
        val mgr = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mgr.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
