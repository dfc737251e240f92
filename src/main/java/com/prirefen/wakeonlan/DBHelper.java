/*
 * Wraps an SQLite database holding one table, computer, with create, read, update and delete
 * operations keyed by its autoincrement _id. getAllComputer hands out an open cursor, already on
 * its first row, for list adapters to bind. getComputer copies a single row into a Computer.
 */
package com.prirefen.wakeonlan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "Computer.db";

	public DBHelper(Context context) {
		// Schema version 1; raising it runs onUpgrade.
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table computer " + "(_id integer primary key autoincrement, name text,ip text,mac text,status text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops the table and every stored row, then recreates it empty.
		db.execSQL("DROP TABLE IF EXISTS computer");
		onCreate(db);

	}

	public boolean insertComputer(Computer computer) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", computer.name);
		contentValues.put("ip", computer.ip);
		contentValues.put("mac", computer.mac);
		contentValues.put("status", computer.status);
		// The insert's row id, or -1 on failure, is not passed on; callers always get true.
		db.insert("computer", null, contentValues);
		return true;
	}

	public Computer getComputer(int id) {
		SQLiteDatabase db = this.getReadableDatabase();
		// The id is bound as a parameter instead of being joined into the SQL text.
		Cursor res = db.rawQuery("select * from computer where _id=?",new String[] { String.valueOf(id) });
		// The reads below assume a row with this id exists, so callers pass ids taken from an
		// existing row.
		res.moveToFirst();
		String name=res.getString(res.getColumnIndex(Constants.KEY_NAME));
		String ip=res.getString(res.getColumnIndex(Constants.KEY_IP));
		String mac=res.getString(res.getColumnIndex(Constants.KEY_MAC));
		String status=res.getString(res.getColumnIndex(Constants.KEY_STATUS));
		res.close();
		// The constructor takes ip, name, status, mac in that order, which is not the column
		// order.
		return new Computer(ip,name,status,mac);
	}

	public boolean updateComputer(Integer id, Computer computer) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put("name", computer.name);
		contentValues.put("ip", computer.ip);
		contentValues.put("mac", computer.mac);
		contentValues.put("status", computer.status);
		// The rows-changed count is discarded, so an id with no row still returns true.
		db.update("computer", contentValues, "_id = ? ",new String[] { Integer.toString(id) });
		return true;

	}

	public Integer deleteComputer(Integer id) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Returns the number of rows deleted: 1 for an existing id, 0 for an unknown one.
		return db.delete("computer", "_id = ? ",new String[] { Integer.toString(id) });
	}

	public Cursor getAllComputer() {
		SQLiteDatabase db = this.getReadableDatabase();
		// There is no ORDER BY. The cursor includes _id, which the list adapters need.
		Cursor res =  db.rawQuery( "select * from computer", null );
		res.moveToFirst();
		return res;
	}

}
