/*
 * Lists sixteen aspect-ratio choices built from three parallel arrays: label text, a preview
 * drawable and a small symbol icon. On each bind the preview container is sized to the preview
 * drawable's intrinsic pixel size by drawing it into a bitmap. The selected index gets an accent
 * colour filter on the preview and a white symbol, and other rows get no filter and a black
 * symbol. A tap goes through RatioClickListener, which writes the package-visible selectedIndex,
 * calls the optional listener and rebinds all rows.
 */
package com.velradex.all.smart.tools.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.listener.RatioSelectionListener;

public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.RatioViewHolder> {
   RatioSelectionListener listener;
   int selectedIndex;
   private String[] ratioLabels;
   private Context context;
   private int[] ratioImages;
   private int[] symbolIcons;
   private boolean enabled;


   public RatioAdapter(Context context) {
      // Index i of ratioLabels, ratioImages and symbolIcons describes the same choice, and
      // getItemCount uses the length of ratioImages, so all three arrays must be at least that
      // long. Labels are shown exactly as written here.
      String[] labels = new String[]{"4:5", "9:16", "4:3", "90:39", "2:3", "16:9", " 2:1", "3:1", "5:4", "3:4", "4:3", "2:3", "3:2", "9:16", "16:9", "1:2"};
      this.ratioLabels = labels;
      this.ratioImages = new int[]{R.drawable.ins_4_5, R.drawable.ins_story, R.drawable.facebook_post, R.drawable.facebook_cover, R.drawable.pinterest, R.drawable.youtube, R.drawable.twitterpost, R.drawable.twitterheader, R.drawable.d5_4, R.drawable.d3_4, R.drawable.d4_3, R.drawable.d2_3, R.drawable.d3_2, R.drawable.d9_16, R.drawable.d16_9, R.drawable.d1_2};
      this.symbolIcons = new int[]{R.drawable.ic_insta, R.drawable.ic_insta1, R.drawable.ic_fb, R.drawable.ic_fb1, R.drawable.ic_pinterest, R.drawable.ic_youtube, R.drawable.ic_twitter, R.drawable.ic_twitter1, R.drawable.trans, R.drawable.trans, R.drawable.trans, R.drawable.trans, R.drawable.trans, R.drawable.trans, R.drawable.trans, R.drawable.trans};
      this.listener = null;
      this.enabled = true;
      this.selectedIndex = 0;
      this.context = context;
      int[] icons = this.symbolIcons;
      int count = icons.length;

      // Each symbol icon is loaded once here, wrapped, and tinted black.
      for(int index = 0; index < count; ++index) {
         int icon = icons[index];
         DrawableCompat.setTint(DrawableCompat.wrap(AppCompatResources.getDrawable(context, icon)), Color.BLACK);
      }

   }

   /**
    * Draws the drawable into an ARGB_8888 bitmap of its intrinsic size, and onBindViewHolder uses
    * only that bitmap's width and height. A drawable with no intrinsic size, reported as -1, makes
    * createBitmap throw IllegalArgumentException.
    */
   private Bitmap loadBitmap(int resId) {
      Drawable drawable = this.context.getResources().getDrawable(resId);
      Canvas canvas = new Canvas();
      Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
      canvas.setBitmap(bitmap);
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      drawable.draw(canvas);
      return bitmap;
   }

   public int getItemCount() {
      return this.ratioImages.length;
   }

   public RatioAdapter.RatioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item, parent, false);
      return new RatioAdapter.RatioViewHolder(view);
   }

   public void onBindViewHolder(RatioAdapter.RatioViewHolder holder, int position) {
      // The bitmap is rasterised again on every bind, once per row shown.
      Bitmap bitmap = this.loadBitmap(this.ratioImages[position]);
      if (bitmap != null) {
         // The container takes the preview's exact pixel size; a preview with intrinsic size
         // 120×150 gives a 120×150 box. The params must be RelativeLayout.LayoutParams because the
         // container's parent is a RelativeLayout in the row layout.
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
         // The box sits bottom-centred.
         params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
         params.addRule(RelativeLayout.CENTER_HORIZONTAL);
         holder.container.setLayoutParams(params);
      }

      holder.symbolImage.setImageResource(this.symbolIcons[position]);
      holder.ratioImage.setImageResource(this.ratioImages[position]);
      holder.labelView.setText(String.valueOf(this.ratioLabels[position]));
      // A new click listener is made on each bind and captures this position.
      holder.itemView.setOnClickListener(new RatioClickListener(this, position));
      Drawable symbol;
      int color;
      // Both branches set the filter and tint explicitly, so a recycled row drops the selected
      // look it may have had.
      if(this.selectedIndex == position) {
         holder.ratioImage.setColorFilter(this.context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
         symbol = holder.symbolImage.getDrawable();
         color = this.context.getResources().getColor(R.color.White);
      } else {
         holder.ratioImage.clearColorFilter();
         symbol = holder.symbolImage.getDrawable();
         color = this.context.getResources().getColor(R.color.black);
      }

      // The tint goes on the drawable that setImageResource installed a few lines above, so it
      // must run after that call or it would tint the old drawable.
      DrawableCompat.setTint(symbol, color);
   }

   /**
    * Rebinds every row, as after a selection.
    */
   public void refresh() {
      this.notifyDataSetChanged();
   }

   public void setListener(RatioSelectionListener listener) {
      this.listener = listener;
   }

   /**
    * The row layout must contain these four ids, with relative_lyt_image being a RelativeLayout,
    * because the casts and the layout params in onBindViewHolder expect those types.
    */
   static class RatioViewHolder extends RecyclerView.ViewHolder {
      TextView labelView;
      ImageView ratioImage;
      ImageView symbolImage;
      RelativeLayout container;

      RatioViewHolder(View view) {
         super(view);
         this.labelView = (TextView)view.findViewById(R.id.textview_ratio);
         this.ratioImage = (ImageView)view.findViewById(R.id.imageView);
         this.symbolImage = (ImageView)view.findViewById(R.id.imageView_symbol);
         this.container = (RelativeLayout)view.findViewById(R.id.relative_lyt_image);
      }
   }
}
