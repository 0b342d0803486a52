/*
 * Base activity that keeps a binding to ShoppingListService while it is started and passes the
 * binder to subclasses through two abstract hooks. onStart binds with auto-create. When the
 * connection arrives, the private connection stores the cast binder in the shared service field
 * and then calls onListServiceConnected. onStop reports the disconnection itself if a binder is
 * held, which clears the field, and then unbinds. Between these points getService returns null and
 * isServiceBound is false.
 */
package com.velradex.all.smart.tools.shopping;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.velradex.all.smart.tools.shoppinglist.ShoppingListService;

public abstract class ListServiceActivity extends AppCompatActivity{
	private final ListServiceConnection serviceConnection;
	private ShoppingListService.ShoppingListBinder service;

	public ListServiceActivity(){
		this.serviceConnection = new ListServiceConnection();
		this.service = null;
	}

	public boolean isServiceBound(){
		return service != null;
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			Intent intent = new Intent(this, ShoppingListService.class);
			bindService(intent, serviceConnection, BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		try {
			// Unbinding calls no onServiceDisconnected, so the subclass is told here.
			if (service != null) serviceConnection.onServiceDisconnected(null);
			unbindService(serviceConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	protected ShoppingListService.ShoppingListBinder getService() {
		return service;
	}

	protected abstract void onListServiceConnected(ShoppingListService.ShoppingListBinder service);
	protected abstract void onListServiceDisconnected(ShoppingListService.ShoppingListBinder service);

	private class ListServiceConnection implements ServiceConnection{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			try {
				// If the binder has another type, the cast throws before the assignment, so the
				// field stays null and the subclass hook never runs.
				ListServiceActivity.this.service = (ShoppingListService.ShoppingListBinder) service;
				onListServiceConnected(ListServiceActivity.this.service);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			try {
				// The hook gets the binder before the field is cleared, so a subclass can still
				// remove its listeners from it.
				onListServiceDisconnected(ListServiceActivity.this.service);
				ListServiceActivity.this.service = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
