/*
 * Robolectric tests of the scanner screen, started through the main screen. With some stored
 * friends active, the scan adds one point view per active friend to the scanner layout over time,
 * updates the status text, and finally shows the new-search button. The main looper's clock moves
 * only through idleFor, so each test decides how much scan time passes. Points are counted as the
 * layout's children beyond the LAYOUT_VIEWS it starts with. Further tests cover a point's result
 * dialog, restarting, stopping the sound and timers on leaving, and the range of random positions.
 */
package com.lanriren.sd.card.micro.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanriren.sd.card.micro.space.activities.ScannerActivity;
import com.lanriren.sd.card.micro.space.models.DataManager;
import com.lanriren.sd.card.micro.space.models.Myfriend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

	/** The views that the layout holds before any point is added. */
	private static final int LAYOUT_VIEWS = 4;
	/** Longer than the longest scan of two friends, 10 s each. */
	private static final Duration SCAN = Duration.ofSeconds(21);

	private ActivityController<ScannerActivity> screen;
	private ScannerActivity activity;
	private RelativeLayout scanner;

	/**
	 * The host's part: sounds a minute long, as a short looping one floods Robolectric's player
	 * with events, and a clock that moves only when the test moves it, as Robolectric otherwise
	 * runs each blinking animation for a whole cycle at once.
	 */
	@Before
	public void soundsAndClock() {
		// Every data source reports a length of 60000 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowChoreographer.setPaused(true);
	}

	private void scan(boolean withStarredFriends) {
		DataManager dataManager = new DataManager();
		// Only Ada and Grace take the flag and Turing is never active, so a starred scan expects
		// two points and the other kind expects none.
		dataManager.saveMyFriend(new Myfriend("Ada", "Lovelace", withStarredFriends));
		dataManager.saveMyFriend(new Myfriend("Alan", "Turing", false));
		dataManager.saveMyFriend(new Myfriend("Grace", "Hopper", withStarredFriends));
		screen = Screens.start(R.id.btnScanner, ScannerActivity.class);
		activity = screen.get();
		scanner = activity.findViewById(R.id.rlScanner);
	}

	private void idleFor(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	/** Clicks, then lets a frame pass, as the views' next drawing holds back posted work until then. */
	private void tap(View view) {
		view.performClick();
		idleFor(Duration.ofMillis(100));
	}

	private String status() {
		return ((TextView) activity.findViewById(R.id.tvScanningStatus)).getText().toString();
	}

	private int newSearchVisibility() {
		return activity.findViewById(R.id.btnNewSearch).getVisibility();
	}

	@Test
	public void scanShowsAPointForEachStarredFriend() {
		scan(true);
		assertEquals(activity.getString(R.string.looking_for_terrorist), status());
		assertEquals(View.INVISIBLE, newSearchVisibility());

		// A friend's point comes after 10 s at the latest; a scan that shows none fails here.
		for (int waited = 0; scanner.getChildCount() == LAYOUT_VIEWS && waited < 10000; waited += 250) {
			// Steps of 250 ms, at most 40 of them to cover the 10 s bound, stopping as soon as a
			// child is added.
			idleFor(Duration.ofMillis(250));
		}
		assertTrue(scanner.getChildCount() > LAYOUT_VIEWS);
		assertEquals(activity.getString(R.string.a_terrorist_found), status());
		// New search stays hidden while friends remain to be found.
		assertEquals(View.INVISIBLE, newSearchVisibility());

		idleFor(SCAN);
		assertEquals(LAYOUT_VIEWS + 2, scanner.getChildCount());
		assertEquals(activity.getString(R.string.all_terrorist_found), status());
		assertEquals(View.VISIBLE, newSearchVisibility());
	}

	@Test
	public void scanWithoutStarredFriendsStartsNothing() {
		scan(false);
		idleFor(SCAN);
		assertEquals(LAYOUT_VIEWS, scanner.getChildCount());
		// With no active friend, the status is never set and stays empty.
		assertEquals("", status());
		assertEquals(View.INVISIBLE, newSearchVisibility());
	}

	@Test
	public void tappingAPointShowsItsResult() {
		scan(true);
		idleFor(SCAN);
		// The first added point is a RelativeLayout, and its first child takes the tap.
		tap(((RelativeLayout) scanner.getChildAt(LAYOUT_VIEWS)).getChildAt(0));
		// The result dialog is shown under the tag RESULT.
		DialogFragment result = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RESULT");
		View view = result.getView();

		String name = ((TextView) view.findViewById(R.id.tvFriendName)).getText().toString();
		assertTrue(Arrays.asList("Ada Lovelace", "Grace Hopper").contains(name));
		// The title is the found message, then " : ", then the name; for Ada that is the found
		// text followed by " : Ada Lovelace".
		assertEquals(activity.getString(R.string.a_terrorist_found) + " : " + name, shadowOf(result.getDialog()).getTitle());
		// Violence reads as one digit from 0 to 5 over 5, for example 3/5.
		assertTrue(((TextView) view.findViewById(R.id.tvFriendViolence)).getText().toString().matches("[0-5]/5"));
		for (int answer : new int[] { R.id.tvFriendBomb, R.id.tvFriendKill }) {
			String text = ((TextView) view.findViewById(answer)).getText().toString();
			// Each answer must be the yes text or the no text, whichever the screen picked.
			assertTrue(text.equals(activity.getString(R.string.terrorist_popup_yes)) || text.equals(activity.getString(R.string.terrorist_popup_no)));
		}

		tap(view.findViewById(R.id.btnOK));
		assertFalse(result.isAdded());
	}

	@Test
	public void newSearchStartsTheScanAgain() {
		scan(true);
		idleFor(SCAN);
		activity.findViewById(R.id.btnNewSearch).performClick();

		// New search restarts by finishing this screen and starting it again with its own intent.
		assertTrue(activity.isFinishing());
		assertEquals(activity.getIntent(), shadowOf(activity).getNextStartedActivity());
	}

	private MediaPlayer scannerSound() throws Exception {
		// Reads the private field mediaPlayer by reflection, so renaming that field breaks these
		// tests.
		Field sound = ScannerActivity.class.getDeclaredField("mediaPlayer");
		sound.setAccessible(true);
		MediaPlayer player = (MediaPlayer) sound.get(activity);
		// The scan sound must already be playing right after the screen starts.
		assertTrue(player.isPlaying());
		return player;
	}

	@Test
	public void backStopsTheSoundAndEveryTimer() throws Exception {
		scan(true);
		MediaPlayer player = scannerSound();

		// Back must end the scan without starting any other screen.
		activity.onBackPressed();
		idleFor(SCAN);
		// END is the state a player reaches once it has been released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Still no point and still the looking status after 21 s, so every timer was cancelled
		// before it fired.
		assertEquals(LAYOUT_VIEWS, scanner.getChildCount());
		assertEquals(activity.getString(R.string.looking_for_terrorist), status());
	}

	@Test
	public void leavingAnyOtherWayReleasesTheSoundAndCancelsEveryTimer() throws Exception {
		scan(true);
		MediaPlayer player = scannerSound();

		// Pause, stop and destroy in that order, as the system does when the screen is left
		// without Back.
		screen.pause().stop().destroy();
		idleFor(SCAN);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertEquals(LAYOUT_VIEWS, scanner.getChildCount());
	}

	@Test
	public void pointsLandInsideTheScreen() {
		scan(false);
		// 200 draws make an out-of-range value very likely to show.
		for (int i = 0; i < 200; i++) {
			RelativeLayout.LayoutParams position = activity.randomPosition(1080, 1920);
			// Integer division gives ranges of 98 to 540 for the left margin and 174 to 960 for
			// the top margin.
			assertTrue(position.leftMargin >= 1080 / 11 && position.leftMargin <= 1080 / 2);
			assertTrue(position.topMargin >= 1920 / 11 && position.topMargin <= 1920 / 2);
		}
	}
}
