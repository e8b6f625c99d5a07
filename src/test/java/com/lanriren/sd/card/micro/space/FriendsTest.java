/*
 * Robolectric tests of the friends screen and its DataManager storage. Each test stores friends,
 * opens the screen through the main screen's button, and then drives the list, the add/edit dialog
 * and the star button as a user would. AsyncTasks run inline, and the main looper is idled before
 * each look at the list or the dialog. That way, loads and reloads posted by the screen have
 * finished before anything is asserted. The dialog is found by its fragment tag and the rows by
 * their view ids.
 */
package com.lanriren.sd.card.micro.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lanriren.sd.card.micro.space.activities.MyfriendsActivity;
import com.lanriren.sd.card.micro.space.models.DataManager;
import com.lanriren.sd.card.micro.space.models.Myfriend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

	private final DataManager dataManager = new DataManager();
	private MyfriendsActivity activity;

	@Before
	public void runTasksInline() {
		// Runs each AsyncTask's background work on the calling thread, so a load started by the
		// screen has only its result left on the main looper, which the helpers idle.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	private void open() {
		activity = Screens.open(R.id.btnMyfriends, MyfriendsActivity.class);
	}

	/** The list as the screen lays it out, one child a shown row. */
	private ListView list() {
		// Idling first lets a pending reload reach the adapter and lay out the rows, so
		// getChildCount counts rows actually shown.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.findViewById(R.id.lvShowFriendElement);
	}

	private DialogFragment dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		// The add dialog and the edit dialog are both shown under the tag TAG; this gives null
		// when neither is shown.
		return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG");
	}

	private DialogFragment openAddDialog() {
		open();
		shadowOf(activity).clickMenuItem(R.id.action_add_friend);
		return dialog();
	}

	private DialogFragment openFirstRow() {
		open();
		return tapFirstRow();
	}

	private DialogFragment tapFirstRow() {
		ListView list = list();
		// Clicks the first shown row at position 0 as the list itself would; getChildAt gives null
		// if the list is empty.
		list.performItemClick(list.getChildAt(0), 0, 0);
		return dialog();
	}

	private void fill(DialogFragment dialog, String firstname, String lastname) {
		((TextView) dialog.getView().findViewById(R.id.etFirstname)).setText(firstname);
		((TextView) dialog.getView().findViewById(R.id.etLastname)).setText(lastname);
	}

	private void click(DialogFragment dialog, int buttonId) {
		dialog.getView().findViewById(buttonId).performClick();
		// Idles after the click so that the dismissal and any list reload it starts are done
		// before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String title(DialogFragment dialog) {
		return shadowOf(dialog.getDialog()).getTitle().toString();
	}

	@Test
	public void listsEveryStoredFriendUnderTheBanner() {
		dataManager.saveMyFriend(new Myfriend("Ada", "Lovelace", true));
		dataManager.saveMyFriend(new Myfriend("Alan", "Turing", false));
		open();

		LinearLayout wrapper = activity.findViewById(R.id.llShowListFriend);
		// The wrapper's first child holds the banner, so the banner sits above the list.
		assertTrue(((LinearLayout) wrapper.getChildAt(0)).getChildAt(0) instanceof AdView);
		// The last dialog the screen created must be closed once the list has loaded.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ListView list = list();
		assertEquals(2, list.getChildCount());
		assertEquals("Ada Lovelace", ((TextView) list.getChildAt(0).findViewById(R.id.tvFriendName)).getText().toString());
		assertEquals("Alan Turing", ((TextView) list.getChildAt(1).findViewById(R.id.tvFriendName)).getText().toString());
	}

	@Test
	public void scrollingBindsNewRowsWithoutAnnouncingAChange() {
		for (int i = 0; i < 20; i++) {
			dataManager.saveMyFriend(new Myfriend("Ada", "Lovelace " + i, true));
		}
		open();
		ListView list = list();
		// An array, so the anonymous observer can count into it.
		final int[] changes = { 0 };
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		// Scrolling one list height through 20 rows forces rows to be rebound; a data-set change
		// raised while binding would show up in the count.
		list.scrollListBy(list.getHeight());
		assertTrue(list.getFirstVisiblePosition() > 0);
		assertEquals(0, changes[0]);
	}

	@Test
	public void addStoresTheFriendAndReloadsTheList() {
		DialogFragment dialog = openAddDialog();
		assertEquals(activity.getString(R.string.form_add_friend_title), title(dialog));
		// The add form hides Delete, as there is no stored friend to remove yet.
		assertEquals(View.INVISIBLE, dialog.getView().findViewById(R.id.btnDelete).getVisibility());

		fill(dialog, "Grace", "Hopper");
		((CheckBox) dialog.getView().findViewById(R.id.cbActivated)).setChecked(true);
		click(dialog, R.id.btnSave);

		List<Myfriend> friends = dataManager.findAllFriends();
		assertEquals(1, friends.size());
		assertEquals("Grace Hopper", friends.get(0).fullName());
		assertTrue(friends.get(0).active);
		// isAdded false shows that the dialog fragment was dismissed after saving.
		assertFalse(dialog.isAdded());
		// list() idles first, so the reloaded adapter already shows the new friend.
		assertEquals(1, list().getChildCount());
	}

	@Test
	public void saveWithEmptyNamesMarksEachAndStoresNothing() {
		DialogFragment dialog = openAddDialog();
		// With both fields empty, save must mark each field, not only the first one, and store
		// nothing.
		click(dialog, R.id.btnSave);

		String error = activity.getString(R.string.invalid_name);
		assertEquals(error, ((TextView) dialog.getView().findViewById(R.id.etFirstname)).getError().toString());
		assertEquals(error, ((TextView) dialog.getView().findViewById(R.id.etLastname)).getError().toString());
		assertTrue(dataManager.findAllFriends().isEmpty());
	}

	@Test
	public void tappingARowEditsThatFriend() {
		long id = dataManager.saveMyFriend(new Myfriend("Ada", "Lovelace", true));
		DialogFragment dialog = openFirstRow();
		assertEquals(activity.getString(R.string.form_update_friend_title), title(dialog));
		assertEquals("Lovelace", ((TextView) dialog.getView().findViewById(R.id.etLastname)).getText().toString());
		assertTrue(((CheckBox) dialog.getView().findViewById(R.id.cbActivated)).isChecked());

		fill(dialog, "Augusta", "King");
		click(dialog, R.id.btnSave);

		List<Myfriend> friends = dataManager.findAllFriends();
		assertEquals(1, friends.size());
		// The same id and a single row: editing updates the stored friend rather than adding
		// another.
		assertEquals(id, (long) friends.get(0).getId());
		assertEquals("Augusta King", friends.get(0).fullName());
	}

	@Test
	public void deleteRemovesTheFriendAndReloadsTheList() {
		dataManager.saveMyFriend(new Myfriend("Ada", "Lovelace", true));
		dataManager.saveMyFriend(new Myfriend("Alan", "Turing", false));
		// Deleting the first row, Ada, leaves Turing. The second delete then empties the list,
		// showing that a reload can also reach zero rows.
		click(openFirstRow(), R.id.btnDelete);

		List<Myfriend> friends = dataManager.findAllFriends();
		assertEquals(1, friends.size());
		assertEquals("Alan Turing", friends.get(0).fullName());
		assertEquals(1, list().getChildCount());

		click(tapFirstRow(), R.id.btnDelete);
		assertTrue(dataManager.findAllFriends().isEmpty());
		assertEquals(0, list().getChildCount());
	}

	@Test
	public void cancelClosesTheDialogAndStoresNothing() {
		DialogFragment dialog = openAddDialog();
		fill(dialog, "Grace", "Hopper");
		click(dialog, R.id.btnCancel);

		assertFalse(dialog.isAdded());
		assertTrue(dataManager.findAllFriends().isEmpty());
	}

	@Test
	public void starButtonFlipsAndStoresTheActiveFlag() {
		long id = dataManager.saveMyFriend(new Myfriend("Ada", "Lovelace", false));
		open();
		View star = list().getChildAt(0).findViewById(R.id.btnFriendFavori);
		// getCreatedFromResId tells which drawable the star's background came from: favori_off for
		// a friend who is not active.
		assertEquals(R.drawable.favori_off, shadowOf(star.getBackground()).getCreatedFromResId());

		star.performClick();
		assertTrue(dataManager.findMyFriend(id).active);
		assertEquals(activity.getString(R.string.message_friend_added), ShadowToast.getTextOfLatestToast());
		// Looked up again after the click, because the reload may bind the row to a new star view.
		star = list().getChildAt(0).findViewById(R.id.btnFriendFavori);
		assertEquals(R.drawable.favori_on, shadowOf(star.getBackground()).getCreatedFromResId());

		star.performClick();
		assertFalse(dataManager.findMyFriend(id).active);
		assertEquals(activity.getString(R.string.message_friend_removed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveInsertsOnceThenUpdatesAndQueriesKeepToTheirRows() {
		Myfriend starred = new Myfriend("Ada", "Lovelace", true);
		long id = dataManager.saveMyFriend(starred);
		starred.lastname = "King";
		// A second save of the same object updates its row and returns the same id instead of
		// inserting.
		assertEquals(id, (long) dataManager.saveMyFriend(starred));
		dataManager.saveMyFriend(new Myfriend("Alan", "Turing", false));

		assertEquals(2, dataManager.findAllFriends().size());
		assertEquals("King", dataManager.findMyFriend(id).lastname);
		// Only Ada is active, so this query keeps to rows with the active flag set.
		List<Myfriend> active = dataManager.findAllActiveFriends();
		assertEquals(1, active.size());
		assertEquals("Ada King", active.get(0).fullName());
		// Only two rows were stored, so id + 100 names none, and the lookup gives null.
		assertNull(dataManager.findMyFriend(id + 100));
	}
}
