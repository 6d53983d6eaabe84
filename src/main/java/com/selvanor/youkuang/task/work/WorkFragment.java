package com.selvanor.youkuang.task.work;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.utils.MMKVUtils;
import com.selvanor.youkuang.core.webview.XPageWebViewFragment;
import com.selvanor.youkuang.model.bo.ConversationInfo;
import com.selvanor.youkuang.model.bo.UserTaskOrderTotalInfo;
import com.selvanor.youkuang.task.order.TaskOrderTabFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.adapter.recyclerview.XLinearLayoutManager;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.common.ObjectUtils;

import java.util.List;

@Page(name = "待处理")
public class WorkFragment  extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    WorkAdapter workAdapter;

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_work;
    }

    private String title;
    int type = 0;
    /**
     * getInstance sets only "type", so title stays null unless the caller puts it in. initTitle
     * then uses the default title.
     */
    @Override
    protected void buildConvertData() {
        Bundle arguments = getArguments();
        if(null!=arguments){
            type = arguments.getInt("type", 0);
            title = arguments.getString("title");
        }

    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        if(ObjectUtils.isEmpty(title))
            titleBar.setTitle("首页待处理");
        else
            titleBar.setTitle(title);
        return titleBar;
    }

    public static WorkFragment getInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        WorkFragment fragment = new WorkFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The two state counts are added together and shown as the unread count of the bill entry.
     */
    private void queryTaskTotal(){
        CustomPostRequest.post("https://api.example:9443/service-reward-task-api/api/rewardTaskOrder/user/query_total")
                .accessToken(true)
                .execute(new NoTipCallBack<UserTaskOrderTotalInfo>() {
                    @Override
                    public void onSuccess(UserTaskOrderTotalInfo s) throws Throwable {
                        int unRead = s.getState_10_num() + s.getState_31_num();
                        update(unRead);
                    }
                });
    }

    /**
     * This is queried again on every resume, so the badge updates after returning from an opened
     * page.
     */
    @Override
    public void onResume() {
        super.onResume();
        queryTaskTotal();
    }



    @Override
    protected void buildConvertView(View v, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new XLinearLayoutManager(recyclerView.getContext()));
        workAdapter=new WorkAdapter();

        // The call order sets the row order: the bill entry first, then the appeal entry.
        addBillConversation();
        addComplaint();

        workAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item, int position) {
               final ConversationInfo conversationInfo = (ConversationInfo) item;
               // A click on any type other than 10001 or 10003 does nothing.
               switch (conversationInfo.getType()){
                   case 10001:
                       openPage(TaskOrderTabFragment.class);
                       break;
                   case 10003:
                       // getTokenInfo must return non-null here. The token is passed to the web
                       // page in the URL query.
                       String token = TokenManager.getInstance().getTokenInfo().getToken();
                       String url = "https://h5.example:7443/#/extra/myAppealList?token=" + token;
                       openNewPage(XPageWebViewFragment.class, "base.webview.key_url", url);
                       break;
               }
            }
        });

        recyclerView.setAdapter(workAdapter);
    }

    private void update(int unRead) {
        // Stops at the first matching entry. The whole list is redrawn even if nothing matched.
        MMKVUtils.put("bill_num", unRead);
        List<ConversationInfo> data = workAdapter.getData();
        for (ConversationInfo info : data){
            if(info.getId()=="1001"){
                info.setUnRead(unRead);
                if(unRead==0)
                    info.setAtInfoText("你没有待处理的接单任务");
                else
                    info.setAtInfoText("你有待处理的接单任务");
                break;
            }
        }
        workAdapter.notifyDataSetChanged();
    }

    @Override
    protected void buildListeners() {

    }

    private void addBillConversation() {
        // The cached count shows until the server query answers. Zero selects the "no pending
        // tasks" text.
        int bill_num = MMKVUtils.getInt("bill_num", 0);
        ConversationInfo conversationInfo = new ConversationInfo();
        conversationInfo.setTitle("我的接单");
        conversationInfo.setType(10001);
        conversationInfo.setId("1001");
        conversationInfo.setAtInfoText("我的接单任务详情");
        if(bill_num==0)
            conversationInfo.setAtInfoText("你没有待处理的接单任务");
        else
            conversationInfo.setAtInfoText("你有待处理的接单任务");
        conversationInfo.setGroup(false);
        conversationInfo.setUnRead(bill_num);
        // Adds Integer.MAX_VALUE ms, about 24.8 days (2,147,483,647 ms), to the current time. The
        // sum is a long, so it does not overflow.
        conversationInfo.setLastMessageTime(System.currentTimeMillis()  + Integer.MAX_VALUE);
        // This is an int resource id, so WorkAdapter takes the non-String branch.
        conversationInfo.setIconUrl(R.drawable.img_w_jiedan);
        workAdapter.add(conversationInfo);
    }

    private void initComplaint() {
        ConversationInfo conversationInfo = new ConversationInfo();
        conversationInfo.setTitle("我的审核");
        conversationInfo.setType(10002);
        conversationInfo.setId("1001");
        conversationInfo.setAtInfoText("我的审核任务详情");
        conversationInfo.setGroup(false);
        conversationInfo.setLastMessageTime(System.currentTimeMillis() + Integer.MAX_VALUE);
        conversationInfo.setIconUrl(R.drawable.img_w_shenhe);
        workAdapter.add(conversationInfo);

    }

    private void addComplaint() {
        ConversationInfo conversationInfo = new ConversationInfo();
        conversationInfo.setTitle("我的申诉");
        conversationInfo.setType(10003);
        conversationInfo.setId("1001");
        conversationInfo.setAtInfoText("我的申诉任务详情");
        conversationInfo.setGroup(false);
        conversationInfo.setLastMessageTime(System.currentTimeMillis() + Integer.MAX_VALUE);
        conversationInfo.setIconUrl(R.drawable.img_w_shenshu);
        workAdapter.add(conversationInfo);
    }
}
