/*
 * Base RecyclerView holder that keeps one listener of type L for subclasses and declares a bind
 * taking the item, its position, a local count and two flags.
 */
package com.velradex.all.smart.tools.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T, L> extends RecyclerView.ViewHolder {

    private L listener;

    BaseViewHolder(View itemView, L listener) {
        super(itemView);
        this.listener = listener;
    }

    public abstract void bind(T item, int position, int localCount, boolean highlighted, boolean autoLoad);

    protected L getListener() {
        return listener;
    }

    /**
     * Scales dp by densityDpi / 160 and truncates, e.g. 4 dp at 480 dpi gives 12 px.
     */
    int dpToPx(Context context, float f) {
        return (int) (f * (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
    }
}
