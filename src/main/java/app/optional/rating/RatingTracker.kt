/*
 * Sends the rating module's exposure and click analytics events through the main internal
 * service's sendLog. Each event is also recorded through RatingLogger.logDataPoints. The exposure
 * event carries an empty JSON object. If adding click_button throws, the error is logged and the
 * event is still sent.
 */
package app.optional.rating

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import org.json.JSONException
import org.json.JSONObject

/**
 * Rating 模块埋点
 */
object RatingTracker {

    /**
     * 弹窗显示数据埋点
     */
    @JvmStatic
    fun reportExposure() {
        val jsonObject = JSONObject()
        ModuleManager.getService(IMainInternalService::class.java)!!.sendLog("rating_exposure", jsonObject)
        RatingLogger.logDataPoints("数据埋点 -> 弹窗显示")
    }

    /**
     * 用户操作数据埋点
     * @param clickButton 用户点击的按钮
     */
    @JvmStatic
    fun reportClick(clickButton: String?) {
        val jsonObject = JSONObject()
        try {
            // When clickButton is null, put removes the key instead of storing it, so the event
            // goes out as an empty object.
            jsonObject.put("click_button", clickButton)
        } catch (e: JSONException) {
            RatingLogger.logJsonFormatError("数据埋点(rating_click)异常 -> $e")
        }
        ModuleManager.getService(IMainInternalService::class.java)!!.sendLog("rating_click", jsonObject)
        RatingLogger.logDataPoints("数据埋点 -> 用户操作($jsonObject)")
    }

}
