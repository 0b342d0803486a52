/*
 * Stand-in for it.sephiroth's horizontal list view (no package registry serves it here): a
 * horizontal scroller that lays out one view per adapter item and rebuilds them when the
 * adapter's data changes.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends HorizontalScrollView {

    private final LinearLayout items;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.HORIZONTAL);
        addView(items);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillItems();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /** This list has no header views, so there is no header divider to draw. */
    public void setHeaderDividersEnabled(boolean enabled) {
    }

    /** This list has no footer views, so there is no footer divider to draw. */
    public void setFooterDividersEnabled(boolean enabled) {
    }

    private void fillItems() {
        items.removeAllViews();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.addView(adapter.getView(i, null, items));
        }
    }
}
