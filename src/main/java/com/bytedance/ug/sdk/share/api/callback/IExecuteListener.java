/*
 * Passed to interceptPanelClick; continueExecute resumes the click with the content it is given.
 */
package com.bytedance.ug.sdk.share.api.callback;

import app.velsalin.ShareContent2;

/**
 * Lets an intercepted panel click go on with the given content.
 */
public interface IExecuteListener {
    void continueExecute(ShareContent2 shareContent);
}
