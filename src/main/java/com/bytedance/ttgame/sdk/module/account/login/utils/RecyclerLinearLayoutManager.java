/*
 * Only measurement is overridden; the layout of the rows is inherited unchanged.
 */
package com.bytedance.ttgame.sdk.module.account.login.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list of a fixed width (in pixels), whatever its rows ask for.
 */
public class RecyclerLinearLayoutManager extends LinearLayoutManager {
    private final int width;

    public RecyclerLinearLayoutManager(Context context, int width) {
        super(context);
        this.width = width;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Only the width spec is replaced, by an EXACTLY spec of width, and the height spec passes
        // through. For example, a width of 600 inside a parent that offers at most 1000 still
        // measures 600 wide.
        super.onMeasure(recycler, state, View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
    }
}
