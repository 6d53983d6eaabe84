/*
 * Shows the entrance guard cards of a member within one community and reloads them when a card is
 * activated. buildConvertView sets up the recycler view, the community name and the adapter.
 * buildConvertData reads the ids, registers on EventBus and runs the first query. The add button
 * opens EntranceGuardCardEditFragment with this screen's own arguments, and its success event
 * brings control back through onEventMainThread to queryList. Leaving through the title bar or the
 * back key sets result code 100 before popping.
 */
package com.selvanor.youkuang.ui.fragment.member;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.event.IMessageEvent;
import com.selvanor.youkuang.event.MessageEventVo;
import com.selvanor.youkuang.model.bo.CommunityInfo;
import com.selvanor.youkuang.model.bo.EntranceGuardCardInfo;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(name = "门禁卡列表")
public class EntranceGuardCardListFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_name_community)
    TextView tvNameCommunity;
    @BindView(R.id.curCommunityLin)
    LinearLayout curCommunityLin;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.lay_running)
    RelativeLayout lay_running;
    @BindView(R.id.iv_running)
    ImageView ivRunning;
    @BindView(R.id.tv_running)
    TextView tvRunning;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private IProgressLoader progressLoader;
    //绑定小区信息
    private CommunityInfo.CommunityInfoBo curCommunityInfo;
    /**
     * Row adapter; its contents are replaced with each non-empty query result.
     */
    private SimpleAdapter<EntranceGuardCardInfo.EntranceGuardCardVo> simpleAdapter;
    private String userId;
    private String userHeadId;

    private final String TAG = "EntranceCardListFr:";

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.getLeftText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives result code 100 with no data before closing, the same as the back-key path
                // in onKeyDown.
                setFragmentResult(100, null);
                popToBack();
            }
        });
        return titleBar;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of the back key is handled; returning true stops default handling,
        // and all other keys go to the parent class.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            setFragmentResult(100, null);
            popToBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        WidgetUtils.initRecyclerView(recyclerView);
        // Requires a serializable "data" argument of type CommunityInfoBo; only its name is
        // displayed.
        curCommunityInfo = (CommunityInfo.CommunityInfoBo) getArguments().getSerializable("data");
        tvNameCommunity.setText(curCommunityInfo.getName());
        //关闭进度布局
        lay_running.setVisibility(View.GONE);
        // Each row is filled by setListView.
        simpleAdapter = new SimpleAdapter<EntranceGuardCardInfo.EntranceGuardCardVo>(R.layout.adapter_entrance_guard_card) {
            @Override
            protected void bindData(RecyclerViewHolder holder, final int position, EntranceGuardCardInfo.EntranceGuardCardVo item) {
                setListView(holder, position, item);
            }
        };
        recyclerView.setAdapter(simpleAdapter);
    }

    @Override
    protected void buildConvertData() {
        progressLoader = ProgressLoader.create(getActivity());
        // Sent as memberId in queryList; the same arguments are forwarded to the activation
        // screen, which reads this key too.
        userId = getArguments().getString("userId");
        userHeadId = getArguments().getString("userHeadId");
        // EventBus refuses to register the same subscriber twice, so the check lets this method
        // run again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册了多个同一个fragment会收到多个信息，最后只保留在一个里面
            EventBus.getDefault().register(this);
        }
        queryList();
    }

    @Override
    protected void buildListeners() {
        findViewById(R.id.bt_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_add) {
            //新增門禁卡
            openPage(EntranceGuardCardEditFragment.class, getArguments());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in buildConvertData, so a destroyed fragment stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEventVo messageEventVo) {
        // Events of other types are ignored; an edit event reloads the whole list.
        if (messageEventVo.getEventType() == IMessageEvent.EVENT_TYPE_ENTRANCE_GUARD_CARD_EDIT) {
            queryList();
        }
    }

    private void queryList() {
        Map<String, Object> myParams = new TreeMap<>();
        myParams.put("memberId", userId);
        // Requests at most 100 cards in one call; there is no paging.
        myParams.put("limit", 100);
        CustomPostRequest.post("https://server.example:9443/service-kamen-weixin/api/communityMember/query_ic_list")
                .params(myParams)
                .accessToken(true)
                .execute(new TipProgressLoadingCallBack<EntranceGuardCardInfo>(progressLoader) {
                    @Override
                    public void onSuccess(EntranceGuardCardInfo info) throws Throwable {
                        List<EntranceGuardCardInfo.EntranceGuardCardVo> listVo = info.getList();
                        // A null or empty list shows the empty state. Otherwise the overlay is
                        // hidden and the rows are replaced with the new list.
                        if (listVo != null && listVo.size() > 0) {
                            lay_running.setVisibility(View.GONE);
                            simpleAdapter.refresh(listVo);
                        } else {
                            // The overlay is reused: its running icon and text are hidden and its
                            // empty icon and text are shown.
                            lay_running.setVisibility(View.VISIBLE);
                            ivRunning.setVisibility(View.GONE);
                            tvRunning.setVisibility(View.GONE);
                            //显示空数据
                            ivEmpty.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void setListView(RecyclerViewHolder holder, final int position, EntranceGuardCardInfo.EntranceGuardCardVo item) {
        // The hardware equipment id is shown as the card number.
        holder.text(R.id.tvCardNo, "卡号:" + item.getHardEquiId());
        // An end date starting with this year prefix is shown as long-term; any other date is
        // shown as returned, so getCardEndDate must not be null.
        if (item.getCardEndDate().startsWith("2099")) {
            holder.text(R.id.tv_member_op,"有效期:长期");
        } else {
            holder.text(R.id.tv_member_op, "有效期:" + item.getCardEndDate());
        }
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_entrance_guard_card;
    }
}
