/*
 * Sets up networking for the SDK: initTtNet preloads, initializes the network library with
 * parameter and performance hooks, and forces the Cronet kernel. getUrlConfig picks app log
 * endpoints by region.
 */
package sdk.main

import android.app.Application
import android.content.Context
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import com.bytedance.ttnet.TTNetInit
import g.wrapper_applog.UrlConfig

object SdkNetInitializer
{
    fun initTtNet(app: Context)
    {
        (app as Application).apply {
            NetPreloader.init(this)
            TTNetInit.tryInitTTNet(
                applicationContext,
                this,
                NetParamsProvider(),
                NetPerfListener(app),
                null,
                true
            )
            TTNetInit.forceInitCronetKernel()
        }
    }

    fun getUrlConfig(): UrlConfig
    {
        // Every region other than America gets SIG_ALIYUN.
        return if (I18nUtils.isAmerica()) UrlConfig.AMERICA else UrlConfig.SIG_ALIYUN
    }

    fun prepareSdk(app: Context) {
    }
}
