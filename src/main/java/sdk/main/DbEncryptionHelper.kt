/*
 * Encrypts and decrypts annotated entity fields around DAO calls. The DAO getters wrap the real
 * DAOs in dynamic proxies handled by DaoProxyHandler. invokeEncrypted encrypts the NeedEncryption
 * fields of each argument before running the method. invokeDecrypted runs the method and then
 * decrypts the entities in a returned list or LiveData list. A Boolean field marked EncryptionMark
 * records whether an entity is currently encrypted, so each pass sets it and skips entities
 * already in the target state.
 */
package sdk.main

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.bytedance.ttgame.module.database.api.EncryptionMark
import com.bytedance.ttgame.module.database.api.FusionUserInfoDao
import com.bytedance.ttgame.module.database.api.NeedEncryption
import com.bytedance.ttgame.module.database.api.UserInfoDao
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import timber.log.Timber

object DbEncryptionHelper {
  const val LOG_TAG = "GsdkDb"

  private val keyLazy by lazy {
    HashKeyProvider.hashKey()
  }

  @JvmStatic
  fun invokeDecrypted(os: Array<out Any>?, method: Method, o: Any?) = decryptInvoke(os, method, o)

  @JvmStatic
  fun invokeEncrypted(method: Method, os: Array<out Any>?, o: Any?) = encryptInvoke(method, os, o)

  @JvmStatic
  fun decryptList(list: List<*>) = decryptFields(list)

  @JvmStatic
  fun getUserInfoDao(): UserInfoDao {
    val daoBase =  SdkDbManager.getInstance().getDatabase().loadUserInfoDao()
    // The proxy implements the interfaces that the real DAO's class declares directly, and it
    // routes their calls to a DaoProxyHandler built with that DAO.
    return Proxy.newProxyInstance(
      UserInfoDao::class.java.classLoader,
      daoBase.javaClass.interfaces,
      DaoProxyHandler(daoBase),
    ) as UserInfoDao
  }

  @JvmStatic
  fun getFusionUserInfoDao(): FusionUserInfoDao {
    val daoBase =  SdkDbManager.getInstance().getDatabase().loadFusionUserInfoDao()
    return Proxy.newProxyInstance(
      FusionUserInfoDao::class.java.classLoader,
      daoBase.javaClass.interfaces,
      DaoProxyHandler(daoBase),
    ) as FusionUserInfoDao
  }

  // invoke the DAO method and decrypt the returned entities
  @Suppress("UNCHECKED_CAST")
  private fun decryptInvoke(
    os: Array<out Any>?,
    method: Method,
    o: Any?,
  ): Any? {
    // A null argument array means a call with no arguments; otherwise the arguments are spread
    // into the call.
    val result =
      if (os != null) {
        method.invoke(o, *os)
      } else {
        method.invoke(o)
      }
    // A list is decrypted in place and returned. A LiveData result is replaced by a derived
    // LiveData, so that branch returns early and skips the final log.
    if (result is List<*>) {
      decryptFields(result)
    } else if (result is LiveData<*>) {
      // There is one holder per call. Each new source value that is a list is decrypted and pushed
      // into it, while values that are not lists leave its previous value unchanged.
      val mediatorLiveData = MutableLiveData<Any?>()
      return Transformations.switchMap(result as LiveData<Any?>) {
        if (it is List<*>) {
          Timber.tag(LOG_TAG).d("operateDecryptMethod: encrypt class:$it")
          decryptList(it)
          Timber.tag(LOG_TAG).d("operateDecryptMethod: origin class:$it")
          // setValue is only allowed on the main thread, so other threads use postValue, which
          // delivers the value later.
          if (Looper.getMainLooper().thread === Thread.currentThread()) {
            mediatorLiveData.value = it
          } else {
            mediatorLiveData.postValue(it)
          }
        }
        mediatorLiveData
      }
    }
    Timber.tag(LOG_TAG).d("operateDecryptMethod: origin class:$result")
    return result
  }

  // decrypt the NeedEncryption fields of entities whose EncryptionMark is set
  private fun decryptFields(list: List<*>) {
    for (entity in list) {
      // An entity counts as encrypted if any EncryptionMark field holds true. Only then are its
      // NeedEncryption fields decrypted and its marks reset to false, so a second decrypt pass
      // skips it.
      var switchOn = false
      if (entity == null) continue
      val encryption = entity::class.java
      val fields = encryption.declaredFields
      for (field in fields) {
        val annoList = field.annotations
        for (anno in annoList) {
          if (anno is EncryptionMark) {
            field.isAccessible = true
            if (field[entity] == true) {
              switchOn = true
            }
          }
        }
      }
      if (!switchOn) {
        continue
      }
      val clazz = entity::class.java
      val fieldList = clazz.declaredFields
      for (field in fieldList) {
        val annotationList = field.annotations
        for (anno in annotationList) {
          if (anno is NeedEncryption) {
            field.isAccessible = true
            field[entity] = decryptValue(field[entity])
          }
          if (anno is EncryptionMark) {
            field.isAccessible = true
            field[entity] = false
          }
        }
      }
    }
  }

  // invoke: wrap the origin method body
  private fun encryptInvoke(method: Method, os: Array<out Any>?, o: Any?) {
    os?.let {
      for (obj in it) {
        Timber.tag(LOG_TAG).d("operateEncryptMethod: origin class:$obj")
        val clazz = obj::class.java
        val annotations = clazz.annotations
        for (anno in annotations) {
          if (anno is NeedEncryption) {
            // This starts as true, so a class with no EncryptionMark field is encrypted on every
            // call. Otherwise the last mark field read decides, and an entity whose mark is
            // already true is left alone.
            var switchOn = true
            val myClazz = obj::class.java
            val fieldList = myClazz.declaredFields
            for (field in fieldList) {
              val annotationList = field.annotations
              for (fieldAnno in annotationList) {
                if (fieldAnno is EncryptionMark) {
                  field.isAccessible = true
                  switchOn = !(field[obj] as Boolean)
                }
              }
            }

            Timber.tag(LOG_TAG).d("operateEncryptMethod:$switchOn")
            // 没加密过才需要加密
            if (switchOn) {
              val clazz = obj::class.java
              val fields = clazz.declaredFields
              for (field in fields) {
                val anns = field.annotations
                for (ann in anns) {
                  if (ann is NeedEncryption) {
                    field.isAccessible = true
                    // Null field values are skipped and stay null.
                    field[obj]?.let {
                      field[obj] = encryptValue(it)
                    }
                  } else if (ann is EncryptionMark) {
                    field.isAccessible = true
                    field[obj] = true
                  }
                }
              }
            }
          }
        }
        Timber.tag(LOG_TAG).d("operateEncryptMethod: encrypt class:$obj")
      }
    }

    if (os != null) {
      // The method's own return value is discarded, so callers of invokeEncrypted get Unit.
      method.invoke(o, *os)
    } else {
      method.invoke(o)
    }
  }

  // only deal with String and Long
  private fun encryptValue(value: Any): Any {
    // Blank strings, and any type other than String or Long, pass through unchanged.
    return when (value) {
      is String -> {
        if (value.isBlank()) {
          value
        } else {
          AesCbcUtils.encrypt(value)
        }
      }

      is Long -> {
        // XOR with the same key is its own inverse, so decryptValue undoes this step: for any v,
        // (v xor k) xor k equals v.
        value xor getKey()
      }

      else -> {
        value
      }
    }
  }

  // only deal with String and Long
  private fun decryptValue(value: Any?): Any? {
    return when (value) {
      is String -> {
        if (value.isBlank()) {
          value
        } else {
          AesCbcUtils.decrypt(value)
        }
      }

      is Long -> {
        value xor getKey()
      }

      else -> {
        value
      }
    }
  }

  private fun getKey(): Long = keyLazy
}
