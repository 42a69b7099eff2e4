/*
 * A WebViewClient that handles SSL errors by asking the user. It shows an AlertDialog built from
 * the WebView's context. "continue" calls handler.proceed(), so the page loads despite the error,
 * and "cancel" calls handler.cancel(), which stops the load.
 */
package sdk.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.just.agentweb.WebViewClient;

/**
 * Asks the user whether to continue when the page has an SSL error.
 */
public class SslErrorDialogClient extends WebViewClient {

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
        // The dialog text is fixed, so the details in SslError are not shown. If the dialog is
        // dismissed without a button press, neither proceed nor cancel is called.
        new AlertDialog.Builder(view.getContext())
                .setMessage("notification error ssl cert invalid")
                .setPositiveButton("continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                }).create().show();
    }
}
