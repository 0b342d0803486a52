/*
 * Turns a tap on a tool row into onItemClick on the adapter's context, which must implement
 * ToolItemClickListener, always passing an index into the full tool list. In List mode that index
 * is the row position unless the list is filtered, in which case it is found by matching the
 * tool's name in allItems. Favourite rows pass the tool's stored position.
 */
package com.velradex.all.smart.tools.adapters;

import android.view.View;

import com.velradex.all.smart.tools.d.ItemInfo;

class ToolClickListener implements View.OnClickListener {
   final ToolAdapter adapter;
   final ItemInfo tool;
   final int position;

   ToolClickListener(ToolAdapter adapter, ItemInfo tool, int position) {
      this.adapter = adapter;
      this.tool = tool;
      this.position = position;
   }

   public void onClick(View view) {
      switch(this.adapter.mode) {
      case List:
         // Fewer displayed rows than allItems is taken to mean a filter is active. With 20 tools
         // and 3 shown, tapping the row whose name matches allItems index 12 reports 12.
         if(this.adapter.items.size() < this.adapter.allItems.size()) {
            // The list is filtered: report the tool's index in the full list
            String text = this.tool.getText();
            int index = 0;

            while(true) {
               if(index >= this.adapter.allItems.size()) {
                  return;
               }

               // The first name match wins. If no name matches, the method returns without any
               // callback.
               if(this.adapter.allItems.get(index).getText().equals(text)) {
                  ToolAdapter.ToolItemClickListener listener = (ToolAdapter.ToolItemClickListener)this.adapter.context;
                  listener.onItemClick(index);
                  return;
               }

               ++index;
            }
         } else {
            // Both List branches return, so control never falls through into the Favourite case.
            ToolAdapter.ToolItemClickListener listener = (ToolAdapter.ToolItemClickListener)this.adapter.context;
             listener.onItemClick(this.position);
            return;
         }
      // Favourite rows report the tool's index in the full list, not the row position.
      case Favourite:
          ToolAdapter.ToolItemClickListener listener = (ToolAdapter.ToolItemClickListener)this.adapter.context;
           listener.onItemClick(this.tool.getPosition());
          return;
      }

   }
}
