/*
 * Keeps one shared SQLite connection for the app's tables. getInstance builds the single helper,
 * and its constructor copies the table names, column names and column types from MyDbInfo. open()
 * must be called before any query or write, because each data method goes straight to mDb. The
 * inner SQLiteOpenHelper builds every table from those arrays on first creation. When the app's
 * versionCode rises, it keeps the first two tables, adds their missing columns, and drops and
 * rebuilds the rest.
 */
package com.telletro.showvide.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDbHelper {

	private Context mContext;
	private MyDbInfo mMyDbInfo;
	private static String DB_NAME = "woxingwoxiudb";
	/**
	 * The single shared instance, created on the first getInstance call and kept in a static
	 * field. The Context passed on that first call is the one used by every later open.
	 */
	private static MyDbHelper mOpenHelper = null;
	/**
	 * Both this and mDb are set only by open(), and mDb stays null until then.
	 */
	private DatabaseHelper mDbHelper = null;
	private SQLiteDatabase mDb = null;

	/**
	 * These are parallel arrays from MyDbInfo: table i pairs with row i of the names and types,
	 * and within a row the j-th name pairs with the j-th type.
	 */
	private String[] mTableNames = null;
	private String[][] mColumnNames = null;
	private String[][] mColumnTypes = null;

	private MyDbHelper(Context context) {
		mContext = context;
		if (mMyDbInfo == null) {
			mMyDbInfo = new MyDbInfo();
		}
		mTableNames = mMyDbInfo.getTableNames();
		mColumnNames = mMyDbInfo.getColumnNames();
		mColumnTypes = mMyDbInfo.getColumnTypes();
	}

	public static MyDbHelper getInstance(Context context) {
		if (null == mOpenHelper) {
			mOpenHelper = new MyDbHelper(context);
		}
		return mOpenHelper;
	}

	private class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) throws PackageManager.NameNotFoundException {
			// The database version is the app's versionCode, so a build with a higher versionCode
			// makes SQLiteOpenHelper run onUpgrade on the next open. The NameNotFoundException
			// from this lookup is what open() throws on.
			super(context, DB_NAME, null, mContext.getPackageManager()
					.getPackageInfo(mContext.getPackageName(), 0).versionCode);
		}

		/**
		 * onCreate 在这里创建表
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			if (mTableNames == null) {
				return;
			}
			for (int i = 0; i < mTableNames.length; i++) {
				String sql = "create table if not exists " + mTableNames[i] + " (";
				// For login with columns _id and name, the loop builds "create table if not exists
				// login (_id INTEGER PRIMARY KEY AUTOINCREMENT,name varchar,".
				for (int j = 0; j < mColumnNames[i].length; j++) {
					sql += mColumnNames[i][j] + " " + mColumnTypes[i][j] + ",";
				}
				// The substring cuts the trailing comma left by the loop before the closing
				// bracket is added.
				db.execSQL(sql.substring(0, sql.length() - 1) + ")");
			}
		}

		/**
		 * onUpgrade 数据库升级
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// 补上新表里面新字段
			for (int i = 0; i < 2; i++) {
				// Only indices 0 and 1 (login and accountmanage in MyDbInfo) keep their rows. Any
				// column the current entity declares but the stored schema lacks is added as
				// varchar.
				String tableName = mTableNames[i];
				String[] columnNames = mColumnNames[i];
				for (int j = 0; j < columnNames.length; j++) {
					if (!checkColumnExists(db, tableName, columnNames[j])) {
						db.execSQL("ALTER TABLE " + tableName + " ADD "
								+ columnNames[j] + " " + "varchar");
					}
				}
			}

			// 把其他表删除
			for (int i = 2; i < mTableNames.length; i++) {
				// Every other table is dropped with its data. onCreate then rebuilds them from the
				// current arrays, and its "if not exists" leaves the two kept tables as they are.
				db.execSQL("DROP TABLE IF EXISTS " + mTableNames[i]);
			}
			onCreate(db);
		}
	}

	private String createTableSql(String tableName, String[] columnNames,
			String[] columnType) {
		String sql = "create table if not exists " + tableName + " (";
		for (int i = 0; i < columnNames.length; i++) {
			sql += columnNames[i] + " " + columnType[i] + ",";
		}
		sql = sql.substring(0, sql.length() - 1) + ")";
		return sql;
	}

	private boolean checkColumnExists(SQLiteDatabase db, String tableName,
			String columnName) {
		boolean result = false;
		Cursor cursor = null;

		try {
			// Finds the table's row in sqlite_master whose stored CREATE statement contains the
			// column name anywhere as text; any matching row counts as the column existing.
			cursor = db.rawQuery(
					"select * from sqlite_master where name = ? and sql like ?",
					new String[] { tableName, "%" + columnName + "%" });

			if (null != cursor && cursor.moveToFirst()) {
				result = true;
			}

		} catch (Exception e) {
		} finally {
			// Any exception leaves result false, and the cursor is closed on both paths.
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return result;
	}

	public synchronized MyDbHelper open() throws Exception {
		// The database is opened only once. After close() mDbHelper is null again, so open()
		// reopens it.
		if (mDbHelper == null) {
			mDbHelper = new DatabaseHelper(mContext);
			// onCreate or onUpgrade runs inside this call, so schema work happens on the first
			// open after install or after a version change.
			mDb = mDbHelper.getWritableDatabase();
		}
		return this;
	}

	public synchronized void close() {
		if (mDbHelper != null) {
			mDbHelper.close();
			mDbHelper = null;
		}
	}

	public SQLiteDatabase getMdb() {
		return mDb;
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return mDb.rawQuery(sql, selectionArgs);
	}

	public void execSQL(String sql) {
		mDb.execSQL(sql);
	}

	public void execSQL(String sql, String[] bindArgs) {
		mDb.execSQL(sql, bindArgs);
	}

	public Cursor select(String table, String columns[], String selection,
			String selectionArgs[], String groupBy, String having,
			String sortOrder) {
		return mDb.query(table, columns, selection, selectionArgs, groupBy,
				having, sortOrder);
	}

	public long insert(String table, String[] tableColumns,
			String[] initialValues) {
		ContentValues values = new ContentValues();
		// Columns and values are matched by position, so initialValues needs at least as many
		// entries as tableColumns. Each value is stored as a string.
		for (int i = 0; i < tableColumns.length; i++) {
			values.put(tableColumns[i], initialValues[i]);
		}
		// Returns the new row id, or -1 when SQLite rejects the row.
		return mDb.insert(table, null, values);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return mDb.delete(table, whereClause, whereArgs);
	}

	public int update(String table, String[] tableColumns,
			String[] initialValues, String whereClause, String[] whereArgs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < tableColumns.length; i++) {
			values.put(tableColumns[i], initialValues[i]);
		}
		// Returns how many rows the where clause matched and changed.
		return mDb.update(table, values, whereClause, whereArgs);
	}

	/* 迁移旧数据库数据，旧表头像地址字段名不一致 */
	private void updataTalentDB(SQLiteDatabase db) {
		 try {
			 db.execSQL("ATTACH database ? as tlive", new
					 String[]{mContext.getDatabasePath("tlive").getPath()});
				for (int i = 0; i < 2; i++) {
					String tableName = mTableNames[i];
					if (i == 0) {
						String sql = "INSERT INTO " + tableName
								+ "( userid,password,username,headiconurl,bhiconurl,"
								+ "role,richeslevel) "
								+ " SELECT  "
								+ " userid,password,username,headurl,bheadurl,role,richlevel "
								+ " from tlive." + tableName;
						db.execSQL(sql);
					} else if (i == 1) {
						String sql = "INSERT INTO "
								+ tableName
								+ "( userid,password,username,headiconurl,"
								+ "role,richeslevel,islogin) "
								+ " SELECT  "
								+ " userid,password,username,headurl,role,richlevel,islogin "
								+ " from tlive." + tableName;
						db.execSQL(sql);
					}
				}
				mContext.deleteDatabase("tlive");
			} finally {
			db.close();
		}
	}

}
