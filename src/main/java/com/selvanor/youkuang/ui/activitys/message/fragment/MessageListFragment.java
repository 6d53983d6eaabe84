/*
 * Builds a two-row message summary list: one row for system messages (type 10) and one for order
 * messages (type 20). Each time the base list asks for data, queryData rebuilds dataList from the
 * local store through ChatBill, filtered by the cached user id. It adds the system row first and
 * the order row second, then hands the list to addList. A row carries the first returned message's
 * content and time plus the count of unread messages of that type, and tapping a row opens the
 * matching detail screen.
 */
package com.selvanor.youkuang.ui.activitys.message.fragment;

import android.app.NotificationManager;
import android.content.Context;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ChatBill;
import com.selvanor.youkuang.model.bo.MessageInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.message.OrderMessageActivity;
import com.selvanor.youkuang.ui.activitys.message.SystemMessageActivity;
import com.selvanor.youkuang.ui.adapter.message.MessageListAdapter;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.misavan.sdk.adapter.HolderAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends BaseListFragment {
    List<MessageInfo.MessageInfoBo> dataList;
    MessageInfo.MessageInfoBo systemMessage;
    MessageInfo.MessageInfoBo orderMessage;
    MessageListAdapter messageListAdapter;
    private CacheManager cacheManager;
    private String userId;
    private ChatBill chatBill = new ChatBill();

    @Override
    protected void buildConvertData() {
        super.buildConvertData();
        // The cached user is read once; if no user is cached, userId stays null and the type
        // queries below are made with a null id.
        cacheManager = new CacheManager(getApplicationContext());
        if (cacheManager.getUserInfo() != null) {
            userId = cacheManager.getUserInfo().getUserId();
        }
    }

    @Override
    protected HolderAdapter registerAdapter() {
        messageListAdapter = new MessageListAdapter(getFragmentActivity());
        return messageListAdapter;
    }

    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_list_lay;
    }

    @Override
    protected void getListData() {
        queryData();
    }

    @Override
    protected void getOnItemClickListener(Object t) {
        MessageInfo.MessageInfoBo infoBo = (MessageInfo.MessageInfoBo) t;
        // Only types 10 and 20 open a screen; any other type falls through with no action.
        switch (infoBo.getType()) {
            case 10:
                startActivity(SystemMessageActivity.class);
                break;
            case 20:
                startActivity(OrderMessageActivity.class);
                break;
        }
    }

    public void queryData() {
        // dataList is recreated on each call, so rows from an earlier query are not carried into
        // the new list.
        dataList = new ArrayList<>();
        querySystemMessage();
        queryOrderMessage();
        addList((Serializable) dataList);
    }

    public void queryOrderMessage() {
        orderMessage = new MessageInfo().getMessageInfoBo();
        orderMessage.setType(20);
        List<MessageInfo.MessageInfoBo> list = chatBill.queryDbListByType(getApplicationContext(), 20, userId);
        int count = 0;
        // Example: three stored order messages with read flags true, false, false give an unread
        // count of 2, with the preview taken from the first row; an empty result leaves content
        // and time unset and the count at 0.
        if (list.size() > 0) {
            orderMessage.setContext(list.get(0).getContext());
            orderMessage.setTime(list.get(0).getTime());
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).isRead()) {
                    count++;
                }
            }
        }
        orderMessage.setUnReadNum(count);
        dataList.add(orderMessage);
    }

    public void querySystemMessage() {
        NotificationManager notificationManager = (NotificationManager) getFragmentActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        systemMessage = new MessageInfo().getMessageInfoBo();
        systemMessage.setType(10);
        List<MessageInfo.MessageInfoBo> list = chatBill.queryDbListByType(getApplicationContext(), 10, userId);
        int count = 0;
        // Same summary rule as the order row: the preview comes from the first returned row, and
        // the unread count runs over all rows.
        if (list.size() > 0) {
            systemMessage.setContext(list.get(0).getContext());
            systemMessage.setTime(list.get(0).getTime());
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).isRead()) {
                    count++;
                }
            }
        }
        systemMessage.setUnReadNum(count);
        dataList.add(systemMessage);
    }

}
