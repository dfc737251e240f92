/*
 * Drives the main screen's task list under Robolectric and checks each computer job from tap to
 * stored row. Tapping a task returns an intent, and the test builds the next activity from it. It
 * then checks both the rows read back through a DBHelper built on the activity's context and the
 * views those rows render as. Each test starts from a freshly set-up MainActivity. The ping
 * service tests build PingService from the start intent that MainActivity issued at launch.
 */
package com.prirefen.wakeonlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ComputerJobsTest {
	private static final String MAC = "00:1A:2B:3C:4D:5E";
	/**
	 * Mixes '-', '.' and ':' separators; the tests expect it to be shown exactly as typed and
	 * still to open the wakeup screen, so the MAC check must accept all three separators.
	 */
	private static final String MIXED_MAC = "00-1A.2B:3C-4D:5E";
	private MainActivity main;
	private DBHelper db;

	@Before
	public void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		db = new DBHelper(main);
	}

	/**
	 * Later assertions read these rows back as ids 1, 2 and 3 in this order. Gamma's MAC is the
	 * same placeholder text that Add Computer stores, and the tests expect it to be refused as a
	 * MAC.
	 */
	private void saveThree() {
		db.insertComputer(new Computer("127.0.0.1", "Alpha", "Y", MIXED_MAC));
		db.insertComputer(new Computer("", "Beta", "N", MAC));
		db.insertComputer(new Computer("", "Gamma", "N", "Add a configuration"));
	}

	/**
	 * Positions follow the task labels checked in MainActivityTest: 0 List Computer, 1 Configure,
	 * 2 Delete and sort, 3 Add Computer. Returns null if the click started no activity.
	 */
	private Intent tapTask(int position) {
		shadowOf(main.lvTask).performItemClick(position);
		return shadowOf(main).getNextStartedActivity();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Throws if the status view's background is not a plain colour; the tests expect green for
	 * status "Y" and black for "N".
	 */
	private static int statusColor(View row) {
		return ((ColorDrawable) row.findViewById(R.id.viewStatus).getBackground()).getColor();
	}

	@Test
	public void addComputerStoresTheDefaultRowAndListsIt() {
		// A single tap both inserts the default row and yields the intent for the list screen, so
		// the row already exists when that screen loads.
		Intent add = tapTask(3);

		Computer stored = db.getComputer(1);
		assertEquals("No Name", stored.name);
		assertEquals("1.1.1.1", stored.ip);
		assertEquals("Add a configuration", stored.mac);
		assertEquals("N", stored.status);
		ComputerDetailsActivity list = Robolectric.buildActivity(ComputerDetailsActivity.class, add).setup().get();
		assertEquals("Add Computer", list.getTitle().toString());
		assertEquals("No Name", text(((ListView) list.findViewById(R.id.listComputer)).getChildAt(0), R.id.textViewName));
	}

	@Test
	public void listComputerShowsRowsAndOpensWakeupOnlyForAValidMac() {
		saveThree();
		ComputerDetailsActivity details = Robolectric.buildActivity(ComputerDetailsActivity.class, tapTask(0)).setup().get();
		ListView list = details.findViewById(R.id.listComputer);
		assertEquals("Alpha", text(list.getChildAt(0), R.id.textViewName));
		assertEquals(MIXED_MAC, text(list.getChildAt(0), R.id.textViewDesc));
		// Alpha was saved with "Y" and Beta with "N", so the row colour follows the stored status
		// rather than a fresh ping.
		assertEquals(Color.GREEN, statusColor(list.getChildAt(0)));
		assertEquals(Color.BLACK, statusColor(list.getChildAt(1)));

		shadowOf(list).performItemClick(0);
		Intent wakeup = shadowOf(details).getNextStartedActivity();
		assertEquals(ComputerWakeupActivity.class.getName(), wakeup.getComponent().getClassName());
		ComputerWakeupActivity screen = Robolectric.buildActivity(ComputerWakeupActivity.class, wakeup).setup().get();
		View shown = screen.getWindow().getDecorView();
		assertEquals("Alpha", text(shown, R.id.textName));
		assertEquals("127.0.0.1", text(shown, R.id.textIp));
		assertEquals(MIXED_MAC, text(shown, R.id.textMac));
		// Status "Y" is rendered as ON on the wakeup screen.
		assertEquals("Detect server state:ON", text(shown, R.id.textIpDesc));

		// Gamma's placeholder MAC fails validation, so the click starts nothing and shows a toast
		// instead.
		shadowOf(list).performItemClick(2);
		assertNull(shadowOf(details).getNextStartedActivity());
		assertEquals("Your Mac address is not valid", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Clicks a row, fills the form with the given name and IP plus MAC, and saves it.
	 */
	private void configure(ActivityController<ComputerDetailsActivity> details, int position, String name, String ip) {
		shadowOf((ListView) details.get().findViewById(R.id.listComputer)).performItemClick(position);
		ConfigureComputer screen = Robolectric.buildActivity(ConfigureComputer.class, shadowOf(details.get()).getNextStartedActivity()).setup().get();
		((EditText) screen.findViewById(R.id.textName)).setText(name);
		((EditText) screen.findViewById(R.id.textIp)).setText(ip);
		((EditText) screen.findViewById(R.id.textMac)).setText(MAC);
		// Pausing the details screen before the save and resuming it afterwards matches a real
		// screen being covered by the form and coming back, so the later list assertions see
		// whatever the resume shows.
		details.pause();
		screen.findViewById(R.id.buttonSave).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Update Info Computer Success", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		details.resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void configureStoresTheValuesAndThePingedStatus() {
		saveThree();
		// Runs AsyncTask background work inline on the calling thread, so the ping result is
		// stored before the looper idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityController<ComputerDetailsActivity> details = Robolectric.buildActivity(ComputerDetailsActivity.class, tapTask(1)).setup();
		assertEquals("Configure", details.get().getTitle().toString());

		// Beta (id 2) gets the loopback address and is expected to become "Y". Alpha (id 1) gets
		// an empty IP and is expected to drop from "Y" to "N".
		configure(details, 1, "Delta", "127.0.0.1");
		configure(details, 0, "Epsilon", "");

		Computer up = db.getComputer(2);
		assertEquals("Delta", up.name);
		assertEquals("127.0.0.1", up.ip);
		assertEquals(MAC, up.mac);
		assertEquals("Y", up.status);
		assertEquals("N", db.getComputer(1).status);
		ListView list = details.get().findViewById(R.id.listComputer);
		assertEquals("Epsilon", text(list.getChildAt(0), R.id.textViewName));
		assertEquals("Delta", text(list.getChildAt(1), R.id.textViewName));
		assertEquals(MAC, text(list.getChildAt(1), R.id.textViewDesc));
	}

	@Test
	public void deleteAndSortSwapsAndRemovesRows() {
		saveThree();
		ComputerRemoveSort screen = Robolectric.buildActivity(ComputerRemoveSort.class, tapTask(2)).setup().get();
		DragSortListView list = (DragSortListView) screen.getListView();

		// The test expects a drop to swap the stored contents of the two rows rather than shift
		// the rows between them. Moving 0 to 2 exchanges Alpha and Gamma, and moving 1 onto itself
		// leaves Beta at id 2.
		list.moveItem(0, 2);
		list.moveItem(1, 1);
		assertEquals("Gamma", db.getComputer(1).name);
		assertEquals("Beta", db.getComputer(2).name);
		assertEquals("Alpha", db.getComputer(3).name);

		list.removeItem(1);
		// Gives the list's delayed removal a second to complete before counting. Alpha keeps id 3
		// afterwards, so ids are not renumbered.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, db.getAllComputer().getCount());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Alpha", db.getComputer(3).name);
	}

	@Test
	public void pingServiceStoresEachComputersStatus() {
		// Each stored status is the opposite of what the ping should yield: the loopback rows go
		// from "N" to "Y" and the row with an empty IP goes from "Y" to "N".
		db.insertComputer(new Computer("127.0.0.1", "Alpha", "N", MAC));
		db.insertComputer(new Computer("", "Beta", "Y", MAC));
		db.insertComputer(new Computer("127.0.0.1", "Gamma", "N", MAC));
		PingService service = Robolectric.buildService(PingService.class, shadowOf(main).getNextStartedService()).create().get();

		// Called directly, so no polling thread is needed for this check.
		service.updateStatus();

		assertEquals("Y", db.getComputer(1).status);
		assertEquals("N", db.getComputer(2).status);
		assertEquals("Y", db.getComputer(3).status);
	}

	/**
	 * Matches by prefix, so frames from nested and anonymous classes of PingService also count.
	 */
	private static List<Thread> pollers() {
		List<Thread> found = new ArrayList<>();
		for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : entry.getValue()) {
				if (frame.getClassName().startsWith(PingService.class.getName())) {
					found.add(entry.getKey());
					break;
				}
			}
		}
		return found;
	}

	@Test
	public void pingServicePollsOnOneThreadUntilDestroyed() throws InterruptedException {
		ServiceController<PingService> service = Robolectric.buildService(PingService.class, shadowOf(main).getNextStartedService()).create();
		// Two start commands must still leave a single polling thread. The 500 ms sleep gives that
		// thread time to appear in the stack dump.
		service.startCommand(0, 1).startCommand(0, 2);
		Thread.sleep(500);
		List<Thread> pollers = pollers();
		assertEquals(1, pollers.size());

		service.destroy();
		// Waits at most two seconds for the thread to stop after destroy.
		pollers.get(0).join(2000);
		assertFalse(pollers.get(0).isAlive());
	}
}
