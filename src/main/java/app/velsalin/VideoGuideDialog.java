/*
 * Shows a guide dialog before a video share, with a title, tips naming the share channel, and a
 * continue button. initTokenDialog builds all three texts from string resources and the channel
 * name, and stores the callback. onCreate then calls initViews, which applies those texts and
 * wires the buttons. The continue button is debounced so rapid taps reach the callback once, and
 * each dismissal notifies onDismiss.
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
import com.bytedance.ug.sdk.share.api.ui.IVideoGuideDialog;
import com.bytedance.ug.sdk.share.impl.ui.panel.SSDialog;

public class VideoGuideDialog extends SSDialog implements IVideoGuideDialog {
    private ImageView closeIcon;
    private Button continueButton;
    private ITokenDialogCallback callback;
    private String titleText;
    private String contentText;
    private String buttonText;
    private TextView titleView;
    private TextView contentView;

    public VideoGuideDialog(Activity context) {
        super(context, R.style.share_sdk_token_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_sdk_video_share_dialog);
        Window window = this.getWindow();
        // Full screen width with content height, centred.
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
        // Uses the default 500 ms window, so repeated taps inside it trigger a single
        // onClick(true).
        continueButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (callback != null) {
                    callback.onClick(true);
                }
            }
        });

        titleView = findViewById(R.id.share_title_tv);
        // Each text is applied only if initTokenDialog set it before onCreate; otherwise the
        // layout's text stays.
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
        // The continue button needs a GradientDrawable background for the cast that follows.
        Drawable background = continueButton.getBackground();
        ((GradientDrawable) background).setColor(buttonColor);

        int textColor = ShareManager.getInstance().getButtonTextColor();
        continueButton.setTextColor(textColor);
    }

    @Override
    public void initTokenDialog(ShareContent2 shareContent2, ITokenDialogCallback callback) {
        titleText = mContext.getString(R.string.share_sdk_video_share_dialog_title);
        // shareContent2 is used without a null check, so it must be non-null.
        String shareChannelName = ShareChannel.getChannelName(shareContent2.l());
        // The tips format string receives the channel name twice, once for each placeholder it may
        // use.
        contentText = String.format(mContext.getString(R.string.share_sdk_video_share_dialog_tips), shareChannelName, shareChannelName);
        buttonText = mContext.getString(R.string.share_sdk_video_share_dialog_bt);
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        // The dialog closes first, then the callback hears onDismiss.
        super.dismiss();

        if (callback != null) {
            callback.onDismiss();
        }
    }
}
