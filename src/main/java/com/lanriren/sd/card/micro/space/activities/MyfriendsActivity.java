/*
 * Lists the stored friends and opens SaveFriendFragment to add or edit one. The list loads off the
 * UI thread behind a progress dialog. A list tap passes that friend's id to the dialog, and the
 * add menu item passes 0. When the dialog saves or deletes, it calls onDialogClick, which starts a
 * fresh load so the list shows the change. On creation the activity also puts a banner above the
 * list and shows an interstitial, both through MainActivity's static adsNetwork.
 */
package com.lanriren.sd.card.micro.space.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanriren.sd.card.micro.space.R;
import com.lanriren.sd.card.micro.space.models.DataManager;
import com.lanriren.sd.card.micro.space.models.Myfriend;
import com.lanriren.sd.card.micro.space.models.MyfriendListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyfriendsActivity extends FragmentActivity implements SaveFriendFragment.SaveFriendListener{
	private Context context;
	private ListView listView;
	private List<Myfriend> friends = new ArrayList<Myfriend>();
	private ProgressDialog dialog;
	private DataManager dataManager;
	private MyfriendListAdapter adapter;
	/**
	 * Counts dialog callbacks; onDialogClick increments it.
	 */
	private int adsCounter = 0;
	private int adsNumber = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends);
		context = this;
		dataManager = new DataManager();
		dialog = new ProgressDialog(context);
		LinearLayout linLayout = (LinearLayout) findViewById(R.id.llShowListFriend);
		// Index 0 puts the banner ahead of the views already in the layout. This needs
		// MainActivity to have set its static adsNetwork before this activity starts.
		linLayout.addView(MainActivity.adsNetwork.smartBanner(), 0);
		MainActivity.adsNetwork.showFullInterstitial();
		listView = (ListView) findViewById(R.id.lvShowFriendElement);
		// doInBackground ignores the argument string.
		new loadData().execute("");
	}
	@Override
	protected void onResume() {
	  super.onResume();
	}
	/**
	 * Each run replaces the whole friends field. The progress dialog is shown before the load and
	 * dismissed after it, including when the task is cancelled.
	 */
	private class loadData extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			dialog.setMessage(getResources().getString(R.string.loading_message));
			dialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread and stores the result in the field, which onPostExecute then
			// reads on the UI thread.
			friends = dataManager.findAllFriends();
			return null;
		}
		@Override
		protected void onCancelled() {
			dialog.dismiss();
		}
		@Override 
		protected void onPostExecute(String content) {
			dialog.dismiss();
			// On a null result no adapter or click listener is set, so whatever adapter was set
			// before stays in place. An empty result empties the list.
			if(friends != null){
				adapter = new MyfriendListAdapter(context, friends);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				    @Override
				    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				    	
				    	// getItemAtPosition returns the adapter's item. The cast assumes the
				    	// adapter built from the friends list.
				    	Myfriend itemValue = (Myfriend) listView.getItemAtPosition(position);
						Bundle args = new Bundle();
						// Only the id is passed, so SaveFriendFragment loads its own copy of the
						// friend through DataManager.
						args.putLong("friend_id",itemValue.getId());
						
						DialogFragment newFragment = new SaveFriendFragment();
						
						newFragment.setArguments(args);
					    newFragment.show(getSupportFragmentManager(), "TAG");
				    }
				});
			}
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.friends, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean value = false;
		if (item.getItemId() == R.id.action_add_friend) {
			Bundle args = new Bundle();
			// Id 0 is passed for a new friend. SaveFriendFragment shows the add form whenever
			// findMyFriend returns null for the id.
			args.putLong("friend_id",0);
			DialogFragment newFragment = new SaveFriendFragment();
			newFragment.setArguments(args);
		    newFragment.show(getSupportFragmentManager(), "TAG");
			value = true;
		}else{
			// Other items go to default handling, whose result reports whether the item was
			// consumed.
			value = super.onOptionsItemSelected(item);
		}
		return value;
	}
	
	@Override
    public void onDialogClick(DialogFragment dialog) {
		// SaveFriendFragment calls this only after a save or delete, not on cancel. Each call runs
		// a new load task.
		adsCounter++;
		new loadData().execute("");
    }
}
