/*
 * Shows the members of one community as a list, either for member management or, when the
 * isEntranceGuardCard argument is true, as an entry point to each member's entrance cards. Each
 * onResume starts two requests. queryMyCommunityInfo loads the community detail and the owner
 * flag, then calls query, which fills the adapter and the remaining-slots text. queryAreaList
 * separately records the first room's pass area and a comma-joined list of house ids. Those
 * values, the owner flag and the chosen member are written into the fragment's own arguments
 * bundle before the face edit or detail page opens, so the keys persist between navigations, and
 * EventBus messages and a result for request code 100 trigger the same refresh.
 */
package com.selvanor.youkuang.ui.fragment.member;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.callback.TipCallBack;
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.core.utils.MMKVUtils;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.core.webview.XPageWebViewFragment;
import com.selvanor.youkuang.event.IMessageEvent;
import com.selvanor.youkuang.event.MessageEventVo;
import com.selvanor.youkuang.model.bo.CommunityInfo;
import com.selvanor.youkuang.model.bo.CommunityInfoQueryDetailVO;
import com.selvanor.youkuang.model.bo.RoomBean;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.bo.YkjCommunityMemberInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.activation.ActivationCodeAct;
import com.selvanor.youkuang.ui.fragment.devices.DeviceFaceDetailFragment;
import com.selvanor.youkuang.ui.fragment.devices.DeviceFaceEditFragment;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.DividerItemDecoration;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.adapter.recyclerview.XLinearLayoutManager;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.common.ObjectUtils;
import com.misavan.sdk.utils.DateUtils;
import com.misavan.sdk.utils.ImageViewUtil;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 成员列表
 */
@Page(anim = CoreAnim.slide)
public class MemberListFragment extends BaseFragment {

    @BindView(R.id.tv_name_community)
    TextView tv_name_community;
    @BindView(R.id.tv_community_dec)
    TextView tv_community_dec;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bt_add_member)
    TextView bt_add_member;
    /**
     * Logged-in user read from the cache in initArgs; its mobile number is passed to the banner
     * web page.
     */
    UserInfo userInfo = null;
    /**
     * Latest community detail, assigned by queryMyCommunityInfo before it calls query, which reads
     * the face limit from it.
     */
    CommunityInfoQueryDetailVO communityInfoQueryDetailVO;
    CacheManager cacheManager = new CacheManager();
    /**
     * Community passed in under the "data" argument; it must be non-null, because every request
     * and page opened here calls getId on it.
     */
    private CommunityInfo.CommunityInfoBo curCommunityInfo;
    private SimpleAdapter<YkjCommunityMemberInfo.MemberVO> simpleAdapter;
    private IProgressLoader progressLoader;
    /**
     * Position name of the first room returned by queryAreaList; stays null until that request
     * returns a non-empty list.
     */
    private String passArea;
    /**
     * Page size of the member request, which always starts at offset 0, so at most this many
     * members are requested.
     */
    private final int LIMIT = 100;
    private int start;
    private boolean isEntranceGuardCard;
    /**
     * Ids of the user's houses, each followed by a comma: ids 11 and 12 give "11,12,". The builder
     * is reused across refreshes and cleared only when a non-empty list arrives.
     */
    private StringBuilder houseIds = new StringBuilder();
    /**
     * Whether the user owns the community, taken from the community detail; it gates the
     * add-member button and is forwarded to the face pages.
     */
    private boolean owner;
    private final int ENTRANCE_GUARD_CARD = 100;
    private final String TAG = "MemberListFra:";

    @Override
    protected void initArgs() {
        super.initArgs();
        // EventBus throws when the same subscriber is registered twice, so this check keeps a
        // repeated initArgs from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        curCommunityInfo = (CommunityInfo.CommunityInfoBo) getArguments().getSerializable("data");
        userInfo = cacheManager.getUserInfo(getActivity());
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        // The mode flag is read here, so in entrance-card mode the add button is hidden as soon as
        // the title bar is built; query also leaves it hidden in that mode.
        isEntranceGuardCard = getArguments().getBoolean("isEntranceGuardCard");
        String title = "";
        if (isEntranceGuardCard) {
            findViewById(R.id.bt_add_member).setVisibility(View.GONE);
            title = "门禁卡";
        } else {
            title = "成员管理";
        }
        titleBar.setTitle(title);
        return titleBar;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initArgs, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEventVo event) {
        // Face-edit events and events of type 4 reload the community detail and, through it, the
        // member list; every event, of any type, reloads the house list.
        if (event.getEventType() == IMessageEvent.EVENT_TYPE_FACE_EDIT) {
            queryMyCommunityInfo();
        } else if (event.getEventType() == 4) {
            queryMyCommunityInfo();
        }
        queryAreaList();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // 100 is the request code used when opening the entrance card list, so returning from that
        // page refreshes the members; the result code is not checked.
        if (requestCode == 100) {
            queryMyCommunityInfo();
        }
        super.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_member;
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        progressLoader = ProgressLoader.create(getContext());
        recyclerView.setLayoutManager(new XLinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),
                1,
                DensityUtils.dp2px(0.5f),
                ContextCompat.getColor(getContext(), R.color.division),
                DensityUtils.dp2px(10)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        tv_name_community.setText(curCommunityInfo.getName());


        // Rows are drawn by setListView; the anonymous subclass only forwards to it.
        simpleAdapter = new SimpleAdapter<YkjCommunityMemberInfo.MemberVO>(R.layout.adapter_menber_face) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position,
                                    YkjCommunityMemberInfo.MemberVO item) {
                setListView(holder, position, item);
            }
        };
        simpleAdapter
                .setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<YkjCommunityMemberInfo.MemberVO>() {
                    @Override
                    public void onItemClick(View itemView, YkjCommunityMemberInfo.MemberVO item, int position) {
                        item.getMemberUser();
                        // In entrance-card mode, tapping a row opens that member's card list with
                        // request code 100.
                        if (isEntranceGuardCard) {
                            Bundle arguments = getArguments();
                            arguments.putString("userId", item.getId());
                            openPageForResult(EntranceGuardCardListFragment.class, arguments, 100);
                        } else {
                            // getArguments returns the fragment's own bundle, so these puts change
                            // it and remain there for later clicks and for onResume.
                            Bundle arguments = getArguments();
                            arguments.putSerializable("data", curCommunityInfo);
                            arguments.putString("cId", curCommunityInfo.getId());
                            arguments.putSerializable("ykjData", item);
                            arguments.putSerializable("communityId", curCommunityInfo.getId());
                            arguments.putBoolean("owner", owner);
                            // A member with no head id has no face yet, so the edit page opens
                            // instead of the detail page.
                            if (ObjectUtils.isEmpty(item.getHeadId())) {
                                openNewPage(DeviceFaceEditFragment.class, arguments);
                            } else {
                                openNewPage(DeviceFaceDetailFragment.class, arguments);
                            }
                        }
                    }
                });
        recyclerView.setAdapter(simpleAdapter);
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildConvertData() {
    }

    /**
     * Starts the activation-code activity for a member who lacks the service, passing the
     * community, member id and phone through the fragment's arguments bundle.
     */
    private void recharge(final YkjCommunityMemberInfo.MemberVO vo, boolean isRenew) {
        Bundle arguments = getArguments();
        // A non-empty VIP end time means the member has held the service before, so the activity
        // is told this is a renewal.
        if (!StringUtils.isEmpty(vo.getMemberUser().getCommunityVipEndTime())) {
            arguments.putBoolean("isRenew", true);
        }
        arguments.putSerializable("data", curCommunityInfo);
        arguments.putString("cId", curCommunityInfo.getId());
        arguments.putString("userId", vo.getId());
        arguments.putString("phone", vo.getMobile());
        Intent intent = new Intent();
        intent.setClass(getActivity(), ActivationCodeAct.class);
        intent.putExtras(arguments);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Binds one member row: role badge, phone, avatar, name, service status and the action button.
     */
    private void setListView(RecyclerViewHolder holder, int position, YkjCommunityMemberInfo.MemberVO item) {

        TextView subType = (TextView) holder.findViewById(R.id.tv_member_subtype);
        int sub_type = item.getSubType();
        // Sub type 1 is shown as household head and 303 as tenant; every other value falls through
        // to relative.
        if (sub_type == 1) {
            subType.setTextColor(getResources().getColor(R.color.white));
            subType.setBackgroundResource(R.drawable.shape_red_round);
            subType.setText("户主");
        } else if (sub_type == 303) {
            subType.setTextColor(getResources().getColor(R.color.color44BDFB));
            subType.setBackgroundResource(R.drawable.shape_blue_max_radius);
            subType.setText("租客");
        } else {
            subType.setTextColor(getResources().getColor(R.color.app_color_theme_1));
            subType.setBackgroundResource(R.drawable.shape_red_max_radius);
            subType.setText("亲属");
        }

        ImageView ivMemberIco = (ImageView) holder.findViewById(R.id.iv_member_ico);
        // A member without a phone still gets the label, with "none" in place of the number.
        if (!ObjectUtils.isEmpty(item.getMobile())) {
            holder.text(R.id.tv_mobile, "手机号码: " + item.getMobile());
        } else {
            holder.text(R.id.tv_mobile, "手机号码: 无");
        }
        ImageViewUtil.loadCircleImage(getContext(), item.getImage(), R.drawable.img_member_face_no, ivMemberIco);
        holder.text(R.id.tv_member_name, item.getName());
        TextView mTvMemberOp = (TextView) holder.findViewById(R.id.tv_member_op);

        YkjCommunityMemberInfo.MemberVO.MemberUserBean memberUser = item.getMemberUser();
        // A tag of 1 means the service is open; any other value shows the open-service button and
        // hint.
        int status = memberUser.getCommunityVipTag();// 1：已开通
        if (status == 1) {
            // An open member without an image is asked to upload a face. Otherwise the end time
            // string is parsed as a number and formatted as yyyy-MM-dd.
            if (ObjectUtils.isEmpty(item.getImage())) {
                holder.text(R.id.tv_end_time, "请上传人脸");
            } else {
                holder.text(R.id.tv_end_time, "到期时间：" + DateUtils.format(NumberUtil.parseLong(memberUser.getCommunityVipEndTime()), "yyyy-MM-dd"));
            }
            mTvMemberOp.setText("查看详情 >");
            mTvMemberOp.setBackgroundResource(R.color.white);
            mTvMemberOp.setTextColor(getResources().getColor(R.color.f666666));
        } else {
            mTvMemberOp.setBackgroundResource(R.drawable.shape_red_round);
            mTvMemberOp.setTextColor(getResources().getColor(R.color.white));
            mTvMemberOp.setText("开通服务");
            holder.text(R.id.tv_end_time, "开通服务即可人脸识别通行");
        }

        // The listener is reattached on every bind, so a recycled holder always acts on its
        // current item.
        mTvMemberOp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YkjCommunityMemberInfo.MemberVO.MemberUserBean memberUser = item.getMemberUser();
                if (isEntranceGuardCard) {
                    Bundle arguments = getArguments();
                    arguments.putString("userId", item.getId());
                    openPageForResult(EntranceGuardCardListFragment.class, arguments, 100);
                } else {
                    Bundle arguments = getArguments();
                    arguments.putSerializable("ykjData", item);
                    arguments.putSerializable("communityId", curCommunityInfo.getId());
                    // Status is read again at click time from the member object rather than taken
                    // from the value seen at bind time.
                    int status = memberUser.getCommunityVipTag();// 1：已开通
                    if (status == 1) {
                        arguments.putBoolean("owner", owner);
                        if (ObjectUtils.isEmpty(item.getHeadId())) {
                            openPage(DeviceFaceEditFragment.class, arguments);
                        } else {
                            openPage(DeviceFaceDetailFragment.class, arguments);
                        }
                    } else {
                        // A member without the service goes to activation instead of a face page.
                        recharge(item, true);
                    }
                }
            }
        });
        // In entrance-card mode only the label is replaced, after styling, so its colors still
        // follow the service status.
        if (isEntranceGuardCard) {
            holder.text(R.id.tv_member_op, "管理门禁卡");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, which also refreshes the list after returning from
        // any page opened here.
        queryMyCommunityInfo();
        queryAreaList();

        // paySetMeal is a one-shot flag. It is removed before use, so the add-member page opens
        // only once per time the flag is set.
        boolean isChange = MMKVUtils.getBoolean("paySetMeal", false);
        if (isChange) {
            MMKVUtils.remove("paySetMeal");
            Bundle arguments = getArguments();
            // Removing ykjData makes the face edit page start without a selected member, the same
            // as the add-member button.
            arguments.remove("ykjData");
            arguments.putString("passArea", passArea);
            arguments.putString("houseIds", houseIds.toString());
            arguments.putBoolean("owner", owner);
            arguments.putSerializable("communityId", curCommunityInfo.getId());
            openNewPage(DeviceFaceEditFragment.class, getArguments());
        }

    }

    /**
     * Loads the first LIMIT members and replaces the adapter contents; it is called only from
     * queryMyCommunityInfo, after the detail and owner flag are set.
     */
    private void query() {
        progressLoader.updateMessage("正在查询");
        Map<String, Object> params = new TreeMap<>();
        params.put("communityId", curCommunityInfo.getId());
        params.put("start", 0);
        params.put("limit", LIMIT);

        CustomPostRequest.post("https://server.example:9443/service-kamen-weixin/api/ykjCommunityMember/query_list")
                .params(params)
                .accessToken(true)
                .execute(new TipProgressLoadingCallBack<YkjCommunityMemberInfo>(progressLoader) {
                    @Override
                    public void onSuccess(YkjCommunityMemberInfo response) throws Throwable {
                        List<YkjCommunityMemberInfo.MemberVO> infos = response.getList();
                        if (simpleAdapter != null) {
                            simpleAdapter.clear();
                            simpleAdapter.add(infos);
                            //户主且非门禁卡页面时显示添加入口
                            if (owner && !isEntranceGuardCard) {
                                // The view fields are nulled when bindings are cleared, so a
                                // response that arrives late stops here.
                                if (bt_add_member == null) return;
                                bt_add_member.setVisibility(View.VISIBLE);
                                tv_community_dec.setVisibility(View.VISIBLE);
                                if (curCommunityInfo != null) {
                                    // Remaining slots are the face limit minus the member count,
                                    // floored at zero: a limit of 5 with 3 members shows 2, and
                                    // with 7 members shows 0.
                                    int diff = communityInfoQueryDetailVO.getFaceMaxNum() - infos.size();
                                    if (diff < 0) {
                                        diff = 0;
                                    }
                                    tv_community_dec.setText("还可添加人数: " + diff + "位");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        e.printStackTrace();
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }


    /**
     * Fetches the community detail and stores it, along with the owner flag, which is also
     * persisted under "owner". It then chains into query, so the list always renders with the
     * current owner state.
     */
    private void queryMyCommunityInfo() {

        Map<String, Object> params = new TreeMap<>();
        params.put("id", curCommunityInfo.getId());

        CustomPostRequest.post("https://server.example:9443/service-kamen-weixin/api/communityInfo/query")
                .params(params)
                .accessToken(true)
                .execute(new TipCallBack<CommunityInfoQueryDetailVO>() {
                    @Override
                    public void onSuccess(CommunityInfoQueryDetailVO response) throws Throwable {

                        communityInfoQueryDetailVO = response;
                        owner = response.isOwner();
                        MMKVUtils.put("owner", owner);
                        query();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        e.printStackTrace();
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    @OnClick({R.id.tv_name_community, R.id.bt_add_member, R.id.rel_face_banner})
    @SingleClick
    public void onViewClicked(View view) {
        // Only the add button and the banner have cases; other clicks routed here fall through the
        // switch.
        switch (view.getId()) {
            case R.id.bt_add_member:
                Bundle arguments = getArguments();
                // ykjData is cleared so that a member picked earlier does not open in the edit
                // page. passArea and houseIds carry whatever queryAreaList last stored, which may
                // be null or empty if it has not answered yet.
                arguments.remove("ykjData");
                arguments.putString("passArea", passArea);
                arguments.putString("houseIds", houseIds.toString());
                arguments.putBoolean("owner", owner);
                arguments.putSerializable("communityId", curCommunityInfo.getId());
                openNewPage(DeviceFaceEditFragment.class, arguments);
                break;
            case R.id.rel_face_banner:
                String communityId = curCommunityInfo.getId();
                String communityName = curCommunityInfo.getName();
                String userMobile = userInfo.getMobile();
                // Reads the current access token, which is passed to the web page in the query
                // string.
                String token = TokenManager.getInstance().getTokenInfo().getToken();
                long time = System.currentTimeMillis();
                // Each parameter value is encoded with Uri.encode; time is the current epoch
                // milliseconds.
                String url = "https://server.example:7450/open-wisdom-life?communityId=" + Uri.encode(communityId) +
                        "&communityName=" + Uri.encode(communityName) + "&userMobile=" + Uri.encode(userMobile) + "&token=" + Uri.encode(token) + "&time=" + time;
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url", url);
                break;
        }
    }

    /*
     * 查询我的房屋，记录通行区域和房屋ID
     * */
    private void queryAreaList() {
        // Request with no error tip; when the list is empty or missing, the previous passArea and
        // houseIds are kept.
        Map<String, Object> params = new TreeMap<>();
        params.put("communityId", curCommunityInfo.getId());

        CustomPostRequest.post("https://server.example:9443/service-api/api/communityHouse/query_my_list")
                .accessToken(true)
                .params(params)
                .execute(new NoTipCallBack<RoomBean>() {

                    @Override
                    public void onSuccess(RoomBean response) throws Throwable {
                        List<RoomBean.CommunityHouseQueryVO> roomBeans = response.getList();

                        if (!ObjectUtils.isEmpty(roomBeans) && roomBeans.size() > 0) {
                            // Cleared before appending, so repeated refreshes do not duplicate
                            // ids.
                            houseIds.setLength(0);
                            for (int i = 0; i < roomBeans.size(); i++) {
                                // Only the first room's position name is kept as the pass area.
                                if (i == 0) {
                                    passArea = roomBeans.get(i).getPositionName();
                                }
                                houseIds.append(roomBeans.get(i).getId()).append(",");
                            }
                        }
                    }
                });
    }
}
