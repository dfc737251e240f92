/*
 * Holds shared string keys. It has the computer table's column names, the window titles the list
 * screen compares against, the intent extra keys passed between screens, the banner ad unit id and
 * the shared preferences file name.
 */
package com.prirefen.wakeonlan;

public class Constants {

		/**
		 * SimpleCursorAdapter needs a column with this exact name to produce item ids.
		 */
		public final static String KEY_ROWID = "_id";
		public final static String KEY_NAME = "name";
		public final static String KEY_MAC = "mac";
		public final static String KEY_IP = "ip";
		public final static String KEY_STATUS = "status";
		/**
		 * These titles are compared ignoring case by ComputerDetailsActivity to choose what a tap
		 * does.
		 */
		public final static String TXT_LIST_COMPUTER = "List Computer";
		public final static String TXT_CONFIGURE = "Configure";
		public final static String TXT_ADD_COMPUTER = "Add Computer";
		public final static String TXT_VALUE_IP = "TXT_IP";
		public final static String TXT_VALUE_MAC = "TXT_MAC";
		public final static String TXT_VALUE_NAME = "TXT_NAME";
		public final static String TXT_VALUE_STATUS = "TXT_STATUS";
		public final static String ACTIVITY_TITLE = "ACTIVITY_TITLE";
		public final static String ID_INFO = "ID_INFO";		
		public final static String TAG = "WAKEUP ON LAN";
		public final static String ADSMOB_ID_BANNER = "ca-app-pub-0000000000000000/0000000000";
		public static final String SHARED_PREFS_NAME = "AllInOnePrefs";
		
		

}
