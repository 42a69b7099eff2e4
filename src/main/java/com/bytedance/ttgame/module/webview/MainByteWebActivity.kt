/*
 * Web activity whose base context is wrapped by WebContextHelper and then by ConfigContextWrapper.
 */
package com.bytedance.ttgame.module.webview

import android.content.Context

import gsdk.impl.webview.DEFAULT.WebActivityBase
import gsdk.impl.webview.DEFAULT.WebContextHelper

class MainByteWebActivity : WebActivityBase() {

    override fun attachBaseContext(base: Context?) {
        val context = WebContextHelper.wrapContext(base)
        val resource = context.resources
        val configuration = resource.configuration
        // Any override configuration later applied to the wrapper is replaced by this snapshot of
        // the wrapped context's configuration, under an empty AppCompat theme.
        super.attachBaseContext(ConfigContextWrapper(configuration, context, context, R.style.Base_Theme_AppCompat_Empty))
    }
}
