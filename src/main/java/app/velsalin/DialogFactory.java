/*
 * Chooses the token dialog for an account info: no pictures always means the no-picture dialog,
 * otherwise the media type picks the class. One instance is created lazily through the nested
 * holder, and the private constructor keeps other code from making more.
 */
package app.velsalin;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.ui.IRecognizeTokenDialog;

public class DialogFactory {
    private DialogFactory() {
    }


    private static final int TYPE_0 = 0;
    private static final int TYPE_1 = 1;
    private static final int TYPE_2 = 2;
    private static final int TYPE_3 = 3;
    private static final int TYPE_4 = 4;
    private static final int TYPE_5 = 5;

    public static DialogFactory getInstance() {
        return Holder.INSTANCE;
    }

    static class Holder {
        private static DialogFactory INSTANCE = new DialogFactory();

        private Holder() {
        }
    }

    public IRecognizeTokenDialog createDialog(Activity activity, AccountInfo tokenInfo) {
        int mediaType = tokenInfo.getMediaType();
        // A count below 1, or a non-null but empty list, wins before the media type is read. Type
        // 3 with count 2 gives VideoLoginTokenDialog; with count 0 it gives NoPicLoginTokenDialog.
        if (tokenInfo.getPicCount() < 1) {
            return new NoPicLoginTokenDialog(activity);
        }

        if(tokenInfo.getPics() != null && tokenInfo.getPics().size() < 1){
            return new NoPicLoginTokenDialog(activity);
        }

        switch (mediaType) {
            case TYPE_0:
            case TYPE_5:
                return new NoPicLoginTokenDialog(activity);
            case TYPE_3:
                return new VideoLoginTokenDialog(activity);
            case TYPE_1:
            case TYPE_2:
                return new ArticlePicTokenDialog(activity);
            case TYPE_4:
                return new TikTokLoginTokenDialog(activity);

            default:
        }

        // Media types outside 0 to 5 return null.
        return null;
    }
}
