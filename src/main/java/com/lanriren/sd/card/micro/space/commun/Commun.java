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
	 * The code in value picks the getter: "s" and "si" read strings, with defaults "" and "0". Any
	 * other code returns null. A null value throws. A key stored under another type makes
	 * SharedPreferences throw ClassCastException.
	 */
	public static Object getPreferenceValue(Context context, String preferenceName, String value) {
		
		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		if(value.equals("s")) {
			return myPrefs.getString(preferenceName, "");	
		} else if(value.equals("si")) {
			return myPrefs.getString(preferenceName, "0");
		} else if(value.equals("i")) {
			return myPrefs.getInt(preferenceName, 0);
		} else if(value.equals("b")) {
			return myPrefs.getBoolean(preferenceName, false);
		} else if(value.equals("f")) {
			return myPrefs.getFloat(preferenceName, 0);
		} else if(value.equals("l")) {
			return myPrefs.getLong(preferenceName, 0);
		} else {
			return null;
		}
}
	
}
