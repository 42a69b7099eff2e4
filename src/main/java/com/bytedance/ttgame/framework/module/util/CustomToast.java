/*
 * Shows a short, centred Toast built from an inflated custom layout whose view fades in over 100
 * ms. The resource-id overload only resolves the text and hands it to the CharSequence overload,
 * which does all the work.
 */
package com.bytedance.ttgame.framework.module.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.bytedance.ttgame.gsdk_base_utils.R;

public class CustomToast {

    /**
     * The resource is read through the Context before any null check, so the Context must not be
     * null here.
     */
    public static void showToast(Context context, @StringRes int resId) {
        showToast(context, context.getResources().getText(resId));
    }

    public static void showToast(Context context, CharSequence text) {
        // A null Context or empty text shows nothing.
        if(context == null || TextUtils.isEmpty(text)) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_custom_toast, null);
        setShowAnim(view);
        TextView textView = view.findViewById(R.id.tv_custom_toast);
        // The cast assumes the TextView's parent in layout_custom_toast is a LinearLayout; any
        // other parent type throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        int defaultPadding = DpUtils.dip2px(context, 16);
        int paddingVertical = DpUtils.dip2px(context, 16);
        // Texts of up to 8 characters keep the layout's own size, with DpUtils.dip2px(context, 16)
        // as the margin on every side. Longer texts also get a fixed width of
        // DpUtils.dip2px(context, 136) and a wrapping height, so they break into lines instead of
        // widening the toast.
        if(text.length() <= 8) {
            layoutParams.setMargins(defaultPadding, paddingVertical, defaultPadding, paddingVertical);
        } else {
            defaultPadding = DpUtils.dip2px(context, 16);
            paddingVertical = DpUtils.dip2px(context, 16);
            layoutParams.width = DpUtils.dip2px(context, 136);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.setMargins(defaultPadding, paddingVertical, defaultPadding, paddingVertical);
        }
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();

    }

    /**
     * Animates alpha from transparent to opaque on the freshly inflated view. It is started before
     * the Toast is shown.
     */
    private static void setShowAnim(View view) {
        ValueAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(100);
        animator.start();
    }

}
