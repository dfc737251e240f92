/*
 * Checks the main screen under Robolectric: the labels of both lists in order, the PingService
 * start at launch, and what each entry in the second list does. Rate opens a market link. More
 * Application falls back to a web link when only a browser resolves it. Quick guide opens the
 * webView activity on the bundled guide page. About shows the package version in a dialog that its
 * button closes.
 */
package com.prirefen.wakeonlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity main;

	@Before
	public void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void showsBothListsAndStartsPingService() {
		// These positions are the ones other tests tap, so reordering the labels changes what
		// those taps open.
		String[] tasks = {"List Computer", "Configure", "Delete and sort", "Add Computer"};
		String[] more = {"More Application", "Rate", "Quick guide", "About"};
		for (int i = 0; i < 4; i++) {
			assertEquals(tasks[i], ((TextView) main.lvTask.getChildAt(i)).getText().toString());
			assertEquals(more[i], ((TextView) main.lvMore.getChildAt(i)).getText().toString());
		}
		assertEquals(PingService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void rateOpensTheMarketLink() {
		shadowOf(main.lvMore).performItemClick(1);
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.prirefen.wakeonlan", market.getDataString());
	}

	@Test
	public void moreApplicationFallsBackToTheWebLinkWithoutAMarket() {
		String web = "http://play.google.com/store/search?q=sampledev";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Browser";
		// Only the web URL gets a resolver, and checkActivities(true) makes starting an unresolved
		// intent throw, as on a device. The market intent therefore fails, and the app is expected
		// to start the web link instead.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		shadowOf(main.getApplication()).checkActivities(true);

		shadowOf(main.lvMore).performItemClick(0);

		assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void quickGuideLoadsTheBundledPage() throws Exception {
		shadowOf(main.lvMore).performItemClick(2);
		// webView is the app's own activity class, built from the intent the Quick guide tap
		// started.
		webView guide = Robolectric.buildActivity(webView.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("file:///android_asset/guide.html", shadowOf((WebView) guide.findViewById(R.id.webview)).getLastLoadedUrl());
		// Also confirms the asset is actually bundled and is the guide, not just that its URL was
		// requested.
		try (InputStream page = guide.getAssets().open("guide.html")) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Add Computer"));
		}
	}

	@Test
	public void aboutShowsTheVersionAndCloses() throws Exception {
		shadowOf(main.lvMore).performItemClick(3);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		// The version is read from the package manager so the test follows whatever versionName is
		// built.
		String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
		assertEquals("About publisher", shadowOf(about).getTitle().toString());
		assertTrue(shadowOf(about).getMessage().toString().startsWith("Version:" + version + "\n"));

		about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the dismissal the button posts before checking that the dialog has closed.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(about.isShowing());
	}
}
