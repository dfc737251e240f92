/*
 * Runs in the background and, about every five seconds, pings each stored computer and writes "Y"
 * or "N" into its status. The first onStart creates the polling thread, and later starts return
 * while it exists. onDestroy clears the poller field and interrupts the thread, which ends the
 * loop. The service also stops itself when the app's task is removed.
 */
package com.prirefen.wakeonlan;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PingService extends Service {
	private static String TAG = PingService.class.getSimpleName();
	private DBHelper db;
	// The one polling thread; onDestroy clears it, which ends the loop.
	private volatile Thread poller;
	@Override
	public  IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "onCreate");
		db=new DBHelper(this);
	}
	
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		stopSelf();
	}
	
	@Override
	public synchronized void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.d(TAG, "onStart");
		if (poller != null) {
			return;
		}
		poller = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The volatile field is read again on each pass, so clearing it in onDestroy stops
				// the loop; an interrupt only cuts short the current sleep.
				while(poller != null){
					try {
						updateStatus();
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
				}
			}
		});
		poller.start();
	}

	@Override
	public void onDestroy() {
		Thread stopping = poller;
		poller = null;
		if (stopping != null) {
			stopping.interrupt();
		}
		super.onDestroy();
	}
	
	public void updateStatus() {
		// Ids are copied out and the cursor closed before any ping, so the blocking pings and
		// updates run with no cursor open.
		List<Integer> list=new ArrayList<Integer>();
		Cursor c =  db.getAllComputer();
		if (c.moveToFirst()) { 
		    do {
		      list.add(c.getInt(c.getColumnIndex("_id")));                  
		    } while(c.moveToNext());  
		}
		c.close();
		for(int i=0;i<list.size();i++){
			Computer model=db.getComputer(list.get(i));
			// Each row is read again by id, given a new status from a single ping, and written
			// back.
			if(MainActivity.pingHost(model.ip)){
				model.status="Y";
			}
			else{
				model.status="N";
			}
			db.updateComputer(list.get(i), model);
		}
	}
}
