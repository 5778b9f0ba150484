/*
 * Stores and reads account rows in the accountmanage table, keyed by userid, through the shared
 * helper taken from DB_CommonData.myDB. saveOrUpdateLoginInfo looks up the userid and then either
 * rewrites the row through updateLoginInfo or inserts a new one. The reading methods run a select
 * and turn each cursor row into an entity through getEntity. Every method checks the helper for
 * null first and then returns null or false, or does nothing. The column list is repeated in each
 * statement, so a new column means editing the selects, the insert, the update and getEntity
 * together.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.util.DB_CommonData;

import java.util.ArrayList;

@SuppressWarnings("resource")
public class AccountManageService {
    /**
     * The field initializer copies the reference when the service is constructed, so a helper
     * assigned to DB_CommonData.myDB later is not seen by an existing instance.
     */
    private MyDbHelper myDB = DB_CommonData.myDB;

    /**
     * Returns true once the row has been updated or inserted, and false when the helper is null or
     * any step throws. The exception is dropped without logging, so the caller only sees the
     * boolean.
     */
    public boolean saveOrUpdateLoginInfo(AccountManageEntity entity) {
        Cursor cursor = null;
        boolean flag = false;
        try {
            if (myDB == null) {
                return flag;
            }
            // This select only tests whether a row exists for the userid; none of its columns are
            // read here.
            String sql = "select _id,userid,password,username,talentlevel,richeslevel,role,headiconurl,groupid,aglevel,agname,agtype,agshortname,islogin,shinelevel,pagratio,pagupneed,agvaluelevel,prettycode,leveltype,sociatyid,sociatyshortname,sociatyvaluelevel,sociatylevel,medalmark from accountmanage where userid=?";
            cursor = myDB.rawQuery(sql, new String[]{entity.userid});
            // An existing row is rewritten in place, so saving the same userid twice leaves one
            // row, not two.
            if (cursor.moveToNext()) {
                updateLoginInfo(entity);
            } else {
                // The column-name array and the value array are matched by position, with 24
                // entries each. _id is not among them, so it is not set here.
                myDB.insert("accountmanage", new String[]{"userid","password","username","talentlevel","richeslevel","role","headiconurl","groupid","aglevel","agname","agtype","agshortname","islogin","shinelevel","pagratio","pagupneed", "agvaluelevel", "prettycode", "leveltype", "sociatyid","sociatyshortname", "sociatyvaluelevel", "sociatylevel", "medalmark"}, new String[]{entity.userid, entity.password, entity.username, entity.talentlevel, entity.richeslevel, entity.role, entity.headiconurl, entity.groupid, entity.aglevel, entity.agname, entity.agtype, entity.agshortname, entity.islogin, entity.shinelevel, entity.pagratio, entity.pagupneed,entity.agvaluelevel,entity.prettycode,entity.leveltype,entity.sociatyid,entity.sociatyshortname,entity.sociatyvaluelevel,entity.sociatylevel,entity.medalmark});
            }
            flag = true;
        } catch (Exception e) {
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return flag;
    }

    /**
     * Overwrites every stored column of the row with this userid, islogin included, and changes
     * nothing when no row matches. Unlike saveOrUpdateLoginInfo, this method lets a failure from
     * execSQL reach its caller.
     */
    public void updateLoginInfo(AccountManageEntity entity) {
        if (myDB == null) {
            return;
        }
        String sql = "update accountmanage set userid=?,password=?,username=?,talentlevel=?,richeslevel=?,role=?,headiconurl=?,groupid=?,aglevel=?,agname=?,agtype=?,agshortname=?,islogin=?,shinelevel=?,pagratio=?,pagupneed=?,agvaluelevel=?,prettycode=?,leveltype=?,sociatyid=?,sociatyshortname=?,sociatyvaluelevel=?,sociatylevel=?,medalmark=? where userid=?";
        // The 25 arguments line up with the 25 placeholders: 24 column values, then userid again
        // for the where clause.
        myDB.execSQL(sql, new String[]{entity.userid, entity.password, entity.username, entity.talentlevel, entity.richeslevel, entity.role, entity.headiconurl, entity.groupid, entity.aglevel, entity.agname, entity.agtype, entity.agshortname, entity.islogin, entity.shinelevel, entity.pagratio, entity.pagupneed,entity.agvaluelevel,entity.prettycode,entity.leveltype,entity.sociatyid,entity.sociatyshortname,entity.sociatyvaluelevel,entity.sociatylevel,entity.medalmark,entity.userid});
    }

    /**
     * Sets islogin to 0 on every row currently marked 1, so after the call no row is marked 1.
     * Rows holding any other islogin value are left as they are.
     */
    public void updateLoginStatu() {
        if (myDB == null) {
            return;
        }
        String sql = "update accountmanage set islogin=? where islogin=1";
        myDB.execSQL(sql, new String[]{"0"});
    }

    /**
     * When several rows share the userid, the loop keeps overwriting, so the last row read is
     * returned. A row whose conversion throws is logged and skipped, which leaves the previous
     * value or null.
     */
    public AccountManageEntity getAccountManageEntity(String userId) {
        AccountManageEntity entity = null;
        Cursor cursor = null;
        try {
            if (myDB == null) {
                return null;
            }
            String sql = "select _id,userid,password,username,talentlevel,richeslevel,role,headiconurl,groupid,aglevel,agname,agtype,agshortname,islogin,shinelevel,pagratio,pagupneed,agvaluelevel,prettycode,leveltype,sociatyid,sociatyshortname,sociatyvaluelevel,sociatylevel,medalmark from accountmanage where userid=?";
            cursor = myDB.rawQuery(sql, new String[]{userId});
            while (cursor.moveToNext()) {
                try {
                    entity = getEntity(cursor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return entity;
    }

    /**
     * Runs the same query as getAccountManageEntity but converts only the first matching row.
     * Returns null when nothing matches or when that conversion throws.
     */
    public AccountManageEntity getAccountManageEntityByID(String userid) {
        AccountManageEntity entity = null;
        Cursor cursor = null;
        try {
            if (myDB == null) {
                return null;
            }
            String sql = "select _id,userid,password,username,talentlevel,richeslevel,role,headiconurl,groupid,aglevel,agname,agtype,agshortname,islogin,shinelevel,pagratio,pagupneed,agvaluelevel,prettycode,leveltype,sociatyid,sociatyshortname,sociatyvaluelevel,sociatylevel,medalmark from accountmanage where userid = ?";
            cursor = myDB.rawQuery(sql, new String[]{userid});
            if (cursor.moveToNext()) {
                try {
                    entity = getEntity(cursor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return entity;
    }

    /**
     * Returns null only when the helper is missing. Otherwise it returns a list, which is empty
     * for an empty table, in whatever order the query yields since there is no order by.
     */
    public ArrayList<AccountManageEntity> getAccountManageList() {
        Cursor cursor = null;
        ArrayList<AccountManageEntity> list = null;
        try {
            if (myDB == null) {
                return null;
            }
            list = new ArrayList<AccountManageEntity>();
            String sql = "select _id,userid,password,username,talentlevel,richeslevel,role,headiconurl,groupid,aglevel,agname,agtype,agshortname,islogin,shinelevel,pagratio,pagupneed,agvaluelevel,prettycode,leveltype,sociatyid,sociatyshortname,sociatyvaluelevel,sociatylevel,medalmark from accountmanage";
            cursor = myDB.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                try {
                    list.add(getEntity(cursor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return list;
    }

    /**
     * Removes every account row at once, outside any transaction.
     */
    public void deleteAll() {
        if (myDB == null) {
            return;
        }
        String sql = "delete from accountmanage";
        myDB.execSQL(sql);
    }

    /**
     * The argument is matched against userid, not against the _id column.
     */
    public void deleteById(String id) {
        if (myDB == null) {
            return;
        }
        String sql = "delete from accountmanage where userid=?";
        myDB.execSQL(sql, new String[]{id});
    }

    /**
     * Looks up each column by name, so the cursor must carry all 24 named columns. _id is selected
     * by the callers but never copied. The callers wrap this call and skip any row that throws.
     */
    public AccountManageEntity getEntity(Cursor cursor) throws Exception {
        AccountManageEntity history = new AccountManageEntity();
        history.userid = cursor.getString(cursor.getColumnIndex("userid"));
        history.password = cursor.getString(cursor.getColumnIndex("password"));
        history.username = cursor.getString(cursor.getColumnIndex("username"));
        history.talentlevel = cursor.getString(cursor.getColumnIndex("talentlevel"));
        history.richeslevel = cursor.getString(cursor.getColumnIndex("richeslevel"));
        history.role = cursor.getString(cursor.getColumnIndex("role"));
        history.headiconurl = cursor.getString(cursor.getColumnIndex("headiconurl"));
        history.groupid = cursor.getString(cursor.getColumnIndex("groupid"));
        history.aglevel = cursor.getString(cursor.getColumnIndex("aglevel"));
        history.agname = cursor.getString(cursor.getColumnIndex("agname"));
        history.agtype = cursor.getString(cursor.getColumnIndex("agtype"));
        history.agshortname = cursor.getString(cursor.getColumnIndex("agshortname"));
        history.islogin = cursor.getString(cursor.getColumnIndex("islogin"));
        history.shinelevel = cursor.getString(cursor.getColumnIndex("shinelevel"));
        history.pagratio = cursor.getString(cursor.getColumnIndex("pagratio"));
        history.pagupneed = cursor.getString(cursor.getColumnIndex("pagupneed"));
        history.agvaluelevel = cursor.getString(cursor.getColumnIndex("agvaluelevel"));
        history.prettycode = cursor.getString(cursor.getColumnIndex("prettycode"));
        history.leveltype = cursor.getString(cursor.getColumnIndex("leveltype"));
        history.sociatyid = cursor.getString(cursor.getColumnIndex("sociatyid"));
        history.sociatyshortname = cursor.getString(cursor.getColumnIndex("sociatyshortname"));
        history.sociatyvaluelevel = cursor.getString(cursor.getColumnIndex("sociatyvaluelevel"));
        history.sociatylevel = cursor.getString(cursor.getColumnIndex("sociatylevel"));
        history.medalmark = cursor.getString(cursor.getColumnIndex("medalmark"));
        return history;
    }
}
