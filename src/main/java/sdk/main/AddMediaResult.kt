/*
 * Carries a content resolver, the values describing a media entry and a possibly null Uri
 * together.
 */
package sdk.main

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri

data class AddMediaResult(val contentResolver: ContentResolver, val contentValues: ContentValues, val uri: Uri?)
