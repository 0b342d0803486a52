/*
 * Lists stored reminders and lets the user open, add or bulk-delete them. loadReminders rebuilds
 * the parallel titles and ids lists from ReminderDatabase and attaches a fresh adapter. The
 * adapter binds each row: a tap opens a ReminderEditFragment, but once a long press enters
 * selection mode a tap toggles selection instead. Deleting goes through a confirmation
 * MessageDialog, and its positive answer removes each selected id from the database and the lists.
 * The database is opened in onCreate and closed in onDestroy, and each edit fragment is added over
 * the content with a back stack entry named by currentFragmentTag.
 */
package com.velradex.all.smart.tools.reminder;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.dialog.MessageDialog;

import java.util.ArrayList;

/**
 * Lists reminder titles. Selection, deletion and opening a reminder go by the row's id, kept in ids
 * at the same position as its title.
 */
public class ReminderListActivity extends AppCompatActivity
implements MessageDialog.ChoiceListener {
	RecyclerView recyclerView;
	FloatingActionButton addButton;
	private RelativeLayout emptyView;
	/**
	 * Back stack name of the last edit fragment added; null until one is opened.
	 */
	private String currentFragmentTag;
	/**
	 * True from a long press until selectedIds is emptied; it changes what a row tap does.
	 */
	private boolean selectionMode;
	private ReminderDatabase database;
	private ReminderAdapter adapter;
	/**
	 * Holds row ids, not positions, so a selection survives removals that shift positions.
	 */
	private ArrayList<Long> selectedIds=new ArrayList<Long>();
	private ArrayList<String> titles=new ArrayList<String>();
	/**
	 * Parallel to titles: index i in both describes the same row, so every add and remove must
	 * touch both lists.
	 */
	private ArrayList<Long> ids=new ArrayList<Long>();
	/**
	 * Null until onCreateOptionsMenu runs; updateDeleteMenu and updateEmptyView do nothing before
	 * then.
	 */
	private Menu menu;

	/**
	 * Rebuilds both lists from a full query and replaces the adapter, also dropping any selection
	 * and leaving selection mode; an empty cursor leaves the lists empty.
	 */
	private void loadReminders(){
		try{
			recyclerView.setHasFixedSize(true);
			selectionMode=false;
			titles.clear();
			ids.clear();
			selectedIds.clear();
			
			GridLayoutManager layoutManager = new GridLayoutManager(this,1);
			recyclerView.setLayoutManager(layoutManager);
			
			Cursor cursor=database.queryAll();
			if(cursor.moveToFirst())
			{
				do
				{
					String title = cursor.getString(cursor.getColumnIndex("title"));
					titles.add(title);
					ids.add(cursor.getLong(cursor.getColumnIndex("_id")));
				}
				while(cursor.moveToNext());
			}
			// Closed once its rows are copied; the adapter reads only the lists.
			cursor.close();
			adapter = new ReminderAdapter();
			recyclerView.setAdapter(adapter);
			
		}catch(Exception e){e.printStackTrace();}
	}
	/**
	 * Only when the back stack is not empty is popBackStack() called and the list reloaded. Otherwise only the toast
	 * shows.
	 */
	public void onReminderSaved(){
		try{
			Toast.makeText(getApplicationContext(), "Reminder Saved ",Toast.LENGTH_SHORT).show();
			FragmentManager fm= getSupportFragmentManager();
			if(fm.getBackStackEntryCount()>0){
				fm.popBackStack();
				
				// Reloading after the pop picks up the saved row, and updateEmptyView then shows
				// or hides the placeholder by the new count.
				loadReminders();
				updateEmptyView(adapter.getItemCount());
			}
			
		}catch(Exception e){e.printStackTrace();}
	}
	/**
	 * Rebinds every row so all tick icons hide; the delete menu item is not touched here, so
	 * callers update it separately, as onBackPressed does.
	 */
	public void clearSelection(){
		try{
			selectionMode=false;
			selectedIds.clear();
			adapter.notifyDataSetChanged();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onPositive(int messageId)
	{
		// messageId is the id passed to MessageDialog.show; only the delete id acts.
		if(messageId==R.id.menu_item_delete)
		{
			try{
				// Each id is looked up by its current index, because removeTitleAt shifts later
				// positions. If an id is not found, indexOf gives -1, get throws, and the
				// remaining deletions and the clearing below are skipped.
				for (int i=0; i<selectedIds.size();i++ )
				{
					// Example: with ids [4, 7, 9] and 7 and 9 selected, 7 is found at index 1 and
					// removed, leaving [4, 9]; 9 is then found at index 1 as well.
					int index= ids.indexOf(selectedIds.get(i));
					long id =ids.get(index);
					database.delete(id);
					removeTitleAt(index);
				}
				selectedIds.clear();
				selectionMode=false;
				// Run after the removals, so the placeholder appears when the last reminder is
				// deleted and the delete item hides because the selection is now empty.
				updateEmptyView(adapter.getItemCount());
				updateDeleteMenu(selectedIds.size());
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
	}
	@Override
	public void onNegative(int messageId)
	{}
	/**
	 * titles and ids are shortened before the adapter calls, so they see the new size.
	 */
	public void removeTitleAt(int position){
		try{
			titles.remove(position);
			ids.remove(position);
			adapter.notifyItemRemoved(position);
			// Rows from position onward are rebound, because their click listeners captured their
			// old positions.
			adapter.notifyItemRangeChanged(position,titles.size());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * The delete action is visible only while at least one row is selected.
	 */
	public void updateDeleteMenu(int amountSelected) {
		try {
			if(menu!=null){
				if (amountSelected > 0) {
					menu.findItem(R.id.menu_item_delete).setVisible(true);
				} else {
					menu.findItem(R.id.menu_item_delete).setVisible(false);
				}
			}
		} catch (Exception e) {e.printStackTrace();}
	}
	/**
	 * Shows the placeholder when itemCount is zero and hides it otherwise, but only once the
	 * options menu exists.
	 */
	public void updateEmptyView(int itemCount) {
		try {
			if(menu!=null){
				if (itemCount > 0) {
					emptyView.setVisibility(View.GONE);
				} else {
					emptyView.setVisibility(View.VISIBLE);
				}
				
			}
		} catch (Exception e) {e.printStackTrace();}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try{
			
			loadReminders();
			updateEmptyView(adapter.getItemCount());
			
		}catch(Exception e){e.printStackTrace();}
	}
	/**
	 * If the back stack is not empty, it reloads, pops back to the last tag, then runs the default back
	 * action. Otherwise an active selection is cleared and the press is consumed. With neither,
	 * only the default runs.
	 */
	@Override
	public void onBackPressed()
	{
		try {
			FragmentManager fm = getSupportFragmentManager();
			if (fm.getBackStackEntryCount() > 0) {
				loadReminders();
				updateEmptyView(adapter.getItemCount());
				fm.popBackStack(currentFragmentTag, 0);
			} else if (selectedIds.size() > 0) {
				clearSelection();
				updateDeleteMenu(selectedIds.size());
				return;
			}
			super.onBackPressed();
		} catch (Exception e) {e.printStackTrace();}
	}
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		return super.onContextItemSelected(item);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminder_list);
		try {
			setTitle("Reminder");
			ActionBar actionBar =getSupportActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			emptyView=(RelativeLayout) findViewById(R.id.empty_notes_view);
			recyclerView=(RecyclerView) findViewById(R.id.list1);
			addButton=(FloatingActionButton)findViewById(R.id.imageButton);
			
			database=new ReminderDatabase(this);
			// The database must be open before loadReminders queries it; it stays open until
			// onDestroy.
			database.open();
			
			loadReminders();
			
			ImageView addIcon= (ImageView) findViewById(R.id.fab1);
			// Opens an empty ReminderEditFragment over the content area and pushes it on the back
			// stack, so back removes it.
			addIcon.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						FragmentManager fm = getSupportFragmentManager();
						ReminderEditFragment fragment = ReminderEditFragment.newInstance();
						// The fragment class name is stored so onBackPressed can pass the same
						// string to popBackStack.
						currentFragmentTag = fragment.getClass().getName();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
						transaction.add(android.R.id.content, fragment);
						transaction.addToBackStack(currentFragmentTag);
						transaction.commit();
					}
				});
			// Same steps as the image listener above, with failures caught and logged.
			addButton.setOnClickListener(new FloatingActionButton.OnClickListener(){
					@Override
					public void onClick(View v){
						try{
							FragmentManager fm = getSupportFragmentManager();
							ReminderEditFragment fragment = ReminderEditFragment.newInstance();
							currentFragmentTag = fragment.getClass().getName();
							FragmentTransaction transaction = fm.beginTransaction();
							transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
							transaction.add(android.R.id.content, fragment);
							transaction.addToBackStack(currentFragmentTag);
							transaction.commit();
						} catch (Exception e) {e.printStackTrace();}
					}
				});
			// Run 500 ms later on the main thread, by which time the options menu may exist;
			// updateEmptyView does nothing while menu is null.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable(){
					public void run(){
						try{
							updateEmptyView(adapter.getItemCount());
						}
						catch(Exception e){e.printStackTrace();}
					}},500);
			
		} catch (SQLException e) {e.printStackTrace();}
	}
	@Override
	protected void onDestroy() {
		try {
			// Paired with the open in onCreate; a failure is only logged, so super.onDestroy still
			// runs.
			database.close();
		} catch (Exception e) {e.printStackTrace();}
		super.onDestroy();
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		try {
			MenuInflater inflater = getMenuInflater();
			// Selections from this menu go to onContextItemSelected, which only passes them to the
			// default handling.
			inflater.inflate(R.menu.list_menu_item_longpress, menu);
		} catch (Exception e) {e.printStackTrace();}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
			MenuInflater menuInflater = getMenuInflater();
			this.menu=menu;
			menuInflater.inflate(R.menu.list_menu, menu);
		} catch (Exception e) {e.printStackTrace();}
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		switch (id)
		{
			case R.id.menu_item_delete:
				try
				{
					// Confirmation is asked only when something is selected; the deletion itself
					// happens in onPositive, which receives this same id.
					if (selectedIds.size()>0)
					{
						MessageDialog.show(this, "Remove all checked items?", R.id.menu_item_delete);
					}
					else
					{
						Toast.makeText(getApplicationContext(), "No items select to delete.", Toast.LENGTH_SHORT).show();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			// The action bar's up arrow behaves like the back key.
			case android.R.id.home:                   
				onBackPressed();
				break;

		}
		// Handled items still fall through to the default handling, and its return value is passed
		// on.
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Reads titles, ids, selectedIds and selectionMode directly from the activity and holds no
	 * data of its own, so the lists must be changed before it is notified.
	 */
	private class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ReminderViewHolder>
	{
		class ReminderViewHolder extends RecyclerView.ViewHolder
		{
			TextView titleText;
			LinearLayout card;
			ImageView tickIcon;


			ReminderViewHolder(View itemView)
			{
				super(itemView);

				titleText = (TextView) itemView.findViewById(R.id.text1);
				card = (LinearLayout) itemView.findViewById(R.id.card);
				tickIcon= (ImageView) itemView.findViewById(R.id.tick_symbol);
			}
		}
		@Override
		public ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View view = getLayoutInflater().inflate(R.layout.reminder_row, parent, false);

			return new ReminderViewHolder(view); 
		}

		@Override
		public void onBindViewHolder(ReminderViewHolder holder, final int position)
		{
			try
			{

				holder.titleText.setText(titles.get(position));
				holder.card.setOnClickListener(new View.OnClickListener(){
						public void onClick(View v){
							try{
								// Outside selection mode, a tap opens the editor for that row's
								// id. In selection mode it toggles the row's id, and removing the
								// last one leaves selection mode.
								if (!selectionMode){
									ReminderEditFragment fragment = ReminderEditFragment.newInstance(ids.get(position));
									currentFragmentTag= fragment.getClass().getName();
									FragmentTransaction transaction =  getSupportFragmentManager().beginTransaction();
									transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
									transaction.add(android.R.id.content,fragment);
									transaction.addToBackStack(currentFragmentTag);
									transaction.commit();
								}
								else {
									if(selectedIds.contains(ids.get(position)))
									{
										selectedIds.remove(ids.get(position));
									}
									else
									{ 
										selectedIds.add(ids.get(position));
									}
									notifyItemChanged(position);
									updateDeleteMenu(selectedIds.size());
									if(selectedIds.size()==0){
										selectionMode=false;
									}
								}
							} catch (Exception e) {e.printStackTrace();}
						}});
				holder.card.setOnLongClickListener(new View.OnLongClickListener()
					{
						public boolean onLongClick(View v)
						{
							try
							{
								// A long press only starts selection and does nothing once
								// selection mode is on; it always consumes the event, so no tap
								// follows it.
								if (!selectionMode)
								{
									selectionMode = true;
									selectedIds.add(ids.get(position));
									updateDeleteMenu(selectedIds.size());
									notifyItemChanged(position);
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							return true;
						}
					
					});
					
					// Both branches set the tick's visibility because holders are reused; without
					// the else, a recycled row could keep a tick from another row.
					if(selectedIds.contains(ids.get(position))){
						holder.tickIcon.setVisibility(View.VISIBLE);
					}
					else{
						holder.tickIcon.setVisibility(View.GONE);
					}

			}catch(Exception e){e.printStackTrace();}
		}
		@Override
		public int getItemCount()
		{
			// Counts titles, which stays the same length as ids.
			return titles.size();
		}
	}
}
