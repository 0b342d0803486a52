/*
 * Shows the tools as a three-column grid with favourites marked, and animates the host toolbar for
 * search. onAttach keeps the host activity, onCreate opens the favourites database, fills
 * toolItems through loadTools and wraps the list in a ToolAdapter, and onCreateView then attaches
 * that adapter, so onCreate has to run before the view is built. Each time the page becomes
 * visible, setUserVisibleHint rebuilds the same list in place and notifies the adapter. The host
 * must be a SlideSideMenuExampleActivity, because the toolbar code casts activity to it.
 */
package com.velradex.all.smart.tools;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velradex.all.smart.tools.adapters.ToolAdapter;
import com.velradex.all.smart.tools.d.ItemDatabaseHelper;
import com.velradex.all.smart.tools.d.ItemInfo;
import com.velradex.all.smart.tools.d.SavedItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeFragment extends Fragment {

	/**
	 * Created in onCreate; onCreateView uses it with no null check, so it must exist before the
	 * view is built.
	 */
	ToolAdapter adapter;
	SearchView searchView;
	/**
	 * Set in onAttach only when the context is an Activity.
	 */
	Activity activity;

	private ArrayList<ItemInfo> toolItems = new ArrayList<>();
	private ItemDatabaseHelper favouriteStore;

	/**
	 * Assigned in onCreateOptionsMenu and null until the menu has been built.
	 */
	public MenuItem searchMenuItem;

	// Shows or hides the toolbar with a circular reveal centred on the search action
	void animateSearchToolbar(int actionItemCount, boolean hasOverflow, boolean show) {
		((SlideSideMenuExampleActivity) this.activity).toolbar.setBackgroundColor(ContextCompat.getColor(this.activity, android.R.color.white));
		// The toolbar is painted white before either branch runs and nothing here restores it on
		// show; on both hide paths a listener runs when the animation ends.
		Animator animator;
		if (show) {
			// Below Lollipop there is no circular reveal, so the toolbar slides down from one
			// toolbar height above over 220 ms, and the method returns before animator.start().
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, (float) (-((SlideSideMenuExampleActivity) this.activity).toolbar.getHeight()), 0.0f);
				translateAnimation.setDuration(220);
				((SlideSideMenuExampleActivity) this.activity).toolbar.clearAnimation();
				((SlideSideMenuExampleActivity) this.activity).toolbar.startAnimation(translateAnimation);
				return;
			}
			// Reveal radius and centre x: the toolbar width, less the overflow button width if
			// present, less half the action buttons' total width. For a 1080 px toolbar, 36 px
			// overflow, 48 px per action and 2 actions: 1080 - 36 - 48 = 996.
			int width = ((SlideSideMenuExampleActivity) this.activity).toolbar.getWidth() - (hasOverflow ? getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) - (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * actionItemCount / 2);
			// In right-to-left layouts the centre is mirrored, e.g. 1080 - 996 = 84; the circle
			// grows from radius 0 to width at half the toolbar height.
			animator = ViewAnimationUtils.createCircularReveal(((SlideSideMenuExampleActivity) this.activity).toolbar,
					isRtl(getResources()) ? ((SlideSideMenuExampleActivity) this.activity).toolbar.getWidth() - width : width,
					((SlideSideMenuExampleActivity) this.activity).toolbar.getHeight() / 2, 0.0f, width);
			animator.setDuration(250L);
		} else {
			// Pre-Lollipop hide fades out while sliding up by the toolbar height over 150 ms;
			// ThemeResetAnimationListener then repaints the theme colour.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
				TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -((SlideSideMenuExampleActivity) this.activity).toolbar.getHeight());
				AnimationSet animationSet = new AnimationSet(true);
				animationSet.addAnimation(alphaAnimation);
				animationSet.addAnimation(translateAnimation);
				animationSet.setDuration(150L);
				animationSet.setAnimationListener(new ThemeResetAnimationListener(this));
				((SlideSideMenuExampleActivity) this.activity).toolbar.startAnimation(animationSet);
				return;
			}
			int width = ((SlideSideMenuExampleActivity) this.activity).toolbar.getWidth() - (hasOverflow ? getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) - (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * actionItemCount / 2);
			// Hide shrinks the same circle from radius width down to 0 over 150 ms.
			animator = ViewAnimationUtils.createCircularReveal(((SlideSideMenuExampleActivity) this.activity).toolbar,
					isRtl(getResources()) ? ((SlideSideMenuExampleActivity) this.activity).toolbar.getWidth() - width : width,
					((SlideSideMenuExampleActivity) this.activity).toolbar.getHeight() / 2, width, 0.0f);
			animator.setDuration(150L);
			animator.addListener(new PrimaryColorAnimatorListener(this));
		}
		// Reached only on Lollipop and later, where animator has been assigned by one of the two
		// reveal branches.
		animator.start();
	}

	/**
	 * Called only from the Lollipop-and-later branches, after the version checks have returned for
	 * older releases.
	 */
	private boolean isRtl(Resources resources) {
		return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
	}

	/**
	 * Reads one colour attribute from the context's theme, giving 0 (transparent) when it is
	 * absent; recycle hands the TypedArray back and must come after the read.
	 */
	static int resolveThemeColor(Context context, int attr) {
		TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[]{attr});
		int color = attributes.getColor(0, 0);
		attributes.recycle();
		return color;
	}

	/**
	 * No arguments are set; all state is built in onCreate.
	 */
	public static HomeFragment newInstance() {
		return new HomeFragment();
	}

	/**
	 * Appends one ItemInfo per Constants entry and never clears, so callers must clear
	 * toolItems first. toolNames must be at least as long as toolIcons.
	 */
	private void loadTools() {
		// Any exception stops the loop and keeps the entries already added, so a partly filled
		// list is possible.
		try {
			// Fetched once per load and then scanned for every tool, so the work grows with tools
			// times saved rows.
			List<SavedItem> allItems = favouriteStore.getAllItems();
			for (int i = 0; i < Constants.toolIcons.length; i++) {
				ItemInfo itemInfo = new ItemInfo();
				itemInfo.setResource(Constants.toolIcons[i]);
				itemInfo.setText(Constants.toolNames[i]);
				// Position records the index into the Constants arrays.
				itemInfo.setPosition(i);
				Iterator<SavedItem> it = allItems.iterator();
				boolean added = false;
				// Rank is 1 when any saved item's resource equals this entry's resource, else 0;
				// duplicate saved rows still give 1.
				while (true) {
					if (!it.hasNext()) {
						break;
					} else if (it.next().getResource() == itemInfo.getResource()) {
						added = true;
						break;
					}
				}
				itemInfo.setRank(added ? 1 : 0);
				toolItems.add(itemInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
		try {
			RecyclerView recyclerView = view.findViewById(R.id.recylerView);
			// Three columns, matching the span count given to the decoration below; change both
			// together.
			recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
			recyclerView.setHasFixedSize(true);
			// 30 px without edges gives left/right offsets of 0/20, 10/10 and 20/0 per column and
			// a 30 px top on every row after the first.
			recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 30, false));

			// Any exception in this block is printed and the inflated view is still returned,
			// possibly without an adapter.
			this.adapter.refreshFavourites();
			recyclerView.setAdapter(this.adapter);
			// Needed so that onCreateOptionsMenu is called and the search action appears.
			setHasOptionsMenu(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A non-Activity context leaves activity as it was, null on the first attach.
		if (context instanceof Activity) {
			this.activity = (Activity) context;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		menuInflater.inflate(R.menu.example_menu, menu);
		this.searchMenuItem = menu.findItem(R.id.action_search);
		// Expanding and collapsing the search action are handed to SearchActionExpandListener with
		// this fragment.
		MenuItemCompat.setOnActionExpandListener(this.searchMenuItem, new SearchActionExpandListener(this));

		// The cast requires the menu item's action view to be the androidx SearchView.
		this.searchView = (SearchView) this.searchMenuItem.getActionView();
		// The keyboard shows a Done action; typed queries go to SearchQueryListener.
		this.searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
		this.searchView.setOnQueryTextListener(new SearchQueryListener(this));
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// IO and SQLite failures while preparing are ignored; loadTools then catches its own
		// errors, so the list may stay empty.
		this.favouriteStore = new ItemDatabaseHelper(getContext(), "favouriteManager", 1);
		try {
			// Version 1 matches the version given to the constructor just above.
			this.favouriteStore.prepareDatabase(1);
		} catch (IOException | SQLiteException unused) { }
		// toolItems is still empty here, so no clear is needed before this first load.
		loadTools();
		// toolItems is only ever cleared and refilled, never reassigned, so this list object
		// stays the one passed here.
		this.adapter = new ToolAdapter(getActivity(), getContext(), this.toolItems, Constants.Mode.List);
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		// favouriteStore is null until onCreate has run. The list is cleared first because loadTools
		// only appends.
		if (visible) {
			try {
				if (this.favouriteStore != null) {
					this.toolItems.clear();
					loadTools();
					// Favourites are refreshed before the change notice, the same order
					// onCreateView uses.
					this.adapter.refreshFavourites();
					this.adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
