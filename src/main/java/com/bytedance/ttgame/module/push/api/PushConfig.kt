/*
 * Builds an immutable push configuration through a chained Builder. The app name is fixed when the
 * builder is created, and each setter returns the builder. build copies every value into a
 * PushConfig whose setters are private. The blacklist is held as a JSONArray while building and
 * stored as its JSON text in the built config.
 */
package com.bytedance.ttgame.module.push.api

import android.text.TextUtils
import org.json.JSONArray

class PushConfig private constructor(builder: Builder) {

    class Builder(val pushAppName: String) {

        var applogChannel: String = ""
            private set
        var pushAid = 0
            private set
        var channelId: String? = null
            private set
        var channelName: String? = null
            private set
        /**
         * Starts as an empty array, so a config built without a blacklist stores "[]".
         */
        var blackList: JSONArray? = JSONArray()
            private set
        var appOverseaHost: String = ""
            private set
        var redBadgeShow = false
            private set
        var redMaxShowTime = 0
            private set

        var redStrategy: String = ""
            private set

        fun applogChannel(`val`: String): Builder {
            applogChannel = `val`
            return this
        }

        fun pushAid(`val`: Int): Builder {
            pushAid = `val`
            return this
        }

        fun pushChannelName(`val`: String?): Builder {
            channelName = `val`
            return this
        }

        fun pushChannelId(`val`: String?): Builder {
            channelId = `val`
            return this
        }

        /**
         * Null or empty input leaves the current array unchanged. Text that is not a JSON array is
         * caught and its stack trace printed, which also keeps the previous value. For example,
         * ["a","b"] becomes a two-element array.
         */
        fun awakenBlackList(`val`: String?): Builder {
            try {
                if (TextUtils.isEmpty(`val`)) {
                    return this
                }
                blackList = JSONArray(`val`)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return this
        }

        fun appOverseaHost(`val`: String?): Builder {
            // Null is stored as an empty string, so the field stays non-null.
            appOverseaHost = `val`.orEmpty()
            return this
        }

        fun showRedBadge(`val`: Boolean): Builder {
            redBadgeShow = `val`
            return this
        }

        fun showRedTime(`val`: Int): Builder {
            redMaxShowTime = `val`
            return this
        }

        fun setRedBadgeStrategy(`val`: String?): Builder {
            // Null becomes an empty string, as in appOverseaHost.
            redStrategy = `val`.orEmpty()
            return this
        }


        fun build(): PushConfig {
            return PushConfig(this)
        }
    }

    override fun toString(): String {
        return "PushConfig(appLogChannel='$appLogChannel', pushAid=$pushAid, channelId=$channelId, channelName=$channelName, blackList='$blackList', appName='$appName', appOverseaHost='$appOverseaHost', redBadgeShow=$redBadgeShow, redMaxShowTime=$redMaxShowTime, redStrategy='$redStrategy')"
    }

    var pushAid = 0
        private set
    var appLogChannel: String = ""
        private set
    var channelId: String? = null
        private set
    var channelName: String? = null
        private set
    var blackList: String = ""
        private set
    var appName: String = ""
        private set
    var appOverseaHost: String = ""
        private set
    var redBadgeShow = false
        private set
    var redMaxShowTime = 0
        private set

    var redStrategy: String = ""
        private set


    init {
        pushAid = builder.pushAid
        appLogChannel = builder.applogChannel
        channelId = builder.channelId
        channelName = builder.channelName
        // JSONArray.toString gives compact JSON text, so the built config carries the blacklist as
        // a string such as ["a","b"].
        blackList = builder.blackList.toString()
        // appName comes from the builder's constructor argument, the only value with no setter.
        appName = builder.pushAppName
        appOverseaHost = builder.appOverseaHost
        redBadgeShow = builder.redBadgeShow
        redMaxShowTime = builder.redMaxShowTime
        redStrategy = builder.redStrategy
    }


}
