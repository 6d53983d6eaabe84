package com.selvanor.youkuang.ui.activitys.home.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleDelegateAdapter;
import com.selvanor.youkuang.core.adapter.SingleDelegateAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.utils.MMKVUtils;
import com.selvanor.youkuang.event.IMessageEvent;
import com.selvanor.youkuang.event.MessageEventVo;
import com.selvanor.youkuang.model.bo.CommonCommissionTempQueryList;
import com.selvanor.youkuang.model.bo.NewMessageInfo;
import com.selvanor.youkuang.model.bo.SignInfo;
import com.selvanor.youkuang.model.bo.SystemNoticeVo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.model.file.DatabaseHelper;
import com.selvanor.youkuang.push.PushHelper;
import com.selvanor.youkuang.ui.activitys.message.IntegralListFragment;
import com.selvanor.youkuang.ui.activitys.message.MessageListFragment;
import com.selvanor.youkuang.ui.activitys.reward.RewardMainFragment;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.xuexiang.xutil.data.ACache;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.TimeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Message tab: an optional sign-in header plus one row per stored message summary. Rows always
 * come from the local database; the network calls only refresh that database.
 */
@Page(anim = CoreAnim.none)
public class MessageFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private SimpleDelegateAdapter simpleAdapter;
    private CacheManager cacheManager = new CacheManager();
    private TextView tvSignInfo;
    private ImageView mImageSign;
    private Badge mBadgeSign;
    private UserInfo userInfo;
    private int unBadgeSignNum = 0;
    private int unBadgeMessageNum = 0;
    private int unBadgeSumNum = 0;

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_message;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void buildConvertView(View v, Bundle savedInstanceState) {
        // Later code calls getUserId() on this without a null check, so a cached user must exist
        // before this fragment is built.
        userInfo = cacheManager.getUserInfo(getContext());
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Only view type 0 gets a larger recycled pool, capped at 15 holders.
        viewPool.setMaxRecycledViews(0, 15);

        // Binding the header stores its views in fields so the sign callback can update them
        // later. These fields stay null until the header is bound, and stay null for good if the
        // header is never added.
        SingleDelegateAdapter singleDelegateAdapter = new SingleDelegateAdapter(R.layout.adapter_message_top) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                tvSignInfo = holder.findViewById(R.id.tv_sign_info);
                mImageSign = holder.findViewById(R.id.iv_sign);
                //根据控件设置相关内容
                holder.click(R.id.bt_sing_on, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openNewPage(RewardMainFragment.class);
                    }
                });
                holder.click(R.id.lin_sign, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openNewPage(RewardMainFragment.class);
                    }
                });
                // Created only on the first bind, so later binds reuse one badge instead of
                // creating another each time.
                if (mBadgeSign == null) {
                    mBadgeSign = new BadgeView(getContext()).bindTarget(mImageSign)
                            .setBadgeGravity(Gravity.END | Gravity.TOP)
                            .setGravityOffset(5, 5, true)
                            .setBadgeBackground(getContext().getDrawable(R.drawable.shape_orange_round))
                            .setBadgeTextSize(9, true);
                }
            }
        };
        // Type 10 is the system notice summary and 40 the integral summary, as built in
        // getSystemNotice and getCommonCommissionTemp.
        simpleAdapter = new SimpleDelegateAdapter<NewMessageInfo>(R.layout.adapter_message_simple, new LinearLayoutHelper()) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, NewMessageInfo item) {
                TextView tvBadge = holder.findViewById(R.id.tv_badge);
                int messageNum = item.getUnReadNum();
                // A zero or negative count hides the badge.
                if (messageNum > 0) {
                    tvBadge.setText(messageNum + "");
                    tvBadge.setVisibility(View.VISIBLE);
                } else {
                    tvBadge.setVisibility(View.GONE);
                }

                if (item.getMsgType() == 10) {
                    holder.image(R.id.iv_image, R.drawable.img_message_sys);
                    holder.findViewById(R.id.tv_tip).setVisibility(View.GONE);
                } else if (item.getMsgType() == 40) {
                    holder.image(R.id.iv_image, R.drawable.img_message_jifen);
                    // getData() must be a Map here, or the cast throws ClassCastException. State
                    // 11 is the same state counted as unread in getCommonCommissionTemp.
                    int state = NumberUtil.parseInt(((Map) item.getData()).get("state"));
                    if (state == 11) {
                        holder.findViewById(R.id.tv_tip).setVisibility(View.VISIBLE);
                        holder.text(R.id.tv_tip, "又有积分可以领啦！");
                    } else {
                        holder.findViewById(R.id.tv_tip).setVisibility(View.GONE);
                    }
                }
                holder.text(R.id.tv_title, item.getTitle());
                TextView tvDec = holder.findViewById(R.id.tv_dec);
                // The content holds HTML font tags built in the network callbacks.
                tvDec.setText(Html.fromHtml(item.getContext()));
                holder.text(R.id.tv_message_time, TimeUtil.simpleTime(item.getTime()));
                holder.click(R.id.rel_message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getMsgType() == 40) {
                            openNewPage(IntegralListFragment.class);
                        } else if (item.getMsgType() == 10) {
                            openNewPage(MessageListFragment.class);
                        }
                    }
                });
            }
        };
        // Adapters display in the order they are added, so the header comes first. The header
        // appears on the default and MYAPP push channels. On other channels it appears only while
        // the "initApp" cache value is "NO", which is also the value when it is missing.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        String channel = PushHelper.getChannel(getContext());
        if (channel.equals(PushHelper.DEFAULT_CHANNEL_ID) || channel.equals(PushHelper.MYAPP_CHANNEL_ID)) {
            delegateAdapter.addAdapter(singleDelegateAdapter);
        } else {
            String isInit = ACache.get().getString("initApp", "NO");
            if (isInit.equals("NO")) {
                delegateAdapter.addAdapter(singleDelegateAdapter);
            }
        }
        delegateAdapter.addAdapter(simpleAdapter);
        recyclerView.setAdapter(delegateAdapter);
        // Only pull to refresh is offered, and it re-runs the whole request chain.
        refreshLayout.finishLoadMoreWithNoMoreData();
        refreshLayout.setEnableLoadMore(false);//不需要点击加载更多
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            showSingBadge();
        });
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildConvertData() {
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-runs the chain, so returning to the tab refreshes the badges and rows.
        showSingBadge();
    }

    /**
     * The total is reset first so it is a fresh sum over the current rows, then saved to MMKV. A
     * null cursor leaves the list empty.
     */
    private void initData() {
        unBadgeMessageNum = 0;
        List<NewMessageInfo> messageInfos = new ArrayList<>();

        Cursor c = DatabaseHelper.getInstance(getContext()).systemMessageQuery(userInfo.getUserId());
        if (c != null) {
            while (c.moveToNext()) {
                // Each row's content column holds a NewMessageInfo serialized by the callbacks
                // below.
                String jsonContent = c.getString(c.getColumnIndex("content"));

                NewMessageInfo newMessageInfo = new Gson().fromJson(jsonContent, NewMessageInfo.class);
                unBadgeMessageNum += newMessageInfo.getUnReadNum();
                messageInfos.add(newMessageInfo);
            }
            c.close();
        }
        simpleAdapter.clear();
        simpleAdapter.add(messageInfos);
        simpleAdapter.notifyDataSetChanged();
        MMKVUtils.put("unBadgeMessageNum", unBadgeMessageNum);
    }

    /**
     * Starts a chain: sign panel, then integral records, then system notices, then a reload from
     * the database. Each step starts only after the previous one succeeds. Any error ends the
     * chain and stops the refresh animation.
     */
    public void showSingBadge() {
        getAppUserSign();
    }

    private void getAppUserSign() {
        //查询签到面板
        Map<String, Object> map = CustomPostRequest.getDefaultParams();
        map.put("groupTag", "LKZH");
        CustomPostRequest.post("https://api.example:9443/service-reward-task-api/api/appUserSign/query_sign_panel")
                .params(map)
                .accessToken(true)
                .execute(new NoTipCallBack<SignInfo>() {

                    @Override
                    public void onSuccess(SignInfo signInfo) {
                        // The badge shows 1 unless nextTag is 0, or nextTag is 1 with a countdown
                        // still running.
                        if (signInfo.getNextTag() == 0 || (signInfo.getNextTag() == 1 && signInfo.getCountdown() > 0)) {
                            unBadgeSignNum = 0;
                        } else {
                            unBadgeSignNum = 1;
                        }
                        // The header may not be bound yet, but the value is still saved to MMKV.
                        if (mBadgeSign != null) {
                            mBadgeSign.setBadgeNumber(unBadgeSignNum);
                        }
                        MMKVUtils.put("unBadgeSignNum", unBadgeSignNum);
                        // Example: entries with integral 5 and 10.50 sum to 15.50, which prints as
                        // "15.5". stripTrailingZeros turns 10 into 1E+1, and toPlainString prints
                        // it back as "10".
                        BigDecimal sumIntegral = new BigDecimal(0);
                        BigDecimal sumEnergy = new BigDecimal(0);
                        for (SignInfo.SignTableBean item : signInfo.getSignTable()) {
                            sumIntegral = sumIntegral.add(item.getIntegral());
                            sumEnergy = sumEnergy.add(item.getEnergy());
                        }
                        String integralStr = "完成今日签到可获得:<font color=#FF8000 >" + sumIntegral.stripTrailingZeros().toPlainString() + "积分";
                        // intValue truncates, so an energy total below 1, e.g. 0.5, leaves the
                        // energy part out of the text.
                        if (sumEnergy.intValue() > 0) {
                            integralStr = integralStr + "," + sumEnergy.stripTrailingZeros().toPlainString() + "个能量值</font>";
                        }
                        // Before the header is bound, this response's text is dropped.
                        if (tvSignInfo != null) {
                            tvSignInfo.setText(Html.fromHtml(integralStr));
                        }
                        getCommonCommissionTemp();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                    }
                });
    }

    private void getCommonCommissionTemp() {
        //获取积分发放记录
        Map<String, Object> map = CustomPostRequest.getDefaultParams();
        // Only the first 10 records are fetched, so the unread count here is at most 10.
        map.put("start", 0);
        map.put("limit", 10);
        CustomPostRequest.post("https://api.example:9443/service-reward-task-api/api/commonCommissionTemp/query_temp_list")
                .params(map)
                .accessToken(true)
                .execute(new NoTipCallBack<CommonCommissionTempQueryList>() {
                    @Override
                    public void onSuccess(CommonCommissionTempQueryList commonCommissionTempQueryList) throws Throwable {
                        NewMessageInfo newMessageInfo = new NewMessageInfo();
                        if (commonCommissionTempQueryList.getList() != null && commonCommissionTempQueryList.getList().size() > 0) {
                            int state = commonCommissionTempQueryList.getList().get(0).getState();
                            // The first entry supplies the preview, data and time. The unread
                            // count covers every fetched entry with state 11.
                            newMessageInfo.setContext("您有<font color=#FF8000 >" + commonCommissionTempQueryList.getList().get(0).getUserRewardIntegral() + " 积分</font>可领取，领取后可兑换现金～");
                            int unReadNum = 0;
                            for (CommonCommissionTempQueryList.CommonCommissionTempQueryListVO commonCommissionTemp : commonCommissionTempQueryList.getList()) {
                                if (commonCommissionTemp.getState() == 11) {
                                    unReadNum++;
                                }
                            }
                            newMessageInfo.setUnReadNum(unReadNum);
                            newMessageInfo.setMsgType(40);
                            newMessageInfo.setData(commonCommissionTempQueryList.getList().get(0));
                            newMessageInfo.setTime(commonCommissionTempQueryList.getList().get(0).getCreateDate());
                            newMessageInfo.setTitle("积分消息");
                            // An empty or null list writes nothing, so the previously stored
                            // summary stays.
                            DatabaseHelper.getInstance(getContext()).addSystemMessage(String.valueOf(System.currentTimeMillis()), userInfo.getUserId(), System.currentTimeMillis(), 40, new Gson().toJson(newMessageInfo));
                        }
                        // Runs whether or not a row was written.
                        getSystemNotice();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                    }
                });
    }

    private void getSystemNotice() {
        //查询系统公告
        String messageIds = ACache.get().getString("systemMessageId", "");
        List<String> msIdArrays = new ArrayList<>();
        String[] arrays = messageIds.split(",");
        if (arrays != null) {
            msIdArrays = Arrays.asList(arrays);
        }
        // msIdArrays is reassigned above, so the anonymous callback needs this effectively final
        // copy.
        List<String> finalMsIdArrays = msIdArrays;

        Map<String, Object> map = CustomPostRequest.getDefaultParams();
        map.put("start", 0);
        map.put("limit", 10);
        CustomPostRequest.post("https://api.example:9443/service-app-api/api/systemNotice/query_list")
                .accessToken(true)
                .params(map)
                .execute(new NoTipCallBack<SystemNoticeVo>() {

                    @Override
                    public void onSuccess(SystemNoticeVo systemNoticeVo) throws Throwable {
                        // On success the spinner ends here, before the database reload.
                        refreshLayout.finishRefresh();
                        NewMessageInfo newMessageInfo = new NewMessageInfo();
                        if (systemNoticeVo.getList() != null && systemNoticeVo.getList().size() > 0) {
                            List<SystemNoticeVo.SystemNotice> list = systemNoticeVo.getList();
                            int unReadNum = 0;
                            for (SystemNoticeVo.SystemNotice systemNotice : list
                            ) {
                                // Notices listed in the read cache are not counted as unread.
                                if (finalMsIdArrays.contains(systemNotice.getId())) {
                                } else {
                                    unReadNum++;
                                }
                            }
                            newMessageInfo.setUnReadNum(unReadNum);
                            newMessageInfo.setMsgType(10);
                            newMessageInfo.setContext(list.get(0).getTitle());
                            newMessageInfo.setTime(systemNoticeVo.getList().get(0).getCreateDate());
                            newMessageInfo.setTitle("系统消息");
                            DatabaseHelper.getInstance(getContext()).addSystemMessage(String.valueOf(System.currentTimeMillis()), userInfo.getUserId(), System.currentTimeMillis(), 10, new Gson().toJson(newMessageInfo));
                        }

                        postEventBus();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * initData runs first, so the stored unread count is already updated when the event goes out.
     */
    private void postEventBus() {
        initData();
        EventBus.getDefault().post(new MessageEventVo(IMessageEvent.EVENT_TYPE_MAIN_BADGE, "VISIBLE"));
    }
}
