/*
 * Holds at most one pending page callback: open stores it before starting the chooser activity,
 * and handleActivityResult delivers the parsed result and clears it. The activity is held weakly,
 * so the presenter does not keep a closed screen alive.
 */
package sdk.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import java.lang.ref.WeakReference;

/**
 * A page's file input: opens the system's file chooser from the web screen and hands the chosen
 * files (or none) back to the page.
 */
public class FileChooserPresenter {
    private static final int REQUEST_CHOOSE_FILE = 0x5746;
    private final WeakReference<Activity> activityRef;
    private ValueCallback<Uri[]> pending;

    public FileChooserPresenter(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /** False when the chooser cannot be opened; the page then gets no files. */
    public boolean open(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // A chooser left open by an earlier call gets null, which releases that page's input
        // before the new callback takes its place.
        if (pending != null) {
            pending.onReceiveValue(null);
        }
        pending = callback;
        try {
            activity.startActivityForResult(params.createIntent(), REQUEST_CHOOSE_FILE);
            return true;
        } catch (ActivityNotFoundException e) {
            // Cleared so that a later result with this request code is not delivered to a callback
            // whose chooser never opened.
            pending = null;
            return false;
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, or with nothing pending, are ignored.
        if (requestCode != REQUEST_CHOOSE_FILE || pending == null) {
            return;
        }
        pending.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        pending = null;
    }
}
