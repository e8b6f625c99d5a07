/*
 * Robolectric tests of the shared helpers. They check that the shipped typeface loads and that
 * preferences are read per type code, falling back to a typed default when nothing is stored. They
 * also check that the ads network built by MainActivity wraps each banner's AdView in a layout and
 * returns quietly from an interstitial that has not loaded.
 */
package com.lanriren.sd.card.micro.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.lanriren.sd.card.micro.space.activities.MainActivity;
import com.lanriren.sd.card.micro.space.commun.ADSNetwork;
import com.lanriren.sd.card.micro.space.commun.Commun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommunTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void getFaceLoadsTheShippedFont() {
		assertNotNull(Commun.getFace(context));
	}

	@Test
	public void getPreferenceValueReadsEachCodeWithItsDefault() {
		// Each key is also its own type code, so each read gives the default of its type: empty
		// text, "0" for si (text that holds a number), then 0, false, 0f and 0L.
		Object[] defaults = { "", "0", 0, false, 0f, 0L };
		String[] codes = { "s", "si", "i", "b", "f", "l" };
		for (int i = 0; i < codes.length; i++) {
			assertEquals(defaults[i], Commun.getPreferenceValue(context, codes[i], codes[i]));
		}
		// commit writes synchronously, so the reads below see these values.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("s", "text").putString("si", "7")
				.putInt("i", 3).putBoolean("b", true).putFloat("f", 1.5f).putLong("l", 9L).commit();
		Object[] stored = { "text", "7", 3, true, 1.5f, 9L };
		for (int i = 0; i < codes.length; i++) {
			assertEquals(stored[i], Commun.getPreferenceValue(context, codes[i], codes[i]));
		}
		// With x, a code that none of the others use, the call gives null even though s now holds
		// text.
		assertNull(Commun.getPreferenceValue(context, "s", "x"));
	}

	@Test
	public void adsNetworkGivesBannersAndShowsNoUnloadedInterstitial() {
		// setup runs onCreate, which sets the static adsNetwork read on the next line.
		Robolectric.buildActivity(MainActivity.class).setup();
		ADSNetwork ads = MainActivity.adsNetwork;
		for (LinearLayout banner : new LinearLayout[] { ads.banner(), ads.smartBanner() }) {
			assertEquals(1, banner.getChildCount());
			assertTrue(banner.getChildAt(0) instanceof AdView);
		}
		// The interstitial never reports itself loaded here, so this call only has to return
		// without throwing.
		ads.showFullInterstitial();
	}
}
