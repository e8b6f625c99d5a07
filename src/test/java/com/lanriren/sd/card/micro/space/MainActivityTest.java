/*
 * Checks that starting MainActivity builds the shared ads network and that its two buttons start
 * the scanner and friends screens. It reads the intents that Robolectric records rather than
 * launching the screens.
 */
package com.lanriren.sd.card.micro.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.lanriren.sd.card.micro.space.activities.MainActivity;
import com.lanriren.sd.card.micro.space.activities.MyfriendsActivity;
import com.lanriren.sd.card.micro.space.activities.ScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsOnMainScreenWhoseButtonsOpenScannerAndFriends() {
		// Cleared first, so the check below can only pass if this start set the field.
		MainActivity.adsNetwork = null;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(MainActivity.adsNetwork);

		main.findViewById(R.id.btnScanner).performClick();
		// getNextStartedActivity takes the intent off Robolectric's queue, so the second click's
		// intent is the next one read.
		assertEquals(ScannerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.btnMyfriends).performClick();
		assertEquals(MyfriendsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
