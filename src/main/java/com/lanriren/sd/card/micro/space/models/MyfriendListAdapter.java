/*
 * Binds a list of Myfriend entries to rows that each show the name and a star button drawn from
 * the active flag. Tapping the star flips active, saves the friend through DataManager, shows a
 * toast and asks the list to redraw. The adapter and this class share the same list, so edits to
 * its entries show on the next draw.
 */
package com.lanriren.sd.card.micro.space.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanriren.sd.card.micro.space.R;

import java.util.List;

/**
 * Manage list view
 * 
 * This class use to display contents of a friends list
 */
public class MyfriendListAdapter extends ArrayAdapter<Myfriend> {

	private final Context context;
	private final List<Myfriend> values;
	/**
	 * Both view fields are overwritten on every getView call, so they point at the most recently
	 * inflated row.
	 */
	private TextView friendNameText;
	private Button btnFavori;

	public MyfriendListAdapter(Context context, List<Myfriend> values) {
		super(context, R.layout.friend_row, values);
		this.context = context;
		this.values = values;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated each time and convertView is ignored, which is why the
		// ViewHolder lint warning is suppressed.
		View rowView = inflater.inflate(R.layout.friend_row, parent, false);

		friendNameText = (TextView) rowView.findViewById(R.id.tvFriendName);
		btnFavori = (Button) rowView.findViewById(R.id.btnFriendFavori);

		// Final so the click listener below keeps this row's own entry.
		final Myfriend friend = values.get(position);

		friendNameText.setText(friend.firstname + " " + friend.lastname);
		friendNameText.setSingleLine();

		favoriButton(friend.active);

		btnFavori.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				manageFavoriButton(friend);
			}
		});

		return rowView;
	}

	/**
	 * Manage favori button change drawable with toast message
	 */
	private void manageFavoriButton(Myfriend friend) {
		// Each branch saves before the toast, so the stored flag already matches what the message
		// says.
		if (friend.active) {
			friend.active = false;
			new DataManager().saveMyFriend(friend);
			Toast.makeText(context,
					context.getResources().getString(R.string.message_friend_removed),
					Toast.LENGTH_SHORT).show();
		} else {
			friend.active = true;
			new DataManager().saveMyFriend(friend);
			Toast.makeText(context,
					context.getResources().getString(R.string.message_friend_added),
					Toast.LENGTH_SHORT).show();
		}
		favoriButton(friend.active);
		// Makes every visible row rebind, so each star is redrawn from its own friend's active
		// flag.
		notifyDataSetChanged();
	}

	/**
	 * draw star button
	 */
	private void favoriButton(boolean favoriOn) {

		if (favoriOn) {
			btnFavori.setBackgroundResource(R.drawable.favori_on);
		} else {
			btnFavori.setBackgroundResource(R.drawable.favori_off);
		}
	}
}
