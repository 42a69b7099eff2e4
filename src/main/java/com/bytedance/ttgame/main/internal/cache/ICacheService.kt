/*
 * Declares a key-value cache split into named repositories, plus key-only readers for
 * configuration values. init is the cache setup step and takes a context that may be null. The
 * typed get/put pairs take a repo name and a key; each getter takes a default value yet still
 * returns a nullable result. contains(key) and the opt methods name no repository, so which store
 * they read is up to the implementation. Changes to remote parameters reach callers through
 * addRemoteUpdateListener, which calls back on the main thread unless callbackOnMain is false.
 */
package com.bytedance.ttgame.main.internal.cache

import android.content.Context

import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.framework.module.spi.annotation.InternalApi

import org.json.JSONArray
import org.json.JSONObject

/**
 * Marked InternalApi and extends IModuleApi, so implementations are obtained as module services
 * rather than built directly.
 */
@InternalApi
interface ICacheService : IModuleApi {

    /**
     * 跟缓存相关的初始化
     */
    fun init(context: Context?)

    /**
     * 删除key
     *
     * @param key 键名
     */
    fun remove(repo: String, key: String)

    /**
     * 清除所有kv
     */
    fun clear(repo: String)

    /**
     * 更新所有kv
     */
    fun update()

    /**
     * 是否包含数据
     *
     * @param key  键名
     * @return true包含，false不包含
     */
    fun contains(key: String): Boolean

    /**
     * This overload is scoped to one repository. The single-argument contains above takes no repo,
     * so the two forms may consult different stores for the same key.
     */
    fun contains(repo: String, key: String): Boolean

    /**
     * 获取所有数据
     *
     * @return 返回数据
     */
    fun getAll(repo: String): Map<String, Any>

    /**
     * 添加远程参数变更监听器
     * @param key 参数key
     * @param listener 监听器
     * @param callbackOnMain 监听器回调是否是主线程，默认是主线程。
     */
    fun addRemoteUpdateListener(key: String, listener: IRemoteConfigListener?, callbackOnMain: Boolean = true)

    /**
     * Repository names that callers pass as the repo argument of the typed methods.
     */
    companion object {
        // Name of the general-purpose cache repository.
        const val DEFAULT_REPO_NAME = "gsdk_cache_repo"
        // Name of the repository tied to remote configuration; it shares the gsdk naming used by
        // the default repo.
        const val REMOTE_CONFIG = "_gsdk_remote_config_repo"
    }

    /*****************************String start*****************************/

    fun getString(repo: String, key: String, defValue: String?): String?

    fun putString(repo: String, key: String, value: String?)

    /*****************************String end*****************************/

    /*****************************StringSet start*****************************/

    fun getStringSet(repo: String, key: String, defValues: Set<String>): MutableSet<String>?

    fun putStringSet(repo: String, key: String, values: Set<String>?)

    /*****************************StringSet end*****************************/

    /*****************************Bytes start*****************************/
    fun getBytes(repo: String, key: String, defValue: ByteArray): ByteArray?

    fun putBytes(repo: String, key: String, value: ByteArray)
    /*****************************Bytes end*****************************/

    /*****************************Boolean start*****************************/

    fun getBoolean(repo: String, key: String, defValue: Boolean): Boolean?

    fun putBoolean(repo: String, key: String, value: Boolean)
    /*****************************Boolean end*****************************/

    /*****************************Float start*****************************/

    fun getFloat(repo: String, key: String, defValue: Float): Float?

    fun putFloat(repo: String, key: String, value: Float)
    /*****************************Float end*****************************/

    /*****************************Int Start*****************************/

    fun getInt(repo: String, key: String, defValue: Int): Int?

    fun putInt(repo: String, key: String, value: Int)

    /*****************************Int end*****************************/

    /*****************************Long start*****************************/

    fun getLong(repo: String, key: String, defValue: Long): Long?

    fun putLong(repo: String, key: String, value: Long)

    /*****************************Long end*****************************/

    /*****************************JSONObject & JSONArray start*****************************/

    fun optDouble(key: String, fallback: Double): Double

    /**
     * Like optDouble, each scalar opt getter takes only a key and a fallback and returns a
     * non-null value, so the caller always receives a usable number, string or boolean.
     */
    fun optInt(key: String, fallback: Int): Int

    fun optLong(key: String, fallback: Long): Long

    fun optString(key: String, fallback: String): String

    fun optBoolean(key: String, fallback: Boolean): Boolean

    /**
     * Takes no fallback but the return type is non-null, so an implementation must return some
     * JSONObject even when the key is absent.
     */
    fun optJsonObject(key: String): JSONObject

    /**
     * Like optJsonObject, this must return a non-null JSONArray even when nothing is stored under
     * the key.
     */
    fun optJsonArray(key: String): JSONArray
    /*****************************JSONObject & JSONArray end*****************************/
}
