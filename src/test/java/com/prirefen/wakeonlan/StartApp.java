package com.prirefen.wakeonlan;

import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as the device would: MainActivity through its lifecycle, then
 * the PingService it asks for. Prints the entries of the two lists the main screen shows. Run by
 * the README's start command; its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Robolectric.buildService(PingService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
		print(main.getTitle() + ": tasks", main.lvTask);
		print(main.getTitle() + ": more", main.lvMore);
	}

	private static void print(String title, ListView list) {
		System.out.println(title);
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println("  " + list.getItemAtPosition(i));
		}
	}
}
