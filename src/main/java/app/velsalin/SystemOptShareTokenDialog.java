/*
 * Shows the same token layout as the plain share token dialog but carries a list of content URIs.
 * initTokenDialog stores the text holder from j(), the URI list and the callback before onCreate;
 * initViews fills the title, content and tips, and the copy button passes the stored list back
 * through the callback. Each dismissal notifies the callback through onDismiss.
 */
package app.velsalin;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.api.ui.ISystemOptShareTokenDialog;
import com.bytedance.ug.sdk.share.impl.ui.panel.SSDialog;

import java.util.ArrayList;

public class SystemOptShareTokenDialog extends SSDialog implements ISystemOptShareTokenDialog {
    private TextView tipsView;
    private ImageView closeIcon;
    private Button copyButton;
    private TextView titleView;
    private TextView contentView;
    private ShareDialogHolder tokenInfo;
    private ITokenDialogCallback callback;
    /**
     * Held by reference as received and handed back unchanged on copy; it may be null if the
     * caller passed null.
     */
    private ArrayList<Uri> uriList;

    public SystemOptShareTokenDialog(Activity context) {
        super(context, R.style.share_sdk_token_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_sdk_token_share_dialog);
        Window window = this.getWindow();
        window.setLayout(-1, -2);
        window.setGravity(Gravity.CENTER);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        closeIcon = (ImageView) findViewById(R.id.close_icon);
        contentView = (TextView) findViewById(R.id.token_content);
        copyButton = (Button) findViewById(R.id.to_copy_btn);
        tipsView = (TextView) findViewById(R.id.tips);
        // These texts are only filled if initTokenDialog ran before onCreate; otherwise the layout
        // defaults remain.
        if (tokenInfo != null) {
            if (!TextUtils.isEmpty(tokenInfo.d())) {
                titleView.setText(tokenInfo.d());
            }
            if (!TextUtils.isEmpty(tokenInfo.e())) {
                contentView.setText(tokenInfo.e());
                contentView.setLineSpacing(0.0f, 1.1f);
            }
            if (TextUtils.isEmpty(tokenInfo.f())) {
                // Empty tips make the line invisible while it keeps its space; ViewUtils skips the
                // call if the view is already invisible.
                ViewUtils.setVisibilityIfChanged(tipsView, View.INVISIBLE);
            } else {
                tipsView.setText(tokenInfo.f());
            }
        }
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The URI list goes back with the confirmation, so the callback can act on the
                    // same list it supplied.
                    callback.onClick(true, uriList);
                }
            }
        });

        int buttonColor = ShareManager.getInstance().getButtonBackgroundColor();
        // The copy button's background must be a GradientDrawable for the cast that follows.
        Drawable background = copyButton.getBackground();
        ((GradientDrawable) background).setColor(buttonColor);

        int textColor = ShareManager.getInstance().getButtonTextColor();
        copyButton.setTextColor(textColor);
    }

    @Override
    public void initTokenDialog(ShareContent2 shareContent2, ArrayList<Uri> uriList, ITokenDialogCallback callback) {
        if (shareContent2 != null) {
            tokenInfo = shareContent2.j();
        }
        this.callback = callback;
        // The URI list is stored even when shareContent2 is null.
        this.uriList = uriList;
    }

    @Override
    public void dismiss() {
        // Closing comes before the callback's onDismiss.
        super.dismiss();

        if (callback != null) {
            callback.onDismiss();
        }
    }
}
