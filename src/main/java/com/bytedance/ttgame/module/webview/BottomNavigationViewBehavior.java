/*
 * A CoordinatorLayout behavior that accepts vertical nested scrolls and, before each one, adds dy
 * to a stored offset clamped to the bar's height and applies it as translationY.
 */
package com.bytedance.ttgame.module.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * The web screen's bottom bar (web_bottom) slides down, off the screen, while the page scrolls
 * down and back up while it scrolls up; each move is reported with the scrolled view.
 */
public class BottomNavigationViewBehavior extends CoordinatorLayout.Behavior<View> {

    public interface OnScrollListener {
        void onScrollChanged(View child, View dependency);
    }

    private OnScrollListener onScrollListener;
    private float offset;

    public BottomNavigationViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /** Forgets the slide, for a bar that was put back in place. */
    public void reset() {
        // The view keeps its translationY until the next pre-scroll applies the new offset.
        offset = 0;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Vertical only, so horizontal scrolls never reach onNestedPreScroll.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Example: with height 120, offset 100 and dy 50, min(120, 150) gives 120 and the bar is
        // fully hidden; a following dy of -200 gives max(0, -80) = 0, fully shown.
        offset = Math.max(0, Math.min(child.getHeight(), offset + dy));
        // consumed is left untouched, so the scrolling view still moves by the whole dy.
        child.setTranslationY(offset);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(child, target);
        }
    }
}
