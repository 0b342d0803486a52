/*
 * Shopping screen with a navigation drawer that lists the names of the service's shopping lists,
 * and a content frame that shows either a ShoppingListFragment for the chosen list or an
 * InvalidFragment. Data moves from the service through populateNavList and selectNavItem into
 * showListFragment. showListFragment records currentListName and currentFragment, sets the title
 * and swaps the fragment. Toolbar actions open dialogs whose answers come back through onPositive
 * and onSubmit, keyed by the menu item id. While bound, the activity listens for list changes and
 * rebuilds the drawer on the UI thread.
 */
package com.velradex.all.smart.tools.shopping;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.dialog.MessageDialog;
import com.velradex.all.smart.tools.dialog.TextInputDialog;
import com.velradex.all.smart.tools.shoppinglist.ShoppingListService;
import com.velradex.all.smart.tools.shoppinglist.ShoppingItem;
import com.velradex.all.smart.tools.shoppinglist.ShoppingListListener;
import com.velradex.all.smart.tools.shoppinglist.ShoppingList;
import com.velradex.all.smart.tools.shoppinglist.ListAlreadyExistsException;

public class ShoppingActivity extends ListServiceActivity
	implements MessageDialog.ChoiceListener, 
	TextInputDialog.SubmitListener, 
	ShoppingListListener{
	private DrawerLayout drawerLayout;
	private LinearLayout drawerContainer;
	private ListView navList;
	private ArrayAdapter<String> navAdapter;
	private ActionBarDrawerToggle drawerToggle;
	private Menu menu;
	/**
	 * Name of the shown list, also used as the title. It holds the app name while InvalidFragment
	 * is shown.
	 */
	private String currentListName;
	private Fragment currentFragment;
	/**
	 * Set by the checked-item scans in the delete action and in Back handling, and reset after the
	 * delete dialog is shown.
	 */
	private boolean hasCheckedItems;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		try {

			setContentView(R.layout.shopping);

			drawerLayout= findViewById(R.id.drawer_layout);
			drawerContainer= findViewById(R.id.nav_drawer_container);
			navList= findViewById(R.id.nav_drawer_content);
			navAdapter = new ArrayAdapter<String>(this, R.layout.drawer_list_item);
			navList.setAdapter(navAdapter);
			navList.setOnItemClickListener((parent, view, pos, id) -> selectNavItem(pos));
			
			Toolbar toolbar= findViewById(R.id.toolbar_main);
			toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
			setSupportActionBar(toolbar);
			ActionBar actionBar= getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setHomeButtonEnabled(true);
			}
			drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
					toolbar, R.string.drawer_open, R.string.drawer_close);
			drawerToggle.setDrawerIndicatorEnabled(true);
			drawerLayout.addDrawerListener(drawerToggle);

			// After recreation, the saved fragment and list name are restored before the service
			// connects, so onListServiceConnected can keep them instead of jumping to the first
			// list.
			if(bundle != null){
				showListFragment(getFragmentManager().getFragment(bundle, "FRAGMENT"), bundle.getString("LIST_NAME"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			// The menu is kept so that setDeleteCheckedVisible and setSortMenuVisible can toggle
			// items later. Both do nothing until this has run.
			this.menu = menu;
			getMenuInflater().inflate(R.menu.menu_main1, menu);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		try {
			// Matches the drawer indicator to the drawer's restored open or closed state.
			drawerToggle.syncState();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if(currentFragment != null){
			try {
				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.putFragment(outState, "FRAGMENT", currentFragment);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			outState.putString("LIST_NAME", currentListName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onListServiceConnected(ShoppingListService.ShoppingListBinder service) {
		try {
			populateNavList();
			// Falls back to the first list when nothing was restored or the restored list is gone.
			// With zero lists, selectNavItem(0) shows InvalidFragment.
			if(currentFragment == null || !service.hasList(currentListName)){
				selectNavItem(0);
			}
			// A restored list fragment is handed the service's current list object for
			// currentListName.
			if(currentFragment != null && currentFragment instanceof ShoppingListFragment){
				((ShoppingListFragment)currentFragment).setList(service.getList(currentListName));
			}
			// The listener is registered last, so later list changes arrive through
			// onListsChanged.
			service.addListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onListServiceDisconnected(ShoppingListService.ShoppingListBinder service) {
		try {
			service.removeListener(this);
			// The drawer is emptied because its names can't be refreshed without the service.
			navAdapter.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case R.id.action_delete_checked:
				try {
					String title = getString(R.string.remove_checked_items);
					ShoppingList list = getService().getList(currentListName);
					// The scan stops at the first checked item. An empty or missing list forces
					// the flag to false, and a non-empty list with nothing checked leaves the flag
					// at its previous value.
					if (list != null && list.size() > 0) {
						for (ShoppingItem shoppingItem : list) {
							if (shoppingItem.isChecked()) {
								hasCheckedItems = true;
								
								break;
							}
						}
					} else {
						hasCheckedItems = false;
					}
					if (hasCheckedItems) {
						// Deletion itself happens in onPositive, which receives this id as its
						// request code.
						MessageDialog.show(this, title, R.id.action_delete_checked);
						hasCheckedItems = false;
					}else
					{
						Toast.makeText(getApplicationContext(), "No items selected to delete.", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			case R.id.action_delete_list:
				try {
					String title = getString(R.string.confirm_delete_list, getTitle());
					// The prompt appears only when the service is bound and holds a list under the
					// current name.
					if(isServiceBound() && getService().hasList(currentListName)){
						MessageDialog.show(this, title, R.id.action_delete_list);
					} else {
						Toast.makeText(this, R.string.err_cannot_delete_list, Toast.LENGTH_LONG).show();
					}
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
				return true;
			case R.id.action_new_list:
				try {
					// Building the dialog from NewListDialog makes its validate run on the entered
					// name.
					TextInputDialog.Builder builder = new TextInputDialog.Builder(this, NewListDialog.class);
					builder.setRequestCode(R.id.action_new_list);
					builder.setMessageRes(R.string.add_new_list);
					builder.setInputRes(R.string.add_list_hint);
					builder.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			case R.id.action_sort_a_to_z:
				sortItems(true);
				return true;
			case R.id.action_sort_z_to_a:
				sortItems(false);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onNegative(int requestCode) {
		
	}

	@Override
	public void onPositive(int requestCode) {
		switch(requestCode){
			case R.id.action_delete_list:
				try {
					// Deletes by title, which showListFragment keeps equal to currentListName. A
					// false return shows the error and leaves the screen as it is.
					if(!getService().deleteList(getTitle().toString())){
						Toast.makeText(this, R.string.err_cannot_delete_list, Toast.LENGTH_LONG).show();
						return;
					}
					populateNavList();
					// Moves to the first remaining list, or to InvalidFragment when none is left.
					selectNavItem(0);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
				return;
			case R.id.action_delete_checked:
				try {
					if(currentFragment != null && currentFragment instanceof ShoppingListFragment){
						((ShoppingListFragment)currentFragment).deleteChecked();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}
	}

	@Override
	public void onSubmit(String text, int requestCode) {
		// Submits with another request code, or while unbound, are ignored.
		if (!isServiceBound() || requestCode != R.id.action_new_list){
			return;
		}
		try {
			getService().addList(text);
		} catch (ListAlreadyExistsException e) {
			Log.e(ShoppingActivity.class.getSimpleName(), "List already exists", e);
		}
		try {
			selectNavItem(getService().indexOf(text));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
		try {
			// Back closes an open drawer first. It then clears a selection in the list fragment,
			// and only after that falls through to the default handling.
			if(drawerContainer.getVisibility() == View.VISIBLE){
				drawerLayout.closeDrawer(drawerContainer);
			}else if(currentFragment instanceof ShoppingListFragment && !((ShoppingListFragment)currentFragment).isRootView()){
				//checking for selected items
				try {
					
					ShoppingList list = getService().getList(currentListName);
					if (list != null && list.size() > 0) {
						for (ShoppingItem shoppingItem : list) {
							if (shoppingItem.isChecked()) {
								hasCheckedItems = true;
								
								break;
							}
						}
					} else {
						hasCheckedItems = false;
					}
					//clearing selection
					if(((ShoppingListFragment)currentFragment).selection.items.size() > 0)
					{
						hasCheckedItems = false;
						((ShoppingListFragment)currentFragment).clearSelection();
						
						setDeleteCheckedVisible(((ShoppingListFragment)currentFragment).selection.items.size());
					} else {
						super.onBackPressed();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				super.onBackPressed();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * Shows the delete-checked action only for a count above zero.
	 */
	public void setDeleteCheckedVisible(int count) {
		try {
			
			if(menu != null){
				if(count > 0 )
				menu.findItem(R.id.action_delete_checked).setVisible(true);
				else
					menu.findItem(R.id.action_delete_checked).setVisible(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same rule as setDeleteCheckedVisible, applied to the sort submenu.
	 */
	public void setSortMenuVisible(int count) {
		try {
			
			if(menu != null){
				if(count > 0 )
				menu.findItem(R.id.sort_menu).setVisible(true);
				else
					menu.findItem(R.id.sort_menu).setVisible(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onListsChanged() {
		try {
			// Drawer and fragment updates are posted to the UI thread because views may only be
			// changed there.
			runOnUiThread(() -> {
				populateNavList();
				// A change posted before onStop may run once the service is dropped.
				if(isServiceBound() && !getService().hasList(currentListName)){
					selectNavItem(0);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void sortItems(boolean ascending){
		try {
			ShoppingList list = getService().getList(currentListName);
			if(list == null){return;}
			// For "apple" and "Banana", compareToIgnoreCase is negative, so ascending keeps apple
			// first, and the -1 factor puts Banana first for Z to A.
			list.sort((o1,o2) -> (ascending? 1:-1) * o1.getName().compareToIgnoreCase(o2.getName()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void selectNavItem(int pos) {
		try {
			// A position at or past the list count, which includes 0 when there are no lists,
			// shows InvalidFragment under the app name and hides the sort and delete actions.
			if(pos >= getService().getListCount()){
				showListFragment(new InvalidFragment(), getString(R.string.app_name));
				setSortMenuVisible(0);
				setDeleteCheckedVisible(0);
				return;
			}
			// The name is read from the adapter, so the adapter must hold the service's names in
			// the service's order, which populateNavList ensures.
			String listName = navAdapter.getItem(pos);
			ShoppingList list = getService().getList(listName);
			showListFragment(ShoppingListFragment.newInstance(list), listName);
			drawerLayout.closeDrawer(drawerContainer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showListFragment(Fragment fragment, String listName) {
		try {
			// The name is stored before populateNavList runs, so the new list's row is the one
			// checked in the drawer.
			currentListName = listName;
			currentFragment = fragment;
			setTitle(listName);
			populateNavList();
			getFragmentManager()
				.beginTransaction()
				.replace(R.id.content_frame, fragment)
				.commit();

			// The delete action is hidden on every switch until a positive count shows it again.
			setDeleteCheckedVisible(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void populateNavList() {
		try {
			// The drawer is cleared even when unbound, so stale names never remain. Otherwise it
			// is refilled in service order, and the current row is checked only when indexOf
			// returns zero or more.
			navAdapter.clear();
			if(!isServiceBound()) {return;}
			navAdapter.addAll(getService().getListNames());
			int pos = getService().indexOf(currentListName);
			if(pos >= 0){
				navList.setItemChecked(pos, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static class NewListDialog extends TextInputDialog{
		@Override
		public boolean validate(String name) {
			try {
				// Rejects null or empty names and names the service already holds. While unbound,
				// every name is also reported as existing, since nothing can be checked. Returning
				// true accepts the name.
				ShoppingActivity activity = (ShoppingActivity)getActivity();
				
				if(name == null || name.equals("")){
					Toast.makeText(activity, R.string.error_list_name_empty, Toast.LENGTH_SHORT).show();
					return false;
				}
				if(!activity.isServiceBound() || activity.getService().hasList(name)){
					Toast.makeText(activity, R.string.error_list_exists, Toast.LENGTH_SHORT).show();
					return false;
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
			return true;
		}
	}
}
