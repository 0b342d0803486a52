/*
 * Shows tools as icon-and-label rows in List or Favourite mode, with favourite state kept in an
 * ItemDatabaseHelper. items is what is displayed, and allItems is a copy of the tools passed in,
 * used as the search source and by ToolClickListener to map filtered rows back to full-list
 * indexes. filter either narrows allItems by a case-insensitive substring or, for an empty query,
 * rebuilds items from Constants through loadTools. In List mode refreshFavourites must run before
 * the first bind, because onBindViewHolder reads favouriteIds, which starts out null.
 */
package com.velradex.all.smart.tools.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velradex.all.smart.tools.Constants;
import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.d.ItemDatabaseHelper;
import com.velradex.all.smart.tools.d.ItemInfo;
import com.velradex.all.smart.tools.d.SavedItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ToolViewHolder> {
   final Activity activity;
   final ItemDatabaseHelper favouriteManager;
   Context context;
   ArrayList<ItemInfo> allItems;
   private ArrayList<Integer> favouriteIds;
   int selectedPosition;
   private Typeface typeface;
   Constants.Mode mode;
   ArrayList<ItemInfo> items;
   private int layoutRes;
   private LayoutInflater inflater;

   public ToolAdapter(Activity activity, Context context, ArrayList<ItemInfo> tools, Constants.Mode mode) {
      // The database is opened under the name "favouriteManager" at version 1, and prepareDatabase
      // gets the same version.
      this.favouriteManager = new ItemDatabaseHelper(context, "favouriteManager", 1);

      // IOException and SQLiteException from preparing the database are caught and ignored, so the
      // adapter is built either way and later getAllItems calls still reach the helper.
      try {
         this.favouriteManager.prepareDatabase(1);
      } catch (IOException e) {
      } catch (SQLiteException e) {
      }

      // items holds the caller's list reference, so a later clear() in filter or replaceItems
      // empties the caller's list too. allItems is a separate copy taken before any change.
      this.items = tools;
      this.allItems = new ArrayList<>();
      this.allItems.addAll(tools);
      this.activity = activity;
      this.configure(context, mode);
      this.typeface = ResourcesCompat.getFont(context, R.font.abeezee);
   }

   private void configure(Context context, Constants.Mode mode) {
      this.inflater = LayoutInflater.from(context);
      this.context = context;
      this.mode = mode;
      // Only List and Favourite choose a row layout.
      switch(this.mode) {
      case List:
         this.layoutRes = R.layout.learn_item_main_category;
         break;
      case Favourite:
         this.layoutRes = R.layout.learn_item_main_category1;
      }

   }

   /**
    * clear() empties the list items pointed to before the swap, which can be the caller's original
    * list. items then refers to the filtered list.
    */
   private void replaceItems(ArrayList<ItemInfo> filtered) {
      this.items.clear();
      this.items = filtered;
      this.notifyDataSetChanged();
   }

   /**
    * Rebuilds items from the Constants arrays: getResource holds the icon id, getPosition the
    * array index, and rank is 1 only for tools found among the saved favourites. In Favourite mode
    * only those favourites are added.
    */
   private void loadTools() {
      List<SavedItem> savedItems = this.favouriteManager.getAllItems();

      // Constants.toolIcons and Constants.toolNames are read at the same index, so toolNames must
      // be at least as long as toolIcons, whose length bounds the loop.
      for(int index = 0; index < Constants.toolIcons.length; ++index) {
         ItemInfo tool = new ItemInfo();
         tool.setResource(Constants.toolIcons[index]);
         tool.setText(Constants.toolNames[index]);
         tool.setPosition(index);
         Iterator<SavedItem> iterator = savedItems.iterator();
         int rank;

         // This is a linear search that stops at the first saved item with the same resource id.
         // With saved resources {A}, the tool whose icon is A gets rank 1 and every other tool
         // gets 0. With nothing saved, Favourite mode adds no rows.
         while(true) {
            if(!iterator.hasNext()) {
               rank = 0;
               break;
            }

            if(iterator.next().getResource() == tool.getResource()) {
               rank = 1;
               break;
            }
         }

         tool.setRank(rank);
         if(this.mode == Constants.Mode.List || rank == 1) {
            this.items.add(tool);
         }
      }

   }

   public int getItemCount() {
      return this.items.size();
   }

   public void onBindViewHolder(ToolAdapter.ToolViewHolder holder, int position) {
      ItemInfo tool = this.items.get(position);
      holder.icon.setImageResource(tool.getResource());
      holder.label.setTypeface(this.typeface);
      holder.label.setText(tool.getText());
      // A TextView must be selected for marquee ellipsizing to scroll.
      holder.label.setSelected(true);
      // The star appears only in List mode and only when some favourite is stored. Resource ids
      // are compared through Integer equality after autoboxing, and setImageResource(0) clears the
      // icon on recycled rows.
      if(this.mode == Constants.Mode.List && this.favouriteIds.size() > 0) {
         if(this.favouriteIds.contains(tool.getResource())) {
            holder.favIcon.setImageResource(R.drawable.ic_star);
         } else {
            holder.favIcon.setImageResource(0);
         }
      } else {
         holder.favIcon.setImageResource(0);
      }

      // New listeners are made on each bind and capture this row's tool and position.
      holder.container.setOnClickListener(new ToolClickListener(this, tool, position));
      holder.container.setOnLongClickListener(new ToolLongClickListener(this, tool, position));
   }

   public void filter(String query) {
    ArrayList<ItemInfo> filtered;
        ItemInfo tool;
    // A non-empty query keeps tools whose lowercased name contains the lowercased query, so "co"
    // matches a tool named "Color Picker".
    if(query.length() > 0) {
      filtered = new ArrayList<ItemInfo>();

      // The search reads allItems, not items, so each query starts from the full set instead of
      // narrowing the previous result.
      for(int index = 0; index < this.allItems.size(); ++index) {
         tool = this.allItems.get(index);
         if(tool.getText().toLowerCase().contains(query.toLowerCase())) {
            filtered.add(tool);
         }
      }

      this.replaceItems(filtered);
    } else {
       this.favouriteManager.getAllItems();
       // An empty query refills the current list from Constants instead of from allItems, so the
       // rows are new ItemInfo objects with ranks that match the stored favourites.
       this.items.clear();
        loadTools();

       this.notifyDataSetChanged();
    }
   }

   public ToolAdapter.ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // With a null parent the row root gets no LayoutParams from its XML, and RecyclerView
      // supplies its layout manager's defaults when it adds the view.
      View view = this.inflater.inflate(this.layoutRes, null);
      return new ToolAdapter.ToolViewHolder(view);
   }

   /**
    * Rebuilds favouriteIds from the stored resource ids. onBindViewHolder reads this list, so call
    * this after any favourite change and before the next rebind.
    */
   public void refreshFavourites() {
      this.favouriteIds = new ArrayList<>();
      List<SavedItem> savedItems = favouriteManager.getAllItems();

      for(int index = 0; index < savedItems.size(); ++index) {
         SavedItem saved = savedItems.get(index);
         this.favouriteIds.add(saved.getResource());
      }

   }

   class ToolViewHolder extends RecyclerView.ViewHolder {
      private ImageView icon;
      private LinearLayout container;
      private ImageView favIcon;
      private TextView label;

      ToolViewHolder(View view) {
         super(view);
         this.icon = (ImageView)view.findViewById(R.id.iv);
         this.container = (LinearLayout)view.findViewById(R.id.main_lay);
         this.favIcon = (ImageView)view.findViewById(R.id.fav);
         this.label = (TextView)view.findViewById(R.id.tv);
      }
   }

   /**
    * ToolClickListener and ToolLongClickListener cast the adapter's context to these interfaces,
    * so the context must implement both. onFavouriteChanged receives true when the change came
    * from a Favourite-mode row.
    */
   public interface ToolItemClickListener {
      void onItemClick(int position);
   }

   public interface FavouriteChangeListener {
      void onFavouriteChanged(boolean fromFavourites);
   }
}
