/*
 * Module API for push: registering push callbacks and adding or removing local notifications,
 * one-shot or repeating by interval, day, week or month. Each add call gives its timing as either
 * a Long interval or a Calendar, and reports the result through an ILocalPushCallback.
 */
package com.bytedance.ttgame.module.push.api

import com.bytedance.ttgame.framework.module.spi.IModuleApi
import java.util.Calendar

interface IPushService : IModuleApi {
    fun addPushCallback(callback: IPushCallback)

    fun addLocalNotification(title: String, text: String, timeInterval: Long, pushId: String?, info: PushInfo?, callback: ILocalPushCallback)

    fun addLocalNotification(title: String, text: String, calendar: Calendar, pushId: String?, info: PushInfo?, callback: ILocalPushCallback)

    fun addRepeatLocalNotification(title: String, text: String, timeInterval: Long, pushId: String?, info: PushInfo?, callback: ILocalPushCallback)

    fun addRepeatMonthLocalNotification(timeType: Int, title: String, text: String, calendar: Calendar, pushId: String?, info: PushInfo?, callback: ILocalPushCallback)

    fun addRepeatDayLocalNotification(title: String, text: String, calendar: Calendar, pushId: String?, info: PushInfo?, callback: ILocalPushCallback)

    fun addRepeatWeekLocalNotification(title: String, text: String, calendar: Calendar, pushId: String?, info: PushInfo?, callback: ILocalPushCallback)

    /**
     * Removal takes a pushId of the kind the add calls accept.
     */
    fun removeLocalNotification(pushId: String)


    fun removeAllLocalNotification()

}
