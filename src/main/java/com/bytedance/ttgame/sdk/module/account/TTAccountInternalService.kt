/*
 * Implements ITTAccountInternalApi as a thin wrapper. User info is set and read through the object
 * from k.getInstance(), and each init method hands its possibly null Context on to cw, j or dn.
 */
package com.bytedance.ttgame.sdk.module.account

import android.content.Context
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountInternalApi
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo
import gsdk.library.obladex_impl.cw
import gsdk.library.obladex_impl.dn
import gsdk.library.obladex_impl.j
import gsdk.library.obladex_impl.k

/**
 * 初始化等
 */
class TTAccountInternalService : ITTAccountInternalApi {
    /**
     * Null is accepted and passed on unchanged; how it is handled is left to the instance from k.
     */
    override fun setTTUserInfo(ttUserInfo: TTUserInfo?) {
        k.getInstance().setTTUserInfo(ttUserInfo)
    }

    override fun getTTUserInfo(): TTUserInfo {
        return k.getInstance().ttUserInfo
    }

    override fun initSpManager(context: Context?) {
        cw.initSpManager(context)
    }

    override fun initAuthService(context: Context?) {
        j.provideAuthorizeService().init(context)
    }

    override fun initPlatformDebug(context: Context?) {
        dn.init(context)
    }
}
