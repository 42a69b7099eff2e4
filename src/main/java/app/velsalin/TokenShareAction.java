/*
 * Shows a share-token dialog for content that has a dialog holder and a channel, on the calling
 * thread. It uses the content's own token dialog if set, else one from ShareManager for the top
 * activity, and returns false when any of these is missing.
 */
package app.velsalin;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.share.api.ui.IShareTokenDialog;

public class TokenShareAction {

    private final static String TAG = "TAG_SHARE_TokenShareAction";

    private static volatile TokenShareAction instance;

    private TokenShareAction() {
    }

    public static TokenShareAction getInstance() {
        if (null == instance) {
            synchronized (TokenShareAction.class) {
                if (null == instance) {
                    instance = new TokenShareAction();
                }
            }
        }
        return instance;
    }

    public boolean share(Context context, ShareChannel channel, ShareContent2 content) {
        if (content == null || content.getDialogHolder() == null) {
            return false;
        }

        if (channel == null) {
            return false;
        }

        return shareWithDialog(content);
    }

    private boolean shareWithDialog(final ShareContent2 content) {
        Activity activity = ShareManager.getInstance().getTopActivity();
        if (activity == null) {
            return  false;
        }
        // The content-supplied dialog takes precedence over the ShareManager default.
        IShareTokenDialog tokenDialogHolder = content.getTokenDialog();
        if (tokenDialogHolder == null) {
            tokenDialogHolder = ShareManager.getInstance().getShareTokenDialog(activity);
        }
        if (tokenDialogHolder == null) {
            return  false;
        }
        TokenDialogShareTask task = new TokenDialogShareTask(activity, content, tokenDialogHolder);
        // Returns true once the dialog is shown, whatever the user then does in it.
        task.show();

        return true;
    }
}
