/*
 * Claims uncaught SQLite exceptions of the disk-full, cannot-open and disk-I/O kinds when they are
 * thrown off the main thread while no external storage is available. Each claimed exception is
 * passed to an optional listener on an executor.
 */
package sdk.main

import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.database.sqlite.SQLiteDiskIOException
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteFullException
import com.bytedance.ttgame.sdk.module.utils.DeviceInfo

/**
 * Handles database-related exceptions.
 */
class DatabaseExceptionPlugin(
  private val errorListener: DatabaseErrorListener?,
) : ExceptionPlugin() {

  override fun getPluginName() = "DatabaseExceptionPlugin"

  override fun isEnabled() = true

  /**
   * Returns true only when the exception is claimed; every other case returns false and leaves the
   * exception to other handling.
   */
  override fun handleUncaught(t: Thread, e: Throwable): Boolean {
    if (e !is SQLiteException) return false

    if (t.name == "main") return false

    // 存储充足跳过，不处理
    if (DeviceInfo.getAvailableExternalStorageSize() > 0) return false

    if (e is SQLiteFullException ||
      e is SQLiteCantOpenDatabaseException ||
      e is SQLiteDiskIOException
    ) {
      // The exception is claimed even when there is no listener; the callback runs later on the
      // executor, after this method has returned.
      errorListener?.apply {
        ExecutorManager.getInstance().getExecutor(3)
          .execute { onDatabaseError(t, e) }
      }
      return true
    }

    return false
  }

  interface DatabaseErrorListener {
    /**
     * Called from an executor, not from the crashing thread.
     */
    fun onDatabaseError(t: Thread?, e: Throwable?)
  }
}
