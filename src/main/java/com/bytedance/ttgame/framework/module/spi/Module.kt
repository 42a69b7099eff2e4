/*
 * Describes one module, identified by name alone, and drives its lifecycle. load() looks up an
 * optional ModuleLifecycle class by reflection and builds the module's context. init() first
 * initializes the dependencies found through ModuleManager, then calls onInit, and release() calls
 * onRelease. Both are synchronized and guarded by flags, so a repeated call does nothing.
 */
package com.bytedance.ttgame.framework.module.spi

import android.util.Log

/**
 * 模块。使用前先调用 load() 再调用 init()，不再使用时要及时调用 release() 释放。
 */
data class Module(
        val name: String,
        val optional: Boolean,
        val versionName: String,
        val pluginVersion: String,
        private val serviceMap: Map<String, String>,
        private val depends: List<UseApiModule>
) {

    private var lifecycle: ModuleLifecycle? = null // 可以为 null

    private lateinit var subModuleContext: SubModuleContext

    @Volatile
    var isInitDone = false
        private set // 对外只读，只在内部可设置

    /**
     * Stops a dependency cycle from recursing: with A depending on B and B on A, B's init
     * re-enters A.init() on the same thread (the lock is reentrant), sees this flag and returns,
     * so B initializes before A finishes.
     */
    private var isInitializing = false

    // 模块只按名称区分
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Modules with the same name are equal even if version or services differ; hashCode uses
        // only the name to stay consistent.
        if (javaClass != other?.javaClass) return false

        other as Module

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    internal fun load() {
        // This early return only applies once a lifecycle was found; without one, each call builds
        // a new subModuleContext.
        if (lifecycle != null) {
            return
        }
        // 寻找内部的模块对象
        try {
            val clazz = Class.forName("com.bytedance.ttgame.module.${name}.Lifecycle")
            val obj = clazz.newInstance()
            if (obj is ModuleLifecycle) {
                lifecycle = obj
            } else {
                val error = "在模块 $name 中找到了生命周期组件类，但却不是 ModuleLifecycle 的子类，你确定需要这样吗？"
                throw IllegalStateException(error)
            }
        } catch (e: ClassNotFoundException) {
            Log.w("ModuleManager", "在模块 $name 中没有找到生命周期组件!")
        }
        // 创建模块的上下文，这个是子模块的上下文
        subModuleContext = SubModuleContext(ModuleManager.appContext!!, ModuleManager.sdkConfig!!)
    }

    @Synchronized
    fun init() {
        if (isInitDone) {
            Log.w("ModuleManager", "模块 $name 已经初始化完成，无需再次调用")
            return
        }
        if (!::subModuleContext.isInitialized) {
            throw IllegalStateException("模块 $name 还没有 load，请先调用 load()")
        }
        if (isInitializing) {
            return
        }
        isInitializing = true
        try {
            // 先初始化依赖的模块
            initDepends()
            lifecycle?.onInit(subModuleContext)
            // Set only after onInit returns normally; if it throws, the finally clears
            // isInitializing so a later init() can retry.
            isInitDone = true
        } finally {
            isInitializing = false
        }
    }

    @Synchronized
    fun release() {
        if (!isInitDone) {
            Log.w("ModuleManager", "模块 $name 还未初始化，release 无效")
            return
        }
        if (!::subModuleContext.isInitialized) {
            throw IllegalStateException("模块 $name 还没有 load，请先调用 load()")
        }
        isInitDone = false
        lifecycle?.onRelease(subModuleContext)
    }

    // 判断是否包含了某个服务，可以通过完整包名判断
    fun hasService(serviceName: String): Boolean {
        return serviceMap.containsKey(serviceName)
    }

    // 判断某个服务是否存在
    fun <T> hasService(serviceClazz: Class<T>): Boolean {
        return hasService(serviceClazz.name)
    }

    private fun initDepends() {
        Log.d("ModuleManager", "初始化模块: $name")
        for (module in depends) {
            val dependModule = ModuleManager.getModuleByName(module.moduleName)
            if (dependModule != null) {
                Log.d("ModuleManager", "\t\t\t初始化依赖的模块: ${dependModule.name}")
                dependModule.init()
            }
        }
    }
}
