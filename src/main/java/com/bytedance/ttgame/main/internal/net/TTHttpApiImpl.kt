/*
 * Implements TTHttpApi by building the TTHttpRetrofitApi interface from the given IRetrofit,
 * sending one request and returning its response body as a String. Every method first copies
 * headerMap into a list of Header objects. It then sends one of three things: form fields, a raw
 * typed body, or a typed body with a common-parameter flag. execute() makes the caller wait for
 * the response, and because nothing is caught, any exception goes straight to the caller.
 */
package com.bytedance.ttgame.main.internal.net

import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.retrofit2.mime.TypedOutput

class TTHttpApiImpl : TTHttpApi {
    @Throws(Exception::class)
    override fun get(
            retrofit: IRetrofit,
            addCommonPara: Boolean,
            relativePath: String?,
            queryMap: Map<String, String?>?,
            headerMap: Map<String, String?>?,
            extraInfo: Any?
    ): String {
        // create is called on every request, and this class keeps no state of its own between
        // calls.
        val retrofitApi = retrofit.create(TTHttpRetrofitApi::class.java)
        // Each map entry becomes one Header in the map's iteration order. A null headerMap gives
        // an empty list, and null values are passed through unchanged.
        val headers = ArrayList<Header>()
        if (headerMap != null) {
            for (entry in headerMap) {
                val key = entry.key
                val value = entry.value
                headers.add(Header(key, value))
            }
        }
        // addCommonPara and extraInfo go to the Retrofit interface unchanged.
        return retrofitApi.get(addCommonPara, relativePath, queryMap, headers, extraInfo).execute().body()
    }

    @Throws(Exception::class)
    override fun doPost(
            retrofit: IRetrofit,
            url: String?,
            headerMap: Map<String, String?>?,
            map: Map<String, String?>?
    ): String {
        val retrofitApi = retrofit.create(TTHttpRetrofitApi::class.java)
        val headers = ArrayList<Header>()
        if (headerMap != null) {
            for (entry in headerMap) {
                val key = entry.key
                val value = entry.value
                headers.add(Header(key, value))
            }
        }
        return retrofitApi.doPost(url, headers, map).execute().body()
    }

    @Throws(Exception::class)
    override fun doPost(
            retrofit: IRetrofit,
            url: String?,
            headerMap: Map<String, String?>?,
            body: TTHttpApi.TTHttpBody
    ): String {
        val retrofitApi = retrofit.create(TTHttpRetrofitApi::class.java)
        val headers = ArrayList<Header>()
        if (headerMap != null) {
            for (entry in headerMap) {
                val key = entry.key
                val value = entry.value
                headers.add(Header(key, value))
            }
        }
        // body.type and body.data are wrapped together so the bytes go out as the request body
        // under that content type.
        val typedOutput: TypedOutput = TypedByteArray(body.type, body.data)
        return retrofitApi.doPost(url, headers, typedOutput).execute().body()
    }

    @Throws(Exception::class)
    override fun doPost(
            retrofit: IRetrofit,
            url: String?,
            headerMap: MutableMap<String, String?>?,
            body: TTHttpApi.TTHttpBody,
            addCommonParas: Boolean
    ): String {
        val retrofitApi = retrofit.create(TTHttpRetrofitApi::class.java)
        val headers = ArrayList<Header>()
        if (headerMap != null) {
            for (entry in headerMap) {
                val key = entry.key
                val value = entry.value
                headers.add(Header(key, value))
            }
        }
        val typedOutput: TypedOutput = TypedByteArray(body.type, body.data)
        // Matches the overload above except that addCommonParas is forwarded to the Retrofit
        // method.
        return retrofitApi.doPost(url, headers, typedOutput, addCommonParas).execute().body()
    }
}
