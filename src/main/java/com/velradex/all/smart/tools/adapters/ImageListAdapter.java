/*
 * Shows a strip of images, either drawable resource ids loaded through Glide or, when useBitmaps
 * is set, a list of bitmaps, with the row layout chosen from the mode. Each bind attaches an
 * ItemClickListener that sends taps to the context, cast to the listener interface that matches
 * the mode. The Mirror path also moves a border highlight, using selectedView and
 * selectedPosition, which are package-visible so that listener can update them.
 */
package com.velradex.all.smart.tools.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.velradex.all.smart.tools.Constants;
import com.velradex.all.smart.tools.R;

import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {
   Context context;
   Constants.Mode mode;
   ImageView selectedView;
   private LayoutInflater inflater;
   private int layoutRes;
   private int[] resIds;
   private boolean useBitmaps = false;
   private ArrayList<Bitmap> bitmaps = new ArrayList<>();
   int selectedPosition = 0;

   public ImageListAdapter(Context context, int[] resIds, Constants.Mode mode, String[] names) {
      this.resIds = resIds;
      this.configure(context, mode);
   }

   private void configure(Context context, Constants.Mode mode) {
      this.inflater = LayoutInflater.from(context);
      this.context = context;
      this.mode = mode;
      // Only Wall, List and Mirror choose a layout here, and Mirror reuses the wall item layout.
      switch(this.mode) {
      case Wall:
         this.layoutRes = R.layout.wall_item;
         break;
      case List:
         this.layoutRes = R.layout.list_item;
         break;
      case Mirror:
         this.layoutRes = R.layout.wall_item;
      }

   }

   public int getItemCount() {
      // The count follows whichever source is active: the bitmap list or the resource-id array.
      return this.useBitmaps?this.bitmaps.size():this.resIds.length;
   }

   public void onBindViewHolder(ViewHolder holder, int position) {
      // Bitmap rows get no selection border; the border logic below runs only for resource-id
      // rows.
      if(this.useBitmaps) {
         holder.image.setImageBitmap(this.bitmaps.get(position));
      } else {
         Glide.with(this.context).load(this.resIds[position]).into(holder.image);
         // Both branches set the background, because holders are recycled; without the reset a
         // view that once showed the selected row would keep its border.
         if(position == this.selectedPosition) {
            holder.image.setBackgroundResource(R.drawable.rounded_border_edittext);
         } else {
            holder.image.setBackgroundColor(Color.TRANSPARENT);
         }
      }

      // A new listener is made on each bind, capturing this row's position and holder.
      holder.image.setOnClickListener(new ItemClickListener(this, position, holder));
   }

   public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = this.inflater.inflate(this.layoutRes, parent, false);
      return new ViewHolder(view);
   }

   class ViewHolder extends RecyclerView.ViewHolder {
      final ImageView image;

      ViewHolder(View view) {
         super(view);
         this.image = (ImageView)view.findViewById(R.id.iv);
      }
   }

   /**
    * ItemClickListener casts the adapter's context to one of these four interfaces according to
    * the mode, so the context must implement the one matching that mode.
    */
   interface ListListener {
      void onListItemSelected(int position);
   }

   public interface EffectListener {
      void onEffectSelected(int position);
   }

   interface WallListener {
      void onWallSelected(int position);
   }

   public interface MirrorListener {
      void onMirrorSelected(int position);
   }
}
