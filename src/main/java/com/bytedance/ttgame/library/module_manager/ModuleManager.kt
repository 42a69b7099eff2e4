/*
 * Turns key/value metadata into cached Library and Component descriptions and finds service
 * instances by variant. The metadata is loaded once, lazily, from the loaders registered when
 * appContext is set, so appContext must be assigned before any library or component query; until
 * then those queries log an error and return null or an empty list. Keys with the library prefix
 * become Library objects, and keys with the component prefix are grouped by component into api,
 * impl, bridge and demo modules. Service lookups ask InstanceProvider for candidates and keep the
 * one whose ServiceVariant matches; internal lookups also unwrap "Proxy__" classes through their
 * getProxy method.
 */
package com.bytedance.ttgame.library.module_manager

import android.content.Context
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.library.api_common.annotations.ServiceVariant
import com.bytedance.ttgame.library.module_manager.internal.AndroidManifestMetaDataLoader
import com.bytedance.ttgame.library.module_manager.internal.AssetSingleFileMetaDataLoader
import com.bytedance.ttgame.library.module_manager.internal.InstanceProvider
import com.bytedance.ttgame.library.module_manager.internal.Logger
import com.bytedance.ttgame.library.module_manager.internal.MetaData
import com.bytedance.ttgame.library.module_manager.internal.MetaDataLoader
import java.util.concurrent.ConcurrentHashMap

object ModuleManager {

    /**
     * A library entry's key is this prefix followed directly by the library name, and its value is
     * what Library.parse reads.
     */
    private const val LIBRARY_PREFIX = "__gsdk_manifest_library__"

    private const val COMPONENT_PREFIX = "__gsdk_manifest_component__"

    /**
     * Component keys are prefix, component, "__", type, "__", module; for example
     * "__gsdk_manifest_component__pay__impl__google" splits into ["pay", "impl", "google"] once
     * the prefix is removed.
     */
    private const val COMPONENT_SUFFIX = "__"

    private var isDebug: Boolean = false

    private val components = ConcurrentHashMap<String, Component>()

    private val libraries = ConcurrentHashMap<String, Library>()

    /**
     * Loaders are tried in the order they were added.
     */
    private val metaDataLoaders = mutableListOf<MetaDataLoader>()

    private val metaDataMap: MutableMap<String, MetaData> = mutableMapOf()

    private val metaDataOfAllLibraries: Map<String, MetaData>
        get() {
            // The lock makes concurrent first calls load the data only once.
            synchronized(metaDataMap) {
                if (metaDataMap.isEmpty()) {
                    metaDataLoaders.forEach {
                        // Once a loader has produced any entry, the remaining loaders are skipped,
                        // so the asset file loader shadows the manifest loader. If every loader
                        // returns nothing, the map stays empty and loading is tried again on the
                        // next access.
                        if (metaDataMap.isEmpty()) {
                            it.load().forEach { data->
                                metaDataMap[data.key] = data
                            }
                        }
                    }
                }
            }
            // The live map is returned after the lock is released, so callers read the same object
            // the loader filled.
            return metaDataMap
        }

    var appContext: Context? = null
        set(value) {
            if (value != null) {
                field = value.applicationContext
                metaDataLoaders.add(AssetSingleFileMetaDataLoader(value.applicationContext))
                metaDataLoaders.add(AndroidManifestMetaDataLoader(value.applicationContext))
            }
        }

    fun isDebug(): Boolean {
        return isDebug
    }

    /**
     * The flag also enables the verbose lookup messages in the service methods below.
     */
    fun setDebug(value: Boolean) {
        isDebug = value
        if (value) {
            Logger.level = Logger.LEVEL.VERBOSE
        } else {
            Logger.level = Logger.LEVEL.IMPORTANT
        }
    }

    fun getLibrary(libraryName: String): Library? {
        if (appContext == null) {
            Logger.logError("没有设置 context，因此无法装载 library $libraryName")
            return null
        }

        // This is a double check: the cheap lookup skips the lock once the library is cached, and
        // the second lookup inside the lock stops two threads from parsing the same entry.
        if (!libraries.containsKey(libraryName)) {
            synchronized(libraries) {
                if (!libraries.containsKey(libraryName)) {
                    val key = "$LIBRARY_PREFIX$libraryName"
                    val item = metaDataOfAllLibraries[key]
                    // A name with no metadata entry is not cached, so every call for it scans the
                    // metadata again and returns null.
                    if (item != null) {
                        libraries[libraryName] = Library.parse(item.value)
                        return libraries[libraryName]
                    }
                }
            }
        }

        return libraries[libraryName]
    }

    fun hasLibrary(libraryName: String) = getLibrary(libraryName) != null

    fun getAllLibraries(): List<Library> {
        if (appContext == null) {
            Logger.logError("没有设置 context，因此无法装载 libraries.")
            return emptyList()
        }

        // 所有 library 的名字
        val result = mutableListOf<Library>()
        // The names are taken from the same keys getLibrary looks up, which is why the !! below
        // expects a non-null result.
        val libraryNames = metaDataOfAllLibraries.keys
            .filter { it.startsWith(LIBRARY_PREFIX) }
            .map { it.removePrefix(LIBRARY_PREFIX) }

        libraryNames.forEach {
            result.add(getLibrary(it)!!)
        }

        return result
    }

    fun getComponent(componentName: String): Component? {
        if (appContext == null) {
            Logger.logError("没有设置 context，因此无法装载 component $componentName")
            return null
        }

        // This uses the same double-checked caching as getLibrary, here locked on the components
        // map.
        if (!components.containsKey(componentName)) {
            synchronized(components) {
                if (!components.containsKey(componentName)) {
                    val apis = mutableMapOf<String, ApiModule>()
                    val impls = mutableMapOf<String, ImplModule>()
                    val bridges = mutableMapOf<String, BridgeModule>()
                    val demos = mutableMapOf<String, DemoModule>()
                    // 该 component 的所有实现
                    val moduleMetas = metaDataOfAllLibraries.keys
                        .filter {
                            // The trailing "__" keeps a component "pay" from also matching keys of
                            // a component "payment".
                            it.startsWith("$COMPONENT_PREFIX$componentName$COMPONENT_SUFFIX")
                        }

                    moduleMetas.forEach { k ->
                        val milestones = k.removePrefix(COMPONENT_PREFIX).split(COMPONENT_SUFFIX)
                        val moduleType = milestones[1]
                        val moduleName = milestones[2]

                        // An unrecognised type is skipped, but its key still counts in
                        // moduleMetas, so the component is cached with empty maps.
                        when (moduleType) {
                            "api" -> apis[moduleName] = ApiModule.parse(metaDataOfAllLibraries[k]!!.value)
                            "impl" -> impls[moduleName] = ImplModule.parse(metaDataOfAllLibraries[k]!!.value)
                            "bridge" -> bridges[moduleName] =
                                BridgeModule.parse(metaDataOfAllLibraries[k]!!.value)
                            "demo" -> demos[moduleName] = DemoModule.parse(metaDataOfAllLibraries[k]!!.value)
                        }
                    }

                    // A name that no module key matches is not cached, so it stays null.
                    if (moduleMetas.isNotEmpty()) {
                        components[componentName] =
                            Component(componentName, apis, impls, bridges, demos)
                    }
                }
            }
        }

        return components[componentName]
    }

    fun hasComponent(componentName: String) = getComponent(componentName) != null

    fun getAllComponents(): List<Component> {
        if (appContext == null) {
            Logger.logError("没有设置 context，因此无法装载 components.")
            return emptyList()
        }
        // 所有 component 的名字
        val result = mutableListOf<Component>()
        val rawModuleNames = metaDataOfAllLibraries.keys
            .filter { it.startsWith(COMPONENT_PREFIX) }
        val moduleNames = ArrayList<String>(rawModuleNames.size)
        rawModuleNames.forEach {
            // Segment 0 is the component name, so "pay__api__x" and "pay__impl__y" both give
            // "pay".
            moduleNames.add(it.removePrefix(COMPONENT_PREFIX).split(COMPONENT_SUFFIX)[0])
        }

        // Duplicates are removed because each module of a component contributes its own key.
        moduleNames.toSet().forEach { k ->
            result.add(getComponent(k)!!)
        }
        return result
    }

    fun getAllModules(): List<Module> {
        // Modules are listed component by component, in the order apis, impls, bridges, demos. The
        // result is empty when no context is set.
        val results = mutableListOf<Module>()

        getAllComponents().forEach { component ->
            results.addAll(component.apis.values)
            results.addAll(component.impls.values)
            results.addAll(component.bridges.values)
            results.addAll(component.demos.values)
        }

        return results
    }

    /**
     * This overload lets callers pass a variant without forceLoad, which is then false.
     */
    fun <T : IModuleApi> getService(clazz: Class<T>, variant: String): T? {
        return getService(clazz, false, variant)
    }

    @JvmOverloads
    fun <T : IModuleApi> getService(
        clazz: Class<T>,
        forceLoad: Boolean = false,
        variant: String = "default"
    ): T? {
        val service: T? = findVariantService(clazz, forceLoad, variant)
        if (service == null) {
            if (isDebug) {
                Logger.logVerbose("Get internal service: ${clazz.name} -> null")
            }
            return null
        }

        @Suppress("UNCHECKED_CAST")
        var result = service
        // Only the simple name of the runtime class is checked, so a class named Proxy__X in any
        // package is unwrapped.
        if (service.javaClass.simpleName.startsWith("Proxy__")) {
            result = getProxy(result)
        }

        if (isDebug) {
            Logger.logVerbose("Get internal service: ${clazz.name} -> ${result.javaClass.name}@${result.hashCode()}")
        }

        return result
    }

    @Throws(ClassNotFoundException::class)
    @Suppress("UNCHECKED_CAST")
    @JvmOverloads
    fun getService(
        className: String,
        forceLoad: Boolean = false,
        variant: String = "default"
    ): IModuleApi? {
        // ClassNotFoundException is an Exception, not an Error, so it is not caught here and
        // reaches the caller as declared. Errors such as NoClassDefFoundError are caught, logged,
        // and turned into null.
        try {
            val serviceClass = Class.forName(className) as Class<IModuleApi>
            return getService(serviceClass, forceLoad, variant)
        } catch (e: Error) {
            Logger.logError("API 定义类: $className 找不到，error: ${e.message}")
            if (isDebug) {
                e.printStackTrace()
            }
        }
        return null
    }

    @JvmOverloads
    fun <T : IModuleApi> getPublicService(clazz: Class<T>, variant: String = "default") =
        findVariantService(clazz, false, variant).apply {
            if (isDebug) {
                Logger.logVerbose(
                    "Get public service: ${clazz.name} -> ${
                        if (this != null) {
                            "${javaClass.name}@${this.hashCode()}"
                        } else {
                            "null"
                        }
                    }"
                )
            }
        }

    private fun <T : IModuleApi> findVariantService(
        clazz: Class<T>,
        forceLoad: Boolean,
        variant: String
    ): T? {
        // The first candidate whose variant equals the requested one wins, so list order decides
        // between duplicates.
        findServiceList(clazz, forceLoad).forEach {
            if (variant == getServiceVariant(it.javaClass)) {
                return it
            }
        }

        if (isDebug) {
            Logger.logVerbose("Service ${clazz.name} 的 variant $variant 没找到！")
        }

        return null
    }

    private fun <T : IModuleApi> findServiceList(clazz: Class<T>, forceLoad: Boolean = false): List<T> {
        @Suppress("UNCHECKED_CAST")
        return InstanceProvider.getService(clazz, forceLoad) as List<T>
    }

    private fun <T : IModuleApi> getProxy(proxyService: T): T {
        return getProxyByReflect(proxyService)
    }

    private fun <T : IModuleApi> getProxyByReflect(proxyService: T): T {
        // getDeclaredMethod only sees methods declared on the runtime class itself and throws
        // NoSuchMethodException when getProxy is missing.
        val method = proxyService::class.java.getDeclaredMethod("getProxy")
        val iProxy = method.invoke(proxyService)
        @Suppress("UNCHECKED_CAST")
        return iProxy as T
    }

    private fun <T : IModuleApi> getServiceVariant(serviceClass: Class<T>): String {
        // A class without the annotation counts as the "default" variant.
        val serviceVariant: ServiceVariant? = serviceClass.getAnnotation(ServiceVariant::class.java)
        if (serviceVariant != null) {
            return serviceVariant.variant
        }

        return "default"
    }

}
