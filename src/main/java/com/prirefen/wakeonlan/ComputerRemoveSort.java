/*
 * Lets the user reorder stored computers by dragging and delete them by removing rows from a
 * DragSortListView. A drop exchanges all stored fields of the two rows while each _id stays fixed,
 * so entries change places without any row being moved. A removal deletes the row with that _id.
 * After either change the adapter's cursor is requeried and the list is redrawn.
 */
package com.prirefen.wakeonlan;

import android.app.ListActivity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SimpleCursorAdapter;

import com.mobeta.android.dslv.DragSortListView;

public class ComputerRemoveSort extends ListActivity {
	private SimpleCursorAdapter dataAdapter;
	private DBHelper db;
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 setContentView(R.layout.warp_main);
	 db = new DBHelper(this);
	 // The cast requires the list in warp_main to be a DragSortListView; otherwise it throws
	 // ClassCastException.
	 DragSortListView lv = (DragSortListView)getListView();
	 lv.setDropListener(onDrop);
	 lv.setRemoveListener(onRemove);
	 lv.setDragScrollProfile(ssProfile);
	 // Cursor already positioned on the first row
	 Cursor cursor = db.getAllComputer();
	 // The desired columns to be bound
	 String[] columns = new String[] { "name", "mac","status" };
	 // the XML defined views which the data will be bound to
	 int[] to = new int[] { R.id.textViewName,R.id.textViewDesc,R.id.viewStatus };
	 dataAdapter = new SimpleCursorAdapter(this,
				R.layout.computer_remove_sort, cursor, columns, to,0);
		dataAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

			@Override
			public boolean setViewValue(View view, Cursor cursor, int columnIndex) {

				// The status view is coloured by the status column instead of showing its text
				if (view.getId() == R.id.viewStatus) {
					String status = cursor.getString(cursor.getColumnIndex("status"));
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
		// Assign adapter to ListView
		setListAdapter(dataAdapter);
	 }
  
	 /**
	  * Only the two end positions are exchanged. Dragging row 0 to row 3 swaps rows 0 and 3, and
	  * rows 1 and 2 stay where they are.
	  */
	 private DragSortListView.DropListener onDrop =
	 new DragSortListView.DropListener() {
	 @Override
	 public void drop(int from, int to) {

					System.out.println("SWAP from "+dataAdapter.getItemId(from)+" to "
			+	dataAdapter.getItemId(to));
					// Dropping an item back where it started leaves the data unchanged.
					if (from == to)
					return;
					 
					// Both rows are read before either update, so the second write still has the
					// original contents of the first row.
					Computer itemFrom = db.getComputer((int)dataAdapter.getItemId(from));
					 
					try {
						Thread.sleep(100);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Computer itemTo = db.getComputer((int)dataAdapter.getItemId(to));
					 
					try {
						Thread.sleep(100);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The ids are read again from the adapter; the cursor has not been requeried
					// yet, so they are the same ids used for the reads.
					db.updateComputer((int)dataAdapter.getItemId(from), itemTo);
					 
					try {
						Thread.sleep(400);
					} catch (Exception e) {
						e.printStackTrace();
					}
					db.updateComputer((int)dataAdapter.getItemId(to), itemFrom);

					try {
						Thread.sleep(400);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The cursor is refreshed so the list shows the exchanged contents.
					dataAdapter.getCursor().requery();
					dataAdapter.notifyDataSetChanged();
					try {
						Thread.sleep(100);
					} catch (Exception e) {
						e.printStackTrace();
					}
	 }
	 };
  
	 private DragSortListView.RemoveListener onRemove =
	 new DragSortListView.RemoveListener() {
	 @Override
	 public void remove(int which) {
		 // Deletes by the _id at the removed position, then refreshes the cursor so the list
		 // closes the gap.
		 db.deleteComputer((int)dataAdapter.getItemId(which));


		 dataAdapter.getCursor().requery();
		 dataAdapter.notifyDataSetChanged();
	 }
	 };
  
	 private DragSortListView.DragScrollProfile ssProfile =
	 new DragSortListView.DragScrollProfile() {
	 @Override
	 public float getSpeed(float w, long t) {
	 if (w > 0.8f) {
	 // Traverse all views in a millisecond

		return dataAdapter.getCount() / 0.001f;
	 } else {
	 return 10.0f * w;
	 }
	 }
	 };
}
