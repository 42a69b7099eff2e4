/*
 * Base dialog that follows the lifecycle of an AppCompatActivity host and registers its decor view
 * with SkinManager when it starts. Subclasses supply getRootResId and may set a view to animate.
 * showLifecycleDialog plays a 100 ms scale-and-fade entry on that view before show().
 * dismissLifecycleDialog plays the reverse and closes the dialog only when that animation ends, or
 * closes at once when no view is set. Both guarded calls do nothing once the host is finishing or
 * destroyed, so closing then is left to onActivityDestroy.
 */
package com.bytedance.ttgame.sdk.module.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bytedance.ttgame.sdk.module.skin.SkinManager;

/**
 * 能够感知所依附的Activity的生命周期状态的Dialog类
 * 当所依附的Activity被Destroy时，Dialog会被清除
 * <p>
 * 额外加入两个个在弹出和消失时通用的动画
 */
public abstract class LifecycleDialog extends Dialog implements LifecycleObserver {
    /**
     * Duration in milliseconds for both the entry and exit animations.
     */
    private final int animationDuringTime = 100;

    protected Activity mActivity;
    /**
     * Set when the host activity is destroyed and never cleared, so both guarded show and dismiss
     * calls stay no-ops for this instance afterwards.
     */
    private boolean mStatusDestroyed;
    // 显示所依附的新UI内容的View，方面执行View的动画
    protected View contextViewForAnimation = null;
    /**
     * Shared by all instances; the exit animation clears it when it ends.
     */
    protected static LifecycleDialog sDialog;

    public LifecycleDialog(@NonNull Activity context) {
        super(context);
        init(context);
    }

    public LifecycleDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Dismiss directly without the exit animation, and past any subclass dismiss that goes
     * through dismissLifecycleDialog, since that refuses to run once the activity is finishing or
     * mStatusDestroyed is set.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onActivityDestroy() {
        if (isShowing()) {
            super.dismiss();
        }
        mStatusDestroyed = true;
    }

    /**
     * Only an AppCompatActivity host is observed, so for any other Activity mStatusDestroyed never
     * becomes true and only isFinishing guards the calls. Back presses and outside touches never
     * close the dialog.
     */
    private void init(@NonNull Activity context) {
        mActivity = context;
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).getLifecycle().addObserver(this);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        // Skin registration is skipped when there is no window.
        if (getWindow() != null) {
            SkinManager.INSTANCE.registerDialogView(mActivity, getWindow().getDecorView(), getRootResId());
        }
        super.onStart();
    }

    public abstract int getRootResId();

    /**
     * The isShowing check keeps repeated calls from restarting the entry animation on a dialog
     * that is already visible.
     */
    public void showLifecycleDialog() {
        if (mActivity != null && !mActivity.isFinishing() && !mStatusDestroyed && !isShowing()) {
            if (getContentViewForAnimation() != null) {
                getContentViewForAnimation().startAnimation(getEnterAnimation());
            }
            show();
        }
    }

    /**
     * With an animation view set, the actual dismissal is deferred to onAnimationEnd of the exit
     * animation.
     */
    public void dismissLifecycleDialog() {
        if (mActivity != null && !mActivity.isFinishing() && !mStatusDestroyed && isShowing()) {
            if (getContentViewForAnimation() != null) {
                getContentViewForAnimation().startAnimation(getExitAnimation());
            } else {
                dismiss();
            }
        }
    }

    public Animation getEnterAnimation() {
        AnimationSet set = new AnimationSet(true);
        // 透明渐变
        AlphaAnimation animationProgressAlpha = new AlphaAnimation(0, 1);
        animationProgressAlpha.setInterpolator(new LinearInterpolator());
        set.addAnimation(animationProgressAlpha);
        // 缩放
        ScaleAnimation animationProgressScale = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animationProgressScale.setInterpolator(PathInterpolatorCompat.create(0.14f, 1, 0.34f, 1));
        set.addAnimation(animationProgressScale);

        set.setDuration(animationDuringTime);
        return set;
    }

    public Animation getExitAnimation() {
        AnimationSet set = new AnimationSet(true);
        // 透明渐变
        AlphaAnimation animationProgressAlpha = new AlphaAnimation(1, 0);
        animationProgressAlpha.setInterpolator(new LinearInterpolator());
        set.addAnimation(animationProgressAlpha);
        // 缩放
        ScaleAnimation animationProgressScale = new ScaleAnimation(1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animationProgressScale.setInterpolator(PathInterpolatorCompat.create(0.14f, 1, 0.34f, 1));
        set.addAnimation(animationProgressScale);

        set.setDuration(animationDuringTime);
        // Fill-after keeps the view at zero scale and alpha after the animation, so it does not
        // snap back to full size before the posted dismiss runs.
        set.setFillAfter(true);

        // 动画结束时，要确实dismiss这个Dialog
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (getContentViewForAnimation() != null) {
                    // Posting defers the dismissal until after the animation callback returns, and
                    // LifecycleDialog.super calls Dialog.dismiss, which skips any dismiss override
                    // in a subclass.
                    getContentViewForAnimation().post(() -> LifecycleDialog.super.dismiss());
                    sDialog = null;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return set;
    }

    public View getContentViewForAnimation() {
        return contextViewForAnimation;
    }

    public void setContextViewForAnimation(View contextViewForAnimation) {
        this.contextViewForAnimation = contextViewForAnimation;
    }

    public boolean isDestroyed() {
        return mStatusDestroyed;
    }
}
