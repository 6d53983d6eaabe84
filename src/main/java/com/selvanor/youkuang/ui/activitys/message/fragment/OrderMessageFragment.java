/*
 * Lists the locally stored order messages (type 20) for the cached user, page by page, and opens
 * an order's details when one is tapped. A tap first marks the message read and writes its whole
 * JSON form back into its stored row, so the read state persists in the local store that the
 * message queries read from.
 */
package com.selvanor.youkuang.ui.activitys.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ChatBill;
import com.selvanor.youkuang.model.bo.MessageInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.model.file.DatabaseHelper;
import com.selvanor.youkuang.ui.activitys.order.OrderInfoActivity;
import com.selvanor.youkuang.ui.adapter.message.SystemMessageAdapter;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.misavan.sdk.adapter.HolderAdapter;

import java.io.Serializable;
import java.util.List;

public class OrderMessageFragment extends BaseListFragment {

    private ChatBill chatBill = new ChatBill();
    private CacheManager cacheManager;
    private String userId;

    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_list_lay;
    }

    @Override
    protected HolderAdapter registerAdapter() {
        return new SystemMessageAdapter(getFragmentActivity());
    }

    @Override
    protected void buildConvertData() {
        super.buildConvertData();
        cacheManager = new CacheManager(getApplicationContext());
        if (cacheManager.getUserInfo() != null) {
            userId = cacheManager.getUserInfo().getUserId();
        }
    }

    @Override
    protected void getListData() {
        getDb();
    }

    @Override
    protected void getOnItemClickListener(Object t) {
        MessageInfo.MessageInfoBo infoBo = (MessageInfo.MessageInfoBo) t;
        // The read flag is set before serialization so the stored JSON records the message as
        // read.
        infoBo.setRead(true);
        Gson gson = new Gson();
        // single quotes are doubled so the values stay inside the SQL string literals
        String conten = gson.toJson(infoBo).replace("'", "''");
        String id = String.valueOf(infoBo.getId()).replace("'", "''");
        // The row's whole content is replaced with the re-serialized message, matched by id in the
        // system_message_history table, which holds these order messages too.
        DatabaseHelper.getInstance(getApplicationContext()).execSQL("UPDATE system_message_history" + " SET content='" + conten + "' where id='" + id + "'");
        Intent intent = new Intent();
        // keyId is passed to the details screen as the orderId extra.
        intent.putExtra("orderId", infoBo.getKeyId());
        startActivity(OrderInfoActivity.class, intent);
    }

    public void getDb() {
        chatBill.getDbData(getFragmentActivity(), userId, 20, getPage(), getEnd(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Results come back through the Handler; only what == 1 with a dataList bundle
                // entry adds rows, and other messages leave the list unchanged.
                if (msg.what == 1) {
                    Bundle b = msg.getData();
                    List<MessageInfo.MessageInfoBo> dataList = (List<MessageInfo.MessageInfoBo>) b.getSerializable("dataList");
                    addList((Serializable) dataList);
                }
            }
        });
    }
}
