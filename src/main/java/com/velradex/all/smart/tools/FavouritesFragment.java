/*
 * Passes one favourites list object to the ToolAdapter in onCreate(...) and later only clears and
 * refills that same object in place, then asks the adapter to refresh. onCreate(...) opens the
 * favouriteManager database and builds the adapter, onCreateView(...) sets up the grid and finds
 * the empty-state image, and onAttach(...) keeps the host activity for later casts. Both refresh
 * paths rebuild the list by copying every SavedItem from the database into a new ItemInfo.
 * Exceptions during view setup, loading and refreshing are caught and printed, not rethrown.
 */
package com.velradex.all.smart.tools;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velradex.all.smart.tools.adapters.ToolAdapter;
import com.velradex.all.smart.tools.d.ItemDatabaseHelper;
import com.velradex.all.smart.tools.d.ItemInfo;
import com.velradex.all.smart.tools.d.SavedItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows favourites in a three-column grid and rebuilds the list from the database whenever it
 * becomes visible or refreshFavourites() runs.
 */
public class FavouritesFragment extends Fragment {

    private ToolAdapter adapter;
    private ItemDatabaseHelper manager;
    /**
     * Created once with the fragment and never reassigned, so the adapter and this class always
     * refer to the same list.
     */
    private ArrayList<ItemInfo> favourites = new ArrayList<ItemInfo>();
    private Activity activity;
    private ImageView emptyView;

    public FavouritesFragment() {
        super();
    }

    public static FavouritesFragment newInstance() {
        return new FavouritesFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        try {
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recylerView);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Tells RecyclerView that adapter changes do not change the RecyclerView's own size,
            // so it can skip a full layout pass on updates.
            recyclerView.setHasFixedSize(true);
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, 30, false);
            recyclerView.addItemDecoration(decoration);
            // The adapter field is assigned in onCreate(...). If this method runs before that, a null
            // adapter is attached here.
            recyclerView.setAdapter(adapter);

            emptyView = (ImageView) view.findViewById(R.id.no_favourite);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The field stays null for any other context, so the casts in setUserVisibleHint(...) throw and the whole
        // refresh there is skipped.
        if (context instanceof Activity)
            activity = (Activity) context;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database is named favouriteManager and created with version 1, and
        // prepareDatabase(...) is given the same 1. IO and SQLite exceptions from it are caught
        // and ignored, so onCreate(...) still goes on to build the adapter.
        manager = new ItemDatabaseHelper(this.getContext(), "favouriteManager", 1);
        try {
            manager.prepareDatabase(1);
        } catch (IOException ie) {
        } catch (SQLiteException e) {
        }
        // At this point favourites is still empty. It is filled only later, when the fragment
        // becomes visible or refreshFavourites() runs.
        adapter = new ToolAdapter(this.getActivity(), this.getContext(), favourites, Constants.Mode.Favourite);
    }

    /**
     * Appends rather than replaces, which is why both callers clear favourites first; without
     * that, each reload would duplicate every entry. Each item's favourite value is stored as its
     * rank. If an exception occurs partway through, the items already added stay in the list.
     */
    private void loadFavourites() {
        try {
            List<SavedItem> itemslist = manager.getAllItems();
            for (int i = 0; i < itemslist.size(); i++) {
                SavedItem item = itemslist.get(i);
                ItemInfo itemInfo = new ItemInfo();
                itemInfo.setResource(item.getResource());
                itemInfo.setText(item.getText());
                itemInfo.setPosition(item.getPosition());
                itemInfo.setRank(item.getFavourite());
                favourites.add(itemInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible does work; hiding the fragment does nothing beyond the super
        // call. Whether the empty image shows depends on the activity's favouriteCount, read
        // before the reload, not on how many rows are loaded afterwards.
        if (isVisibleToUser) {
            try {
                if (((SlideSideMenuExampleActivity) activity).favouriteCount > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                favourites.clear();
                loadFavourites();
                adapter.refreshFavourites();
                // Redraws the grid after the adapter's own refresh. If any earlier step throws,
                // the rest is skipped, including collapsing the search view.
                adapter.notifyDataSetChanged();
                ((SlideSideMenuExampleActivity) activity).collapseSearchView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Package-private so other classes in this package can call it. Unlike
     * setUserVisibleHint(...), it never calls notifyDataSetChanged() and never touches the host
     * activity.
     */
    void refreshFavourites() {
        try {
            favourites.clear();
            loadFavourites();
            // Only the empty case is handled here. emptyView is hidden only in setUserVisibleHint(...).
            if (favourites.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            adapter.refreshFavourites();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
