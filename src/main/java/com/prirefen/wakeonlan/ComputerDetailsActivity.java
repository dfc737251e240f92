/*
 * Shows every row of the computer table in a list, with a banner ad below it. Each row shows name
 * and MAC, and its status view is painted green or black instead of showing text. The title passed
 * in the ACTIVITY_TITLE extra decides what a tap does. Under "List Computer" a row with a
 * well-formed MAC opens ComputerWakeupActivity with its fields. Under "Configure" the row's id
 * goes to ConfigureComputer. The cursor is fetched again on every resume, so edits made on other
 * screens show up when the user returns.
 */
package com.prirefen.wakeonlan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComputerDetailsActivity extends Activity {

	/**
	 * Shared by the cursor queries in onCreate and onResume and by the row lookups in the click
	 * handler.
	 */
	private DBHelper db;
	Cursor cursor;

	/**
	 * The adapter's item ids are the rows' _id values, so getItemId(position) is the key passed to
	 * DBHelper and to ConfigureComputer.
	 */
	private SimpleCursorAdapter dataAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.computer_details);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The title set here is read back in the click handler to pick the tap action.
			setTitle(extras.getString(Constants.ACTIVITY_TITLE));
		}
		db = new DBHelper(this);
		cursor = db.getAllComputer();

		// The desired columns to be bound
		String[] columns = new String[] { "name", "mac","status" };

		// the XML defined views which the data will be bound to
		int[] to = new int[] { R.id.textViewName,R.id.textViewDesc,R.id.viewStatus };

		dataAdapter = new SimpleCursorAdapter(this,
				R.layout.computer_info, cursor, columns, to,0);
		dataAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

			@Override
			public boolean setViewValue(View view, Cursor cursor, int columnIndex) {

				// The status view is coloured by the status column instead of showing its text
				if (view.getId() == R.id.viewStatus) {
					String status = cursor.getString(cursor.getColumnIndex("status"));
					// Any status containing "Y", such as "Y", counts as on; "N" or anything else
					// gives black.
					if (status.contains("Y")) {
						view.setBackgroundColor(Color.GREEN);
					} else {
						view.setBackgroundColor(Color.BLACK);
					}

					// Yes, we handled it.
					return true;
				}
				// We did not handle this binding, let the SimpleCursorAdapter settle it
				return false;
			}
		});
		// Screen height in pixels, used at the end to size the list so the ad stays visible.
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int height = metrics.heightPixels;
		
		ListView listView = (ListView) findViewById(R.id.listComputer);
		// Assign adapter to ListView
		listView.setAdapter(dataAdapter);

		// Setup an onClickListener for listView items
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Compared ignoring case with the constant strings, so "list computer" would also
				// match.
				if(getTitle().toString().equalsIgnoreCase(Constants.TXT_LIST_COMPUTER))
				{
					// The long _id is narrowed to int, which is the type DBHelper.getComputer
					// takes.
					Computer computer=	db.getComputer((int)dataAdapter.getItemId(position));
					// Six pairs of hex digits joined by '.', ':' or '-'; for example
					// "00:1A:2B:3C:4D:5E" and "00-1a-2b-3c-4d-5e" match, but "001A2B3C4D5E" does
					// not. Each separator is checked on its own, so mixed separators also pass.
					String MAC_RE = "^([0-9A-Fa-f]{2}[\\.:-]){5}([0-9A-Fa-f]{2})$";  
					Pattern pattern = Pattern.compile(MAC_RE);
					Matcher m = pattern.matcher(computer.mac);
					// With ^ and $ in the pattern, find() only succeeds when the whole MAC string
					// matches.
					if(m.find())
					{
						Intent intent = new Intent(ComputerDetailsActivity.this,ComputerWakeupActivity.class);
						intent.putExtra(Constants.TXT_VALUE_IP,computer.ip);
						intent.putExtra(Constants.TXT_VALUE_MAC,computer.mac);
						intent.putExtra(Constants.TXT_VALUE_NAME,computer.name);
						intent.putExtra(Constants.TXT_VALUE_STATUS,computer.status);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}else
					{
						Toast.makeText(getBaseContext(),
								"Your Mac address is not valid", Toast.LENGTH_SHORT).show();
					}
				}
				// The two titles differ, so at most one of the two branches runs for a tap.
				if(getTitle().toString().equalsIgnoreCase(Constants.TXT_CONFIGURE))
				{

					Intent intent = new Intent(ComputerDetailsActivity.this,ConfigureComputer.class);
					// Passed as an int because ConfigureComputer reads it back with getInt.
					intent.putExtra(Constants.ID_INFO,(int) dataAdapter.getItemId(position));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}

			}
		});
		LinearLayout layoutAds=(LinearLayout)findViewById(R.id.adsLayout);
		layoutAds.setOrientation(LinearLayout.VERTICAL);
		// The banner is full screen width and 100 dp tall; that height is reused below in the list
		// height calculation.
		AdSize adSize=new AdSize(AdSize.FULL_WIDTH, 100);
		final PublisherAdView adView = new PublisherAdView(
				ComputerDetailsActivity.this);
		adView.setAdSizes(adSize);
		adView.setAdUnitId(Constants.ADSMOB_ID_BANNER);
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		layoutAds.addView(adView);
		adView.loadAd(adRequest);

		ViewGroup.LayoutParams params =	listView.getLayoutParams();
		// List height is the screen height minus 1.5 times the ad height in pixels; for example
		// 1920 px at density 3 gives 1920 - 100*3*3/2 = 1470.
		params.height=  Math.round(height - (adSize.getHeight() * metrics.density *3/2));
		listView.setLayoutParams(params);
		listView.requestLayout();

	}

	@Override
	public void onResume() {
		super.onResume();
		//update the data when back to this activity.
		cursor = db.getAllComputer();
		// Bind the fresh cursor, which closes the old one, so edits saved in ConfigureComputer show on return.
		dataAdapter.changeCursor(cursor);
		// Redraws the rows from the cursor that was just bound.
		dataAdapter.notifyDataSetChanged();

	}

}
