/*
 * Binds one wallpaper tile. Glide loads the ValueHolder's value into the image, and the tile gets
 * one of two layout params chosen by position. localCount and the highlighted flag decide whether
 * the download card or the new label shows. A click waits 250 ms, then hides the new label and
 * reports the adapter position, localCount and the holder's key to the RequestCallback listener.
 */
package com.velradex.all.smart.tools.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.ValueHolder;
import com.velradex.all.smart.tools.callback.RequestCallback;

public class WallpaperViewHolder extends BaseViewHolder<ValueHolder, RequestCallback> {

    private FrameLayout.LayoutParams secondParams;
    private ImageView image;
    private CardView downloadCard;
    private TextView newText;
    private FrameLayout rootLayout;
    private Context context;
    private FrameLayout.LayoutParams firstParams;
    /**
     * Placeholder drawable used by both image loads in bind.
     */
    private Integer loadingRes;

    public WallpaperViewHolder(Context context, View view, RequestCallback requestCallback) {
        super(view, requestCallback);
        this.context = context;
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        this.loadingRes = R.drawable.loading1;
        // Tile height is about five sixths of the screen width, computed in integer steps: 1080 px
        // gives (1080 / 2) * 5 = 2700, then 2700 / 3 = 900 px.
        int i = (displayMetrics.widthPixels / 2) * 5;
        this.firstParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (i / 3));
        // firstParams has 2 dp left and top margins, -6 dp right and -4 dp bottom; secondParams
        // below differs only in a 5 dp left and a 2 dp right margin.
        this.firstParams.setMargins(dpToPx(this.context, 2.0f), dpToPx(this.context, 2.0f), dpToPx(this.context, -6.0f), dpToPx(this.context, -4.0f));
        this.secondParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (i / 3));
        this.secondParams.setMargins(dpToPx(this.context, 5.0f), dpToPx(this.context, 2.0f), dpToPx(this.context, 2.0f), dpToPx(this.context, -4.0f));
        bindViews();
    }

    private void bindViews() {
        this.image = (ImageView) this.itemView.findViewById(R.id.recycler_frame_image_view);
        this.downloadCard = (CardView) this.itemView.findViewById(R.id.download_image);
        this.newText = (TextView) this.itemView.findViewById(R.id.new_text_view);
        this.rootLayout = (FrameLayout) this.itemView.findViewById(R.id.recycler_frame_root_layout);
        this.rootLayout.setContentDescription(this.context.getString(R.string.photo_frame));
    }

    @Override
    public void bind(final ValueHolder frameHolder,
                     final int position, final int localCount, final boolean highlighted, final boolean autoLoad) {
        try {
            // Parity picks the params, and the pairing flips across bands: positions 0 to 9 and 23
            // to 35 give even first and odd second, while 10 to 22 and 36 up give even second and
            // odd first. Example: 4 gets firstParams, and 12, 25 and 40 each get secondParams.
            if (position < 10) {
                if (position % 2 == 0) {
                    this.rootLayout.setLayoutParams(this.firstParams);
                } else {
                    this.rootLayout.setLayoutParams(this.secondParams);
                }
            } else if (position < 23) {
                if (position % 2 == 0) {
                    this.rootLayout.setLayoutParams(this.secondParams);
                } else {
                    this.rootLayout.setLayoutParams(this.firstParams);
                }
            } else if (position < 36) {
                if (position % 2 == 0) {
                    this.rootLayout.setLayoutParams(this.firstParams);
                } else {
                    this.rootLayout.setLayoutParams(this.secondParams);
                }
            } else if (position % 2 == 0) {
                this.rootLayout.setLayoutParams(this.secondParams);
            } else {
                this.rootLayout.setLayoutParams(this.firstParams);
            }
            // Glide is tied to the context passed to the constructor; the load and its placeholder
            // option are set up again on every bind.
            RequestBuilder<Drawable> load = Glide.with(this.context)
                    .load(frameHolder.getValue());
            load.apply(new RequestOptions().placeholder(this.loadingRes));
            load.into(this.image);
            // Positions below localCount hide the download card. When highlighted is set, position
            // localCount-1 also shows the new label and issues its image load a second time.
            // Positions at or above localCount show the download card.
            if (position < localCount) {
                this.downloadCard.setVisibility(View.GONE);
                this.newText.setVisibility(View.GONE);
                if (highlighted && position == localCount - 1) {
                    this.newText.setVisibility(View.VISIBLE);
                    RequestBuilder<Drawable> load2 = Glide.with(this.context).load(frameHolder.getValue());
                    load2.apply(new RequestOptions().placeholder(this.loadingRes));
                    load2.into(this.image);
                }
            } else {
                this.newText.setVisibility(View.GONE);
                this.downloadCard.setVisibility(View.VISIBLE);
            }
            // The click is handled 250 ms later on the main thread. It uses the localCount and
            // frameHolder captured when this bind ran.
            this.rootLayout.setOnClickListener((view) -> {
                    // getAdapterPosition is read when the delayed runnable runs, not at click
                    // time, so it can be NO_POSITION if the holder has left the adapter by then;
                    // the label is hidden even when there is no listener.
                    new Handler(Looper.getMainLooper())
                    .postDelayed(() -> {
                        if (this.newText.getVisibility() == View.VISIBLE) {
                            this.newText.setVisibility(View.GONE);
                        }
                        if (getListener() != null) {
                            ((RequestCallback) WallpaperViewHolder.this.getListener())
                                    .onItemClicked(getAdapterPosition(),
                                            localCount, frameHolder.getKey());
                        }
                    }, 250);
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
