/*
 * Derives the database schema by reflection over one entity class per table, with DB_TABLENAMES
 * and DB_TABLESCLASS matched by index. For each table, the constructor fills one row of column
 * names and one row of column types. Each class's fields are read twice: first to count the
 * columns, then to fill arrays of exactly that size, so both passes must accept the same field
 * types. A field of any type other than int, long, String, ArrayList or Parcelable.Creator is
 * loaded as a class, and its own int and String fields become columns of the same table.
 */
package com.telletro.showvide.db;

import com.telletro.showvide.db.entity.AGChatrecordEntity;
import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.entity.RankingHistoryEntity;
import com.telletro.showvide.db.entity.RecentlyReadEntity;
import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvideo.http.entity.GiftAnimEntity;
import com.telletro.showvideo.http.entity.GiftStyleTitleEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.MedalEntity;
import com.telletro.showvideo.http.entity.MessageEntityRs;
import com.telletro.showvideo.http.entity.RoomListTabsEntity;

import java.lang.reflect.Field;

public class MyDbInfo {
	/**
	 * 数据库表名
	 */
	private final String[] DB_TABLENAMES = { "login", "accountmanage",
			"goodslist", "chatrecord", "friendinfo", "rankinghistory",
			"agchatrecord", "message", "medalinfo", "recentlyread", "giftanim",
			"retention", "roomlive_tabs", "giftstyle_title" // 礼物样式 特殊活动名称
	};

	/**
	 * 表对应的实体类
	 */
	private static final Class[] DB_TABLESCLASS = { LoginEntity.class,
			AccountManageEntity.class, GoodsListRsEntity.class,
			ChatRecordEntity.class, FriendInfoEntity.class,
			RankingHistoryEntity.class, AGChatrecordEntity.class,
			MessageEntityRs.class, MedalEntity.class, RecentlyReadEntity.class,
			GiftAnimEntity.class, RetentionEntity.class,
			RoomListTabsEntity.class, GiftStyleTitleEntity.class };

	/**
	 * 表字段
	 */
	private String[][] mColumnNames = new String[DB_TABLENAMES.length][];

	/**
	 * 字段类型
	 */
	private String[][] mColumnTypes = new String[DB_TABLENAMES.length][];

	/**
	 * Loads each entity class by name and walks its declared fields in the order reflection
	 * returns them, which sets the column order.
	 */
	public MyDbInfo() {

		Field[] fields;
		Class entityClass;
		try {
			for (int i = 0; i < DB_TABLESCLASS.length; i++) {
				entityClass = Class.forName(DB_TABLESCLASS[i].getName());
				fields = entityClass.getDeclaredFields();
				if ((fields != null) && (fields.length > 0)) {
					// In the counting pass, int, long and String fields each add one column, while
					// ArrayList and Parcelable.Creator fields add none.
					int needColumLength = 0;
					// 第一次循环，判断有多少个字段
					for (int j = 0; j < fields.length; j++) {
						Field field = fields[j];
						if ("int".equals(field.getType().getName())
								|| "long".equals(field.getType().getName())) {
							// 说明是int型，那么可以保存
							needColumLength++;
						} else if ("java.lang.String".equals(field.getType()
								.getName())) {
							needColumLength++;
						} else if ("java.util.ArrayList".equals(field.getType()
								.getName())) {

						} else if ("android.os.Parcelable$Creator"
								.equals(field.getType().getName())) {

						} else {
							// A nested type contributes one column for each of its own int or
							// String fields, looking only one level deep.
							Class fc = Class
									.forName(field.getType().getName());
							Field[] fs = fc.getDeclaredFields();
							for (int m = 0; m < fs.length; m++) {
								if ("int".equals(fs[m].getType().getName())
										|| "java.lang.String"
												.equals(fs[m].getType()
														.getName())) {
									needColumLength++;
								} else {

								}
							}
						}
					}

					// The arrays are sized by the count just taken, so the filling pass must write
					// exactly that many slots.
					mColumnNames[i] = new String[needColumLength];
					mColumnTypes[i] = new String[needColumLength];

					// k is the next free slot. For int _id, String name, long time and ArrayList
					// photos, the count is 3: slots 0 to 2 get _id, name and time, and photos is
					// skipped in both passes.
					int k = 0;
					for (int j = 0; j < fields.length; j++) {
						Field field = fields[j];
						if ("int".equals(field.getType().getName())) {
							// 说明是int型，那么可以保存
							mColumnNames[i][k] = field.getName();
							// Only a top-level int named _id becomes the auto-increment key; every
							// other column, including long and nested ones, gets varchar.
							if ("_id".equals(field.getName())) {
								mColumnTypes[i][k] = "INTEGER PRIMARY KEY AUTOINCREMENT";
							} else {
								mColumnTypes[i][k] = "varchar";
							}

							k++;
						} else if ("long".equals(field.getType().getName())) {
							mColumnNames[i][k] = field.getName();
							mColumnTypes[i][k] = "varchar";
							k++;
						} else if ("java.lang.String".equals(field.getType()
								.getName())) {
							mColumnNames[i][k] = field.getName();
							mColumnTypes[i][k] = "varchar";

							k++;
						} else if ("java.util.ArrayList".equals(field.getType()
								.getName())) {

						} else if ("android.os.Parcelable$Creator"
								.equals(field.getType().getName())) {

						} else {
							Class fc = Class
									.forName(field.getType().getName());
							Field[] fs = fc.getDeclaredFields();
							for (int m = 0; m < fs.length; m++) {
								if ("int".equals(fs[m].getType().getName())) {
									// 说明是int型
									mColumnNames[i][k] = fs[m].getName();
									mColumnTypes[i][k] = "varchar";

									k++;
								} else if ("java.lang.String".equals(fs[m]
										.getType().getName())) {
									mColumnNames[i][k] = fs[m].getName();
									mColumnTypes[i][k] = "varchar";

									k++;
								} else {

								}
							}
						}
					}
				}
			}
		} catch (ClassNotFoundException e) {
			// A class that fails to load ends the loop, so tables after it keep null rows.
			e.printStackTrace();
		}
	}

	/**
	 * 获取所有数据库表名
	 */
	public String[] getTableNames() {
		// Each getter hands back its array itself, not a copy.
		return DB_TABLENAMES;
	}

	/**
	 * 获取所有数据库表字段名
	 */
	public String[][] getColumnNames() {
		return mColumnNames;
	}

	/**
	 * 获取所有数据库字段类型
	 */
	public String[][] getColumnTypes() {
		return mColumnTypes;
	}
}
