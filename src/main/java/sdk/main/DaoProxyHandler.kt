/*
 * Java dynamic-proxy handler wrapping a DAO object: it logs each called method and its arguments,
 * then routes methods annotated Encryption or Decryption to DbEncryptionHelper and passes all
 * others straight to the wrapped dao by reflection.
 */
package sdk.main

import com.bytedance.ttgame.module.database.api.Decryption
import com.bytedance.ttgame.module.database.api.Encryption
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import timber.log.Timber

/**
 * 记录Dao调用
 *
 * 负责进行Dao方法级别的 加解密操作
 */
class DaoProxyHandler(private val dao: Any) : InvocationHandler {

    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        var decryptedResult: Any? = null
        var run = true
        Timber.tag("GsdkDb").i(method?.toString() ?: "")
        args?.forEach {
            Timber.tag("GsdkDb").d(it.toString())
        }
        // Every annotation is checked, so a method carrying both annotations runs both helpers and
        // returns the decrypted result.
        method?.annotations?.forEach {
            if (it is Encryption) {
                //加密方法无返回值，直接返回null
                DbEncryptionHelper.invokeEncrypted(method, args, dao)
                run = false
            } else if (it is Decryption) {
                decryptedResult = DbEncryptionHelper.invokeDecrypted(args, method, dao)
                run = false
            }
        }
        //忽略注解，走原方法调用
        return if (run) {
            // Arguments are spread back into the call; a no-argument method arrives with null
            // args.
            if (args != null) method?.invoke(dao, *args) else method?.invoke(dao)
        } else {
            decryptedResult
        }
    }
}
