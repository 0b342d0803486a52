/*
 * Binds ValueHolder items through BaseRecyclerAdapter and uses layout resource ids as view types.
 * getItemViewType asks the RequestCallback's lookupValue for each position, passing the frame and
 * ad-loading layout ids, and without a listener every row uses the frame layout.
 * onCreateViewHolder inflates that id and picks the holder: a WallpaperViewHolder for frame rows
 * when the category is "WALLPAPER", and an ItemViewHolder otherwise.
 */
package com.velradex.all.smart.tools.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.ValueHolder;
import com.velradex.all.smart.tools.callback.RequestCallback;
import com.velradex.all.smart.tools.holder.BaseViewHolder;
import com.velradex.all.smart.tools.holder.ItemViewHolder;
import com.velradex.all.smart.tools.holder.WallpaperViewHolder;

public class WallpaperAdapter extends BaseRecyclerAdapter<ValueHolder, RequestCallback, BaseViewHolder<ValueHolder, RequestCallback>> {

    private String category;
    private Context context;
    private int spanCount;
    private int gutter;


    public WallpaperAdapter(Context context, RequestCallback listener, String category, int spanCount, int gutter) {
        super(context, listener);
        this.context = context;
        this.category = category;
        this.spanCount = spanCount;
        this.gutter = gutter;
    }

    public BaseViewHolder<ValueHolder, RequestCallback> onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view type is itself a layout id, so it is passed straight to inflateItem.
        switch (viewType) {
            case R.layout.recycler_frame_item_layout:


                // The comparison is case-sensitive, and a null category throws
                // NullPointerException here.
                if (category.equals("WALLPAPER"))
                    return new WallpaperViewHolder(context, this.inflateItem(viewType, parent), getListener());
                else
                    return new ItemViewHolder(context, this.inflateItem(viewType, parent), getListener());

            case R.layout.unified_native_ad_loading_layout:


                return new ItemViewHolder(context, this.inflateItem(viewType, parent), getListener());

            default:
                // Any other id throws, so lookupValue must return one of the two layout ids it is
                // given.
                throw new IllegalArgumentException("Unexpected view type " + viewType);
        }
    }

    public int getItemViewType(int position) {

        // Whatever lookupValue returns for the position becomes the view type that
        // onCreateViewHolder later switches on.
        return this.getListener() != null ? this.getListener().lookupValue(position, R.layout.recycler_frame_item_layout, R.layout.unified_native_ad_loading_layout) : R.layout.recycler_frame_item_layout;

    }
}
