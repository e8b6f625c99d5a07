package com.lanriren.sd.card.micro.space.commun;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

/**
 * Facilty method
 */
public class Commun {

	/**
	 * Loads the typeface from assets again on every call.
	 */
	public static Typeface getFace(Context context){
		return  Typeface.createFromAsset(context.getAssets(),
				"fonts/poetsen/Poetsen.ttf");
	}
	
	/**
	 * The code in type picks the getter: "s" and "si" read strings, with defaults "" and "0". Any
	 * other code returns null. A null type throws. A key stored under another type makes
	 * SharedPreferences throw ClassCastException.
	 */
	public static Object getPreferenceValue(Context context, String preferenceName, String type) {
		
		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		if(type.equals("s")) {
			return myPrefs.getString(preferenceName, "");	
		} else if(type.equals("si")) {
			return myPrefs.getString(preferenceName, "0");
		} else if(type.equals("i")) {
			return myPrefs.getInt(preferenceName, 0);
		} else if(type.equals("b")) {
			return myPrefs.getBoolean(preferenceName, false);
		} else if(type.equals("f")) {
			return myPrefs.getFloat(preferenceName, 0);
		} else if(type.equals("l")) {
			return myPrefs.getLong(preferenceName, 0);
		} else {
			return null;
		}
}
	
}
