/*
 * Keeps one row per order in an on-device SQLite table, which the helper creates the first time
 * the database is opened. updatePurchase writes the order's row and then counts the product's
 * purchased orders on the same writable database. The method is synchronized, so the write and the
 * count of one call don't interleave with another call on this instance.
 */
package com.w3i.gamesplatformsdk.market;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Records every purchase state change the Market reports, on the device, by order id.
 */
public class PurchaseDatabase {

	private static final String DATABASE_NAME = "purchase.db";
	private static final int DATABASE_VERSION = 1;
	private static final String HISTORY_TABLE = "history";

	private final SQLiteOpenHelper helper;

	public PurchaseDatabase(Context context) {
		helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// orderId is the primary key, so each order has at most one row and its latest
				// reported state wins.
				db.execSQL("CREATE TABLE " + HISTORY_TABLE + " (orderId TEXT PRIMARY KEY, state INTEGER, "
						+ "productId TEXT, developerPayload TEXT, purchaseTime INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/**
	 * Records the state of an order.
	 * 
	 * @return how many orders of the product stand purchased now.
	 */
	public synchronized int updatePurchase(String orderId, String productId, Consts.PurchaseState purchaseState,
			long purchaseTime, String developerPayload) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("orderId", orderId);
		// The state is stored as the enum ordinal, which PurchaseState.valueOf(int) maps back;
		// PURCHASED is 0.
		values.put("state", purchaseState.ordinal());
		values.put("productId", productId);
		values.put("developerPayload", developerPayload);
		values.put("purchaseTime", purchaseTime);
		// replace overwrites any row with the same orderId. For example, order A reported
		// purchased and later refunded ends as one row with state 2, so it drops out of the count.
		db.replace(HISTORY_TABLE, null, values);
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + HISTORY_TABLE + " WHERE productId = ? AND state = ?",
				new String[] { productId, String.valueOf(Consts.PurchaseState.PURCHASED.ordinal()) });
		try {
			// COUNT(*) always yields exactly one row, so moveToFirst succeeds and the result is 0
			// when no order matches.
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}

	public void close() {
		helper.close();
	}
}
