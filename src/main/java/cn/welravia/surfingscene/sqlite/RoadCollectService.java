/*
 * Keeps favourite cameras as pairs of phone number and camera id in one SQLite table, through a
 * single shared helper. collect inserts a pair and isCollect checks whether it exists.
 */
package cn.welravia.surfingscene.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 收藏的摄像头（按手机号和摄像头id），存于SQLite
 */
public class RoadCollectService extends SQLiteOpenHelper {
	private static RoadCollectService sInstance;

	private RoadCollectService(Context context) {
		super(context, "road_collect.db", null, 1);
	}

	public static synchronized RoadCollectService getInstance(Context context) {
		if (sInstance == null) {
			// Holds the application context, so the singleton never keeps an Activity alive.
			sInstance = new RoadCollectService(context.getApplicationContext());
		}
		return sInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The composite primary key makes each phone and camera pair unique; INSERT OR IGNORE in
		// collect relies on it to skip duplicates.
		db.execSQL("CREATE TABLE road_collect (phone TEXT NOT NULL, geye_id INTEGER NOT NULL, PRIMARY KEY (phone, geye_id))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 收藏摄像头，已收藏时不变 */
	public void collect(String phone, int geyeId) {
		getWritableDatabase().execSQL("INSERT OR IGNORE INTO road_collect (phone, geye_id) VALUES (?, ?)",
				new Object[] { phone, geyeId });
	}

	public boolean isCollect(String phone, int geyeId) {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM road_collect WHERE phone = ? AND geye_id = ?",
				new String[] { String.valueOf(phone), String.valueOf(geyeId) });
		try {
			// moveToFirst is true only when at least one row matched.
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}
}
