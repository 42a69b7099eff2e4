/*
 * Shows a text token with a title, content, tips line and copy button. initTokenDialog takes the
 * text holder from j() and stores the callback before onCreate; initViews then fills the texts,
 * wires the close and copy actions, and colours the button from ShareManager. Each dismissal,
 * whether from the close icon or elsewhere, notifies the callback through onDismiss.
 */
package app.velsalin;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.api.ui.IShareTokenDialog;
import com.bytedance.ug.sdk.share.impl.ui.panel.SSDialog;

public class ShareTokenDialog extends SSDialog implements IShareTokenDialog {
    private TextView tipsView;
    private ImageView closeIcon;
    private Button copyButton;
    private TextView titleView;
    private TextView contentView;
    private ShareDialogHolder tokenInfo;
    private ITokenDialogCallback callback;

    public ShareTokenDialog(Activity context) {
        super(context, R.style.share_sdk_token_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_sdk_token_share_dialog);
        Window window = this.getWindow();
        // Full screen width with content height, centred; these are the MATCH_PARENT and
        // WRAP_CONTENT values.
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
        // tokenInfo is only set by initTokenDialog, so if that runs after onCreate the layout's
        // default texts stay.
        if (tokenInfo != null) {
            if (!TextUtils.isEmpty(tokenInfo.d())) {
                titleView.setText(tokenInfo.d());
            }
            if (!TextUtils.isEmpty(tokenInfo.e())) {
                contentView.setText(tokenInfo.e());
                // A multiplier of 1.1 adds ten percent line spacing, and only when content text is
                // set.
                contentView.setLineSpacing(0.0f, 1.1f);
            }
            if (TextUtils.isEmpty(tokenInfo.f())) {
                // INVISIBLE rather than GONE keeps the tips line's space, so the layout height
                // does not change when there are no tips.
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
                    // Passes true to the callback and leaves closing the dialog to the callback.
                    callback.onClick(true);
                }
            }
        });

        int buttonColor = ShareManager.getInstance().getButtonBackgroundColor();
        // The cast requires a GradientDrawable background on the copy button.
        Drawable background = copyButton.getBackground();
        ((GradientDrawable) background).setColor(buttonColor);

        int textColor = ShareManager.getInstance().getButtonTextColor();
        copyButton.setTextColor(textColor);
    }

    @Override
    public void initTokenDialog(ShareContent2 shareContent2, ITokenDialogCallback callback) {
        if (shareContent2 != null) {
            // Null content leaves any earlier holder in place, and the callback is still replaced.
            tokenInfo = shareContent2.j();
        }
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        // The dialog is closed first, then onDismiss is reported.
        super.dismiss();

        if (callback != null) {
            callback.onDismiss();
        }
    }
}
