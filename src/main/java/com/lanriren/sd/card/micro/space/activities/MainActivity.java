/*
 * Shows the app's first screen and sends the user on to the scanner or the friends screen.
 * onCreate stores the running instance in a static field and builds the shared ads network before
 * calling setContent. setContent is static and works only through that stored instance, so it must
 * not run before a MainActivity has been created. adsNetwork is public and static so that other
 * screens and tests reach the same ads object.
 */
package com.lanriren.sd.card.micro.space.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanriren.sd.card.micro.space.R;
import com.lanriren.sd.card.micro.space.commun.ADSNetwork;

/**
 * Main screen: opens the scanner and the friends list, and holds the app's ads network.
 */
public class MainActivity extends Activity {

	/**
	 * Placeholder ad unit ids, of no real account.
	 */
	public static final String ADMOB_INTERSTITIAL = "ca-app-pub-0000000000000000/0000000000";
	public static final String ADMOB_BANNER = "ca-app-pub-0000000000000000/0000000001";

	public static ADSNetwork adsNetwork;
	private static MainActivity mainActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContent, which reaches the screen only through this field.
		mainActivity = this;
		adsNetwork = new ADSNetwork(this);
		setContent();
	}

	/**
	 * Sets the main layout on the running main screen and binds its buttons.
	 */
	public static void setContent() {
		mainActivity.setContentView(R.layout.activity_main);
		openOnClick(R.id.btnScanner, ScannerActivity.class);
		openOnClick(R.id.btnMyfriends, MyfriendsActivity.class);
	}

	private static void openOnClick(int buttonId, final Class<? extends Activity> screen) {
		mainActivity.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mainActivity.startActivity(new Intent(mainActivity, screen));
			}
		});
	}
}
