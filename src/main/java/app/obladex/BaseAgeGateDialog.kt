package app.obladex

import android.app.Dialog
import android.content.Context

/**
 * Base of the age-gate dialogs: a plain dialog with the given theme.
 */
open class BaseAgeGateDialog(context: Context, themeResId: Int) : Dialog(context, themeResId)
