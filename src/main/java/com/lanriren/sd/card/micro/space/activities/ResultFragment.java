/*
 * Dialog that shows one friend's details. The friend arrives as a Serializable under the
 * "myfriend" argument, which ScannerActivity.displayFriend supplies. OK closes it and calls
 * MainActivity.setContent.
 */
package com.lanriren.sd.card.micro.space.activities;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanriren.sd.card.micro.space.R;
import com.lanriren.sd.card.micro.space.models.Myfriend;

public class ResultFragment extends DialogFragment{
	private Button btnOK;
	private TextView tvFriendName;
	private TextView tvFriendViolence;
	private TextView tvFriendBomb;
	private TextView tvFriendKill;
	Myfriend myfriend;
	DialogFragment dialogFragment;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_result, container);
		dialogFragment = this;
		btnOK = (Button) view.findViewById(R.id.btnOK);
		
		tvFriendName = (TextView) view.findViewById(R.id.tvFriendName);
		tvFriendViolence = (TextView) view.findViewById(R.id.tvFriendViolence);
		tvFriendBomb = (TextView) view.findViewById(R.id.tvFriendBomb);
		tvFriendKill = (TextView) view.findViewById(R.id.tvFriendKill);
		
		
		// The arguments must hold "myfriend". Without it myfriend is null and the fullName call
		// below throws.
		myfriend  =(Myfriend) getArguments().getSerializable("myfriend");
		
		this.getDialog().setTitle(getResources().getString(R.string.a_terrorist_found) + " : " + myfriend.fullName());
		tvFriendName.setText(myfriend.fullName());
		// These are strings set by ScannerActivity.completeInfo, such as "3/5" for violence.
		tvFriendViolence.setText(myfriend.getViolence());
		tvFriendBomb.setText(myfriend.getBomb());
		tvFriendKill.setText(myfriend.getKill());
		
		btnOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is closed before the main content is refreshed.
				dialogFragment.dismiss();
				MainActivity.setContent();
			}
		});
		
		return view;
	}
}
