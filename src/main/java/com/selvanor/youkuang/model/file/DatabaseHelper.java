/*
 * Manages one SQLite database, "youkuangjia.db" at version 1, through SQLiteOpenHelper. On first
 * open it creates three tables (cityInfo, system_message_history, pass_record_history) and an
 * index on pass_record_history.tm. getInstance keeps one static helper, and its constructor opens
 * the writable connection that every other method uses. Generic methods run SQL supplied by the
 * caller, and dedicated methods add and read system messages and lock records. Methods that return
 * a Cursor leave it open for the caller to close, except the count checks, which close their own
 * cursor.
 */
package com.selvanor.youkuang.model.file;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvanor.youkuang.model.bo.PageInfo;

/**
 * 数据库管理
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME       = "youkuangjia.db";
    /**
     * SQLiteOpenHelper calls onUpgrade only when this number is higher than the version stored in
     * the database file.
     */
    private static final int DB_NUB1          = 1;
    /**
     * Created on the first getInstance call and kept afterwards; it holds the Context passed in
     * that first call.
     */
    private static DatabaseHelper helper;
    private static final String userchatCreateSql = "create table IF NOT EXISTS  cityInfo" +
            "(cityId varchar(64) primary key," + "cityParentId  varchar(64)," + "cityParentIds varchar(200)," +
            "cityName varchar(100)," + "cityType  char(1) )";

    /**
     * 系统消息记录表
     */
    private static final String systemMessageCreateSql = "create table IF NOT EXISTS  system_message_history" +
            "(id varchar(200) primary key," + "userId varchar(200)," + "time bigint(20)," + "type int(8)," +
            "content text)";

    /**
     * 开关锁记录表
     */
    private static final String passRecordSql = "create table IF NOT EXISTS  pass_record_history" +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "userId text," + "type text," + "hardEquiId text," +
            "tm text," + "ma text," + "mi text )";
    /**
     * The index supports the tm ordering in queryPassRecord and the tm lookup in
     * getPassRecordRepeat.
     */
    private static final String tm_index     = " CREATE INDEX IF NOT EXISTS tm_index ON pass_record_history (tm)";
    /**
     * onCreate runs these in array order, so passRecordSql must stay before tm_index, which refers
     * to its table. onUpgrade relies on index 0 being the pass record table.
     */
    private static final String[] CREATE_TBL = {passRecordSql, userchatCreateSql, systemMessageCreateSql, tm_index};
    private SQLiteDatabase db;
    //===========数据库操作======================

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_NUB1);
        // Opening the writable database here runs onCreate on a fresh install, so construction
        // does disk work on the calling thread.
        db = this.getWritableDatabase();
    }

    public static DatabaseHelper getInstance(Context context) {
        if (helper == null) {
            // Later calls return this same helper and ignore the Context they pass in.
            helper = new DatabaseHelper(context);
        }
        return helper;
    }

    @Override
    synchronized public void onCreate(SQLiteDatabase arg0) {
        for (int i = 0; i < CREATE_TBL.length; i++) {
            arg0.execSQL(CREATE_TBL[i]);
        }

    }


    @Override
    public void onUpgrade(SQLiteDatabase arg0, int oldVersion, int newVersion) {
        if (oldVersion < 1) {
            // CREATE_TBL[0] is the pass_record_history statement, and IF NOT EXISTS leaves an
            // existing table untouched.
            arg0.execSQL(CREATE_TBL[0]);
        }
    }

    public synchronized Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                                     String groupBy) {
        // The fifth parameter fills the orderBy slot of SQLiteDatabase.query. The real groupBy and
        // having are null, and no limit is applied.
        return db.query(table, columns, selection, selectionArgs, null, null, groupBy, null);
    }

    public synchronized void execSQL(String sql) {
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * String arguments are bound to the ? placeholders in order. SQL errors are printed and the
     * method returns normally.
     */
    public synchronized void execSQL(String sql, String[] args) {
        try {
            db.execSQL(sql, args);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public synchronized Cursor getList(String sql, String[] selectionArgs) {
        StringBuffer sqlBuff = new StringBuffer(sql);
        try {
            // Unlike the execSQL methods, a query failure is rethrown to the caller.
            return db.rawQuery(sqlBuff.toString(), selectionArgs);
        } catch (SQLiteException e) {
            throw e;
        }
    }

    /**
     * Takes Object[] bindings, so numbers such as the long time and int type can be bound without
     * converting them to strings.
     */
    public synchronized void inser(String sql, Object[] objects) {
        try {
            db.execSQL(sql, objects);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public synchronized void delete(String tableName, String whereClause, String[] whereArgs) {
        db.delete(tableName, whereClause, whereArgs);
    }

    public synchronized long update(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        // Returns the number of rows changed. delete and update do not catch SQL errors.
        return db.update(tableName, values, whereClause, whereArgs);
    }

    /**
     * 检查是否有相同的系统消息通知
     * @param msgTime
     * @return 1则为相同
     */
    public int getSystemMessageRepeat(String msgTime){
        // The argument is compared to the primary key id, so the count is 0 or 1 whatever its name
        // says.
        String sql = "select count(id) from system_message_history where id=?";
        Cursor cursor = db.rawQuery(sql, new String[]{msgTime});
        int reps = 0;
        if (cursor.moveToNext()) {
            reps = cursor.getInt(0);
        }
        cursor.close();
        return reps;
    }

    public Cursor systemMessageQuery(String userId) {
        // No ORDER BY is given, so the row order is unspecified.
        String sql = "select id,time,content from system_message_history where userId=?";
        return db.rawQuery(sql, new String[]{userId});
    }

    /**
     * 系统消息查询按时间倒序排序
     * @param type
     * @param userId
     * @return
     */
    public Cursor systemMessageQueryType(int type,String userId){
        // type is concatenated into the SQL as an int, while userId is bound.
        String sql = "select id,time,content from system_message_history where userId=? and type="+type + " order by time desc";
        return db.rawQuery(sql, new String[]{userId});
    }

    /**
     * 添加系统消息入库，先删除该用户同类型的旧消息
     *
     * @param id
     * @param userId
     * @param time
     * @param type
     * @param content
     */

    synchronized public void addSystemMessage(String id, String userId, long time, int type, String content) {
        try {
            // Deleting first keeps at most one message per user and type. For example, a new type
            // 2 message for user "u1" replaces the old one. The old row is removed before the
            // insert runs, and inser takes the same monitor again.
            db.execSQL("DELETE FROM system_message_history WHERE userId=? AND type = ?",
                    new Object[]{userId, type});
            inser("INSERT INTO system_message_history (id,userId,time,type,content) VALUES (?,?,?,?,?)",
                    new Object[]{id, userId, time, type, content});
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询开关锁记录
     * @param userId
     * @param hardEquiId 设备id
     * @return
     */
    public Cursor queryPassRecord(String userId,String hardEquiId) {
        // tm is a text column, so "desc" sorts by string comparison rather than by number.
        String sql = "select type,tm,mi,ma from pass_record_history where userId=? and hardEquiId=? order by tm desc";
        Cursor cursor = null;
        try {
           cursor = db.rawQuery(sql, new String[]{userId, hardEquiId});
        }catch (SQLException e){
            e.printStackTrace();
        }

        // Returns null if the query threw, so callers must check before using the cursor.
        return cursor;
    }

    /**
     * 添加开关锁记录
     * @param userId
     * @param type
     * @param hardEquiId 设备id
     * @param tm
     * @param ma
     * @param mi
     */
    synchronized public void addPassRecord(String userId, String type, String hardEquiId, String tm, String ma, String mi){
        try {
            // _id is assigned automatically. inser already catches SQLException, so the outer
            // catch rarely sees anything.
            inser("INSERT INTO pass_record_history (userId,type,hardEquiId,tm,ma,mi) VALUES (?,?,?,?,?,?)",
                    new Object[]{userId, type, hardEquiId, tm, ma,mi});
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查是否有相同的开关锁记录
     * @param tm
     * @return 1则为相同
     */
    public int getPassRecordRepeat(String tm){
        // Matches tm across all users and devices, and tm is not unique, so the count can be above
        // 1.
        String sql = "select count(tm) from pass_record_history where tm=?";
        Cursor cursor = db.rawQuery(sql, new String[]{tm});
        int reps = 0;
        if (cursor.moveToNext()) {
            reps = cursor.getInt(0);
        }
        cursor.close();
        return reps;
    }

    public synchronized <T> PageInfo getListPage(String sql, String[] selectionArgs, PageInfo page) {
        StringBuffer sqlBuff = new StringBuffer(sql);
        // Produces SQLite's "limit offset,count" form. For example, a start of 20 and 10 per page
        // gives " limit 20,10", which returns rows 21 to 30.
        sqlBuff.append(" limit ").append(page.getStrat()).append(",").append(page.getEachPage());

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlBuff.toString(), selectionArgs);
        } catch (SQLiteException e) {
            throw e;
        }

        // The open cursor is handed to PageInfo and is not closed here.
        page.setNoPangeInfo(cursor); // 设置其他信息
        return page;
    }

}
