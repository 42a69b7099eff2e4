/*
 * Internal contract for sharing a TTShareModel from an Activity, with a withAnchor flag passed
 * through.
 */
package com.bytedance.ttgame.module.share.api

import android.app.Activity
import com.bytedance.ttgame.framework.module.spi.annotation.InternalApi
import com.bytedance.ttgame.module.share.api.entity.TTShareModel

@InternalApi
interface IShareAction {
    fun shareContentBehind(activity: Activity, shareModel: TTShareModel, withAnchor: Boolean)
}
