/*
 * Keeps one login record per user id in a local database table named login and turns a stored row
 * back into a LoginEntity. saveOrUpdateLoginInfo looks up the row by userid and stamps the bean
 * with the current millisecond time. It then either hands the bean to updateLoginInfo or inserts a
 * new row. findLoginInfo reads back the row with the highest stamp and builds the entity through
 * getEntity. The other methods blank, check or change the stored password, or delete rows. Every
 * method except getEntity first checks the shared myDB helper and does nothing, or returns false
 * or null, when it is missing.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;

public class LoginService {
	/**
	 * Read once, when the service is constructed; a helper assigned to DB_CommonData.myDB
	 * afterwards is not seen by this instance, which keeps taking its null branches.
	 */
	private MyDbHelper myDB = DB_CommonData.myDB;
	/*
	 * 保存用户信息 在用户登陆成功之后，将登陆成功返回的信息保存起来
	 */

	public boolean saveOrUpdateLoginInfo(LoginEntity bean) {
		// Taken once before the lookup so that the same decimal text of the millisecond clock is
		// written whichever branch runs; for example 1234 ms becomes "1234".
		String systime = System.currentTimeMillis() + "";
		Cursor c = null;
		try {
			if ( myDB == null ) {
				return false;
			}
			// Only the existence of a row matters here, and the long column list is never read;
			// String.valueOf turns a null userid into the text "null" rather than SQL NULL.
			c = myDB.rawQuery("select _id,userid,password,roomid,roomVedioLink,roomisonline,username,talentlevel,richeslevel,role,headiconurl,useralbumrq,sex,age,address,getgift,myfriend,myGold,myIntegral,myIntegralDou,myUDou,isbangemail,oldphone,consumeGold,consumeIntegral,nextTalentlevel,nextRicheslevel,nextTalent,nextRiches,systemtime,experiencelevel,currentexperience,nextexperiencelevel,nextexperience,myGameBean,groupid,aglevel,agname,agvalue,examinecount,mypositon,mypositonname,isreceive,agtype,agshortname,agheadiconurl,tploginid,agtotalvalue,rankmark,totalvalue,carname,cargrowvalue,carimage,carid,isonstealth,stealthname,medalmark,nexttalent_value,nextriches_value,nextexperience_value,prettycode,ischeckbday,randombday,isFCharge,FCharge_url,shinelevel,agvaluelevel,tlevelratio,rlevelratio,elevelratio,pagratio,pagupneed,shineleveldes,allmedalmark,bhiconurl,roomimage,logintype,nextshine_value,shinelevelratio ,medalcount,giftcount,ischecksex ,rlevelurl,tlevelurl,elevelurl,slevelurl,plevelurl,isindiana,servermark,dyncount,leveltype,sociatyid,sociatyshortname,sociatyvaluelevel,sociatylevel,unpscheck,sociatyheadiconurl,sociatyname,scontent from login where userid=?",
					new String[] { String.valueOf(bean.userid) });
			// A matching row sends the bean down the update path; the stamp is written into the
			// caller's own bean, so the caller sees the new systemtime afterwards on either
			// branch.
			if (c.moveToNext()) {
				bean.systemtime = systime;
				// Any exception thrown inside updateLoginInfo lands in the catch below, so this
				// method reports false instead of passing the exception on.
				updateLoginInfo(bean);
			} else {
				bean.systemtime = systime;
				// Column names and values are matched by position; adding a field means putting it
				// at the same index in both arrays, and also into both select lists, the update
				// statement and getEntity.
				myDB.insert(
						"login",
						new String[] { "userid", "password", "roomid",
								"roomVedioLink", "roomisonline", "username",
								"talentlevel", "richeslevel", "role",
								"headiconurl", "useralbumrq", "sex", "age",
								"address", "getgift", "myfriend", "myGold",
								"myIntegral", "myIntegralDou", "myUDou",
								"isbangemail", "oldphone", "consumeGold",
								"consumeIntegral", "nextTalentlevel",
								"nextRicheslevel", "nextTalent", "nextRiches",
								"systemtime", "experiencelevel",
								"currentexperience", "nextexperiencelevel",
								"nextexperience", "myGameBean", "groupid",
								"aglevel", "agname", "agvalue", "examinecount",
								"mypositon", "mypositonname", "isreceive",
								"agtype", "agshortname", "agheadiconurl",
								"tploginid", "agtotalvalue", "rankmark",
								"totalvalue", "carname", "cargrowvalue",
								"carimage", "carid", "isonstealth",
								"stealthname", "medalmark",
								"nexttalent_value", "nextriches_value",
								"nextexperience_value", "prettycode",
								"ischeckbday", "randombday", "isFCharge",
								"FCharge_url", "shinelevel", "agvaluelevel",
								"tlevelratio", "rlevelratio", "elevelratio",
								"pagratio", "pagupneed", "shineleveldes",
								"allmedalmark", "bhiconurl", "roomimage",
								"logintype", "nextshine_value",
								"shinelevelratio", "medalcount", "giftcount", "ischecksex",
								"rlevelurl", "tlevelurl", "elevelurl",
								"slevelurl", "plevelurl", "isindiana",
								"servermark", "dyncount", "leveltype",
								"sociatyid", "sociatyshortname",
								"sociatyvaluelevel", "sociatylevel", "unpscheck", "sociatyheadiconurl",
								"sociatyname", "scontent" },
						new String[] { bean.userid, bean.password,
								bean.roomid, bean.roomVedioLink,
								bean.roomisonline, bean.username,
								bean.talentlevel, bean.richeslevel, bean.role,
								bean.headiconurl, bean.useralbumrq, bean.sex,
								bean.age, bean.address, bean.getgift,
								bean.myfriend, bean.myGold, bean.myIntegral,
								bean.myIntegralDou, bean.myUDou,
								bean.isbangemail, bean.oldphone,
								bean.consumeGold, bean.consumeIntegral,
								bean.nextTalentlevel, bean.nextRicheslevel,
								bean.nextTalent, bean.nextRiches,
								bean.systemtime, bean.experiencelevel,
								bean.currentexperience,
								bean.nextexperiencelevel, bean.nextexperience,
								bean.myGameBean, bean.groupid, bean.aglevel,
								bean.agname, bean.agvalue, bean.examinecount,
								bean.mypositon, bean.mypositonname,
								bean.isreceive, bean.agtype, bean.agshortname,
								bean.agheadiconurl, bean.tploginid,
								bean.agtotalvalue, bean.rankmark,
								bean.totalvalue, bean.carname,
								bean.cargrowvalue, bean.carimage, bean.carid,
								bean.isonstealth, bean.stealthname,
								bean.medalmark, bean.nexttalent_value,
								bean.nextriches_value,
								bean.nextexperience_value, bean.prettycode,
								bean.ischeckbday, bean.randombday,
								bean.isFCharge, bean.FCharge_url,
								bean.shinelevel, bean.agvaluelevel,
								bean.tlevelratio, bean.rlevelratio,
								bean.elevelratio, bean.pagratio,
								bean.pagupneed, bean.shineleveldes,
								bean.allmedalmark, bean.bhiconurl,
								bean.roomimage, bean.logintype,
								bean.nextshine_value, bean.shinelevelratio,bean.medalcount,bean.giftcount, bean.ischecksex,
								bean.rlevelurl, bean.tlevelurl,
						bean.elevelurl, bean.slevelurl, bean.plevelurl,
						bean.isindiana, bean.servermark, bean.dyncount,
						bean.leveltype, bean.sociatyid,
						bean.sociatyshortname, bean.sociatyvaluelevel,
						bean.sociatylevel, bean.unpscheck, bean.sociatyheadiconurl,
						bean.sociatyname, bean.scontent});
			}
			// Reached after either branch, so true means the row was written by the update or the
			// insert without an exception.
			return true;

		}catch (Exception e){
			// Any failure from the query, the update or the insert ends here, and the method falls
			// through to return false.
			e.getStackTrace();
		} finally {
			// Runs on every exit from the try, including the return of true; on the early
			// null-helper return c is still null and nothing is closed.
			if (c != null) {
				c.close();
			}
		}
		return false;
	}

	/*
	 * 更新用户信息
	 */
	public void updateLoginInfo(LoginEntity bean) {
		if ( myDB == null ) {
			return;
		}
		// Placeholders are filled strictly in order: the leading array entries match the set list,
		// and the final bean.userid fills the where clause. The row therefore keeps its userid,
		// and a bean with no stored row changes nothing. Unlike saveOrUpdateLoginInfo, this method
		// catches no errors, so they reach the caller.
		myDB.execSQL(
				"update login set userid=?,password=?,roomid=?,roomVedioLink=?,roomisonline=?,username=?,talentlevel=?,richeslevel=?,role=?,headiconurl=?,useralbumrq=?,sex=?,age=?,address=?,getgift=?,myfriend=?,myGold=?,myIntegral=?,myIntegralDou=?,myUDou=?,isbangemail=?,oldphone=?,consumeGold=?,consumeIntegral=?,nextTalentlevel=?,nextRicheslevel=?,nextTalent=?,nextRiches=?,systemtime=?,experiencelevel=?,currentexperience=?,nextexperiencelevel=?,nextexperience=?,myGameBean=?,groupid=?,aglevel=?,agname=?,agvalue=?,examinecount=?,mypositon=?,mypositonname=?,isreceive=?,agtype=?,agshortname=?,agheadiconurl=?,tploginid=?,agtotalvalue=?,rankmark=?,totalvalue=?,carname=?,cargrowvalue=?,carimage=?,carid=?,isonstealth=?,stealthname=?,medalmark=?,nexttalent_value=?,nextriches_value=?,nextexperience_value=?,prettycode=?,ischeckbday=?,randombday=?,isFCharge=?,FCharge_url=?,shinelevel=?,agvaluelevel=?,tlevelratio=?,rlevelratio=?,elevelratio=?,pagratio=?,pagupneed=?,shineleveldes=?,allmedalmark=?,bhiconurl=?,roomimage=?,logintype=?,nextshine_value=?,shinelevelratio=?  ,medalcount=?,giftcount=?,ischecksex=? ,rlevelurl=?,tlevelurl=?,elevelurl=?,slevelurl=?,plevelurl=?,isindiana=?,servermark=?,dyncount=?,leveltype=?,sociatyid=?,sociatyshortname=?,sociatyvaluelevel=?,sociatylevel=?,unpscheck=?,sociatyheadiconurl=?,sociatyname=?,scontent=? where userid=?",
				new String[] { bean.userid, bean.password, bean.roomid,
						bean.roomVedioLink, bean.roomisonline, bean.username,
						bean.talentlevel, bean.richeslevel, bean.role,
						bean.headiconurl, bean.useralbumrq, bean.sex,
						bean.age, bean.address, bean.getgift, bean.myfriend,
						bean.myGold, bean.myIntegral, bean.myIntegralDou,
						bean.myUDou, bean.isbangemail, bean.oldphone,
						bean.consumeGold, bean.consumeIntegral,
						bean.nextTalentlevel, bean.nextRicheslevel,
						bean.nextTalent, bean.nextRiches, bean.systemtime,
						bean.experiencelevel, bean.currentexperience,
						bean.nextexperiencelevel, bean.nextexperience,
						bean.myGameBean, bean.groupid, bean.aglevel,
						bean.agname, bean.agvalue, bean.examinecount,
						bean.mypositon, bean.mypositonname, bean.isreceive,
						bean.agtype, bean.agshortname, bean.agheadiconurl,
						bean.tploginid, bean.agtotalvalue, bean.rankmark,
						bean.totalvalue, bean.carname, bean.cargrowvalue,
						bean.carimage, bean.carid, bean.isonstealth,
						bean.stealthname, bean.medalmark,
						bean.nexttalent_value, bean.nextriches_value,
						bean.nextexperience_value, bean.prettycode,
						bean.ischeckbday, bean.randombday, bean.isFCharge,
						bean.FCharge_url, bean.shinelevel, bean.agvaluelevel,
						bean.tlevelratio, bean.rlevelratio, bean.elevelratio,
						bean.pagratio, bean.pagupneed, bean.shineleveldes,
						bean.allmedalmark, bean.bhiconurl, bean.roomimage,
						bean.logintype, bean.nextshine_value,
						bean.shinelevelratio,bean.medalcount,bean.giftcount, bean.ischecksex,
						bean.rlevelurl,bean.tlevelurl,bean.elevelurl,bean.slevelurl,
						bean.plevelurl,bean.isindiana,bean.servermark,bean.dyncount,bean.leveltype,
						bean.sociatyid,bean.sociatyshortname,bean.sociatyvaluelevel,bean.sociatylevel,
						bean.unpscheck, bean.sociatyheadiconurl,bean.sociatyname,bean.scontent,bean.userid });
	}

	/*
	 * 查询用户信息
	 */
	public LoginEntity findLoginInfo() {
		LoginEntity bean;
		Cursor c = null;
		try {
			if ( myDB == null ) {
				return null;
			}
			// No user filter is applied; sorting by systemtime in descending order and taking the
			// first row picks the account with the highest save stamp when several users are
			// stored.
			c = myDB.rawQuery("select _id,userid,password,roomid,roomVedioLink,roomisonline,username,talentlevel,richeslevel,role,headiconurl,useralbumrq,sex,age,address,getgift,myfriend,myGold,myIntegral,myIntegralDou,myUDou,isbangemail,oldphone,consumeGold,consumeIntegral,nextTalentlevel,nextRicheslevel,nextTalent,nextRiches,systemtime,experiencelevel,currentexperience,nextexperiencelevel,nextexperience,myGameBean,groupid,aglevel,agname,agvalue,examinecount,mypositon,mypositonname,isreceive,agtype,agshortname,agheadiconurl,tploginid,agtotalvalue,rankmark,totalvalue,carname,cargrowvalue,carimage,carid,isonstealth,stealthname,medalmark,nexttalent_value,nextriches_value,nextexperience_value,prettycode,ischeckbday,randombday,isFCharge,FCharge_url,shinelevel,agvaluelevel,tlevelratio,rlevelratio,elevelratio,pagratio,pagupneed,shineleveldes,allmedalmark,bhiconurl,roomimage,logintype,nextshine_value,shinelevelratio ,medalcount,giftcount,ischecksex,rlevelurl,tlevelurl,elevelurl,slevelurl,plevelurl,isindiana,servermark,dyncount,leveltype,sociatyid,sociatyshortname,sociatyvaluelevel,sociatylevel,unpscheck,sociatyheadiconurl,sociatyname,scontent from login order by systemtime desc",
					null);
			// An empty table skips this step and falls through to return null, the same result as
			// a missing helper or a failed read in getEntity.
			if (c.moveToNext()) {
				bean = getEntity(c);
				return bean;
			}
		}catch (Exception e){
			e.getStackTrace();
		} finally {
			if ( c != null ) {
				c.close();
			}
		}
		return null;
	}

	/*
	 * 退出登陆，清除本地信息
	 */
	public void logOutUserById(String id) {
		if ( myDB == null ) {
			return;
		}
		// The row stays in place with an empty-string password, so findLoginInfo can still return
		// this user afterwards; delUserLoginById removes the row instead.
		myDB.execSQL("update login set password='' where userid=?",
				new String[] { String.valueOf(id) });
	}

	/*
	 * 退出登陆，清除本地信息
	 */
	public void delUserLoginById(String id) {
		if ( myDB == null ) {
			return;
		}
		// Deletes every row for the id; String.valueOf turns a null id into the text "null", which
		// matches only a row stored with that text.
		myDB.execSQL("delete from login where userid=?",
				new String[] { String.valueOf(id) });
	}


	/*
	 * 查询原始密码
	 */
	public boolean checkOldPass(String oldPassWord, String userid) {

		Cursor c = null;
		try {
			if ( myDB == null ) {
				return false;
			}
			// Both values must match the same row; String.valueOf turns a null argument into the
			// text "null", so a null argument never matches a SQL NULL column.
			c = myDB.rawQuery(
					"select userid,password from login where password=? and userid=?",
					new String[] { String.valueOf(oldPassWord), String.valueOf(userid) });
			// Any positive number of matching rows counts as a match. There is no catch here, so a
			// query failure passes to the caller after finally closes the cursor.
			if (c.getCount() > 0) {
				return true;
			} else {
				return false;
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/*
	 * 修改账号密码
	 */
	public void updatePwd(String newPwd, String userid) {
		if ( myDB == null ) {
			return;
		}
		// Changes only an existing row; when no row exists for userid, nothing changes.
		myDB.execSQL("update login set password=? where userid=?",
				new String[] { String.valueOf(newPwd), String.valueOf(userid) });
	}

	public void deleteAll() {
		if ( myDB == null ) {
			return;
		}
		// Clears the whole table, every stored user at once, unlike delUserLoginById, which
		// removes a single id.
		myDB.execSQL("delete from login");
	}
	/*
	 * 获取LoginEntity实体类
	 */
	public LoginEntity getEntity(Cursor c) throws Exception {
		// Reads only the row the cursor currently points at; the caller must already have
		// positioned it, as findLoginInfo does with moveToNext, and stays responsible for closing
		// it.
		LoginEntity bean = new LoginEntity();
		// Columns are looked up by name, so the order of the select list does not matter, but each
		// name must be in the cursor: getColumnIndex returns -1 for a missing one and the read
		// then fails, which findLoginInfo turns into a null result.
		bean.userid = c.getString(c.getColumnIndex("userid"));
		bean.password = c.getString(c.getColumnIndex("password"));
		bean.roomid = c.getString(c.getColumnIndex("roomid"));
		bean.roomVedioLink = c.getString(c.getColumnIndex("roomVedioLink"));
		bean.roomisonline = c.getString(c.getColumnIndex("roomisonline"));
		bean.username = c.getString(c.getColumnIndex("username"));
		bean.talentlevel = c.getString(c.getColumnIndex("talentlevel"));
		bean.richeslevel = c.getString(c.getColumnIndex("richeslevel"));
		bean.role = c.getString(c.getColumnIndex("role"));
		bean.headiconurl = c.getString(c.getColumnIndex("headiconurl"));
		bean.useralbumrq = c.getString(c.getColumnIndex("useralbumrq"));
		bean.sex = c.getString(c.getColumnIndex("sex"));
		bean.age = c.getString(c.getColumnIndex("age"));
		bean.address = c.getString(c.getColumnIndex("address"));
		bean.getgift = c.getString(c.getColumnIndex("getgift"));
		bean.myfriend = c.getString(c.getColumnIndex("myfriend"));
		bean.myGold = c.getString(c.getColumnIndex("myGold"));
		bean.myIntegral = c.getString(c.getColumnIndex("myIntegral"));
		bean.myIntegralDou = c.getString(c.getColumnIndex("myIntegralDou"));
		bean.myUDou = c.getString(c.getColumnIndex("myUDou"));
		bean.isbangemail = c.getString(c.getColumnIndex("isbangemail"));
		bean.oldphone = c.getString(c.getColumnIndex("oldphone"));
		bean.consumeGold = c.getString(c.getColumnIndex("consumeGold"));
		bean.consumeIntegral = c.getString(c.getColumnIndex("consumeIntegral"));
		bean.nextTalentlevel = c.getString(c
				.getColumnIndex("nextTalentlevel"));
		bean.nextRicheslevel = c.getString(c
				.getColumnIndex("nextRicheslevel"));
		bean.nextTalent = c.getString(c.getColumnIndex("nextTalent"));
		bean.nextRiches = c.getString(c.getColumnIndex("nextRiches"));
		// Comes back as the stored text stamp; saveOrUpdateLoginInfo overwrites it on the next
		// save, so a changed value on the returned bean is not kept through that path.
		bean.systemtime = c.getString(c.getColumnIndex("systemtime"));
		bean.experiencelevel = c.getString(c
				.getColumnIndex("experiencelevel"));
		bean.currentexperience = c.getString(c
				.getColumnIndex("currentexperience"));
		bean.nextexperiencelevel = c.getString(c
				.getColumnIndex("nextexperiencelevel"));
		bean.nextexperience = c.getString(c.getColumnIndex("nextexperience"));
		bean.myGameBean = c.getString(c.getColumnIndex("myGameBean"));
		bean.groupid = c.getString(c.getColumnIndex("groupid"));
		bean.aglevel = c.getString(c.getColumnIndex("aglevel"));
		bean.agname = c.getString(c.getColumnIndex("agname"));
		bean.agvalue = c.getString(c.getColumnIndex("agvalue"));
		bean.examinecount = c.getString(c.getColumnIndex("examinecount"));
		bean.mypositon = c.getString(c.getColumnIndex("mypositon"));
		bean.mypositonname = c.getString(c.getColumnIndex("mypositonname"));
		bean.isreceive = c.getString(c.getColumnIndex("isreceive"));
		bean.agtype = c.getString(c.getColumnIndex("agtype"));
		bean.agshortname = c.getString(c.getColumnIndex("agshortname"));
		bean.agheadiconurl = c.getString(c.getColumnIndex("agheadiconurl"));
		bean.tploginid = c.getString(c.getColumnIndex("tploginid"));
		bean.agtotalvalue = c.getString(c.getColumnIndex("agtotalvalue"));
		bean.rankmark = c.getString(c.getColumnIndex("rankmark"));
		bean.totalvalue = c.getString(c.getColumnIndex("totalvalue"));
		bean.carname = c.getString(c.getColumnIndex("carname"));
		bean.cargrowvalue = c.getString(c.getColumnIndex("cargrowvalue"));
		bean.carimage = c.getString(c.getColumnIndex("carimage"));
		bean.carid = c.getString(c.getColumnIndex("carid"));
		bean.isonstealth = c.getString(c.getColumnIndex("isonstealth"));
		bean.stealthname = c.getString(c.getColumnIndex("stealthname"));
		bean.medalmark = c.getString(c.getColumnIndex("medalmark"));
		bean.nexttalent_value = c.getString(c
				.getColumnIndex("nexttalent_value"));
		bean.nextriches_value = c
				.getString(c.getColumnIndex("nextriches_value"));
		bean.nextexperience_value = c.getString(c
				.getColumnIndex("nextexperience_value"));
		bean.prettycode = c.getString(c.getColumnIndex("prettycode"));
		bean.ischeckbday = c.getString(c.getColumnIndex("ischeckbday"));
		bean.randombday = c.getString(c.getColumnIndex("randombday"));
		bean.isFCharge = c.getString(c.getColumnIndex("isFCharge"));
		bean.FCharge_url = c.getString(c.getColumnIndex("FCharge_url"));
		bean.shinelevel = c.getString(c.getColumnIndex("shinelevel"));
		bean.agvaluelevel = c.getString(c.getColumnIndex("agvaluelevel"));
		bean.tlevelratio = c.getString(c.getColumnIndex("tlevelratio"));
		bean.rlevelratio = c.getString(c.getColumnIndex("rlevelratio"));
		bean.elevelratio = c.getString(c.getColumnIndex("elevelratio"));
		bean.pagratio = c.getString(c.getColumnIndex("pagratio"));
		bean.pagupneed = c.getString(c.getColumnIndex("pagupneed"));
		bean.shineleveldes = c.getString(c.getColumnIndex("shineleveldes"));
		bean.allmedalmark = c.getString(c.getColumnIndex("allmedalmark"));
		bean.bhiconurl = c.getString(c.getColumnIndex("bhiconurl"));
		bean.roomimage = c.getString(c.getColumnIndex("roomimage"));
		bean.logintype = c.getString(c.getColumnIndex("logintype"));
		bean.nextshine_value = c.getString(c.getColumnIndex("nextshine_value"));
		bean.shinelevelratio = c.getString(c.getColumnIndex("shinelevelratio"));
		bean.medalcount = c.getString(c.getColumnIndex("medalcount"));
		bean.giftcount = c.getString(c.getColumnIndex("giftcount"));
		bean.ischecksex = c.getString(c.getColumnIndex("ischecksex"));

		bean.rlevelurl = c.getString(c.getColumnIndex("rlevelurl"));
		bean.tlevelurl = c.getString(c.getColumnIndex("tlevelurl"));
		bean.elevelurl = c.getString(c.getColumnIndex("elevelurl"));
		bean.slevelurl = c.getString(c.getColumnIndex("slevelurl"));
		bean.plevelurl = c.getString(c.getColumnIndex("plevelurl"));
		bean.isindiana = c.getString(c.getColumnIndex("isindiana"));

		bean.servermark = c.getString(c.getColumnIndex("servermark"));
		bean.dyncount = c.getString(c.getColumnIndex("dyncount"));
		bean.leveltype = c.getString(c.getColumnIndex("leveltype"));
		bean.sociatyid = c.getString(c.getColumnIndex("sociatyid"));
		bean.sociatyshortname = c.getString(c.getColumnIndex("sociatyshortname"));
		bean.sociatyvaluelevel = c.getString(c.getColumnIndex("sociatyvaluelevel"));
		bean.sociatylevel = c.getString(c.getColumnIndex("sociatylevel"));
		bean.unpscheck = c.getString(c.getColumnIndex("unpscheck"));
		bean.sociatyheadiconurl = c.getString(c.getColumnIndex("sociatyheadiconurl"));
		bean.sociatyname = c.getString(c.getColumnIndex("sociatyname"));
		bean.scontent = c.getString(c.getColumnIndex("scontent"));

		// The bean holds plain strings copied out by getString, so it stays usable after
		// findLoginInfo closes the cursor.
		return bean;
	}
}
