/*
 * Builds the home screen: a list of computer tasks, a list of store, guide and about links, a
 * resized scroll area and a banner ad. Creating the screen starts PingService, whose thread calls
 * the static pingHost here to refresh each stored computer's status. The Add Computer entry writes
 * a default row through DBHelper before it opens the details screen with the add title.
 */
package com.prirefen.wakeonlan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;

public class MainActivity extends Activity {
	static {
		System.loadLibrary("WakeComputer");
	}
	public static native boolean sendWol(String mac);
	
	ListView lvTask,lvMore;
	private DBHelper db;
	/**
	 * One field serves both lists, so after onCreate it holds the adapter of lvMore, not lvTask.
	 */
	ArrayAdapter<String> adapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// This runs on every onCreate, but PingService returns early from later starts while its
		// poller thread exists, so only one polling loop runs.
		Intent intent = new Intent(this, PingService.class);
		startService(intent);
		
		db=new DBHelper(this);
		
		String[] arrayTask = {"List Computer","Configure","Delete and sort","Add Computer"};
		lvTask = (ListView) findViewById(R.id.lvTask);
		adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, arrayTask);
		lvTask.setAdapter(adapter);
		lvTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    	if(position==0){
		    		Intent i=new Intent(MainActivity.this,ComputerDetailsActivity.class);
		    		i.putExtra(Constants.ACTIVITY_TITLE, Constants.TXT_LIST_COMPUTER);
		    		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    		startActivity(i);
		    	}
		    	if(position==1){
		    		Intent i=new Intent(MainActivity.this,ComputerDetailsActivity.class);
		    		i.putExtra(Constants.ACTIVITY_TITLE, Constants.TXT_CONFIGURE);
		    		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    		startActivity(i);
				}
		    	if(position==2){
		    		Intent i=new Intent(MainActivity.this,ComputerRemoveSort.class);
		    		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    		startActivity(i);
				}
		    	if(position==3){
		    		Computer model=new Computer();
		    		model.ip="1.1.1.1";
		    		model.name="No Name";
		    		model.status="N";
		    		model.mac="Add a configuration";
		    		db.insertComputer(model);
		    		Intent i=new Intent(MainActivity.this,ComputerDetailsActivity.class);
		    		i.putExtra(Constants.ACTIVITY_TITLE, Constants.TXT_ADD_COMPUTER);
		    		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    		startActivity(i);
		    	}
		    }
		});
		
		String[] arrayMore = {"More Application","Rate","Quick guide","About"};
		lvMore = (ListView) findViewById(R.id.lvMore);
		adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, arrayMore);
		lvMore.setAdapter(adapter);
		lvMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    	if(position==0){
		    		// Each entry tries the market scheme first; if no app handles it, launchMarket
		    		// opens the web address instead.
		    		launchMarket("market://search?q=pub:sampledev" ,
							"http://play.google.com/store/search?q=sampledev");
		    	}
		    	if(position==1){
		    		launchMarket("market://details?id=com.prirefen.wakeonlan",
							"http://play.google.com/store/apps/details?id=com.prirefen.wakeonlan");
		    	}
		    	if(position==2){
		    		Intent i=new Intent(MainActivity.this,webView.class);
		    		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    		startActivity(i);
		    	}
		    	if(position==3){
		    		showPublisher();
		    	}
		    }
		});
		
		// The screen height in pixels is read here so the scroll area can be sized against it.
		Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		DisplayMetrics outMetrics = new DisplayMetrics(); 
		display.getMetrics(outMetrics);
		int height = outMetrics.heightPixels;		
		
		 ScrollView sv = (ScrollView)findViewById(R.id.scrollViewMain);
		 ViewGroup.LayoutParams params = sv.getLayoutParams();
		 // Leave room of 150dp below the list area
		 params.height = Math.round(height - outMetrics.density * 100.0F * 3.0F / 2.0F);
		 sv.setLayoutParams(params);
		 sv.requestLayout();
		
		 // Initialize the Mobile Ads SDK.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
		  @Override
		  public void onInitializationComplete(InitializationStatus initializationStatus) {}
		});
		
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
	
	/**
	 * The dialog shows the app's versionName, read from the package manager with no extra flags,
	 * followed by fixed publisher text; the only button just closes it.
	 */
	private void showPublisher() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("About publisher");
		PackageInfo pInfo = null;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		builder.setMessage("Version:"
				+ pInfo.versionName
				+ "\nWakeUpOnlan using wake up computer by network card.\nBy: Jane Doe\nEmail: dev@mail.example\nAll rights revered - @2016\n");
		builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		
		builder.setIcon(android.R.drawable.ic_dialog_info);
		
		builder.show();
	}
	
	/**
	 * Any exception from the first launch, such as no activity for the market scheme, is logged,
	 * and url2 is opened instead; the second launch is not guarded.
	 */
	private void launchMarket(String url, String url2) {
		try {
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(myAppLinkToMarket);
		} catch (Exception e) {
			e.printStackTrace();
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(url2));
			startActivity(myAppLinkToMarket);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * The ping sends a single packet and waitFor blocks the calling thread until the process
	 * exits, so the result comes from the exit code alone. An exit value of 0 gives true. Any
	 * other exit value, a failure to start the process or an interrupt while waiting gives false.
	 * An interrupt is caught here, so its flag is cleared. The host is appended to the command
	 * string and exec splits on whitespace.
	 */
	public static boolean pingHost(String host) {
	        boolean isAlive = false;
	        
	        System.out.println("executeCommand");
	     
	        //Set the ping command and parameters
	        String ping = "/system/bin/ping -c 1 " + host;
	     
	        //Execute the ping command as a separate process
	        Runtime runtime = Runtime.getRuntime();
	        Process exec;
			try {
				exec = runtime.exec(ping);
				//Get the exit value from the ping command
		        int exitValue = exec.waitFor();
		        exec.destroy();
		        if(exitValue==0){
		        	isAlive=true;
		        }
		        
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	         
	        
			return isAlive;
		}
	
	
}
