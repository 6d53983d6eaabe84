/*
 * Shows system messages fetched from the server through UserBill, page by page. A tap marks the
 * message read in the local system_message_history table, then opens its link in a web view. Rows
 * come from the remote query, while the read state is written to the local store.
 */
package com.selvanor.youkuang.ui.activitys.message.fragment;

import android.content.Intent;

import com.google.gson.Gson;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.ChatBill;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.MessageInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.model.file.DatabaseHelper;
import com.selvanor.youkuang.ui.activitys.web.WebViewActivity;
import com.selvanor.youkuang.ui.adapter.message.SystemMessageAdapter;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;

public class SystemMessageFragment extends BaseListFragment {

    UserBill userBill = new UserBill();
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
        // Marked read first so the JSON written below stores the message as read.
        infoBo.setRead(true);
        Gson gson = new Gson();
        // single quotes are doubled so the values stay inside the SQL string literals
        String conten = gson.toJson(infoBo).replace("'", "''");
        String id = String.valueOf(infoBo.getId()).replace("'", "''");
        DatabaseHelper.getInstance(getApplicationContext()).execSQL("UPDATE system_message_history" + " SET content='" + conten + "' where id='" + id + "'");
        Intent intent = new Intent();
        intent.putExtra("url", infoBo.getHref());
        intent.putExtra("title", "返回");
        // A message without an href is still marked read but opens nothing.
        if (!StringUtils.isEmpty(infoBo.getHref())) {
            startActivity(WebViewActivity.class, intent);
        }
    }

    public void getDb() {
        // The start index is shifted down by one before sending, so a getStart() of 1 goes out as
        // 0, while getEnd() is passed unchanged.
        userBill.queryMessage(getFragmentActivity(), getStart() - 1, getEnd(), new ActionCallbackListener<MessageInfo>() {
            @Override
            public void onSuccess(MessageInfo resData) {
                // A null response or a null list counts as a failure, so the base list gets
                // failList instead of an empty page.
                if (resData != null && resData.getList() != null) {

                    addList((Serializable) resData.getList());
                } else {
                    failList();
                }
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                failList();
            }
        });
    }
}
