/*
 * Copies a local file into the shared MediaStore image or video collection on Android Q and later,
 * then returns its filesystem path. saveFileToPublic creates the entry with insertMediaEntry,
 * streams the file into the returned URI, clears IS_PENDING with clearPendingFlag, and reads the
 * DATA column with getFilePathFromUri. AddMediaResult passes the resolver, the ContentValues and
 * the URI between these steps.
 */
@file:JvmName("MediaFileSaver")

package sdk.main

import android.annotation.TargetApi
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import com.bytedance.ttgame.module.webview.WebViewService
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import timber.log.Timber

/**
 * Returns null when the insert gives no URI. Copy errors are only logged, and the pending flag is
 * still cleared and the path still looked up afterwards.
 */
@RequiresApi(Build.VERSION_CODES.Q)
@Throws(IOException::class)
fun saveFileToPublic(context: Context, srcFile: File, mimeType: MimeType, displayName: String, pending: Boolean): String? {
    var filePath: String? = null
    val result = insertMediaEntry(displayName, mimeType, pending, context)
    WebViewService.logUtil?.d("saveMediaFileToPublic", "url:" + result.uri)
    if (result.uri != null) {
        val fdPfd = result.contentResolver.openFileDescriptor(result.uri, "w", null)
        fdPfd.use { pfd ->
            var input: FileInputStream? = null
            var out: FileOutputStream? = null
            try {
                input = FileInputStream(srcFile)
                var read: Int
                val buffer = ByteArray(2048)
                out = FileOutputStream(pfd!!.fileDescriptor)
                // read returns -1 at end of stream, and each chunk is written with its own count.
                // For example, a 5000-byte file is written as 2048, 2048 and then 904 bytes.
                while (input.read(buffer).also { read = it } != -1) {
                    out.write(buffer, 0, read)
                }
                out.flush()
                out.close()
                input.close()
            } catch (e: Exception) {
                Timber.e("save file failed: $e")
            } finally {
                // close errors are ignored
                try {
                    out?.close()
                } catch (e: Exception) {
                }
                try {
                    input?.close()
                } catch (e: Exception) {
                }
            }
        }
        // Runs after use has closed the descriptor, so the entry stops being pending only after
        // writing ends.
        clearPendingFlag(result.contentValues, result.contentResolver, result.uri)
        filePath = getFilePathFromUri(result.uri, result.contentResolver)
        WebViewService.logUtil?.i("saveMediaFileToPublic", "file:$filePath")
    }
    return filePath
}

@RequiresApi(Build.VERSION_CODES.Q)
private fun clearPendingFlag(values: ContentValues, resolver: ContentResolver, uri: Uri) {
    // Clearing first drops the display name and MIME type, so the update changes only IS_PENDING.
    values.clear()
    values.put(MediaStore.MediaColumns.IS_PENDING, 0)
    resolver.update(uri, values, null, null)
}

@TargetApi(Build.VERSION_CODES.Q)
fun insertMediaEntry(displayName: String, mimeType: MimeType, pending: Boolean, context: Context): AddMediaResult {
    val values = ContentValues()
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
    values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType.mimeType)
    values.put(MediaStore.MediaColumns.IS_PENDING, if (pending) 1 else 0)
    val resolver = context.contentResolver
    val collection = when (mimeType) {
        MimeType.MIME_TYPE_IMAGE -> MediaStore.Images.Media.getContentUri("external_primary")
        MimeType.MIME_TYPE_VIDEO -> MediaStore.Video.Media.getContentUri("external_primary")
    }
    // May be null, and saveFileToPublic then skips the copy.
    val uri = resolver.insert(collection, values)
    return AddMediaResult(resolver, values, uri)
}

/**
 * Returns the DATA value of the first row, or null when the query returns no cursor.
 */
fun getFilePathFromUri(selectedVideoUri: Uri, contentResolver: ContentResolver): String? {
    var selectedImagePath: String? = null
    val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
    val cursor = contentResolver.query(selectedVideoUri, filePathColumn, null, null, null)
    if (cursor != null) {
        cursor.moveToFirst()
        val columnIndex = cursor.getColumnIndex(filePathColumn[0])
        selectedImagePath = cursor.getString(columnIndex)
        cursor.close()
    }
    return selectedImagePath
}
