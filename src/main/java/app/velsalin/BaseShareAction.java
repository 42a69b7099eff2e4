/*
 * tryShare picks a handler by content type, and each default handler asks SystemShareLauncher to
 * send the content to the package from getTargetPackageName. errorCode is instance state that
 * tryShare and launch set on failure, for the caller to report.
 */
package app.velsalin;

import android.content.Context;

import com.bytedance.ug.sdk.share.impl.share.action.IShareAction;

/**
 * 发给目标应用的分享动作：按内容类型分派，默认经系统分享组件直接发给目标应用的包。
 * 失败时 errorCode 记下原因，由 doShare 上报。
 */
public abstract class BaseShareAction implements IShareAction {
    protected Context shareContext;
    /**
     * Starts at 10014 and is overwritten only on a failure path; a successful launch leaves it
     * unchanged.
     */
    protected int errorCode = ShareResult.ERROR_CODE_10014;

    public BaseShareAction(Context context) {
        this.shareContext = context;
    }

    /**
     * The package that the default launch targets; each channel subclass names its own app.
     */
    protected abstract String getTargetPackageName();

    protected boolean tryShare(ShareContent2 shareContent) {
        // A null context (10012) is checked before null content (10013).
        if (shareContext == null) {
            errorCode = ShareResult.ERROR_CODE_10012;
            return false;
        }
        if (shareContent == null) {
            errorCode = ShareResult.ERROR_CODE_10013;
            return false;
        }
        // A missing type counts as ALL and goes to the default branch.
        ShareContentType type = shareContent.getShareContentType() == null ? ShareContentType.ALL : shareContent.getShareContentType();
        switch (type) {
            case H5:
                return shareH5(shareContext, shareContent);
            case TEXT:
                return shareText(shareContext, shareContent);
            case IMAGE:
                return shareImage(shareContext, shareContent);
            case TEXT_IMAGE:
                return shareTextImage(shareContext, shareContent);
            case VIDEO:
                return shareVideo(shareContext, shareContent);
            case FILE:
                // Files are refused with 10070 without launching anything.
                errorCode = ShareResult.ERROR_CODE_10070;
                return false;
            default:
                // Tries H5 first; text runs only when that launch fails, and errorCode then holds
                // the code from the text attempt.
                return shareH5(shareContext, shareContent) || shareText(shareContext, shareContent);
        }
    }

    /**
     * Each per-type handler defaults to the same launch, and subclasses override the ones their
     * app handles differently.
     */
    protected boolean shareH5(Context context, ShareContent2 shareContent) {
        return launch(context, shareContent);
    }

    protected boolean shareText(Context context, ShareContent2 shareContent) {
        return launch(context, shareContent);
    }

    protected boolean shareImage(Context context, ShareContent2 shareContent) {
        return launch(context, shareContent);
    }

    protected boolean shareTextImage(Context context, ShareContent2 shareContent) {
        return launch(context, shareContent);
    }

    protected boolean shareVideo(Context context, ShareContent2 shareContent) {
        return launch(context, shareContent);
    }

    protected void notifyShareError(int code, ShareContent2 shareContent) {
        ShareResult.notifyError(code, shareContent);
    }

    private boolean launch(Context context, ShareContent2 shareContent) {
        // SystemShareLauncher returns 0 on success and an error code otherwise.
        int code = SystemShareLauncher.share(context, shareContent, getTargetPackageName());
        if (code != 0) {
            errorCode = code;
        }
        return code == 0;
    }
}
