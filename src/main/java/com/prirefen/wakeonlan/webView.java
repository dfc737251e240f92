/*
 * Shows the bundled guide page in a WebView, and adds a full-width banner ad, 100 dp tall, to the
 * adsLayout container below it in code.
 */
package com.prirefen.wakeonlan;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class webView extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		WebView mWebView = (WebView) findViewById(R.id.webview);
		// The android_asset path reads guide.html from the files packaged in the app's assets.
		mWebView.loadUrl("file:///android_asset/guide.html");
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.adsLayout);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Create an ad.
		 AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 100);
		 PublisherAdView adView = new PublisherAdView(this);
		 adView.setAdSizes(adSize);
		 adView.setAdUnitId("YOUR_AD_UNIT_ID");
		  
		 // Create an ad request.
		 final PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		 layout.addView(adView);
		 adView.loadAd(adRequest);
	}
}
