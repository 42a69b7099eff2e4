/*
 * Declares boolean callbacks for a custom share panel's loading display and click handling, plus
 * an abstract adapter that implements all three.
 */
package com.bytedance.ug.sdk.share.api.callback;

import app.velsalin.ShareContent2;

/**
 * 自定义面板的行为回调
 */
public interface ExposedPanelActionCallback {

    boolean showLoading();

    boolean dismissLoading();

    /**
     * Receives the panel's share content together with an IExecuteListener.
     */
    boolean interceptPanelClick(ShareContent2 shareContent, IExecuteListener listener);

    /**
     * Every method returns false, so subclasses override only the callbacks they need.
     */
    public abstract class ExposedPanelActionAdapter implements ExposedPanelActionCallback {
        @Override
        public boolean showLoading() {
            return false;
        }

        @Override
        public boolean dismissLoading() {
            return false;
        }

        @Override
        public boolean interceptPanelClick(ShareContent2 shareContent, IExecuteListener listener) {
            return false;
        }

    }
}
