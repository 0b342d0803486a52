/*
 * A long press toggles a tool's favourite state in the adapter's database. Rows named "More Apps",
 * "Rate Us" or "Share" are consumed with no effect. In List mode a stored tool is removed and an
 * unstored one is inserted, while Favourite mode only removes. After a change the listener sets
 * the tool's rank, calls the context's FavouriteChangeListener, shows a toast and rebinds, and
 * every path returns true. The adapter's activity must be a SlideSideMenuExampleActivity, because
 * dismissHint is reached by a cast.
 */
package com.velradex.all.smart.tools.adapters;

import android.view.View;
import android.widget.Toast;

import com.velradex.all.smart.tools.SlideSideMenuExampleActivity;
import com.velradex.all.smart.tools.d.ItemInfo;
import com.velradex.all.smart.tools.d.SavedItem;

import java.util.List;

class ToolLongClickListener implements View.OnLongClickListener {
   final ToolAdapter adapter;
   final int position;
   final ItemInfo tool;

   ToolLongClickListener(ToolAdapter adapter, ItemInfo tool, int position) {
      this.adapter = adapter;
      this.tool = tool;
      this.position = position;
   }

   public boolean onLongClick(View view) {
      ToolAdapter.FavouriteChangeListener listener;
      switch(this.adapter.mode) {
      case List:
         int index;
         if(!this.tool.getText().equals("More Apps") && !this.tool.getText().equals("Rate Us") && !this.tool.getText().equals("Share")) {
            ((SlideSideMenuExampleActivity)this.adapter.activity).dismissHint();
            List<SavedItem> savedItems = this.adapter.favouriteManager.getAllItems();

            // This is a linear scan of every stored favourite, and the first resource-id match
            // decides removal.
            for(index = 0; index < savedItems.size(); ++index) {
               SavedItem saved = savedItems.get(index);
               // A tool is already a favourite when a saved item's resource equals the tool's
               // getResource value.
               if(this.tool.getResource() == saved.getResource()) {
                  this.adapter.favouriteManager.deleteByResource(this.tool.getResource());
                  this.tool.setRank(0);
                  this.adapter.notifyDataSetChanged();
                  listener = (ToolAdapter.FavouriteChangeListener)this.adapter.context;
                  listener.onFavouriteChanged(false);
                  Toast.makeText(this.adapter.activity, "Tool removed from favourites", Toast.LENGTH_SHORT).show();
                  // favouriteIds is rebuilt before the final notify so the rebind drops this
                  // tool's star, because onBindViewHolder reads that list.
                  this.adapter.refreshFavourites();
                  this.adapter.notifyDataSetChanged();
                  // Consumed, so the view's click listener does not also open the tool on release.
                  return true;
               }
            }

            Toast.makeText(this.adapter.activity, "Tool saved to favourites", Toast.LENGTH_SHORT).show();
            // The tool's own index, which the favourites tab launches; the row position differs
            // while a search filters the list.
            this.adapter.selectedPosition = this.tool.getPosition();
            // Deletion later matches by resource id alone, so the stored index and name do not
            // affect removal.
            this.adapter.favouriteManager.insertItem(new SavedItem(this.tool.getResource(), this.tool.getText(), this.adapter.selectedPosition, 1));
            this.tool.setRank(1);
            listener = (ToolAdapter.FavouriteChangeListener)this.adapter.context;
            listener.onFavouriteChanged(false);
            // Rebuilding favouriteIds before notifying is what lets the new star appear on the
            // rebind.
            this.adapter.refreshFavourites();
            this.adapter.notifyDataSetChanged();
            return true;
         }

         return true;
      // favouriteIds is not rebuilt on this path, because onBindViewHolder ignores it outside List
      // mode.
      case Favourite:
         if(!this.tool.getText().equals("More Apps") && !this.tool.getText().equals("Rate Us") && !this.tool.getText().equals("Share")) {
            ((SlideSideMenuExampleActivity)this.adapter.activity).dismissHint();
            List<SavedItem> savedItems = this.adapter.favouriteManager.getAllItems();

            for(index = 0; index < savedItems.size(); ++index) {
               SavedItem saved = savedItems.get(index);
               if(this.tool.getResource() == saved.getResource()) {
                  this.adapter.favouriteManager.deleteByResource(this.tool.getResource());
                  this.tool.setRank(0);
                  this.adapter.notifyDataSetChanged();
                  listener = (ToolAdapter.FavouriteChangeListener)this.adapter.context;
                  // true tells the context the change came from the favourites list rather than
                  // from the full list.
                  listener.onFavouriteChanged(true);
                  Toast.makeText(this.adapter.activity, "Tool removed from favourite fragment", Toast.LENGTH_SHORT).show();
                  this.adapter.notifyDataSetChanged();
                  return true;
               }
            }

            // A tool not found among the stored favourites changes nothing, but the press is still
            // consumed.
            return true;
         }

         return true;
      default:
         return true;
      }
   }
}
