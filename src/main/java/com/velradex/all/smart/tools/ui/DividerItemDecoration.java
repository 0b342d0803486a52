/*
 * Reads the theme's listDivider drawable once and uses it in two places. getItemOffsets reserves
 * space after each item, and onDrawOver paints the divider into that space. In vertical lists the
 * divider sits below each child and is inset from the left by the margin; in horizontal lists it
 * sits to the right and is inset from the top. When the theme has no such drawable, both methods
 * return without doing anything.
 */
package com.velradex.all.smart.tools.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velradex.all.smart.tools.views.DimenUtil;

/**
 * Draws the theme's list divider between the rows of a list, inset by a margin in dp at the start
 * (vertical lists) or the top (horizontal lists).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;
    private final int margin;

    public DividerItemDecoration(Context context, int orientation, int marginDp) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        // May be null when the theme defines no list divider; both callbacks check for this.
        divider = attributes.getDrawable(0);
        attributes.recycle();
        this.orientation = orientation;
        // The margin is converted from dp to pixels once, here.
        margin = DimenUtil.dpToPx(context, marginDp);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) return;
        // Stops before the last attached child, so nothing is drawn after the final visible row,
        // even though getItemOffsets still reserves room for it.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Begins just past the child's bottom margin, inside the space getItemOffsets
                // reserved.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft() + margin, top,
                        parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            } else {
                // The horizontal case mirrors the vertical one: the divider starts past the right
                // margin and is one intrinsic width wide.
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop() + margin,
                        left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) return;
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item, the last included, gets room below it equal to the divider's intrinsic
            // height.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
