/*
 * Stores pass records for a user and hardEquiId pair in the local database through DatabaseHelper,
 * and reads them back as PassRecord objects. addPassRecord writes one row, getPassRecord reads all
 * matching rows, and getDbDataOnPage reads one page of them through queryDbList.
 * getPassRecordMonth turns each row's tm into a year-month label. Both record readers copy only
 * tm, type, mi and ma, and drop repeated records while keeping first-seen order.
 */
package com.selvanor.youkuang.model.cache;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.selvanor.youkuang.model.bo.PageInfo;
import com.selvanor.youkuang.model.bo.PassRecordInfo;
import com.selvanor.youkuang.model.file.DatabaseHelper;
import com.misavan.sdk.utils.DateUtils;
import com.misavan.sdk.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class PassRecordCache {


    /**
     * 保存到本地
     *
     * @param context
     * @param info
     */
    public void addPassRecord(Context context, PassRecordInfo.PassRecord info) {
        // Only these six values are passed on; the row itself is written by
        // DatabaseHelper.addPassRecord.
        String userId = info.getUserId();
        String type = info.getType();
        String hardEquiId = info.getHardEquiId();
        String tm = info.getTm();
        String ma = info.getMa();
        String mi = info.getMi();
        DatabaseHelper.getInstance(context)
                .addPassRecord(userId, type, hardEquiId, tm, ma, mi);

    }


    /**
     * 获取历史记录
     *
     * @param context
     * @param userId
     * @param hardEquiId
     * @return
     */
    public List<PassRecordInfo.PassRecord> getPassRecord(Context context, String userId, String hardEquiId) {

        Cursor c;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        c = dbHelper.queryPassRecord(userId, hardEquiId);
        List<PassRecordInfo.PassRecord> list = new ArrayList<>();
        // A null cursor gives an empty list rather than null.
        if (c != null) {
            while (c.moveToNext()) {

                PassRecordInfo.PassRecord passRecord = new PassRecordInfo.PassRecord();
                // Only these four columns are copied, so userId and hardEquiId are not filled in
                // on the returned records.
                passRecord.setTm(c.getString(c.getColumnIndex("tm")));
                passRecord.setType(c.getString(c.getColumnIndex("type")));
                passRecord.setMi(c.getString(c.getColumnIndex("mi")));
                passRecord.setMa(c.getString(c.getColumnIndex("ma")));

                list.add(passRecord);

            }
            c.close();
        }
        System.out.println(list.size() + " listSize");
        //过滤掉重复的
        List<PassRecordInfo.PassRecord> cache = new ArrayList<>();
        // Duplicates are judged by PassRecord.equals, and each contains() scans the kept list, so
        // n rows take up to n squared comparisons; rows A, B, A give A, B.
        for (PassRecordInfo.PassRecord passRecord : list) {

            if (cache.contains(passRecord)) {
                continue;
            }

            cache.add(passRecord);
        }

        return cache;
    }


    public List<PassRecordInfo.PassRecord> getDbDataOnPage(Context context, String userId, String hardEquiId,
                                                           int currentPage, int pageSize, Handler handler) {




        // currentPage and pageSize go into a new PageInfo, and DatabaseHelper.getListPage decides
        // how they become the rows returned.
        PageInfo pageInfo = queryDbList(context, userId, hardEquiId, new PageInfo(currentPage, pageSize));



        // The page's rows arrive as a Cursor inside PageInfo and are closed here after reading.
        Cursor c = pageInfo.getResult();
        List<PassRecordInfo.PassRecord> list = new ArrayList<>();

        if (c != null ) {
            while (c.moveToNext()) {

                PassRecordInfo.PassRecord passRecord = new PassRecordInfo.PassRecord();
                passRecord.setTm(c.getString(c.getColumnIndex("tm")));
                passRecord.setType(c.getString(c.getColumnIndex("type")));
                passRecord.setMi(c.getString(c.getColumnIndex("mi")));
                passRecord.setMa(c.getString(c.getColumnIndex("ma")));

                list.add(passRecord);

            }
            c.close();
        }
        // Duplicates are removed only within this page, so a record repeated across two pages
        // appears on both.
        List<PassRecordInfo.PassRecord> cache = new ArrayList<>();
        for (PassRecordInfo.PassRecord passRecord : list) {

            if (cache.contains(passRecord)) {
                continue;
            }

            cache.add(passRecord);
        }

        return cache;
    }

    public PageInfo queryDbList(Context context, String userId, String hardEquiId, PageInfo pageInfo) {


        // Rows are ordered by highest tm first, and the two placeholders take userId and
        // hardEquiId in that order.
        String sql = "select type,tm,mi,ma from pass_record_history where userId=? and hardEquiId=? order by tm desc";

        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        PageInfo pageInfo1 = dbHelper.getListPage(sql, new String[]{userId, hardEquiId}, pageInfo);

        return pageInfo1;
    }


    public List<String> getPassRecordMonth(Context context, String userId, String hardEquiId) {


        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        // Uses the same query as getPassRecord but removes no duplicates, so repeated records give
        // repeated labels.
        Cursor c = dbHelper.queryPassRecord(userId, hardEquiId);

        List<String> list = new ArrayList<>();
        if (c != null) {
            while (c.moveToNext()) {
                String time = c.getString(c.getColumnIndex("tm"));


                // tm is read as a count of minutes and multiplied by 60000 to get milliseconds, so
                // tm "2" becomes 120000 ms; the result is formatted as a yyyy年MM月 label.
                String formatTime = DateUtils.format(NumberUtil.parseLong(time) * 1000L * 60, "yyyy" + "年" + "MM" + "月");
                list.add(formatTime);
            }
            c.close();
        }

        return list;
    }
}
