/*
 * Implements INetService by handing each call to a TTNetUtil helper, or, for the log client, by
 * building a GsdkLogNetworkClient. Each method calls moduleApiMonitor.onApiEnter first and
 * onApiExit only after the delegated work returns normally. Both calls describe the method as
 * strings: the interface name, this class name, the method name, the parameter type names and the
 * return type name. Beyond that one monitor instance, the class keeps no state of its own.
 */
package com.bytedance.ttgame.core.net

import android.content.Context
import com.bytedance.ttgame.main.internal.INetService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor

class NetService : INetService{

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    override fun createNewUUID(): String {
        // The parameter-type array is empty because createNewUUID takes no arguments; in each
        // method, the array length matches the parameter count.
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "createNewUUID", arrayOfNulls<String>(0),
            "java.lang.String")
        val uuid: String = com.bytedance.ttgame.core.net.TTNetUtil.createNewUUID()
        // If TTNetUtil throws, this line is never reached, so that entry gets no matching exit
        // report.
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "createNewUUID", arrayOfNulls<String>(0),
            "java.lang.String")
        return uuid
    }

    override fun setClientUUID(uuid: String?) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "setClientUUID", arrayOf("java.lang.String"), "void")
        // The nullable uuid goes to TTNetUtil unchanged, and this class does no null check of its
        // own.
        com.bytedance.ttgame.core.net.TTNetUtil.setClientUUID(uuid)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "setClientUUID", arrayOf("java.lang.String"), "void")
    }

    override fun getClientUUID(): String? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "getClientUUID", arrayOfNulls<String>(0),
            "java.lang.String")
        val clientUUID: String? = com.bytedance.ttgame.core.net.TTNetUtil.getClientUUID()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "getClientUUID", arrayOfNulls<String>(0),
            "java.lang.String")
        return clientUUID
    }

    override fun addCommonParams(
        url: String?,
        isApi: Boolean,
        sdkParams: MutableMap<String, String>?
    ): String {
        // These names describe the JVM signature: "boolean" is the primitive isApi, and
        // "java.util.Map" is the erased type of sdkParams.
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "addCommonParams",arrayOf("java.lang.String","boolean","java.util.Map"),
            "java.lang.String")
        val result: String = com.bytedance.ttgame.core.net.TTNetUtil.addCommonParams(url, isApi, sdkParams)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "addCommonParams",arrayOf("java.lang.String","boolean","java.util.Map"),
            "java.lang.String")
        return result
    }

    override fun newTTLogNetworkClient(context: Context): com.bytedance.ttgame.main.internal.net.INetworkClient {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "newTTLogNetworkClient",arrayOf("android.content.Context"),
            "com.bytedance.ttgame.main.internal.net.INetworkClient")
        // A new client is built on every call, and nothing is cached here, so two calls give two
        // separate clients.
        val client = com.bytedance.ttgame.core.net.GsdkLogNetworkClient(context)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "newTTLogNetworkClient",arrayOf("android.content.Context"),
            "com.bytedance.ttgame.main.internal.net.INetworkClient")
        return client
    }
}
