/*
 * Declares a receiver for a forwarded activity result: its request code, result code and data.
 */
package app.telvivel;

import android.content.Intent;

public interface ActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
