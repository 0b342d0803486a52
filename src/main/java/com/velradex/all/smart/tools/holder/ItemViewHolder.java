/*
 * Shows a native ad in a RecyclerView row. The constructor builds the row's layout params and
 * finds the popup_holder frame. bind takes the UnifiedNativeAd out of the ValueHolder, fills a
 * freshly inflated unified_native_layout through AdManager and swaps it into that frame, whose tag
 * records the ad it currently shows. The position, count and flag arguments of bind are not read.
 */
package com.velradex.all.smart.tools.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.ValueHolder;
import com.velradex.all.smart.tools.ads.AdManager;
import com.velradex.all.smart.tools.callback.RequestCallback;

public class ItemViewHolder extends BaseViewHolder<ValueHolder, RequestCallback> {
    private FrameLayout container;
    private LayoutInflater inflater;
    private Context context;
    private FrameLayout.LayoutParams parameters;

    public ItemViewHolder(Context context, View view, RequestCallback requestCallback) {
        super(view, requestCallback);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The row frame is full width and 300 dp tall, with a 4 dp left margin, 2 dp top and right
        // margins and a -2 dp bottom margin.
        this.parameters = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(this.context, 300.0f));
        int margin = dpToPx(this.context, 2.0f);
        this.parameters.setMargins(dpToPx(this.context, 4.0f), margin, margin, -margin);
        findViews();
    }

    private void findViews() {
        this.container = (FrameLayout) this.itemView.findViewById(R.id.popup_holder);
    }

    protected View inflate(int layoutRes, ViewGroup parent) {
        return this.inflate(layoutRes, parent, false);
    }

    protected View inflate(int layoutRes, ViewGroup parent, boolean attach) {
        return this.inflater.inflate(layoutRes, parent, attach);
    }

    @Override
    public void bind(final ValueHolder popupAdHolder,
                     final int position, final int localCount, final boolean highlighted, final boolean autoLoad) {
        try {
            // A value that is not a UnifiedNativeAd throws here and is caught below, leaving the
            // frame unchanged; a null ad also leaves it unchanged.
            final UnifiedNativeAd unifiedNativeAd = (UnifiedNativeAd) popupAdHolder.getValue();
            if (unifiedNativeAd != null) {
                try {
                    // Inflating with a null parent and attach false returns a detached view that
                    // addView can take. Inflation and population run on every bind; when the tag
                    // already holds this same ad object (compared by reference), the new view is
                    // dropped and the frame keeps its child.
                    View adLayout = inflate(R.layout.unified_native_layout, null);
                    UnifiedNativeAdView view = (UnifiedNativeAdView) adLayout.findViewById(R.id.ad);
                    AdManager.getInstance().populateNativeAdView(unifiedNativeAd, view);
                    // Only fill the holder when it does not show this ad yet, so a recycled holder
                    // takes its new item's ad.
                    if (this.container.getTag() != unifiedNativeAd) {
                        this.container.setTag(unifiedNativeAd);
                        this.container.removeAllViews();
                        this.container.addView(adLayout);
                        this.container.setLayoutParams(this.parameters);
                        this.container.invalidate();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
