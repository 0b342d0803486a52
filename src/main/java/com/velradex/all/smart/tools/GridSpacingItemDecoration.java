/*
 * Item decoration that splits a fixed spacing across the columns of a grid so that every gap comes
 * out equal; includeEdge decides whether the outer edges and the first row also get spacing.
 */
package com.velradex.all.smart.tools;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
	private boolean includeEdge;
	private int spacing;
	private int spanCount;

	public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
		this.spanCount = spanCount;
		this.spacing = spacing;
		this.includeEdge = includeEdge;
	}

	@Override
	public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
		super.getItemOffsets(rect, view, recyclerView, state);
		int position = recyclerView.getChildAdapterPosition(view);
		int column = position % spanCount;
		if (this.includeEdge) {
			// With 3 columns and spacing 30, columns 0, 1 and 2 get left 30, 20, 10 and right 10,
			// 20, 30, so every inner gap and both edges are 30.
			rect.left = spacing - ((column * spacing) / spanCount);
			rect.right = ((column + 1) * spacing) / spanCount;
			if (position < spanCount) {
				rect.top = spacing;
			}
			rect.bottom = this.spacing;
			return;
		}
		// Same 3 and 30 without edges: left 0, 10, 20 and right 20, 10, 0, so inner gaps are 30
		// and outer edges 0; only rows after the first get a top offset.
		rect.left = (column * spacing) / spanCount;
		rect.right = spacing - (((column + 1) * spacing) / spanCount);
		if (position >= spanCount) {
			rect.top = spacing;
		}
	}
}
