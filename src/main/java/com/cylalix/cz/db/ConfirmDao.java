/*
 * Saves and reads rows of a confirm table in the lctdb SQLite database, opened through
 * DbOpenHelper. The helper's onCreate is empty, so saveRecord and queryAll(Context) run
 * createTable before use. insertRecord, deleteRecord and queryAll(SQLiteDatabase) each close the
 * database they are given, so a handle serves only one such call.
 */
package com.cylalix.cz.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cylalix.cz.model.TradeRecord;

import java.util.ArrayList;
import java.util.List;

public class ConfirmDao {
	private static String databaseName = "lctdb";
	private static int databaseVersion = 1;

	public static SQLiteDatabase getDatabase(Context context) {

			// A new helper is made on every call; getWritableDatabase opens the file, creating it
			// if needed.
			DbOpenHelper helper = new DbOpenHelper(context, databaseName, null, databaseVersion);

		return helper.getWritableDatabase();
	}

	public static void saveRecord(Context context, String transidh,
			String cardNum, String qcResult, String tac, String onlinecounter,
			String balance) {
		SQLiteDatabase db = getDatabase(context);
		createTable(db);
		insertRecord(db, transidh, cardNum, qcResult, tac, onlinecounter, balance);
	}

	public static void createTable(SQLiteDatabase db) {
		// transidh is unique, so a second row with the same value is rejected;
		// SQLiteDatabase.insert reports this by returning -1 instead of throwing.
		String sql = "create table IF not EXISTS confirm(transidh varchar(50) unique,"
				+ " cardNum varchar(50),"
				+ " qcresult varchar(50),"
				+ " tac varchar(50),"
				+ " onlinecounter varchar(50),"
				+ " balance varchar(50))";
		db.execSQL(sql);
	}

	public static void deleteRecord(SQLiteDatabase db, String transidh) {
		db.delete("confirm", "transidh=?", new String[] { transidh });
		db.close();
	}

	public static void insertRecord(SQLiteDatabase db, String transidh,
			String cardNum, String qcResult, String tac, String onlinecounter,
			String balance) {
		ContentValues cv = new ContentValues();
		
		cv.put("transidh", transidh);
		cv.put("cardNum", cardNum);
		cv.put("qcresult", qcResult);
		cv.put("tac", tac);
		cv.put("onlinecounter", onlinecounter);
		cv.put("balance", balance);

		db.insert("confirm", null, cv);
		if (db != null) {
			db.close();
		}
	}

	public static List<TradeRecord> queryAll(Context context) {
		SQLiteDatabase db = getDatabase(context);
		createTable(db);
		return queryAll(db);
	}

	public static List<TradeRecord> queryAll(SQLiteDatabase db) {
		List<TradeRecord> list = new ArrayList<TradeRecord>();
		Cursor cursor = db.rawQuery("select * from confirm", null);
		while (cursor.moveToNext()) {
			TradeRecord record = new TradeRecord();
			// Columns are read by position, so this order must match the table definition:
			// transidh, cardNum, qcresult, tac, onlinecounter, balance.
			String transidh = cursor.getString(0);
			String cardNum = cursor.getString(1);
			String qcResult = cursor.getString(2);
			String tac = cursor.getString(3);
			String onlinecounter = cursor.getString(4);
			String balance = cursor.getString(5);
			
			// Each column goes by position into a TradeRecord field: transidh to tradeType,
			// cardNum to tradeMoney, and so on down to balance in tradeNo.
			record.setTradeType(transidh);
			record.setTradeMoney(cardNum);
			record.setTradeDay(qcResult);
			record.setTradeTime(tac);
			record.setTerminalId(onlinecounter);
			record.setTradeNo(balance);
			
			list.add(record);
		}
		if (cursor != null) {
			cursor.close();
		}

		if (db != null) {
			db.close();
		}
		return list;
	}

}
