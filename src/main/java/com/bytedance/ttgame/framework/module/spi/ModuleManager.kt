/*
 * Reads JSON module descriptors from the app's assets under g/modules, turns each into a Module,
 * stores it and calls its load method, then resolves service interfaces through InstanceProvider.
 * appContext must be set before loadModules is called, or it returns without reading anything.
 * getModuleByName answers null until a load pass has finished. getPublicService builds on
 * getService and caches one proxy per interface name.
 */
package com.bytedance.ttgame.framework.module.spi

import android.content.Context
import android.util.Log
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.spi.annotation.InternalApi
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

object ModuleManager {
    const val TAG = "ModuleManager"
    /**
     * Uniqueness by file name comes from the check in loadModules, not from the set itself.
     */
    private val moduleSet = mutableSetOf<Module>()
    /**
     * Keyed by interface class name; the first proxy stored for a name is returned on every later
     * call.
     */
    private val proxyCache = ConcurrentHashMap<String, Any>()
    var appContext: Context? = null
    var sdkConfig: SdkConfig? = null
    @Volatile
    private var moduleLoaded = false
    var isDebug = false

    fun loadModules() {
        if (appContext == null) {
            return
        }
        // Once every file has been read into a non-empty set, a second call does nothing. A
        // folder with no files leaves the set empty, so the next call lists it again.
        if (moduleLoaded && moduleSet.isNotEmpty()) {
            return
        }
        // A null listing skips the loop, yet moduleLoaded is still set true below.
        appContext!!.assets.list("g/modules")?.forEach { fileName ->
            if (moduleSet.any { it.name == fileName }) {
                return@forEach
            }
            val json = BufferedReader(InputStreamReader(appContext!!.assets.open("g/modules/$fileName")))
                .use { it.readText() }
            
            val jsonObject = JSONObject(json)
            
            // Missing keys throw JSONException here, ending the pass before moduleLoaded is set.
            val optional = jsonObject.getBoolean("optional")
            val pluginVersion = jsonObject.getString("pluginVersion")
            
            val services = jsonObject.getJSONArray("services").let { jsonArray ->
                val list = mutableMapOf<String, String>()
                for (i in 0 until jsonArray.length()) {
                    // "a.B:c.D" maps key a.B to c.D; parts after a second colon are dropped, an
                    // entry without a colon throws, and a repeated key overwrites the earlier
                    // value.
                    jsonArray.getString(i).split(":").let { 
                        list[it[0]] = it[1]
                    }
                }
                list
            }
            // Unlike the other keys, versionName may be absent and then reads as "unknown".
            val versionName = jsonObject.optString("versionName", "unknown")

            val useApi = jsonObject.getJSONArray("useApi").let { jsonArray ->
                val list = mutableListOf<UseApiModule>()
                for (i in 0 until jsonArray.length()) {
                    jsonArray.getJSONObject(i).let {
                        val moduleName = it.getString("moduleName")
                        // This versionName shadows the module's own and belongs to the dependency.
                        val versionName = it.getString("versionName")
                        list.add(UseApiModule(moduleName, versionName))
                    }
                }
                list
            }
            
            val module = Module(
                name = fileName,
                optional = optional,
                versionName = versionName,
                pluginVersion = pluginVersion,
                serviceMap = services,
                depends = useApi
            )
            Log.d(TAG, "Found module: $module")
            // The module is stored before load runs, so if load throws, a later pass skips this
            // file instead of retrying it.
            moduleSet.add(module)
            module.load()
        }
        moduleLoaded = true
    }
    
    fun getModuleByName(name: String): Module? {
        // Reports nothing until a full pass has completed, even if some modules are already
        // stored.
        if (!moduleLoaded) {
            return null
        }
        
        val filteredModules = moduleSet.filter { 
            it.name == name
        }
        
        return if (filteredModules.isEmpty()) {
            null
        } else {
            filteredModules.first()
        }
    }
    
    fun getAllModules(): List<Module> {
        return moduleSet.toList()
    }
    
    /**
     * Modules stay in the set and moduleLoaded stays true, so loadModules will not read them again
     * afterwards.
     */
    fun releaseAllModules() {
        moduleSet.forEach { 
            it.release()
        }
    }

    @JvmOverloads
    fun <T: IModuleApi> getService(clazz: Class<T>, forceLoad: Boolean = false): T? {
        val instances = InstanceProvider.getService(clazz, forceLoad)
        if (instances.isEmpty()) {
            return null
        }
        // Zero implementations give null, but more than one is an error.
        if (instances.size > 1) {
            throw IllegalStateException("找到了 Service: ${clazz.name} 的多个实现: $instances，这是不允许的！")
        }
        @Suppress("UNCHECKED_CAST")
        return instances[0] as T
    }

    @JvmOverloads
    @Throws(ClassNotFoundException::class)
    fun getService(className: String, forceLoad: Boolean = false): IModuleApi? {
        return try {
            @Suppress("UNCHECKED_CAST")
            getService(Class.forName(className) as Class<IModuleApi>, forceLoad)
        } catch (e: Error) {
            if (isDebug) {
                Log.e(TAG, "查找接口类: $className 失败。")
                e.printStackTrace()
            }
            null
        }
    }

    fun <T: IModuleApi> getPublicService(clazz: Class<T>): T? {
        val service = getService(clazz) ?: return null
        // Services exposing internal APIs are wrapped in a cached proxy
        return if (clazz.isAnnotationPresent(InternalApi::class.java) ||
            clazz.methods.filter {
                Modifier.isPublic(it.modifiers)
            }.any {
                it.isAnnotationPresent(InternalApi::class.java)
            }
        ) {
            @Suppress("UNCHECKED_CAST")
            proxyCache.getOrPut(clazz.name, {
                // The proxy uses the service's class loader, implements only clazz, and passes
                // calls to ModuleApiProxy wrapping the service.
                Proxy.newProxyInstance(
                    service.javaClass.classLoader,
                    arrayOf(clazz),
                    ModuleApiProxy(service)
                )
            }) as T
        } else {
            service
        }
    }
}
