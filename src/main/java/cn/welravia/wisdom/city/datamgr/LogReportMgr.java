/*
 * Stores pending log events in a SQLite table. Each method opens the database, does its work and
 * closes it, and all three are synchronized on the single instance so they don't overlap. A batch
 * read by queryLogs is removed with deleteLogs by _id, so logs added after the query remain.
 */
package cn.welravia.wisdom.city.datamgr;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.welravia.wisdom.city.sqlite.model.LogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 待上报的操作日志（SQLite）
 */
public class LogReportMgr {
	private static final String TABLE = "event_log";
	private static LogReportMgr sInstance;

	public static synchronized LogReportMgr getInstance() {
		if (sInstance == null) {
			sInstance = new LogReportMgr();
		}
		return sInstance;
	}

	public synchronized void addLog(Context context, LogItem item) {
		ContentValues values = new ContentValues();
		values.put("page", item.getPage());
		values.put("target", item.getTarget());
		values.put("action", item.getAction());
		values.put("time", item.getTime());
		SQLiteDatabase db = open(context);
		try {
			db.insert(TABLE, null, values);
		} finally {
			db.close();
		}
	}

	/** 全部日志，先记录的在前 */
	public synchronized List<LogItem> queryLogs(Context context) {
		List<LogItem> logs = new ArrayList<LogItem>();
		SQLiteDatabase db = open(context);
		try {
			Cursor c = db.query(TABLE, new String[] { "_id", "page", "target", "action", "time" },
					null, null, null, null, "_id");
			while (c.moveToNext()) {
				// The indexes follow the projection above; changing one means changing the other.
				logs.add(new LogItem(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getLong(4)));
			}
			c.close();
		} finally {
			db.close();
		}
		return logs;
	}

	public synchronized void deleteLogs(Context context, List<LogItem> logs) {
		SQLiteDatabase db = open(context);
		try {
			for (LogItem log : logs) {
				// One delete per log; an id that is already gone deletes nothing.
				db.delete(TABLE, "_id = ?", new String[] { String.valueOf(log.getId()) });
			}
		} finally {
			db.close();
		}
	}

	private SQLiteDatabase open(Context context) {
		// A new helper on each call; onCreate runs only when the database file is new.
		return new SQLiteOpenHelper(context.getApplicationContext(), "event_log.db", null, 1) {

			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " page TEXT, target TEXT, action TEXT, time INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}
}
