/*
 * Lays out RecyclerView items in a single row or column, giving each item an equal slot of the
 * visible space divided by spanCount and centring it there. One pixel value, scrollOffset, drives
 * everything. onLayoutChildren clamps it and rebuilds the visible window. The scroll methods move
 * it, recycle children that left the window, shift the rest, and fill in newly visible items.
 * startItem and endItem track the attached range, with endItem one past the last attached
 * position.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SplitLayoutManager extends RecyclerView.LayoutManager {

    /**
     * These values are passed straight to OrientationHelper.createOrientationHelper, so they must
     * match its horizontal and vertical values.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private OrientationHelper orientationHelper;
    private int orientation = HORIZONTAL;
    /**
     * Number of slots sharing the visible space. It must not be zero, because getItemSize divides
     * by it.
     */
    private int spanCount = 1;
    private int startItem = 0;
    private int endItem = 0;
    /**
     * Pixels scrolled along the main axis, measured from the start of the first slot.
     */
    private int scrollOffset;

    public SplitLayoutManager(int orientation, int spanCount) {
        setOrientation(orientation);
        setSpanCount(spanCount);
    }

    private void setOrientation(int orientation) {
        // The helper starts null, so the constructor always creates one, even for the default
        // horizontal orientation.
        if (this.orientation != orientation || orientationHelper == null) {
            orientationHelper = OrientationHelper.createOrientationHelper(this, orientation);
            this.orientation = orientation;
            requestLayout();
        }
    }

    private void setSpanCount(int spanCount) {
        if (this.spanCount == spanCount) {
            return;
        }
        this.spanCount = spanCount;
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }
        // Nothing is attached yet, so a pre-layout pass has nothing to record.
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }
        /**
         * 初始化时 detach 所有 item
         */
        detachAndScrapAttachedViews(recycler);
        // 变量初始化
        int maxOffset = Math.max(0, getItemSize() * getItemCount() - orientationHelper.getTotalSpace());
        scrollOffset = Math.min(Math.max(scrollOffset, 0), maxOffset);
        // Continuing the example, offset 500 starts at item 2. endItem starts equal to it, so
        // fillAfter lays out from there.
        startItem = getItemSize() == 0 ? 0 : scrollOffset / getItemSize();
        endItem = startItem;

        fillLayout(recycler, state);
    }

    private void fillLayout(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // fillBefore adds items before startItem that became visible after a backward scroll, and
        // fillAfter extends forward from endItem.
        fillBefore(recycler, state);
        fillAfter(recycler, state);
    }

    private void fillBefore(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Walks backward from startItem, adding the earlier items that are still visible.
        for (int i = startItem - 1; i >= 0; i--) {
            if (isPositionVisible(i)) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                // Each visible earlier item lowers startItem. Unlike fillAfter, this loop keeps
                // checking down to position 0 instead of stopping at the first hidden item.
                startItem--;
                if (orientation == VERTICAL) {
                    measureChild(view);
                    int width = getDecoratedMeasuredWidth(view);
                    int height = getDecoratedMeasuredHeight(view);
                    int left = getPaddingLeft();
                    // Slot start minus offset, plus half the spare space, centres the child.
                    // Example: 250-pixel slots, a child 200 high at position 3 and offset 500 give
                    // top 750 + 25 - 500 = 275.
                    int top = i * getItemSize() + (getItemSize() - height) / 2 - scrollOffset;
                    layoutDecoratedWithMargins(view, left, top, left + width, top + height);
                } else {
                    measureChild(view);
                    int width = getDecoratedMeasuredWidth(view);
                    int height = getDecoratedMeasuredHeight(view);
                    int left = i * getItemSize() + (getItemSize() - width) / 2 - scrollOffset;
                    int top = getPaddingTop();
                    layoutDecoratedWithMargins(view, left, top, left + width, top + height);
                }
            }
        }
    }

    private void fillAfter(RecyclerView.Recycler recycler, RecyclerView.State state) {
        for (int i = endItem; i < getItemCount(); i++) {
            if (isPositionVisible(i)) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                // endItem advances once per added view, so it stays one past the last attached
                // position.
                endItem++;
                if (orientation == VERTICAL) {
                    measureChild(view);
                    int width = getDecoratedMeasuredWidth(view);
                    int height = getDecoratedMeasuredHeight(view);
                    int left = getPaddingLeft();
                    int top = i * getItemSize() + (getItemSize() - height) / 2 - scrollOffset;
                    layoutDecoratedWithMargins(view, left, top, left + width, top + height);
                } else {
                    measureChild(view);
                    int width = getDecoratedMeasuredWidth(view);
                    int height = getDecoratedMeasuredHeight(view);
                    int left = i * getItemSize() + (getItemSize() - width) / 2 - scrollOffset;
                    int top = getPaddingTop();
                    layoutDecoratedWithMargins(view, left, top, left + width, top + height);
                }
            } else {
                /**
                 * 如果当前 item 不可见则表示下一个 item 不可见，跳出循环
                 */
                break;
            }
        }
    }

    /**
     * A slot counts as visible from up to one slot before the viewport. Example: offset 300,
     * 250-pixel slots and 1000 pixels of space accept lefts from 50 up to but not including 1300,
     * which is positions 1 to 5.
     */
    private boolean isPositionVisible(int position) {
        int left = position * getItemSize();
        return left >= scrollOffset - getItemSize() && left < scrollOffset + orientationHelper.getTotalSpace();
    }

    private void measureChild(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int heightUsed = lp.topMargin + lp.bottomMargin + getTopDecorationHeight(child) + getBottomDecorationHeight(child);
        int widthUsed = lp.leftMargin + lp.rightMargin + getLeftDecorationWidth(child) + getRightDecorationWidth(child);

        int widthSpec;
        int heightSpec;
        // On the main axis, the slot size is passed as an exact parent size, so a match_parent
        // child fills its slot. The cross axis uses the RecyclerView's own size and mode; margins
        // and decorations are subtracted on both axes.
        if (orientation == VERTICAL) {
            widthSpec = getChildMeasureSpec(getWidth(), getWidthMode(), widthUsed, lp.width, canScrollHorizontally());
            heightSpec = getChildMeasureSpec(getItemSize(), View.MeasureSpec.EXACTLY, heightUsed, lp.height, canScrollVertically());
        } else {
            widthSpec = getChildMeasureSpec(getItemSize(), View.MeasureSpec.EXACTLY, widthUsed, lp.width, canScrollHorizontally());
            heightSpec = getChildMeasureSpec(getHeight(), getHeightMode(), heightUsed, lp.height, canScrollVertically());
        }
        // Skips re-measuring when no layout was requested and the cached size still satisfies both
        // specs.
        if (needsMeasure(child, widthSpec, heightSpec, lp)) {
            child.measure(widthSpec, heightSpec);
        }
    }

    boolean needsMeasure(View child, int widthSpec, int heightSpec, RecyclerView.LayoutParams lp) {
        return child.isLayoutRequested() ||
                !isMeasurementCacheEnabled() ||
                !isSpecMatching(child.getWidth(), widthSpec, lp.width) ||
                !isSpecMatching(child.getHeight(), heightSpec, lp.height);
    }

    private static boolean isSpecMatching(int childSize, int spec, int dimension) {
        final int specMode = View.MeasureSpec.getMode(spec);
        final int specSize = View.MeasureSpec.getSize(spec);
        // A fixed positive size in the layout params must match before the mode is checked.
        // Example: AT_MOST 300 accepts a 250-pixel child, but EXACTLY 300 does not.
        if (dimension > 0 && childSize != dimension) {
            return false;
        }
        switch (specMode) {
            case View.MeasureSpec.EXACTLY:
                return specSize == childSize;
            case View.MeasureSpec.AT_MOST:
                return specSize >= childSize;
            case View.MeasureSpec.UNSPECIFIED:
                return true;
        }
        return false;
    }

    int getItemSize() {
        // Returns zero before the helper exists. Integer division drops the remainder, so 1000
        // over 3 gives 333.
        return orientationHelper == null ? 0 : orientationHelper.getTotalSpace() / spanCount;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (orientation == HORIZONTAL) {
            return 0;
        }
        // Content is one slot per item, and never shorter than the visible space, so the upper
        // bound is never negative.
        int contentHeight = Math.max(orientationHelper.getTotalSpace(), (orientationHelper.getTotalSpace() / spanCount) * getItemCount());
        // Example: 250-pixel slots, six items and 1000 pixels of space give a bound of 500. From
        // offset 400, a dy of 200 moves only 100; from offset 50, a dy of -200 moves -50.
        int scrolled;
        if (scrollOffset + dy > contentHeight - orientationHelper.getTotalSpace()) {
            scrolled = contentHeight - orientationHelper.getTotalSpace() - scrollOffset;
        } else if (scrollOffset + dy < 0) {
            scrolled = -scrollOffset;
        } else {
            scrolled = dy;
        }
        scrollOffset += scrolled;
        // Runs after scrollOffset is updated, so visibility is judged at the new position; the raw
        // delta only decides which end of the range shrinks.
        recycleChildren(recycler, dy);
        /**
         * 通过所有子 item 一起偏移来执行滑动动画
         */
        offsetChildrenVertical(-scrolled);
        // Refills after shifting, so newly exposed slots are placed at coordinates computed from
        // the new offset.
        fillLayout(recycler, state);
        // Returning less than requested tells RecyclerView that an edge was reached.
        return scrolled;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (orientation == VERTICAL) {
            return 0;
        }
        // Uses the same bounds as scrollVerticallyBy, applied to the horizontal axis.
        int contentWidth = Math.max(orientationHelper.getTotalSpace(), (orientationHelper.getTotalSpace() / spanCount) * getItemCount());
        int scrolled;
        if (scrollOffset + dx > contentWidth - orientationHelper.getTotalSpace()) {
            scrolled = contentWidth - orientationHelper.getTotalSpace() - scrollOffset;
        } else if (scrollOffset + dx < 0) {
            scrolled = -scrollOffset;
        } else {
            scrolled = dx;
        }
        scrollOffset += scrolled;
        recycleChildren(recycler, dx);
        /**
         * 通过所有子 item 一起偏移来执行滑动动画
         */
        offsetChildrenHorizontal(-scrolled);
        fillLayout(recycler, state);
        return scrolled;
    }


    private void recycleChildren(RecyclerView.Recycler recycler, int delta) {
        int childCount = getChildCount();
        if (childCount == 0 || delta == 0) {
            return;
        }
        // Iterates from the last child so that removals do not shift indexes still to be visited.
        for (int i = childCount - 1; i >= 0; i--) {
            View view = getChildAt(i);
            int position = getPosition(view);
            if (!isPositionVisible(position)) {
                removeAndRecycleView(view, recycler);
                // Forward scrolls drop items at the start and backward scrolls drop them at the
                // end, so each removal moves the matching bound by one.
                if (delta > 0) {
                    startItem++;
                } else {
                    endItem--;
                }
            }
        }
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Wraps along the scrolling axis and fills across it.
        if (orientation == HORIZONTAL) {
            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT);
        }
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
