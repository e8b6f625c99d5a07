/*
 * Maps a row of the myfriends table through ActiveAndroid, with firstname, lastname and active as
 * its stored columns. fullName joins the two name parts with one space.
 */
package com.lanriren.sd.card.micro.space.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * Model myFriend
 */
@Table(name = "myfriends")
public class Myfriend extends Model implements Serializable{

	/**
	 * ActiveAndroid needs this no-argument constructor to build instances when it loads rows.
	 */
	public Myfriend(){
		
	}
	
	@Column(name = "firstname")
	public String firstname;
	
	@Column(name = "lastname")
	public String lastname;
	
	@Column(name = "active")
	public boolean active;
	
	private String violence;
	private String bomb;
	private String kill;
	
	private static final long serialVersionUID = 1204296843628130344L;

	public String fullName(){
		// A null part prints as "null", so firstname "A" with a null lastname gives "A null".
		return firstname + " " + lastname;
	}
	
	public Myfriend(String firstname, String lastname, boolean active){
		this.firstname = firstname;
		this.lastname = lastname;
		this.active = active;
	}

	public String getViolence() {
		return violence;
	}

	public void setViolence(String violence) {
		this.violence = violence;
	}

	public String getBomb() {
		return bomb;
	}

	public void setBomb(String bomb) {
		this.bomb = bomb;
	}

	public String getKill() {
		return kill;
	}

	public void setKill(String kill) {
		this.kill = kill;
	}
}
