/*
 * Adapts TTHttpApi onto a Retrofit-style service. Each method asks the caller's IRetrofit to
 * create a TTHttpRetrofitApi proxy, turns the optional header map into a list of Header objects,
 * and runs the matching call synchronously with execute(). The String-returning methods hand back
 * the response body directly, while postDataStream reads the body's TypedInput stream fully into a
 * byte array. Every method reports onApiEnter before the work and onApiExit after it, both on this
 * instance's moduleApiMonitor. A shared instance is reachable through the companion's instance
 * property.
 */
package com.bytedance.ttgame.core.net

import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.ttgame.main.internal.net.IRetrofit
import com.bytedance.ttgame.main.internal.net.TTHttpApi
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor

class TTHttpApiImpl : TTHttpApi {

    companion object {
        /**
         * This reads SingletonHolder.holder, so every caller using instance gets the same object
         * and therefore the same monitor.
         */
        val instance: TTHttpApiImpl = SingletonHolder.holder
    }

    override fun get(
        retrofit: IRetrofit,
        addCommonPara: Boolean,
        relativePath: String?,
        queryMap: MutableMap<String, String>?,
        headerMap: MutableMap<String, String>?,
        extraInfo: Any?
    ): String {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "get", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit","boolean","java.lang.String","java.util.Map","java.util.Map","java.lang.Object"),
            "java.lang.String")
        // create is called on every request, so the proxy is rebuilt each time from whichever
        // IRetrofit the caller passes in.
        val api = retrofit.create(TTHttpRetrofitApi::class.java)
        val headers = arrayListOf<Header>()
        // A null headerMap leaves headers empty, and the call still gets an empty list. Each entry
        // becomes one Header in the map's iteration order, so a LinkedHashMap of {"A":"1","B":"2"}
        // gives [Header(A,1), Header(B,2)].
        headerMap?.let {
            it.entries.forEach { item ->
                val name = item.key
                val value = item.value
                headers.add(Header(name, value))
            }
        }

        // execute() runs the request synchronously, blocking the calling thread. The addCommonPara
        // flag, relativePath, queryMap and extraInfo are all passed to the service method
        // unchanged.
        val response = api.get(
            addCommonPara,
            relativePath,
            queryMap,
            headers,
            extraInfo
        ).execute()
        // How the body becomes a String is settled by the return type declared on
        // TTHttpRetrofitApi.get, not here.
        val result: String = response.body()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "get", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit","boolean","java.lang.String","java.util.Map","java.util.Map","java.lang.Object"),
            "java.lang.String")
        return result
    }

    /**
     * Sends the string map as the request body through TTHttpRetrofitApi.doPost. That interface's
     * declaration decides how the map is encoded, and this overload passes no common-parameter
     * flag.
     */
    override fun doPost(
        retrofit: IRetrofit,
        url: String?,
        headerMap: MutableMap<String, String>?,
        map: MutableMap<String, String>?
    ): String {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit","java.lang.String","java.util.Map","java.util.Map"),
            "java.lang.String")
        val api = retrofit.create(TTHttpRetrofitApi::class.java)
        val headers = arrayListOf<Header>()
        headerMap?.let {
            it.entries.forEach { item ->
                val name = item.key
                val value = item.value
                headers.add(Header(name, value))
            }
        }
        val response = api.doPost(url, headers, map).execute()
        val result: String = response.body()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit","java.lang.String","java.util.Map","java.util.Map"),
            "java.lang.String")
        return result
    }

    /**
     * body.type becomes the MIME type and body.data the bytes of a TypedByteArray, so the payload
     * is sent as given, without re-encoding.
     */
    override fun doPost(
        retrofit: IRetrofit,
        url: String?,
        headerMap: MutableMap<String, String>?,
        body: TTHttpApi.TTHttpBody
    ): String {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit","java.lang.String","java.util.Map","com.bytedance.ttgame.main.internal.net.TTHttpApi\$TTHttpBody"),
            "java.lang.String")
        val api = retrofit.create(TTHttpRetrofitApi::class.java)
        val headers = arrayListOf<Header>()
        headerMap?.let {
            it.entries.forEach { item ->
                val name = item.key
                val value = item.value
                headers.add(Header(name, value))
            }
        }
        val response = api.doPost(url, headers, TypedByteArray(body.type, body.data)).execute()
        val result: String = response.body()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit","java.lang.String","java.util.Map","com.bytedance.ttgame.main.internal.net.TTHttpApi\$TTHttpBody"),
            "java.lang.String")
        return result
    }

    /**
     * Matches the previous overload, except that addCommonParas is passed on as a fourth argument,
     * which selects the four-parameter doPost on TTHttpRetrofitApi.
     */
    override fun doPost(
        retrofit: IRetrofit,
        url: String?,
        headerMap: MutableMap<String, String>?,
        body: TTHttpApi.TTHttpBody,
        addCommonParas: Boolean
    ): String {
        // The array has five entries, one per parameter. TTHttpBody appears with '$' because that
        // is the JVM binary name of a nested class.
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit","java.lang.String","java.util.Map","com.bytedance.ttgame.main.internal.net.TTHttpApi\$TTHttpBody",
            "boolean"),
            "java.lang.String")
        val api = retrofit.create(TTHttpRetrofitApi::class.java)
        val headers = arrayListOf<Header>()
        headerMap?.let {
            it.entries.forEach { item ->
                val name = item.key
                val value = item.value
                headers.add(Header(name, value))
            }
        }
        val response = api.doPost(url, headers, TypedByteArray(body.type, body.data), addCommonParas).execute()
        val result: String = response.body()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit","java.lang.String","java.util.Map","com.bytedance.ttgame.main.internal.net.TTHttpApi\$TTHttpBody",
            "boolean"),
            "java.lang.String")
        return result
    }

    /**
     * Returns the raw response bytes instead of a String, so bodies that are not text can come
     * back intact.
     */
    override fun postDataStream(
        retrofit: IRetrofit,
        url: String?,
        headerMap: MutableMap<String, String>?,
        body: TTHttpApi.TTHttpBody,
        addCommonParas: Boolean
    ): ByteArray? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "postDataStream", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit","java.lang.String","java.util.Map","com.bytedance.ttgame.main.internal.net.TTHttpApi\$TTHttpBody",
            "boolean"),
            "byte[]")
        val api = retrofit.create(TTHttpRetrofitApi::class.java)
        val headers = arrayListOf<Header>()
        headerMap?.let {
            it.entries.forEach { item ->
                val name = item.key
                val value = item.value
                headers.add(Header(name, value))
            }
        }
        val response =
            api.postDataStream(url, headers, TypedByteArray(body.type, body.data), addCommonParas)
                .execute()
        // The body is cast to TypedInput and read to the end with readBytes, so the whole response
        // is held in memory. An empty body gives an empty array.
        val inputStream = (response.body() as TypedInput).`in`()
        val bytes = inputStream.readBytes()
        // The stream is closed once it has been fully read, before the exit notification is sent.
        inputStream.close()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "postDataStream", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit","java.lang.String","java.util.Map","com.bytedance.ttgame.main.internal.net.TTHttpApi\$TTHttpBody",
            "boolean"),
            "byte[]")
        return bytes
    }

    /**
     * A Kotlin object is initialized once, under JVM class-initialization locking, so concurrent
     * first uses all get this same holder instance.
     */
    private object SingletonHolder {
        val holder = TTHttpApiImpl()
    }

    /**
     * Each TTHttpApiImpl owns one monitor, so every caller going through the shared companion
     * instance reports through this single monitor.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()
}
