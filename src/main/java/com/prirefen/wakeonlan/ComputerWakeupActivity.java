/*
 * Shows one computer's name, IP, MAC and saved state, taken from the intent extras that
 * ComputerDetailsActivity sets, above a banner ad. The wakeOnComputer handler reports the saved
 * state. It then rewrites the MAC with colons as the only separator and passes it to
 * MainActivity.sendWol.
 */
package com.prirefen.wakeonlan;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class ComputerWakeupActivity extends Activity{
	/**
	 * These defaults are kept only when the intent has no extras at all; otherwise each field
	 * takes its extra's value.
	 */
	private String name="No Name";
	private String ip="0.0.0.0";
	private String mac="";
	private String status="N";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wakeup);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			name=extras.getString(Constants.TXT_VALUE_NAME);
			ip=extras.getString(Constants.TXT_VALUE_IP);
			mac=extras.getString(Constants.TXT_VALUE_MAC);
			status=extras.getString(Constants.TXT_VALUE_STATUS);
		}
		//set view
		TextView textName = (TextView)findViewById(R.id.textName);
		textName.setText(name);
		TextView textIp = (TextView)findViewById(R.id.textIp);
		textIp.setText(ip);
		TextView textMac = (TextView)findViewById(R.id.textMac);
		textMac.setText(mac);
		TextView textIpDesc = (TextView)findViewById(R.id.textIpDesc);
		// Status containing "N" reads as OFF and anything else as ON, which matches the "Y"/"N"
		// values ConfigureComputer saves.
		if(status.contains("N"))
		{
			textIpDesc.setText("Detect server state:OFF");
		}else
		{
			textIpDesc.setText("Detect server state:ON");
		}
		// Above Gingerbread, permitAll turns off StrictMode's checks for this UI thread, which is
		// also the thread wakeOnComputer runs on.
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD){
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		LinearLayout layoutAds=(LinearLayout)findViewById(R.id.adsLayout);
		layoutAds.setOrientation(LinearLayout.VERTICAL);
		AdSize adSize=new AdSize(AdSize.FULL_WIDTH, 100);
		final PublisherAdView adView = new PublisherAdView(
				ComputerWakeupActivity.this);
		adView.setAdSizes(adSize);
		adView.setAdUnitId(Constants.ADSMOB_ID_BANNER);
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		layoutAds.addView(adView);
		adView.loadAd(adRequest);
	}
	/**
	 * Its signature follows the View click-callback form. The state it reports is the stored
	 * status from the extras, not a fresh check.
	 */
	public void wakeOnComputer(View view) {
		Log.v("WAKEONLAN", "test c++");
		Toast.makeText(this, "send message to wake up computer", Toast.LENGTH_SHORT).show();
		TextView textInfo = (TextView)findViewById(R.id.textInfo);
		String state="";
		if(status.contains("N"))
		{
			state="Computer state is:OFF";
		}else
		{
			state="Computer state is:ON";
		}
		textInfo.setText("sent magic package to computer\n"+state);
		// Both '-' and '.' become ':', so "00-1A-2B-3C-4D-5E" becomes "00:1A:2B:3C:4D:5E". The
		// field is overwritten, so later taps reuse the converted value.
		mac=mac.replace("-", ":");
		mac= mac.replace(".", ":");
		MainActivity.sendWol(mac);
	}
}
