package gsdk.impl.webview.DEFAULT

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import sdk.main.ActivityStack
import sdk.main.ByteWebFragment

/**
 * The SDK's web screen: shows ByteWebFragment with the intent's extras (url, title, from_source,
 * and an optional "orientation"). Each screen is kept in ActivityStack; when the last one is gone
 * the exit callback given with the page is told once.
 */
open class WebActivityBase : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.instance.push(this)
        val orientation = intent.getIntExtra("orientation", -1)
        if (orientation != -1) {
            requestedOrientation = orientation
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ByteWebFragment.newInstance(intent.extras))
                .commit()
        }
    }

    /** The file chooser's answer goes to the fragment, whose page asked for it. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onDestroy() {
        super.onDestroy()
        val stack = ActivityStack.instance
        stack.remove(this)
        if (isFinishing && stack.size() == 0) {
            val exitCallback = ActivityStack.getExitCallback()
            ActivityStack.setExitCallback(null)
            exitCallback?.onExit()
        }
    }
}
