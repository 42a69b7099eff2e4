/*
 * Shows a short, centered toast built from a custom layout. Each overload leads to the
 * CharSequence one. A resource id is first turned into text, and the one-argument form first
 * fetches the app context from IMainInternalService and shows nothing if there is none. Empty text
 * or a null context shows nothing. The text view gets 16dp margins on every side, and text longer
 * than eight characters is also held to a 136dp width so it wraps.
 */
package app.obladex;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.DpUtils;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;

public class CustomToast2{
    public static void showToast(int resId) {
        if(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()!=null){
            CustomToast2.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), resId);
        }
    }

    /**
     * The context must be non-null here, because its resources are read before the null check in
     * the next overload.
     */
    public static void showToast(final Context appContext, @StringRes int resId) {
        CharSequence text = appContext.getResources().getText(resId);
        showToast(appContext, text);
    }

    public static void showToast(final Context appContext, final CharSequence text) {
        if (appContext != null && !TextUtils.isEmpty(text)) {
            LayoutInflater inflater = LayoutInflater.from(appContext);
            View view = inflater.inflate(R.layout.layout_custom_toast,null);
            fadeIn(view);
            TextView tvText = view.findViewById(R.id.tv_custom_toast);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tvText.getLayoutParams();
            // Length counts the chars of the CharSequence: "Bound" (5) keeps the layout's own
            // size, while "Binding succeeded" (17) is fixed at 136dp wide with a wrapping height.
            if (text.length() <= 8){
                int left = DpUtils.dip2px(appContext,16);
                int right = DpUtils.dip2px(appContext,16);
                int top = DpUtils.dip2px(appContext,16);
                int bottom = DpUtils.dip2px(appContext,16);
                params.setMargins(left,top,right,bottom);
            }else {
                int left = DpUtils.dip2px(appContext,16);
                int right = DpUtils.dip2px(appContext,16);
                int top = DpUtils.dip2px(appContext,16);
                int bottom = DpUtils.dip2px(appContext,16);
                params.width = DpUtils.dip2px(appContext,136);
                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params.setMargins(left,top,right,bottom);
            }
            tvText.setGravity(Gravity.CENTER);
            tvText.setLayoutParams(params);
            tvText.setText(text);

            final Toast toast = new Toast(appContext);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Fades the toast view's alpha from 0 to 1 over 100 ms.
     */
    private static void fadeIn(final View view) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view,"alpha",0f,1f);
        anim.setDuration(100);
        anim.start();
    }
}
