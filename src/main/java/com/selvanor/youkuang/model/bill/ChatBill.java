/*
 * Keeps pushed system messages for the user. The server list is fetched with the last saved time
 * index, and that index is then advanced. Each message's raw text is stored in the
 * system_message_history table once per id. Stored rows are read back and turned into message
 * objects by getSystemMessage. The time index lives in the local_msg preferences under the key
 * line, which saveLine and getLine share. Tapping a push opens the message list when the home
 * activity is running, or the init screen when it is not.
 */
package com.selvanor.youkuang.model.bill;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.selvanor.youkuang.model.bo.MessageInfo;
import com.selvanor.youkuang.model.bo.PageInfo;
import com.selvanor.youkuang.model.call.ApiCallbackListener;
import com.selvanor.youkuang.model.call.ApiResponse;
import com.selvanor.youkuang.model.file.DatabaseHelper;
import com.selvanor.youkuang.ui.activitys.home.MainFragmentActivity;
import com.selvanor.youkuang.ui.activitys.init.InitActivity;
import com.selvanor.youkuang.ui.activitys.message.MessageListActivity;
import com.misavan.sdk.data.http.AsyncHttpPostFormData;
import com.misavan.sdk.utils.JSONUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatBill extends BaseBill{

    private List<String> messageList= new ArrayList<>();

    // 解析系统消息
    public MessageInfo.MessageInfoBo getSystemMessage(String info) {
        // Stays null when the text is not valid JSON. The exception is only printed, so the method
        // then returns the object from getMessageInfoBo with none of the fields below set.
        JSONObject jsonObject= null;
        try {
            jsonObject = new JSONObject(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MessageInfo messageInfo = new MessageInfo();
        MessageInfo.MessageInfoBo messageInfoBo = messageInfo.getMessageInfoBo();
        if (jsonObject != null){
            // Each missing key falls back to 0, false or INIT_NODATA_NULL instead of failing, so a
            // partial record still yields an object.
            int type = JSONUtils.getInt(jsonObject,"type",0);
            int msgType = JSONUtils.getInt(jsonObject,"msgType",0);
            long time = JSONUtils.getLong(jsonObject,"time",0);
            String context = JSONUtils.getString(jsonObject,"context",INIT_NODATA_NULL);
            String title = JSONUtils.getString(jsonObject,"title",INIT_NODATA_NULL);
            String id = JSONUtils.getString(jsonObject,"id",INIT_NODATA_NULL);
            String userId = JSONUtils.getString(jsonObject,"userId",INIT_NODATA_NULL);
            boolean isRead = JSONUtils.getBoolean(jsonObject,"isRead",false);
            String href = JSONUtils.getString(jsonObject,"href",INIT_NODATA_NULL);
            String keyId = JSONUtils.getString(jsonObject,"keyId",INIT_NODATA_NULL);
            messageInfoBo.setType(type);
            messageInfoBo.setMsgType(msgType);
            messageInfoBo.setTime(time);
            messageInfoBo.setContext(context);
            messageInfoBo.setTitle(title);
            messageInfoBo.setId(id);
            messageInfoBo.setUserId(userId);
            messageInfoBo.setRead(isRead);
            messageInfoBo.setHref(href);
            messageInfoBo.setKeyId(keyId);
        }
        return messageInfoBo;
    }
    // 保存最后一条消息的时间索引
    public void saveLine(Context context,long line){
        SharedPreferences sp = context.getSharedPreferences("local_msg", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong("line",line);
        edit.apply();
    }
    // 获取最后一条消息的时间索引
    public long getLine(Context context){
        SharedPreferences sp = context.getSharedPreferences("local_msg", Context.MODE_PRIVATE);
        return sp.getLong("line",0);
    }
    /**
     * 添加系统消息到数据库
     *
     */
    public void addSystemMessage(Context context, String con, MessageInfo.MessageInfoBo messageBo) {
        if (messageBo == null){
            return;
        }
        String id = messageBo.getId();
        String userId = messageBo.getUserId();
        long time = messageBo.getTime();
        int type = messageBo.getType();
        //db操作 添加系统消息到数据库
        int countNum = DatabaseHelper.getInstance(context).getSystemMessageRepeat(id);
        if (countNum <= 0){// 添加系统消息到数据库
            DatabaseHelper.getInstance(context).addSystemMessage(id,userId,time,type,con);
        }
    }

    /**
     * 获取本地消息列表
     *
     */
    // 获取本地分页消息列表
    public void getDbData(Context context,String userId ,int type,int start,int limit,Handler handler){

        // start and limit are wrapped in a PageInfo so getListPage can apply paging. The returned
        // PageInfo carries the Cursor as its result.
        PageInfo pageInfo = new PageInfo(start,limit);
        PageInfo queryDBList = queryDbList(context, userId, type,pageInfo);
        Cursor result = queryDBList.getResult();
        List<MessageInfo.MessageInfoBo> messageInfoBos = new ArrayList<>();
        // A row that throws while being read is printed and skipped, so the list may hold fewer
        // than limit entries.
        while (result.moveToNext()) {
            try {
                String content = result.getString(result.getColumnIndex("content"));
                messageInfoBos.add(getSystemMessage(content));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The cursor is closed before the handler is notified. The list already holds parsed
        // objects, not cursor rows.
        result.close();
        // 刷新消息列表
        if (handler != null){
            Message msg = new Message();
            Bundle bundle = new Bundle();
            msg.what = 1;
            bundle.putSerializable("dataList", (ArrayList) messageInfoBos);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }
    // 获取全部消息列表
    public List<MessageInfo.MessageInfoBo> getAllDbData(Context context,String userId){
        // Same read loop as getDbData, but unpaged and across every type for the user.
        Cursor queryDBList = queryAllDbList(context, userId);
        List<MessageInfo.MessageInfoBo> messageInfoBos = new ArrayList<>();
        while (queryDBList.moveToNext()) {
            try {
                String content = queryDBList.getString(queryDBList.getColumnIndex("content"));
                messageInfoBos.add(getSystemMessage(content));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        queryDBList.close();
        return messageInfoBos;
    }

    public PageInfo queryDbList(Context context,String userId ,int type,PageInfo pageInfo) {
        // Both filters are bound as parameters, with type passed as its decimal string. Rows come
        // newest time first.
        String sql = "select id,time,content from system_message_history where userId=? and type=? order by time desc";
        return DatabaseHelper.getInstance(context).getListPage(sql, new String[]{userId, String.valueOf(type)},pageInfo);
    }

    public Cursor  queryAllDbList(Context context, String userId){
        String sql = "select id,time,content from system_message_history where userId=? order by time desc";
        return DatabaseHelper.getInstance(context).getList(sql, new String[]{userId});
    }
    public List<MessageInfo.MessageInfoBo> queryDbListByType(Context context, int type, String userId) {
        // Row selection and order are left to systemMessageQueryType. Only the content column is
        // used, parsed one row at a time.
        Cursor cursor = DatabaseHelper.getInstance(context).systemMessageQueryType(type,userId);
        List<MessageInfo.MessageInfoBo> messageInfoBos = new ArrayList<>();
        while (cursor.moveToNext()) {
            try {
                String content = cursor.getString(cursor.getColumnIndex("content"));
                messageInfoBos.add(getSystemMessage(content));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return messageInfoBos;
    }

    /**
     * 点击推送消息
     *
     */
    public void clickSystemMessage(Context context) {
        Intent intent = new Intent();
        // MainFragmentActivity is the sign that the app is open. If it is the base of a running
        // task, the message list opens directly; otherwise the app starts from InitActivity.
        if (isActivityRunning(context, MainFragmentActivity.class.getName())) {
            // app已启动
            intent.setClass(context, MessageListActivity .class);
        } else {
            // app未启动
            intent.setClass(context, InitActivity.class);
        }
        // Needed because the context passed in need not be an Activity, and Android will not start
        // an activity from a non-Activity context without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 检测Activity是否在运行
     *
     */
    public boolean isActivityRunning(Context context,String activityClassName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 tasks and matches only each task's base activity by full class name.
        // An activity sitting above the base of a task is not found.
        List<ActivityManager.RunningTaskInfo> info = activityManager.getRunningTasks(100);
        if (info.size() <= 0) {
            return false;
        }
        boolean isActivityRunning = false;
        for (int i = 0; i < info.size(); i++) {
            if (info.get(i).baseActivity.getClassName().equals(activityClassName)) {
                isActivityRunning = true;
                break;
            }
        }
        return isActivityRunning;
    }

    /**
     *查询系统消息列表
     */

    public void querySystemMessageList(final Context context, int page, int limit, final ActionCallbackListener<MessageInfo> action){
        // The saved index is sent as line, and page goes out as start. After a code-0 reply the
        // index is replaced by the time of the last returned message.
        long line = getLine(context);
        AsyncHttpPostFormData data = getBaseApiParams(context,true);
        data.addFormData("start",page);
        data.addFormData("limit",limit);
        data.addFormData("line",line);
        Type type = new TypeToken<ApiResponse<MessageInfo>>() {}.getType();
        this.callApi("https://api.example:9443/service-api/api/message/pushMessage/query_my_list", type, data, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse o) {
                // A non-zero code goes to onFailure with the server's message and leaves the saved
                // index unchanged.
                if (0 == o.getCode()){
                    MessageInfo messageInfo = (MessageInfo) o.getResult();
                    List<MessageInfo.MessageInfoBo> list = messageInfo.getList();
                    long index = line;
                    // The loop keeps the time of the last element. For times 300, 200, 100 the
                    // saved line is 100. An empty list keeps the line as it was.
                    for (int i = 0; i < list.size(); i++) {
                        MessageInfo.MessageInfoBo messageInfoBo = list.get(i);
                        index = messageInfoBo.getTime();
                    }
                    // 保存最后一条索引值
                    saveLine(context,index);
                    action.onSuccess(((MessageInfo)o.getResult()));
                }else {
                    action.onFailure(o.getCode(),o.getMessage());
                }
            }
        });
    }
}
