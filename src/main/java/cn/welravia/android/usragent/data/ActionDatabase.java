/*
 * Stores pending action items in one SQLite table. saveItems inserts a batch in one transaction.
 * loadItems reads every row in id order and notes the last id it read. clear deletes up to that
 * id. The expected order is therefore load, send, then clear, and rows saved in between survive.
 */
package cn.welravia.android.usragent.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.welravia.android.usragent.report.AgentLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * SQLite store of the items not sent yet, the agent's own and the host's custom ones. Every
 * instance opens the same database file and holds the class lock while it works, so the handler
 * thread and the caller's thread never write at the same time.
 */
public class ActionDatabase {
	/** Id of the last row that loadItems returned; shared, like the file, by every instance. */
	private static long lastLoadedId;

	private final Context context;

	public ActionDatabase(final Context context) {
		this.context = context;
	}

	/**
	 * Returns a new helper on each call, which the caller closes in the same locked block;
	 * onCreate builds the table the first time the file is opened.
	 */
	private SQLiteOpenHelper open() {
		return new SQLiteOpenHelper(context, "usragent.db", null, 1) {
			@Override
			public void onCreate(final SQLiteDatabase db) {
				db.execSQL("CREATE TABLE actions (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, time INTEGER, appver TEXT, params TEXT)");
			}

			@Override
			public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
			}
		};
	}

	public void saveItems(final List<? extends UsrActionItem> items) {
		// An empty batch returns before the database is opened.
		if (items.isEmpty()) {
			return;
		}
		synchronized (ActionDatabase.class) {
			SQLiteOpenHelper helper = open();
			SQLiteDatabase db = helper.getWritableDatabase();
			// If an exception ends the loop, endTransaction runs without setTransactionSuccessful
			// and none of the batch is kept.
			db.beginTransaction();
			try {
				for (UsrActionItem item : items) {
					ContentValues values = new ContentValues();
					values.put("type", item.type);
					values.put("time", item.time);
					values.put("appver", item.appVersion);
					// Parameters go in as one JSON array string, e.g. ["a","3"], which loadItems
					// splits back in order.
					values.put("params", new JSONArray(item.params).toString());
					db.insert("actions", null, values);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				helper.close();
			}
		}
	}

	/** All stored items in the order they were saved; an empty list when there are none. */
	public List<UsrActionItem> loadItems() {
		List<UsrActionItem> items = new ArrayList<UsrActionItem>();
		synchronized (ActionDatabase.class) {
			SQLiteOpenHelper helper = open();
			Cursor cursor = helper.getReadableDatabase().query("actions", new String[] {"type", "time", "appver", "params", "id"}, null, null, null, null, "id");
			try {
				while (cursor.moveToNext()) {
					UsrActionItem item = new UsrActionItem();
					item.type = cursor.getString(0);
					item.time = cursor.getLong(1);
					item.appVersion = cursor.getString(2);
					JSONArray params = new JSONArray(cursor.getString(3));
					for (int i = 0; i < params.length(); i++) {
						// A JSON null element comes back as a Java null, not the string "null".
						item.params.add(params.isNull(i) ? null : params.getString(i));
					}
					items.add(item);
					// Set on every row, so after the loop it holds the last id, e.g. 5 when rows 1
					// to 5 were read.
					lastLoadedId = cursor.getLong(4);
				}
			} catch (JSONException e) {
				AgentLog.error("ActionDatabase", "bad params: " + e);
			} finally {
				cursor.close();
				helper.close();
			}
		}
		return items;
	}

	/** Deletes the rows that the last loadItems returned; rows saved since then stay. */
	public void clear() {
		synchronized (ActionDatabase.class) {
			SQLiteOpenHelper helper = open();
			// With lastLoadedId at 5, rows 1 to 5 are deleted and a row 6 saved after the load
			// stays; before any load the value is 0, so nothing is deleted.
			helper.getWritableDatabase().delete("actions", "id <= ?", new String[] {String.valueOf(lastLoadedId)});
			helper.close();
		}
	}
}
