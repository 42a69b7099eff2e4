/*
 * Base activity that pins the text scale of its resources to 1 and ties its lifetime to
 * SkinManager: setContentView registers it with the subclass's rootResId, and onDestroy
 * unregisters it.
 */
package com.bytedance.ttgame.sdk.module.ui

import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.ttgame.sdk.module.skin.SkinManager

abstract class BaseActivity: AppCompatActivity() {

    override fun getResources(): Resources {
        val res = super.getResources()
        try {
            val configuration = res.configuration
            // A system font size such as 1.3 is reset to 1, and the configuration is updated only
            // when the value differs.
            if (configuration.fontScale != 1f) {//非默认值
                configuration.fontScale = 1f
                res.updateConfiguration(configuration, res.displayMetrics)
            }
        } catch (e: Exception) {
        }
        return res
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        SkinManager.register(this, rootResId)
    }

    override fun onDestroy() {
        super.onDestroy()
        SkinManager.unregister(this)
    }

    abstract val rootResId: Int

}
