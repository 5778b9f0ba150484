/*
 * Caches the gift catalogue in the goodslist table of the shared database taken from
 * DB_CommonData. saveAll only appends rows in one transaction, so a caller that wants to replace
 * the catalogue calls deleteAll first. The query methods all select the same column list and map
 * each row through getEntity. Each entity's ganimlist is flattened to a JSON string with Gson on
 * the way in and comes back only as that string in ganimlistjson. When no helper was set at
 * construction, saveAll and deleteAll return false and the queries return null.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;

import com.google.gson.Gson;
import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;

import java.util.ArrayList;

/**
 * 礼物列表接口service
 * 
 */

public class GoodsListService {

	private MyDbHelper myDB;

	public GoodsListService() {
		myDB = DB_CommonData.myDB;
	}

	/**
	 * 保存
	 */
	public boolean saveAll(ArrayList<GoodsListRsEntity> conf_list) {
		if (myDB != null && myDB.getMdb() != null) {
			myDB.getMdb().beginTransaction();
			try {
				if (conf_list != null) {
					int size = conf_list.size();
					if (size > 0) {
						for (int i = 0; i < size; i++) {
							GoodsListRsEntity entity = conf_list
									.get(i);

							String ganimlistjsonSrr = "";
							// The JSON is also written into the caller's entity, so the passed
							// objects are changed; a null ganimlist is stored as an empty string.
							if (entity.ganimlist != null) {
								Gson gson = new Gson();
								ganimlistjsonSrr = gson
										.toJson(entity.ganimlist);
								entity.ganimlistjson = ganimlistjsonSrr;
							} else {
								entity.ganimlistjson = "";
							}

							// The 25 placeholders must stay in the same order as the column list
							// and the array below; adding a column means changing all three, plus
							// the select lists and getEntity.
							myDB.execSQL(
									"insert into goodslist(productid,pname,pvalue,purl,ptype,pdes,pudoudes,pudouvalue,pcommission,sgifttype,pvaluedes,pvalueudoudes,ispactivity,pgintegral,ganimurl,gmusicurl,returntype,svgaurl,frameurl,count,ganimlistjson,issend,issenddes,pburl,giftsign) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
									new String[] { entity.productid, entity.pname, entity.pvalue, entity.purl,
											entity.ptype,entity.pdes,entity.pudoudes, 
											entity.pudouvalue,
											entity.pcommission,entity.sgifttype, 
											entity.pvaluedes, entity.pvalueudoudes,
											entity.ispactivity, entity.pgintegral,
											entity.ganimurl,entity.gmusicurl, 
											entity.returntype, 
											entity.svgaurl, entity.frameurl,
											entity.count,
											entity.ganimlistjson,entity.issend, 
											entity.issenddes,entity.pburl, entity.giftsign });
						}
						// Success is marked only for a non-empty list, so a null or empty list
						// commits nothing while the method still returns true.
						myDB.getMdb().setTransactionSuccessful();
					}
				}
			} catch (Exception e) {
				// A failed insert leaves the transaction unmarked, so the finally block rolls back
				// every row of this call and the table keeps its previous contents.
				e.printStackTrace();
				return false;
			} finally {
				myDB.getMdb().endTransaction();
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 删除所有
	 * 
	 */
	public boolean deleteAll() {
		// flag turns true only after the delete runs without throwing; a missing helper or
		// database leaves it false.
		boolean flag = false;
		if (myDB != null && myDB.getMdb() != null) {
			myDB.getMdb().beginTransaction();
			try {
				myDB.execSQL("delete from goodslist");
				myDB.getMdb().setTransactionSuccessful();
				flag = true;
			} catch (Exception e) {
			} finally {
				myDB.getMdb().endTransaction();
			}
		}
		return flag;
	}

	/**
	 * 获取所有礼物列表信息
	 */
	public ArrayList<GoodsListRsEntity> getGoodsList() {
		Cursor c = null;
		try {
			if (myDB == null)
				return null;
			ArrayList<GoodsListRsEntity> list = new ArrayList<GoodsListRsEntity>();
			c = myDB.rawQuery(
					"select _id,productid,pname,pvalue,purl,ptype,pdes,pudoudes,pudouvalue,pcommission,sgifttype,pvaluedes,pvalueudoudes,ispactivity,pgintegral,ganimurl,gmusicurl,returntype,svgaurl,frameurl,count,ganimlistjson,issend,issenddes,pburl,giftsign from goodslist", null);
			// The try sits inside the loop, so a row that fails to map is skipped and the
			// remaining rows are still read.
			while (c.moveToNext()) {
				try {
					GoodsListRsEntity entity = getEntity(c);
					list.add(entity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return list;
		} finally {
			if (null != c)
				c.close();
		}
	}

	/**
	 * 根据产品名称获取礼物
	 * 
	 * @param ProductName
	 *            产品名称
	 * @return 符合产品名称的实体
	 */
	public GoodsListRsEntity getGoodsByProductname(String ProductName) {
		GoodsListRsEntity even = null;
		Cursor c = null;
		try {
			if (myDB == null)
				return null;
			c = myDB.rawQuery(
					"select _id,productid,pname,pvalue,purl,ptype,pdes,pudoudes,pudouvalue,pcommission,sgifttype,pvaluedes,pvalueudoudes,ispactivity,pgintegral,ganimurl,gmusicurl,returntype,svgaurl,frameurl,count,ganimlistjson,issend,issenddes,pburl,giftsign from goodslist where pname=?",
					new String[] { ProductName });
			// Every matching row is mapped and each one overwrites even, so with duplicate names
			// the last row the query returns wins; no match returns null.
			while (c.moveToNext()) {
				try {
					GoodsListRsEntity entity = getEntity(c);
					even = entity;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return even;
		} finally {
			if (null != c)
				c.close();
		}

	}

	/**
	 * 根据产品ID获取礼物
	 * 
	 * @param productid
	 *            产品id
	 * @return 符合产品id的实体
	 */
	public GoodsListRsEntity getGoodsByProductid(String productid) {
		GoodsListRsEntity even = null;
		Cursor c = null;
		try {
			if (myDB == null)
				return null;
			c = myDB.rawQuery(
					"select _id,productid,pname,pvalue,purl,ptype,pdes,pudoudes,pudouvalue,pcommission,sgifttype,pvaluedes,pvalueudoudes,ispactivity,pgintegral,ganimurl,gmusicurl,returntype,svgaurl,frameurl,count,ganimlistjson,issend,issenddes,pburl,giftsign from goodslist where productid=?",
					new String[] { productid });
			// Here the try wraps the whole loop, so a mapping failure stops the scan and returns
			// the row matched before it, or null.
			try {
				while (c.moveToNext()) {
					GoodsListRsEntity entity = getEntity(c);
					even = entity;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return even;
		} finally {
			if (null != c)
				c.close();
		}

	}

	/**
	 * 根据礼物类型获取礼物列表
	 * 
	 * @param ptype
	 *            礼物类型
	 * @return 符合ptype的实体
	 */
	public ArrayList<GoodsListRsEntity> getGoodsListByPType(String ptype) {
		Cursor c = null;
		try {
			if (myDB == null)
				return null;
			ArrayList<GoodsListRsEntity> list = new ArrayList<GoodsListRsEntity>();
			c = myDB.rawQuery(
					"select _id,productid,pname,pvalue,purl,ptype,pdes,pudoudes,pudouvalue,pcommission,sgifttype,pvaluedes,pvalueudoudes,ispactivity,pgintegral,ganimurl,gmusicurl,returntype,svgaurl,frameurl,count,ganimlistjson,issend,issenddes,pburl,giftsign from goodslist where ptype=?",
					new String[] { ptype });
			// An unknown ptype yields an empty list, not null; null is returned only when there is
			// no helper.
			while (c.moveToNext()) {
				try {
					GoodsListRsEntity entity = getEntity(c);
					list.add(entity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return list;
		} finally {
			if (null != c)
				c.close();
		}
	}

	/**
	 * 获取礼物信息
	 * 
	 * @param c
	 * @return GoodsListRsEntity
	 * @throw Exception
	 */
	public GoodsListRsEntity getEntity(Cursor c) throws Exception {
		// Columns are looked up by name, so the select order does not matter here; _id is never
		// read, and ganimlist is not rebuilt from the stored JSON.
		GoodsListRsEntity entity = new GoodsListRsEntity();
		entity.productid = c.getString(c.getColumnIndex("productid"));
		entity.pname = c.getString(c.getColumnIndex("pname"));
		entity.pvalue = c.getString(c.getColumnIndex("pvalue"));
		entity.purl = c.getString(c.getColumnIndex("purl"));
		entity.ptype = c.getString(c.getColumnIndex("ptype"));
		entity.pdes = c.getString(c.getColumnIndex("pdes"));
		entity.pudoudes = c.getString(c.getColumnIndex("pudoudes"));
		
		entity.pudouvalue = c.getString(c.getColumnIndex("pudouvalue"));
		entity.pcommission = c.getString(c.getColumnIndex("pcommission"));
		 
		entity.sgifttype = c.getString(c.getColumnIndex("sgifttype"));
		entity.pvaluedes = c.getString(c.getColumnIndex("pvaluedes"));
		entity.pvalueudoudes = c.getString(c.getColumnIndex("pvalueudoudes"));
		entity.ispactivity = c.getString(c.getColumnIndex("ispactivity"));
		entity.pgintegral = c.getString(c.getColumnIndex("pgintegral"));
		entity.ganimurl = c.getString(c.getColumnIndex("ganimurl"));
		entity.gmusicurl = c.getString(c.getColumnIndex("gmusicurl"));
		entity.returntype = c.getString(c.getColumnIndex("returntype"));
		entity.svgaurl = c.getString(c.getColumnIndex("svgaurl"));
		entity.frameurl = c.getString(c.getColumnIndex("frameurl"));
		entity.count = c.getString(c.getColumnIndex("count"));

		entity.ganimlistjson = c.getString(c.getColumnIndex("ganimlistjson"));
		entity.issend = c.getString(c.getColumnIndex("issend"));
		entity.issenddes = c.getString(c.getColumnIndex("issenddes"));

		entity.pburl = c.getString(c.getColumnIndex("pburl"));
		entity.giftsign = c.getString(c.getColumnIndex("giftsign"));
		return entity;
	}
}
