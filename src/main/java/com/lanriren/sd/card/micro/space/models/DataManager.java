package com.lanriren.sd.card.micro.space.models;

import com.activeandroid.query.Select;

import java.util.List;

/**
 * Facilty method
 */
public class DataManager {

	
	/**
	 * Find a myFriend by id
	 */
	public Myfriend findMyFriend(long id){
		// executeSingle returns null when no row has this id.
		return new Select().from(Myfriend.class).where("id = ?", id).executeSingle();
	}
	
	/**
	 * Save myFriend in local db
	 */
	public Long saveMyFriend(Myfriend myFriend){
		// Inserts when the model has no id yet, otherwise updates; returns the row id.
		return myFriend.save();
	}
	
	/**
	 * Find all myFriend in local db
	 */
	public List<Myfriend> findAllFriends(){
		return new Select().all()
	            .from(Myfriend.class)
	            .execute();
	}
	
	/**
	 * Load favori friends in local db
	 */
	public List<Myfriend> findAllActiveFriends(){
		// Returns only rows with active set, which are the favourites.
		return new Select().all()
	            .from(Myfriend.class)
	            .where("active=?", true)
	            .execute();
	}
	
	/**
	 * Remove myFriend in local database
	 */
	public void deleteMyFriend(Myfriend myFriend){
		myFriend.delete();
	}	
}
