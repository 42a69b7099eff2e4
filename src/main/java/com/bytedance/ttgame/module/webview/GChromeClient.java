/*
 * A WebChromeClient that passes the page title and load progress to a ChromeListener and hands
 * file inputs to a FileChooserPresenter; both are set after construction and may stay null.
 */
package com.bytedance.ttgame.module.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import sdk.main.ChromeListener;
import sdk.main.FileChooserPresenter;

/**
 * The web screen's chrome client: the page's title and progress go to the screen, and a file
 * input opens the file chooser.
 */
public class GChromeClient extends WebChromeClient {
    /**
     * With no listener set, title and progress are dropped.
     */
    private ChromeListener chromeListener;
    private FileChooserPresenter chooseFilePresenter;

    public void setChromeListener(ChromeListener chromeListener) {
        this.chromeListener = chromeListener;
    }

    public void setChooseFilePresenter(FileChooserPresenter chooseFilePresenter) {
        this.chooseFilePresenter = chooseFilePresenter;
    }

    public FileChooserPresenter getChooseFilePresenter() {
        return chooseFilePresenter;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (chromeListener != null) {
            chromeListener.setTitleText(view, title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (chromeListener != null) {
            // newProgress runs from 0 to 100 as WebView reports it.
            chromeListener.setProgress(newProgress);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Returning false, as happens with no presenter, tells WebView that no chooser opened and
        // leaves filePathCallback unused; returning true obliges the presenter to invoke it later.
        return chooseFilePresenter != null && chooseFilePresenter.open(filePathCallback, fileChooserParams);
    }
}
