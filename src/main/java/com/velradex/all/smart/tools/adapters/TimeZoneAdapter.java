/*
 * Lists strings in a RecyclerView with case-insensitive substring filtering, and reports the
 * string under a tapped row. The constructor's list is kept as allItems. filter builds a new
 * matching list from it and swaps that in as filteredItems, which the count, binding and clicks
 * all read.
 */
package com.velradex.all.smart.tools.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.all.smart.tools.R;

import java.util.ArrayList;

public class TimeZoneAdapter  extends RecyclerView.Adapter<TimeZoneAdapter.TimeZoneViewHolder>{
    /**
     * allItems is held as passed in, while filteredItems starts as a copy, so clearing
     * filteredItems does not touch allItems.
     */
    private ArrayList<String> allItems, filteredItems;
    private OnTimeZoneSelectedListener listener;

    public interface OnTimeZoneSelectedListener {
        public void onItemSelected(String item);
    }

    public TimeZoneAdapter(ArrayList<String> items, OnTimeZoneSelectedListener listener) {
        this.allItems = items;
        filteredItems = new ArrayList<String>(items);
        this.listener = listener;
    }

    private void setItems(ArrayList<String> filteredItems) {
        // The list cleared here is always one this adapter created, either the constructor's copy
        // or an earlier filter result, never allItems.
        this.filteredItems.clear();
        this.filteredItems = filteredItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(TimeZoneViewHolder holder, int position) {
        holder.itemText.setText(filteredItems.get(position));
    }

    public void filter(final String query) {
        final ArrayList<String> filteredItems = new ArrayList<String>();
        for (final String zone : allItems) {
            // Both sides are lowercased, so the query "LON" matches "Europe/London".
            if (zone.toLowerCase().contains(query.toLowerCase())) {
                filteredItems.add(zone);
            }
        }
        setItems(filteredItems);
    }

    @Override
    public TimeZoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View myView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_time_zone_picker, parent, false);
        return new TimeZoneViewHolder(myView);
    }

    class TimeZoneViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView itemText;
        TimeZoneViewHolder(View v) {

            super(v);
            itemText = (TextView) v.findViewById(R.id.list_item);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it indexes the current filteredItems.
            final int position = getAdapterPosition();
            final String selectedItem = filteredItems.get(position);
            listener.onItemSelected(selectedItem);
        }
    }
}
