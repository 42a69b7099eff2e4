/*
 * Supplies extra header fields for crash reports. Build fields, CPU architecture and SDK version
 * are set once in init. Each collectHeaders call adds memory, file-descriptor and thread figures
 * for Java, launch and native crashes, plus a cached root flag. It returns the same shared map
 * every time.
 */
package sdk.main

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.sdk.module.utils.DeviceInfo
import sdk.wrapper_npth.CrashType
import sdk.wrapper_npth.HeaderInfoProvider

/**
 * Npth 上报 Header 头信息补充
 */
class NpthHeaderProvider : HeaderInfoProvider {

    /**
     * One map is reused across calls, so memory fields written for an earlier Java crash stay in
     * it when a later call has another crash type.
     */
    val headers: MutableMap<String, String> = HashMap()
    /**
     * Empty means not yet checked; isRooted yields "true" or "false", never empty, so the device
     * is checked only once.
     */
    var rootValue = ""

    init {
        headers["git_sha"] = "013512f"
        headers["git_branch"] = "release_3.1.8.0"
        headers["abi"] = System.getProperty("os.arch") ?: ""
        // The double-bang throws if the config service is missing, so construction needs it
        // registered.
        val configService = ModuleManager.getService(IGameSdkConfigService::class.java)!!
        headers["sdkVersion"] = configService.sdkVersion
    }

    override fun collectHeaders(aegisCrashType: CrashType?): MutableMap<String, String> {
        // A null crash type falls to the else branch and gets no memory fields.
        when (aegisCrashType) {
            CrashType.JAVA,
            CrashType.LAUNCH,
            CrashType.NATIVE -> {
                addMemoryInfo()
            }
            else -> {
                // nothing
            }
        }


        addRootInfo()

        return headers
    }

    private fun addRootInfo() {
        if (rootValue.isEmpty()) {
            rootValue = DeviceInfo.isRooted().toString()
        }
        headers["root"] = rootValue
    }

    private fun addMemoryInfo() {
        val instance: DeviceInfo.ThreadOOMInfo = DeviceInfo.getThreadOOMInfo()
        headers["vmPeak"] = instance.vmPeak.toString()
        headers["vmSize"] = instance.vmSize.toString()
        headers["fdCount"] = instance.fdCount.toString()
        headers["maxFdCount"] = instance.maxFdCount.toString()
        headers["threadCount"] = instance.threadCount.toString()
    }

}
