/*
 * Shows a token as an image with a close icon and a save-and-share button. initTokenDialog stores
 * the bitmap, the text holder and the callback; onCreate then inflates the layout and initViews
 * reads those fields. initTokenDialog must therefore run before the dialog is first shown. A tall
 * bitmap goes into a scrollable container as a converted long image, and any other bitmap goes
 * into a plain image view. The button colours come from ShareManager, and both the close icon and
 * dismiss() report the dismissal to the callback.
 */
package app.velsalin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.api.ui.IImageTokenDialog;
import com.bytedance.ug.sdk.share.impl.ui.panel.SSDialog;

public class ImageTokenDialog extends SSDialog implements IImageTokenDialog {
    private ImageView closeIcon;
    private Button saveButton;
    private Bitmap tokenBitmap;
    private ImageView tokenImage;
    private ScrollView longImageContainer;
    private ImageView longImageView;
    private ShareDialogHolder tokenInfo;
    private TextView titleView;
    private TextView contentView;
    private ITokenDialogCallback callback;

    /**
     * These three constants are used only in the tall-image test in initViews.
     */
    private static final int LONG_IMAGE_WIDTH_DP = 220;
    private static final int LONG_IMAGE_HEIGHT_DP = 274;
    private static final float LONG_IMAGE_RATIO = 1.5f;

    private ShareContent2 tokenParams;


    public ImageTokenDialog(Activity context) {
        super(context, R.style.share_sdk_token_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_sdk_image_token_share_dialog);
        Window window = this.getWindow();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the screen width and
        // takes the height of its content, centred.
        window.setLayout(-1, -2);
        window.setGravity(Gravity.CENTER);
        initViews();
    }

    private void initViews() {
        closeIcon = (ImageView) findViewById(R.id.close_icon);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        saveButton = findViewById(R.id.to_save_and_share_btn);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick(true);
                }
            }
        });

        tokenImage = findViewById(R.id.token_image);

        longImageContainer = findViewById(R.id.token_long_image_container);
        longImageView = findViewById(R.id.token_long_imageview);

        // Without a bitmap, neither image view's visibility is changed, and both stay as the
        // layout defines them.
        if (tokenBitmap != null) {
            float imageHeight = tokenBitmap.getHeight();
            float imageWidth = tokenBitmap.getWidth();

            // Images taller than the preview box allows go into the scrollable long-image view
            boolean isLongImage = imageHeight * ViewUtils.dpToPx(getContext(), LONG_IMAGE_WIDTH_DP)
                    > imageWidth * LONG_IMAGE_RATIO * ViewUtils.dpToPx(getContext(), LONG_IMAGE_HEIGHT_DP);
            // The test is height/width > 1.5 × px(274)/px(220). At density 1, dpToPx gives 274.5
            // and 220.5, so the cut-off ratio is about 1.87. A 1000×2000 bitmap gives 441000 >
            // 411750, which makes it a long image; a 1000×1500 bitmap gives 330750, which does
            // not.
            if (isLongImage) {
                longImageContainer.setVisibility(View.VISIBLE);
                Bitmap longImage = BitmapUtils.toLongImage(tokenBitmap);
                longImageView.setImageBitmap(longImage);
                // A non-zero offset shifts the long image up by that many pixels inside its scroll
                // container; zero leaves it in place.
                float longImageOffsetY = ShareManager.getInstance().getLongImageOffsetY();
                if (longImageOffsetY != 0) {
                    longImageView.setTranslationY(-longImageOffsetY);
                }
                tokenImage.setVisibility(View.GONE);
            } else {
                tokenImage.setVisibility(View.VISIBLE);
                tokenImage.setImageBitmap(tokenBitmap);
                longImageContainer.setVisibility(View.GONE);
            }
        }

        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.token_content);

        // An empty title keeps the layout's default text, but empty content hides the content view
        // entirely.
        if (tokenInfo != null) {
            String title = tokenInfo.d();
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            String content = tokenInfo.f();
            if (!TextUtils.isEmpty(content)) {
                contentView.setText(content);
            } else {
                contentView.setVisibility(View.GONE);
            }
        }

        int buttonColor = ShareManager.getInstance().getButtonBackgroundColor();
        // The layout must give the button a GradientDrawable background, or the cast throws. The
        // colour is then applied to that drawable.
        Drawable background = saveButton.getBackground();
        ((GradientDrawable) background).setColor(buttonColor);

        int textColor = ShareManager.getInstance().getButtonTextColor();
        saveButton.setTextColor(textColor);
    }

    @Override
    public void initTokenDialog(ShareContent2 tokenParams, ITokenDialogCallback callback) {
        this.tokenParams = tokenParams;
        if (tokenParams != null) {
            tokenBitmap = tokenParams.d();
            // The holder from k() takes precedence, and j() is used only when k() is null.
            if (tokenParams.k() != null) {
                tokenInfo = tokenParams.k();
            } else {
                tokenInfo = tokenParams.j();
            }
        }
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        // The callback hears onDismiss on every dismissal, including one from the close icon.
        super.dismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }
}
