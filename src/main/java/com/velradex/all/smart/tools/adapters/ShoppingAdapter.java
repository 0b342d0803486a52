/*
 * Shows a ShoppingList in a RecyclerView and keeps the view in step with it. setShoppingList
 * registers an observer on the list, so changes the list reports reach the view through
 * ShoppingListChangeHandler; detach unregisters it. An ItemTouchHelper built in the constructor
 * gives swipe-to-delete and handle-driven drag reordering once attachToRecyclerView has been
 * called. Row taps and long presses go to ItemClickHandler and ItemLongClickHandler, which share
 * selectionMode and selectedPositions with this adapter.
 */
package com.velradex.all.smart.tools.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.shoppinglist.ShoppingItem;
import com.velradex.all.smart.tools.shoppinglist.ShoppingList;

import java.util.ArrayList;

public class ShoppingAdapter extends RecyclerView.Adapter<ShoppingAdapter.ShoppingViewHolder> {

    /**
     * Receives the adapter position of a tapped row while no selection is active; ItemClickHandler
     * ignores the returned boolean.
     */
    public interface OnItemClickListener {
        boolean onItemClicked(int position);
    }

    /**
     * The click handlers cast this to ShoppingActivity, so it must be that activity whenever rows
     * are clicked.
     */
    Context context;
    /**
     * Null until setShoppingList is called and again after detach; getItemCount then reports zero.
     */
    ShoppingList shoppingList;
    OnItemClickListener listener;

    /**
     * Shared with the click handlers: a long press turns it on, and a tap that empties the
     * selection turns it off.
     */
    public boolean selectionMode = false;
    /**
     * Holds the positions captured when rows were bound; onBindViewHolder shows a tick for each
     * position listed here.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    // Forwards shopping list changes to this adapter
    private final ShoppingList.ShoppingListObserver shoppingListObserver = new ShoppingListChangeHandler(this);

    private final int textColor;
    private final int backgroundColor;
    // Handler which handles the swipe to delete
    private ItemTouchHelper touchHelper;

    public ShoppingAdapter(Context context) {
        this.context = context;
        textColor = ContextCompat.getColor( context, R.color.shopping_text);
        backgroundColor = ContextCompat.getColor( context, R.color.colorListItemBackground);
        // The callback is an inner class, so its swipe and move handlers act on this adapter's
        // list.
        touchHelper = new ItemTouchHelper( new SwipeCallback(context));


    }

    // Class to handle deleting an entry by swiping it and moving entries by dragging.
    public class SwipeCallback extends ItemTouchHelper.Callback {
        /**
         * Reused on every frame to paint the delete background revealed behind a swiped row.
         */
        private ColorDrawable background = new ColorDrawable();
        private Drawable deleteIcon;
        private int deleteBackgroundColor;

        public SwipeCallback( Context context ) {
            deleteIcon = ContextCompat.getDrawable( context, R.drawable.ic_delete_forever_white_24);
            deleteBackgroundColor = ContextCompat.getColor( context, R.color.colorCritical);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Drags and idle states use the default drawing, which translates the row itself.
            if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                return;
            }

            View itemView = viewHolder.itemView;

            // In a left-to-right layout a swipe toward START gives a negative dX, so the strip
            // runs from right + dX to the right edge. For example, with right 1080 and dX -300 it
            // covers x 780 to 1080.
            background.setBounds(itemView.getRight() + (int)dX, itemView.getTop(),
                    itemView.getRight(), itemView.getBottom());

            background.setColor(deleteBackgroundColor);

            background.draw(c);

            int iconHeight = (itemView.getBottom() - itemView.getTop());
            // The margin equals the vertical gap above the icon, so the icon sits as far from the
            // right edge as from the top. For example, a 120-pixel row and a 48-pixel icon give a
            // 36-pixel margin.
            int iconMargin = (iconHeight - deleteIcon.getIntrinsicHeight()) / 2;
            int deleteIconTop = itemView.getTop() + (itemView.getBottom() - itemView.getTop() -
                    deleteIcon.getIntrinsicHeight()) / 2;
            int deleteIconLeft = itemView.getRight() - iconMargin - deleteIcon.getIntrinsicWidth();
            int deleteIconRight = itemView.getRight() - iconMargin;
            int deleteIconBottom = deleteIconTop + deleteIcon.getIntrinsicHeight();

            deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
            deleteIcon.draw(c);

            // Fade the row out while it is swiped
            float alpha = 1.0f - Math.abs(dX) / (float)itemView.getWidth();
            // Alpha falls linearly with swipe distance: dX -540 on a 1080-wide row gives 0.5, and
            // a full-width swipe gives 0.
            itemView.setAlpha(alpha);
            // Translation is set here because super.onChildDraw is skipped for swipes.
            itemView.setTranslationX(dX);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The position is read at swipe time rather than bind time, so it reflects any moves
            // made since binding.
            int position = viewHolder.getAdapterPosition();
            removeItem(position);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // The row faded by a swipe is reused for other items.
            viewHolder.itemView.setAlpha(1.0f);
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
			// This adapter creates only one view type, so every move passes this check.
			if (viewHolder.getItemViewType() != target.getItemViewType())
				return false;
            // The view is not notified here; it changes only through the observer, which turns a
            // reported move into notifyItemMoved.
            moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Disabled so a long press stays free for ItemLongClickHandler; drags start through
            // startDrag instead.
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Up/down as drag flags, start as swipe flag.
            return ItemTouchHelper.Callback.makeMovementFlags( ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                    ItemTouchHelper.START);
        }
    }

    /**
     * Holds the row's views, looked up once per inflated list_item2 row.
     */
    public static class ShoppingViewHolder extends RecyclerView.ViewHolder {
        View rowView;
        TextView descriptionText;
        TextView quantityText;
        ImageView dragHandle;
        ImageView tickIcon;

        public ShoppingViewHolder(View v) {
            super(v);
            rowView = v;
            descriptionText = (TextView) v.findViewById(R.id.text_description);
            quantityText = (TextView) v.findViewById(R.id.text_quantity);
            dragHandle = (ImageView) v.findViewById(R.id.drag_n_drop_handler);
            tickIcon = (ImageView) v.findViewById(R.id.tick_symbol);
        }
    }

    @Override
    public int getItemCount() {
        return (shoppingList != null) ? shoppingList.size() : 0;
    }

	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

    @Override
    public void onBindViewHolder(final ShoppingAdapter.ShoppingViewHolder holder, final int position) {
        ShoppingItem item = shoppingList.get(position);

        holder.descriptionText.setText(item.getDescription());
        holder.quantityText.setText(item.getQuantity());
        holder.descriptionText.setTextColor(textColor);
        holder.quantityText.setTextColor(textColor);
        holder.itemView.setBackgroundColor(backgroundColor);

        // New handlers are built on each bind because they capture the position being bound.
        holder.rowView.setOnClickListener(new ItemClickHandler(this, holder, position));

        holder.rowView.setOnLongClickListener(new ItemLongClickHandler(this, position, holder));
        // Long press selects, so rows are dragged by their handle.
        holder.dragHandle.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
                touchHelper.startDrag(holder);
            // Returning false leaves the touch unconsumed after the drag has been started.
            return false;
        });

        // Visibility is set in both cases because a recycled row keeps the tick from the item it
        // showed before.
        holder.tickIcon.setVisibility( (selectedPositions.contains(position)) ? View.VISIBLE : View.GONE);
    }

    public void setShoppingList(ShoppingList shoppingList) {
        this.shoppingList = shoppingList;
        // The observer stays on this list until detach, which removes it only from the list that
        // is current at that time.
        shoppingList.addObserver(shoppingListObserver);
        // A full refresh, because the whole data set has been replaced.
        notifyDataSetChanged();
    }

    @Override
    public ShoppingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item2, parent, false);
        return new ShoppingViewHolder(view);
    }

    public void attachToRecyclerView( RecyclerView recyclerView ) {
        // Needed before swipes or drags work; the handle's startDrag call also depends on it.
        touchHelper.attachToRecyclerView(recyclerView);
    }

    public void detach() {
        if (shoppingList != null) {
            shoppingList.removeObserver(shoppingListObserver);
            // Once the list is cleared, getItemCount returns zero, so a later layout pass binds
            // nothing.
            shoppingList = null;
        }
    }

    public void moveItem( int from, int to ) {
        // Adapter positions are used directly as list indices, since each row maps to one list
        // item in order.
        shoppingList.move(from, to);
    }

    public void removeItem( int index ) {
        shoppingList.remove(index);
    }
}
