/*
 * Makes the share panel full screen and shows the content's bitmap when the share content carries
 * one. initViews must run before initData: it stores the content and bitmap, resizes the window
 * and root view, and inflates the stub holding the image view. initData then fills that view.
 */
package app.velsalin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.impl.ui.panel.GeneralSharePanel;

public class LongImagePanel extends GeneralSharePanel {

    private Bitmap bitmap;

    private ImageView longImageView;

    private ShareContent2 shareContent;

    public LongImagePanel(Activity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        super.initViews();

        shareContent = mPanelContent.getShareContent();
        bitmap = shareContent.getBitmap();

        // Without a bitmap the stub is never inflated and longImageView stays null, which is why
        // initData checks bitmap again before using it.
        if(bitmap != null){
            if (mWindow != null) {
                mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            }
            FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
            rootParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mRootView.setLayoutParams(rootParams);

            ViewStub viewStub = (ViewStub) findViewById(R.id.long_image_layout);
            View longImageLayout = viewStub.inflate();
            longImageView = (ImageView) longImageLayout.findViewById(R.id.long_image_view);
        }
    }

    @Override
    public void initData() {
        super.initData();

        if(bitmap != null){
            longImageView.setImageBitmap(BitmapUtils.compress(shareContent.getBitmap()));
        }
    }
}
