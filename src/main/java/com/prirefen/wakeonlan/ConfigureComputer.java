/*
 * Edits one stored computer, chosen by the ID_INFO extra, which stays 0 when there are no extras.
 * The row is loaded into three text fields. The save handler copies the fields back into the same
 * Computer object and sets its status from a ping of the entered IP. UpdateInfoTask then writes
 * the row on a background thread behind a progress dialog, shows a toast and leaves the screen.
 * The banner ad appears only while the "removeAds" preference is false.
 */
package com.prirefen.wakeonlan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.HashMap;
import java.util.List;

public class ConfigureComputer extends Activity {
	Computer computer;
	private DBHelper db;
	List<HashMap<String, String>> listComputer;
	private EditText txtName;
	private EditText txtIp;
	private EditText txtMac;
	private int id=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.configure);
		db = new DBHelper(this);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			id=extras.getInt(Constants.ID_INFO);
		}
		// Loaded once; saveInfoComputer changes this same object and UpdateInfoTask writes it
		// under the same id.
		computer = db.getComputer(id);
		txtName = (EditText) findViewById(R.id.textName);
		txtName.setText(computer.name);
		txtIp = (EditText) findViewById(R.id.textIp);
		txtIp.setText(computer.ip);
		txtMac = (EditText) findViewById(R.id.textMac);
		txtMac.setText(computer.mac);
		// Mode 0 is MODE_PRIVATE; a missing key counts as false, so ads are shown by default.
		boolean removeAds = getSharedPreferences(Constants.SHARED_PREFS_NAME, 0).getBoolean("removeAds", false);
		if(removeAds==false){
			LinearLayout layoutAds=(LinearLayout)findViewById(R.id.adsLayout);
			layoutAds.setOrientation(LinearLayout.VERTICAL);
			AdSize adSize=new AdSize(AdSize.FULL_WIDTH, 100);
			final PublisherAdView adView = new PublisherAdView(
					ConfigureComputer.this);
			adView.setAdSizes(adSize);
			adView.setAdUnitId(Constants.ADSMOB_ID_BANNER);
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
			layoutAds.addView(adView);
			adView.loadAd(adRequest);
		}
	}

	public void saveInfoComputer(View view) {
		computer.ip=txtIp.getText().toString();
		computer.name=txtName.getText().toString();
		// The ping runs in this handler before the task starts, so the saved status reflects
		// reachability at the moment of saving: "Y" if the host answers, "N" if not.
		boolean state=MainActivity.pingHost(txtIp.getText().toString());
		if(state)
		{
			computer.status="Y";
		}else
		{
			computer.status="N";
		}
		computer.mac=txtMac.getText().toString();
		// The database write happens off the UI thread; the work after it continues in
		// onPostExecute.
		new UpdateInfoTask().execute();

	}
	/**
	 * Finishes this screen the same way the Back key does.
	 */
	public void backScreen()
	{
		super.onBackPressed();
	}

	private class UpdateInfoTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog ;
		@Override
		protected Void doInBackground(Void... arg0) {
			// The helper is closed once the write is done, because the screen is left right after
			// it.
			db.updateComputer(id, computer);
			db.close();
			return null;
		}

		@Override
		protected void onPreExecute() {
			// onPreExecute already runs on the UI thread, so runOnUiThread calls show() at once.
			// The two cancel flags are then set on a dialog that is already visible.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(ConfigureComputer.this);
				progressDialog.setMessage("Please wait...");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressDialog.show();
					}});
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Toast.makeText(getBaseContext(),
					"Update Info Computer Success", Toast.LENGTH_SHORT).show();
			// The list is returned to only after the write has finished, so the list's onResume
			// query sees the new values.
			backScreen();
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}
	}


}
