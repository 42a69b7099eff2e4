/*
 * Shows a dialog asking the user to save a video before sharing to a channel. initTokenDialog
 * builds the title, tips and button label from string resources, with the channel name filled into
 * the tips and the label. onCreate then inflates the same layout as the video guide dialog and
 * applies those texts. The continue button is debounced and reports onClick(true), and each
 * dismissal notifies onDismiss.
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
import com.bytedance.ug.sdk.share.api.ui.IVideoShareDialog;
import com.bytedance.ug.sdk.share.impl.ui.panel.SSDialog;

public class VideoShareDialog extends SSDialog implements IVideoShareDialog {
    private ImageView closeIcon;
    private Button continueButton;
    private ITokenDialogCallback callback;
    private String titleText;
    private String contentText;
    private String buttonText;
    private TextView titleView;
    private TextView contentView;

    public VideoShareDialog(Activity context) {
        super(context, R.style.share_sdk_token_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_sdk_video_share_dialog);
        Window window = this.getWindow();
        // Full screen width, content height and centred, matching the other token dialogs.
        window.setLayout(-1, -2);
        window.setGravity(Gravity.CENTER);
        initViews();
    }

    private void initViews() {
        closeIcon = (ImageView) findViewById(R.id.share_close_iv);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        continueButton = findViewById(R.id.continue_btn);
        // The 500 ms default window turns a quick double tap into one callback.
        continueButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (callback != null) {
                    callback.onClick(true);
                }
            }
        });

        titleView = findViewById(R.id.share_title_tv);
        // Empty or unset texts, for example when initTokenDialog has not yet run, leave the layout
        // defaults.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        contentView = findViewById(R.id.share_content_tv);
        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }

        if (!TextUtils.isEmpty(buttonText)) {
            continueButton.setText(buttonText);
        }

        int buttonColor = ShareManager.getInstance().getButtonBackgroundColor();
        // The continue button's background must be a GradientDrawable for the colour cast.
        Drawable background = continueButton.getBackground();
        ((GradientDrawable) background).setColor(buttonColor);

        int textColor = ShareManager.getInstance().getButtonTextColor();
        continueButton.setTextColor(textColor);
    }

    @Override
    public void initTokenDialog(ShareContent2 shareContent2, ITokenDialogCallback callback) {
        titleText = mContext.getString(R.string.share_sdk_video_share_dialog_save_title);
        // shareContent2 must be non-null, since l() is called on it directly.
        String shareChannelName = ShareChannel.getChannelName(shareContent2.l());
        contentText = String.format(mContext.getString(R.string.share_sdk_video_share_dialog_save_tips), shareChannelName);
        // Unlike the guide dialog, the channel name appears once in the tips and once in the
        // button label.
        buttonText = String.format(mContext.getString(R.string.share_sdk_video_share_dialog_save_bt), shareChannelName);
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        // The callback's onDismiss follows the close.
        super.dismiss();

        if (callback != null) {
            callback.onDismiss();
        }
    }
}
