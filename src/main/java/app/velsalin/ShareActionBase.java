/*
 * Base for share actions that send to one target app. Subclasses name the package, and
 * shareContent passes it to SystemShareLauncher so the intent goes straight to that app. Any
 * non-zero launcher code is kept in errorCode for later reading.
 */
package app.velsalin;

import android.content.Context;

import com.bytedance.ug.sdk.share.impl.share.action.IShareAction;

/**
 * 发给目标应用的分享动作：经系统分享组件直接发给目标应用的包。失败时 errorCode 记下原因。
 */
public abstract class ShareActionBase implements IShareAction {
    protected Context context;
    /**
     * Holds 10014 until a failed share overwrites it.
     */
    protected int errorCode = ShareResult.ERROR_CODE_10014;

    public ShareActionBase(Context context) {
        this.context = context;
    }

    protected abstract String getPackageName();

    protected void notifyResult(int code, ShareContent2 content) {
        ShareResult.notifyError(code, content);
    }

    /** Sends the content to the target app; a failure is reported with its code. */
    protected boolean shareContent(ShareContent2 content) {
        // Null content fails at once with 10013, without starting anything.
        int code = content == null ? ShareResult.ERROR_CODE_10013
                : SystemShareLauncher.share(context, content, getPackageName());
        if (code != 0) {
            errorCode = code;
            notifyResult(code, content);
        }
        return code == 0;
    }

    /** Sends a video to the target app; without one the share fails with 10061. */
    protected boolean sendVideo(Context context, ShareContent2 content) {
        // Unlike shareContent, this method only stores the failure code in errorCode and does not
        // pass it to notifyResult.
        if (content == null || content.getVideoUrl() == null || content.getVideoUrl().isEmpty()) {
            errorCode = ShareResult.ERROR_CODE_10061;
            return false;
        }
        int code = SystemShareLauncher.share(context, content, getPackageName());
        if (code != 0) {
            errorCode = code;
        }
        return code == 0;
    }
}
