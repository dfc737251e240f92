package com.prirefen.wakeonlan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity main;

	@Before
	public void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void showsBothListsAndStartsPingService() {
		String[] tasks = {"List Computer", "Configure", "Delete and sort", "Add Computer"};
		String[] more = {"More Application", "Rate", "Quick guide", "About"};
		for (int i = 0; i < 4; i++) {
			assertEquals(tasks[i], ((TextView) main.lvTask.getChildAt(i)).getText().toString());
			assertEquals(more[i], ((TextView) main.lvMore.getChildAt(i)).getText().toString());
		}
		assertEquals(PingService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
	}
}
