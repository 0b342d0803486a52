/*
 * Shows one shopping list in a RecyclerView, adds new items from two fields and ticks or unticks
 * items on tap. The fragment observes its list, and every change runs syncSelection. syncSelection
 * refills the ArrayList the adapter reads as selectedPositions and updates the host activity's
 * delete and sort menu items. Taps never edit the selection directly: they toggle an item, and the
 * list's change notice brings the selection back in step.
 */
package com.velradex.all.smart.tools.shopping;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.adapters.ShoppingAdapter;
import com.velradex.all.smart.tools.shoppinglist.ShoppingItem;
import com.velradex.all.smart.tools.shoppinglist.ShoppingList;

import java.util.ArrayList;

/**
 * Shows one list's items and a field to add one. The selection is the ticked items: a tap ticks or
 * unticks, a long press starts selecting, and the adapter's selected positions always follow the
 * ticks, so the menu, back and delete-checked see the same items.
 */
public class ShoppingListFragment extends Fragment
        implements ShoppingAdapter.OnItemClickListener, ShoppingList.ShoppingListObserver {

    static class Selection {
        final ArrayList<Integer> items = new ArrayList<>();
    }

    final Selection selection = new Selection();
    private ShoppingList list;
    private ShoppingAdapter adapter;
    private RecyclerView recyclerView;
    private EditText descriptionField;
    private EditText quantityField;

    public static ShoppingListFragment newInstance(ShoppingList list) {
        ShoppingListFragment fragment = new ShoppingListFragment();
        fragment.list = list;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shopping_list, container, false);
        recyclerView = v.findViewById(R.id.shopping_items);
        descriptionField = v.findViewById(R.id.new_item_description);
        quantityField = v.findViewById(R.id.new_item_quantity);
        adapter = new ShoppingAdapter(getActivity());
        // The adapter gets this very list object, not a copy, so each clear and refill in
        // syncSelection reaches the adapter without being passed again.
        adapter.selectedPositions = selection.items;
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.attachToRecyclerView(recyclerView);
        v.findViewById(R.id.button_add_item).setOnClickListener(view -> addItem());
        // addItem returns true, which marks the keyboard action as handled.
        quantityField.setOnEditorActionListener((view, action, event) -> addItem());
        // A list given through newInstance, or through setList before the view existed, is bound
        // here. setList only stores the list while there is no adapter.
        if (list != null) setList(list);
        // The options menu may be made after this view: set its items once it is there.
        v.post(this::syncSelection);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away, so later list changes no longer call
        // syncSelection for this view.
        if (list != null) list.removeObserver(this);
        adapter.detach();
        super.onDestroyView();
    }

    public void setList(ShoppingList list) {
        // Leaves the old list's observers first, so the fragment never listens to two lists at
        // once.
        if (this.list != null) this.list.removeObserver(this);
        this.list = list;
        // Before onCreateView the list is only stored; onCreateView binds it.
        if (adapter == null || list == null) return;
        adapter.detach();
        adapter.setShoppingList(list);
        list.addObserver(this);
        syncSelection();
    }

    @Override
    public boolean onItemClicked(int position) {
        // The selection is not touched here: toggleChecked fires a change, and
        // onShoppingListChanged rebuilds the selection from the ticks.
        list.toggleChecked(position);
        return true;
    }

    @Override
    public void onShoppingListChanged(ShoppingList shoppingList, ShoppingList.ShoppingListChange changeSet) {
        syncSelection();
    }

    public boolean isRootView() {
        return selection.items.isEmpty();
    }

    /** Unticks every ticked item. */
    public void clearSelection() {
        // Each toggle fires its own change and syncSelection, so the selection shrinks one item at
        // a time until it is empty.
        for (int i = 0; i < list.size(); i++)
            if (list.get(i).isChecked()) list.toggleChecked(i);
    }

    /** Removes every ticked item. */
    public void deleteChecked() {
        // Walks from the end so that a removal does not shift the positions still to be checked.
        // With ticks at 1 and 3, removing 3 first leaves item 1 where it was.
        for (int i = list.size() - 1; i >= 0; i--)
            if (list.get(i).isChecked()) list.remove(i);
    }

    private boolean addItem() {
        String description = descriptionField.getText().toString().trim();
        // An empty description puts an error on the field and adds nothing; true still reports the
        // editor action as handled.
        if (description.isEmpty()) {
            descriptionField.setError(getString(R.string.error_item_empty));
            return true;
        }
        list.add(new ShoppingItem(false, description, quantityField.getText().toString().trim()));
        descriptionField.setText("");
        quantityField.setText("");
        descriptionField.requestFocus();
        // The new item was appended, so its position is size minus one.
        recyclerView.scrollToPosition(list.size() - 1);
        return true;
    }

    private void syncSelection() {
        // Returns while the view has not been created yet or the fragment is not attached.
        if (list == null || adapter == null || getActivity() == null) return;
        selection.items.clear();
        for (int i = 0; i < list.size(); i++)
            if (list.get(i).isChecked()) selection.items.add(i);
        adapter.selectionMode = !selection.items.isEmpty();
        // The cast needs the host to be a ShoppingActivity; any other host throws
        // ClassCastException.
        ShoppingActivity activity = (ShoppingActivity) getActivity();
        activity.setDeleteCheckedVisible(selection.items.size());
        activity.setSortMenuVisible(list.size());
    }
}
