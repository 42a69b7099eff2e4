/*
 * Starts a token-based system share for a channel on a background task. share() checks the
 * content, its dialog holder and the channel, stores the channel and holder on the single shared
 * instance, and queues work on TaskExecutor. That work looks up the top activity and a dialog from
 * ShareManager and runs a TokenShareTask with the given URIs.
 */
package app.velsalin;

import android.app.Activity;
import android.net.Uri;

import com.bytedance.ug.sdk.share.api.ui.ISystemOptShareTokenDialog;
import com.bytedance.ug.sdk.share.impl.share.action.IShareAction;

import java.util.ArrayList;

public class SystemOptShareAction implements IShareAction {

    /**
     * volatile makes the double-checked locking in getInstance() publish a fully built instance.
     */
    private static volatile SystemOptShareAction instance;

    private ShareChannel channel;
    private ShareDialogHolder panel;

    private SystemOptShareAction() {

    }

    public static SystemOptShareAction getInstance() {
        if (null == instance) {
            synchronized (SystemOptShareAction.class) {
                if (null == instance) {
                    instance = new SystemOptShareAction();
                }
            }
        }
        return instance;
    }

    public boolean share(ShareChannel channel, final ShareContent2 content, final ArrayList<Uri> uris) {
        if (content == null || content.getDialogHolder() == null) {
            return false;
        }

        if (channel == null) {
            return false;
        }

        // Kept on the shared instance and read later by startShare(), so a second share() before
        // the task runs replaces them.
        this.channel = channel;
        this.panel = content.getDialogHolder();

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                shareWithActivity(content, uris);
            }
        });

        // True means only that the work was queued; a missing activity or dialog later ends it
        // quietly.
        return true;
    }

    private void shareWithActivity(final ShareContent2 content, final ArrayList<Uri> uris) {
        Activity activity = ShareManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        startShare(content, uris);
    }

    private void startShare(ShareContent2 content, final ArrayList<Uri> uris) {
        if (panel == null || channel == null) {
            return;
        }

        final Activity activity = ShareManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }

        final ISystemOptShareTokenDialog tokenDialogHolder = ShareManager.getInstance().getSystemOptShareTokenDialog(activity);

        if (tokenDialogHolder == null) {
            return;
        }

        final TokenShareTask task = new TokenShareTask(activity, content, uris, tokenDialogHolder);
        task.execute();
    }

    @Override
    public boolean doShare(ShareContent2 shareContent) {
        return true;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
