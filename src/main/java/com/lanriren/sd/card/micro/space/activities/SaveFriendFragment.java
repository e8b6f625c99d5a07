/*
 * Dialog form that adds, edits or deletes one friend through DataManager. The record is looked up
 * by the "friend_id" argument. If the lookup returns null, a new Myfriend is edited and the delete
 * button is hidden. Save and delete notify the host through SaveFriendListener, so it can reload,
 * then dismiss the dialog and call MainActivity.setContent. Cancel skips the listener. onAttach
 * requires the host activity to implement the listener.
 */
package com.lanriren.sd.card.micro.space.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanriren.sd.card.micro.space.R;
import com.lanriren.sd.card.micro.space.models.DataManager;
import com.lanriren.sd.card.micro.space.models.Myfriend;

public class SaveFriendFragment extends DialogFragment{
	private Button btnSaveFriend;
	private Button btnDeleteFriend;
	private Button btnCancel;
	Myfriend myfriend;
	private DataManager dataManager;
	DialogFragment dialogFragment;
	private EditText etFirstname;
	private EditText etLastname;
	private CheckBox cbActive;
	private Activity activity;
	/**
	 * Called after a completed save or delete; never on cancel or on failed validation.
	 */
	public interface SaveFriendListener {
        public void onDialogClick(DialogFragment dialog);
    }
	/**
	 * Set in onAttach, which runs before onCreateView, so the click handlers can use it.
	 */
	SaveFriendListener mListener;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_friend, container);
		activity = getActivity();
		dataManager = new DataManager();
		dialogFragment = this;
		etFirstname = (EditText) view.findViewById(R.id.etFirstname);
		etLastname = (EditText) view.findViewById(R.id.etLastname);
		cbActive = (CheckBox) view.findViewById(R.id.cbActivated);
		btnSaveFriend = (Button) view.findViewById(R.id.btnSave);
		btnDeleteFriend = (Button) view.findViewById(R.id.btnDelete);
		btnCancel = (Button) view.findViewById(R.id.btnCancel);
		
		// Bundle.getLong returns 0 when the key is absent.
		long id =getArguments().getLong("friend_id");
		
		myfriend = dataManager.findMyFriend(id);
		if(myfriend == null){
			myfriend = new Myfriend();
			this.getDialog().setTitle(getResources().getString(R.string.form_add_friend_title));
			// INVISIBLE keeps the button's layout space and stops it receiving clicks, so delete
			// only runs for a loaded friend.
			btnDeleteFriend.setVisibility(View.INVISIBLE);
		}else{
			this.getDialog().setTitle(getResources().getString(R.string.form_update_friend_title));
		}
		fillForm();
		btnSaveFriend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// On failure, errors show on the empty fields and the dialog stays open.
				if(validate_data_form()){
					myfriend.firstname = etFirstname.getText().toString();
					myfriend.lastname = etLastname.getText().toString();
					if(cbActive.isChecked()){
						myfriend.active = true;
					}else{
						myfriend.active = false;
					}
					dataManager.saveMyFriend(myfriend);
					// The listener runs after saveMyFriend returns, so the host's reload reads the
					// saved record.
					mListener.onDialogClick(SaveFriendFragment.this);
					dialogFragment.dismiss();
					MainActivity.setContent();
				}
				
			}
		});
		
		btnDeleteFriend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dataManager.deleteMyFriend(myfriend);
				mListener.onDialogClick(SaveFriendFragment.this);
				dialogFragment.dismiss();
				MainActivity.setContent();
			}
		});
		
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing is stored and the listener is not called, so the host list is not
				// reloaded.
				MainActivity.setContent();
				dialogFragment.dismiss();
			}
		});
		
		return view;
	}
	
	/**
	 * Checks both fields rather than stopping at the first, so two empty fields show two errors
	 * and return false. The test is exact equality with "", so a name of only spaces passes.
	 */
	private boolean validate_data_form(){
		boolean value = true;
		if(etFirstname.getText().toString().equals("")){
			value = false;
			etFirstname.setError(activity.getResources().getString(R.string.invalid_name));
			
		}
		
		if(etLastname.getText().toString().equals("")){
			value = false;
			etLastname.setError(activity.getResources().getString(R.string.invalid_name));
		}
		return value;
	}
	private void fillForm(){
		etFirstname.setText(myfriend.firstname);
		etLastname.setText(myfriend.lastname);
		if(myfriend.active){
			cbActive.setChecked(true);
		}else{
			cbActive.setChecked(false);
		}
	}
	/**
	 * Runs before onCreateView. A host that does not implement the listener fails here, and the
	 * message names the activity.
	 */
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (SaveFriendListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement SaveFriendListener");
        }
    }
}
