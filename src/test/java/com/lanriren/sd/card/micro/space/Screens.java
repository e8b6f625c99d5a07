/*
 * Test helper that reaches a screen the way a user does. It sets up MainActivity, clicks the given
 * button, takes the intent Robolectric recorded, and builds the target activity from that intent.
 * The screen therefore receives exactly what the main screen sends.
 */
package com.lanriren.sd.card.micro.space;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanriren.sd.card.micro.space.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a user does: the main screen first, then the button that opens a screen.
 */
public final class Screens {

	public static <T extends Activity> T open(int buttonId, Class<T> screen) {
		return start(buttonId, screen).get();
	}

	/** As open, keeping the controller that takes the screen through the rest of its life. */
	public static <T extends Activity> ActivityController<T> start(int buttonId, Class<T> screen) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(buttonId).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		// Lets work that the screen posted during setup run before the caller looks at it.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}
}
