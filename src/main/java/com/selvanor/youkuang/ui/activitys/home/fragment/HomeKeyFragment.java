/*
 * Drives the home door-access screen: it settles which community the user is in, loads that
 * community's doors and lets the user pick one, then routes the many service buttons to pages, web
 * views and activities. On resume the community comes from the cached "m" object or from the
 * network through queryMyCommunity; upViewDate picks the current community, builds the door-strip
 * adapter and asks for the main member's face-service status. getDevicesList then fills that
 * adapter and sets the selected door. The methods share communityId, curCommunityInfo,
 * selectItem/selectEquiNo and mMemberVO, so the click handlers act on whatever the last response
 * set.
 */
package com.selvanor.youkuang.ui.activitys.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.TipCallBack;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.utils.MMKVUtils;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.core.webview.XPageWebViewFragment;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.AgentWaitActBills;
import com.selvanor.youkuang.model.bill.CommunityBill;
import com.selvanor.youkuang.model.bo.CommunityInfo;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.model.bo.HardInfoList;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.bo.YkjCommunityMemberInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.model.cache.KeyCache;
import com.selvanor.youkuang.ui.activitys.accessControl.DeviceAllFragment;
import com.selvanor.youkuang.ui.activitys.accessControl.OpenDoorFragment;
import com.selvanor.youkuang.ui.activitys.accessControl.VerificationUserInfoFragment;
import com.selvanor.youkuang.ui.activitys.activation.ActivationCodeAct;
import com.selvanor.youkuang.ui.activitys.devices.DeviceChooseAct;
import com.selvanor.youkuang.ui.activitys.devices.DevicePwdShareResultAct;
import com.selvanor.youkuang.ui.activitys.livepay.PropertyCostCommunityAct;
import com.selvanor.youkuang.ui.fragment.devices.MyCommunityFragment;
import com.selvanor.youkuang.ui.fragment.member.MemberListFragment;
import com.selvanor.youkuang.ui.widget.CustomRefreshHeader;
import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.data.ACache;
import com.misavan.sdk.utils.DateUtils;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.StringUtils;
import com.misavan.sdk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as a page with no transition animation; the annotated views below are bound against
 * the layout returned by loadLayResId.
 */
@Page(anim = CoreAnim.none)
public class HomeKeyFragment extends BaseFragment {
    @BindView(R.id.tv_choice_community)
    TextView mCommunityChoice;

    /**
     * Shows either "current: <door name>" in black or the no-door message in gray; getDevicesList
     * and the strip click handler both rewrite it.
     */
    @BindView(R.id.tv_door_name)
    TextView tvDoorName;
    @BindView(R.id.tv_name_community)
    TextView mCommunityName;
    @BindView(R.id.tv_renew)
    TextView tv_renew;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_door)
    ImageView mOpenDoor;
    /**
     * Shares its click branch with lin_community, so both open the identity verification page.
     */
    @BindView(R.id.but_put)
    Button but_put;
    //门禁
    @BindView(R.id.lin_menjin)
    LinearLayout lin_menjin;
    /**
     * This label, its icon and tvTime show the face-recognition service state that
     * getQueryMainMember fills in.
     */
    @BindView(R.id.tv_vip_result)
    TextView tv_vip_result;
    @BindView(R.id.iv_vip_result)
    ImageView iv_vip_result;
    @BindView(R.id.tvTime)
    TextView tvTime;

    /**
     * Every network callback that ends a refresh also marks load-more as finished, and each one
     * checks for null first.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.refreshHeader)
    CustomRefreshHeader refreshHeader;

    @BindView(R.id.serviceLin)
    LinearLayout serviceLin;


    @BindView(R.id.curCommunityLin)
    LinearLayout curCommunityLin;
    @BindView(R.id.lin_door)
    LinearLayout linDoor;
    /**
     * Hidden when the community has zero or one door, and shown only when there are several to
     * choose from.
     */
    @BindView(R.id.lin_door_select)
    LinearLayout linDoorSelect;
    @BindView(R.id.doorAppLin)
    LinearLayout doorAppLin;

    /**
     * Made visible only when the first door of the latest fetch has getSupportPointPass() == 1;
     * picking another door in the strip does not change it.
     */
    @BindView(R.id.iv_finger)
    ImageView ivFinger;


    /**
     * Always toggled opposite to lin_menjin: the empty box shows when there is no community or the
     * query failed.
     */
    @BindView(R.id.emptyBox)
    LinearLayout emptyBox;


    /**
     * Created anew on each upViewDate call and filled by getDevicesList, so it stays null until
     * upViewDate has run once.
     */
    private SimpleAdapter listAdapter;

    /**
     * Loaded once in buildConvertData; the click and cache paths read the user from cacheManager
     * again instead of using this field.
     */
    private UserInfo userInfo;

    /**
     * Set by getQueryMainMember; renew does nothing while it or its member user is null.
     */
    YkjCommunityMemberInfo.MemberVO mMemberVO = null;
    private CacheManager cacheManager;
    private CommunityBill bill = new CommunityBill();
    /**
     * Holds per-user device lists: getDevicesListCache merges into it and toShareAct reads the
     * public locks back out.
     */
    private KeyCache keyCache = new KeyCache();

    private IProgressLoader progressLoader;
    private List<CommunityInfo.CommunityInfoBo> communityInfoBoList;

    /**
     * Empty means there is no current community: getDevicesList returns at once, and
     * queryMyCommunity resets it to empty when the user has no communities.
     */
    private String communityId = "";
    private String communityName = "";
    private CommunityInfo.CommunityInfoBo curCommunityInfo;//当前小区信息对象
    /**
     * Filled by loadAdvConfig; advPayCompleted skips its request while this is null or empty.
     */
    private String keyId = "";
    /**
     * Hardware id of the selected door. openDoor receives it, and bindData compares it to mark the
     * selected tile; null means no door is available.
     */
    private String selectEquiNo;
    private HardInfoList.HardInfo selectItem;//当前选择的门

    /**
     * Only sets up a horizontal layout manager; the adapter is attached later in upViewDate, once
     * community data exists.
     */
    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Renders from the cached community when there is one, otherwise queries the network, then
     * always requests the doors and refreshes the key cache.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Key "m" holds the last non-empty CommunityInfo stored by queryMyCommunity; it is removed
        // when the server reports no communities.
        Object m = ACache.get().getSerializable("m",null);
        if (m != null){
            //更新小区信息
            upViewDate((CommunityInfo) m);
        }else {
            // The getDevicesList call below still uses the old communityId here, which is empty on
            // a first run and returns at once; the query's success callback requests the doors
            // itself.
            queryMyCommunity();
        }
        // In the cached branch upViewDate runs synchronously, so communityId already points at the
        // chosen community when this runs.
        getDevicesList(communityId);
        getDevicesListCache();
    }

    /**
     * Must run before onResume and any click, because those paths dereference cacheManager.
     */
    @Override
    protected void buildConvertData() {
        cacheManager = new CacheManager(getActivity());
        userInfo = cacheManager.getUserInfo(getActivity());
    }

    /**
     * Picks the current community as the one whose id is stored under MMKV "communityId", falling
     * back to the first in the list. Example: saved "c2" with list [c1, c2] gives c2; with [c1,
     * c3] it gives c1. It then requests member info, and it always rebuilds the door adapter, even
     * when the list is empty.
     */
    private void upViewDate(CommunityInfo data) {
        lin_menjin.setVisibility(View.VISIBLE);
        emptyBox.setVisibility(View.GONE);
        //可能存在多个小区
        communityInfoBoList = data.getList();
        // With a null or empty list, communityId and curCommunityInfo keep their previous values
        // and no member query is made.
        if (communityInfoBoList != null && communityInfoBoList.size() > 0) {//有小区信息
            boolean state = false;
            String id = MMKVUtils.getString("communityId","");//当前选中的小区id
            for (CommunityInfo.CommunityInfoBo bean : communityInfoBoList) {
                if (id.equals(bean.getId())) {
                    state = true;
                    curCommunityInfo = bean;
                    break;
                }
            }
            // The fallback choice is not written back to MMKV; only onFragmentResult persists a
            // community id.
            if (!state) {
                //表示当前小区已经不存在
                curCommunityInfo = communityInfoBoList.get(0);
            }
            communityId = curCommunityInfo.getId();
            communityName = curCommunityInfo.getName();
            mCommunityName.setText(communityName);
            // Depends on communityId having been assigned just above, because the request reads
            // the field.
            getQueryMainMember();
        }

        (listAdapter = new SimpleAdapter<HardInfoList.HardInfo>(R.layout.item_dev) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, HardInfoList.HardInfo item) {
                ImageView imageView = holder.findViewById(R.id.iv_door_image);
                // The last position always holds the placeholder HardInfo appended by
                // getDevicesList, so it shows the sort tile instead of a door. Example: 5 doors
                // give 3 door tiles plus the placeholder at position 3.
                if (position == listAdapter.getData().size() - 1) {
                    imageView.setImageResource(R.drawable.icon_door_sort);
                    holder.text(R.id.tv_dev_name, "设置排序");
                } else {
                    imageView.setImageResource(R.drawable.selector_door_device);
                    holder.text(R.id.tv_dev_name, item.getName());
                    // The selected state drives the selector drawable, so only tiles whose id
                    // matches selectEquiNo appear highlighted.
                    if (item.getHardequiid().equals(selectEquiNo)){
                        holder.itemView.setSelected(true);
                    }else {
                        holder.itemView.setSelected(false);
                    }
                }
            }
        }).setOnItemClickListener((itemView, item, position) -> {
            // The sort tile opens the full device page for this community; any other tile becomes
            // the selection and the whole list is redrawn to move the highlight.
            if (position == listAdapter.getData().size() - 1) {
                Bundle bundle = new Bundle();
                bundle.putString("communityId",communityId);
                openNewPage(DeviceAllFragment.class,bundle);
            }else {
                selectItem = (HardInfoList.HardInfo) item;
                selectEquiNo = selectItem.getHardequiid();
                tvDoorName.setText("当前：" + selectItem.getName());
                listAdapter.notifyDataSetChanged();
            }

        });
        recyclerView.setAdapter(listAdapter);

        //没有更多数据了
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    protected void buildListeners() {
        // Pull-to-refresh re-queries the community, whose success path refetches the doors, and
        // also the key cache; the key-cache callbacks are what end the refresh on the success
        // path.
        refreshLayout.setOnRefreshListener((refreshLayout -> {
            queryMyCommunity();
            getDevicesListCache();
        }));

    }

    @Override
    protected TitleBar initTitle() {
        // Returns no title bar; the layout supplies its own header.
        return null;
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_key;
    }

    @OnClick({R.id.lin_community, R.id.tv_choice_community, R.id.tv_bulletin,
            R.id.tv_device_life, R.id.tv_device_call, R.id.tv_device_explain,
            R.id.tv_device_repair, R.id.tv_device_share, R.id.tv_device_suggestion,
            R.id.tvRoomCard, R.id.tv_device_person, R.id.iv_door, R.id.tv_renew, R.id.but_put,R.id.iv_finger})
    @SingleClick
    public void onViewClicked(View view) {
        // Used only by the member-list branch; the room-card branch builds its own bundle.
        Bundle b = new Bundle();
        switch (view.getId()) {
            case R.id.but_put:
            case R.id.lin_community:
                openNewPage(VerificationUserInfoFragment.class);
                break;
            case R.id.tvRoomCard:
                if (curCommunityInfo == null) {
                    showOpenMaterialDialog();
                    return;
                }
                Bundle cardBundle = new Bundle();
                cardBundle.putSerializable("data", curCommunityInfo);
                cardBundle.putBoolean("isEntranceGuardCard", true);
                openNewPage(MemberListFragment.class, cardBundle);
                break;
            case R.id.tv_choice_community:
                // Request code 101 is matched in onFragmentResult to apply the chosen community.
                openNewPageForResult(MyCommunityFragment.class, "requestCode", "101", 101);
                break;
            case R.id.tv_bulletin://小区公告
                if (curCommunityInfo == null) {
                    showOpenMaterialDialog();
                    return;
                }
                String userId = cacheManager.getUserInfo().getUserId();
                String cId = curCommunityInfo.getId();
                // Builds the query string from the user id, the bulletin target and the community
                // id. The repair and suggestion branches use the same form but carry no community
                // id.
                String fromApp = "?fromApp=1" + "&userId=" + userId + "&urlTo=bulletin&communityId=" + cId;
                String address = "https://portal.example/gat-smartaccess-wxpublic-new-release/#/" + fromApp;
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url", address);
                break;
            case R.id.tv_device_repair://设备报修
                if (curCommunityInfo == null) {
                    showOpenMaterialDialog();
                    return;
                }
                String userId2 = cacheManager.getUserInfo().getUserId();
                String fromApp2 = "?fromApp=1" + "&userId=" + userId2 + "&urlTo=repair";
                String address2 = "https://portal.example/gat-smartaccess-wxpublic-new-release/#/" + fromApp2;
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url", address2);
                break;
            case R.id.tv_device_share://钥匙分享
                if (curCommunityInfo == null) {
                    showOpenMaterialDialog();
                    return;
                }
                toShareAct();
                break;
            case R.id.tv_device_suggestion://意见反馈
                if (curCommunityInfo == null) {
                    showOpenMaterialDialog();
                    return;
                }
                String userId3 = cacheManager.getUserInfo().getUserId();
                String fromApp3 = "?fromApp=1" + "&userId=" + userId3 + "&urlTo=suggestions";
                String address3 = "https://portal.example/gat-smartaccess-wxpublic-new-release/#/" + fromApp3;
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url", address3);
                break;
            case R.id.tv_device_life://物业收费
                if (curCommunityInfo == null) {
                    showOpenMaterialDialog();
                    return;
                }
                startActivity(PropertyCostCommunityAct.class);
                break;
            case R.id.tv_device_call://联系物业
                if (curCommunityInfo == null) {
                    showOpenMaterialDialog();
                    return;
                }
                // A null or empty phone number shows a toast instead of dialing.
                if (curCommunityInfo.getPhone() == null || curCommunityInfo.getPhone().length() <= 0) {
                    XToastUtils.success("该物业未留联系方式");
                } else {
                    Utils.callPhone(curCommunityInfo.getPhone());
                }
                break;
            // This instructions page opens without needing a current community.
            case R.id.tv_device_explain:
                String address5 = "https://api.example:7443/#/extra/accessInstructions";
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url", address5);
                break;
            case R.id.tv_device_person:
                if (curCommunityInfo == null) {
                    showOpenMaterialDialog();
                    return;
                }
                b.putSerializable("data", curCommunityInfo);
                openNewPage(MemberListFragment.class, b);
                break;
            case R.id.tv_renew:
                renew();
                break;
            case R.id.iv_door://一键开门
                // openDoor ignores a null id, which is the state getDevicesList leaves when the
                // community has no doors.
                openDoor(selectEquiNo);
                break;
            // Builds the finger-pass web path from the current community id, the selected door's
            // id and name, the current token and the time in milliseconds. selectItem is set only
            // after a door fetch that found doors, which is also the only time this button can be
            // visible.
            case R.id.iv_finger:
                String cId1 = communityId;
                String dId = selectItem.getId();
                String dName = selectItem.getName();
                String token = TokenManager.getInstance().getTokenInfo().getToken();
                long currentTimeMillis = System.currentTimeMillis();
                String fengPath = "/extra/fingerPass?communityId="+cId1+"&hardId="+dId+"&doorName="+dName+"&token="+token+"&time="+currentTimeMillis;
                String fenUrl = "https://api.example:7443/#" + fengPath;
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url", fenUrl);
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // For request 101 with a result, it reads the id, name and serialized community from the
        // extras, refetches the doors and persists the id, so upViewDate prefers it next time.
        if (requestCode == 101 && data != null) {
            Bundle bundle = data.getExtras();
            communityId = bundle.getString("id", "");
            communityName = bundle.getString("name", "");
            mCommunityName.setText(communityName);
            curCommunityInfo = (CommunityInfo.CommunityInfoBo) bundle.getSerializable("data");
            // Only the door list is refetched here; member info is refreshed only through
            // upViewDate.
            getDevicesList(communityId);
            MMKVUtils.put("communityId",communityId);
        }
    }

    /**
     * 续费
     */
    private void renew() {
        // Needs member info, its member user and a current community; otherwise the tap does
        // nothing.
        if (mMemberVO == null || mMemberVO.getMemberUser() == null || curCommunityInfo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // A VIP tag of 0 means the service was never opened, so it launches as a first activation
        // (isRenew false); any other value launches as a renewal.
        if (mMemberVO.getMemberUser().getCommunityVipTag() == 0) {
            bundle.putBoolean("isRenew", false);
        } else {
            bundle.putBoolean("isRenew", true);
        }
        bundle.putSerializable("data", curCommunityInfo);
        bundle.putString("cId", curCommunityInfo.getId());
        bundle.putString("userId", mMemberVO.getId());
        bundle.putString("phone", mMemberVO.getMobile());

        Intent intent = new Intent();
        intent.setClass(getActivity(), ActivationCodeAct.class);
        intent.putExtras(bundle);
        // Starts the activation activity in a new task, with the community, user id and phone in
        // its extras.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 跳转到选择开门设备页面
     */
    private void toShareAct() {
        // Reads the cached public locks for this user and community. None gives a toast, exactly
        // one fetches its password and opens the share result, and several open the device chooser
        // with type 10.
        List<HardAuthKey.HardInfoFamilyQueryVo> list = keyCache.getPublicLock(cacheManager.getUserInfo(getActivity()).getUserId(), communityId);
        if (list == null || list.size() == 0) {
            StringUtils.toast(getActivity(), getString(R.string.NoEquipment));
        } else if (list.size() == 1) {
            HardAuthKey.HardInfoFamilyQueryVo bo = list.get(0);
            AgentWaitActBills billsVo = new AgentWaitActBills();
            // Passes 20L and an empty string as given; on success the password, its end time and
            // the lock object go to the result activity.
            billsVo.getLockPassword(getActivity(), 20L, bo.getHardEquiId(), "", new ActionCallbackListener<HardAuthKey>() {
                @Override
                public void onSuccess(HardAuthKey hardAuthKey) {
                    //此处就是只有一个设备，可以传数据
                    Intent intent = new Intent();
                    intent.putExtra("password", hardAuthKey.getPassword());
                    intent.putExtra("time", hardAuthKey.getPassendtime());
                    intent.putExtra("data", bo);
                    startActivity(DevicePwdShareResultAct.class, intent);
                }

                @Override
                public void onFailure(int errorEvent, String message) {
                    StringUtils.toast(getActivity(), message);
                }
            });
        } else {
            Intent intent = new Intent();
            intent.putExtra("type", 10);
            intent.putExtra("communityId", communityId);
            startActivity(DeviceChooseAct.class, intent);
        }
    }

    /**
     * 查询用户的小区信息
     */
    private void queryMyCommunity() {
        // Uses a fresh CommunityBill rather than the bill field. A non-empty result is cached and
        // rendered, and the doors are then requested for the community upViewDate chose.
        new CommunityBill().queryMyList(getContext(), new ActionCallbackListener<CommunityInfo>() {
            @Override
            public void onSuccess(CommunityInfo data) {
                if (data.getList() != null && data.getList().size() > 0) {//有数据
                    emptyBox.setVisibility(View.GONE);
                    lin_menjin.setVisibility(View.VISIBLE);
                    // Caching here lets the next onResume render at once without waiting for the
                    // network.
                    ACache.get().put("m",data);
                    upViewDate(data);
                    getDevicesList(communityId);
                } else {
                    // Clearing the state makes later getDevicesList calls return early and makes
                    // the guarded buttons show the verification dialog.
                    curCommunityInfo = null;
                    communityId = "";
                    ACache.get().remove("m");
                    emptyBox.setVisibility(View.VISIBLE);
                    lin_menjin.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                // On failure the empty box is shown, but the cached community and the current
                // state are kept.
                emptyBox.setVisibility(View.VISIBLE);
                lin_menjin.setVisibility(View.GONE);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMoreWithNoMoreData();//没有更多数据了
                }
            }
        });
    }

    /**
     * 获取缓存数据
     */
    private void getDevicesListCache() {
        // Requests every device with page 0 and the bounds 0 and 99999 as given. A non-empty
        // result is merged into keyCache under the current user, which is what toShareAct later
        // reads.
        AgentWaitActBills billsVo = new AgentWaitActBills();
        int page = 0;
        int success = 0;
        int notsuccess = 99999;
        billsVo.queryMyAllDevicesList(getActivity(), page, success, notsuccess, new ActionCallbackListener<HardAuthKey>() {
            @Override
            public void onSuccess(HardAuthKey list) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMoreWithNoMoreData();//没有更多数据了
                }
                List<HardAuthKey.HardInfoFamilyQueryVo> data = list.getList();
                if (data != null && data.size() > 0) {
                    keyCache.compareDeviceList(data, cacheManager.getUserInfo(getActivity()).getUserId());
                }
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMoreWithNoMoreData();//没有更多数据了
                }
                ToastUtils.show(getActivity(), message);
            }
        });
    }

    /**
     * 获取门
     */
    private void getDevicesList(String cId) {
        // Without a community id no request is sent, so the door UI keeps its previous state.
        if (cId == null || cId.equals("")) return;
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", cId);
        CustomPostRequest.post("https://api.example:9443/service-kamen-weixin/api/communityStructure/query_all_hard_list")
                .params(params)//这里可以自己添加参数
                .accessToken(true)//用来判定此请求是否需要添加token
                .execute(new TipCallBack<HardInfoList>() {
                    @Override
                    public void onSuccess(HardInfoList data) throws Throwable {
                        // With no doors, the disabled image and gray message are shown, and the
                        // selection is cleared so both open-door and finger-pass are unavailable.
                        if (data .getList()== null || data .getList().size()==0){
                            mOpenDoor.setImageResource(R.drawable.img_opendoor_not_);
                            tvDoorName.setText("当前小区暂不支持一键开门");
                            tvDoorName.setTextColor(getResources().getColor(R.color.f666666));
                            linDoorSelect.setVisibility(View.GONE);
                            selectEquiNo = null;
                            selectItem = null;
                            ivFinger.setVisibility(View.GONE);
                            return;
                        }
                        // With a single door the strip is hidden and the adapter is not refilled;
                        // that door becomes the selection below.
                        if (data.getList().size() == 1){

                            linDoorSelect.setVisibility(View.GONE);
                        }else {

                            linDoorSelect.setVisibility(View.VISIBLE);
                            listAdapter.clear();
                            List<HardInfoList.HardInfo> temp = new ArrayList<>();
                            // Keeps at most the first three doors and adds an empty placeholder
                            // for the sort tile. Example: 2 doors give [d1, d2, placeholder]; 7
                            // doors give [d1, d2, d3, placeholder].
                            for (int i = 0; i < data.getList().size() && i < 3; i++) {
                                temp.add(data.getList().get(i));
                            }
                            temp.add(new HardInfoList.HardInfo());
                            listAdapter.add(temp);
                        }
                        // Every successful fetch resets the selection to the first door, replacing
                        // any earlier strip choice.
                        selectItem = data.getList().get(0);
                        selectEquiNo = selectItem.getHardequiid();
                        mOpenDoor.setImageResource(R.drawable.icon_door);
                        tvDoorName.setText("当前：" + selectItem.getName());
                        tvDoorName.setTextColor(getResources().getColor(R.color.black));
                        if (selectItem .getSupportPointPass()== 1){
                            ivFinger.setVisibility(View.VISIBLE);
                        }else {
                            ivFinger.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMoreWithNoMoreData();//没有更多数据了
                        }
                    }
                });
    }

    /**
     * Starts from the default request parameters plus the current community id; the response sets
     * mMemberVO and switches the service panel between "not opened" and "opened with end time".
     */
    private void getQueryMainMember() {

        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("communityId", communityId);
        CustomPostRequest.post("https://api.example:9443/service-kamen-weixin/api/ykjCommunityMember/query_main_member")
                .params(params)//这里可以自己添加参数
                .accessToken(true)//用来判定此请求是否需要添加token
                .execute(new TipCallBack<YkjCommunityMemberInfo.MemberVO>() {
                    @Override
                    public void onSuccess(YkjCommunityMemberInfo.MemberVO data) throws Throwable {
                        mMemberVO = data;
                        if (data.getMemberUser().getCommunityVipTag() == 0) {
                            iv_vip_result.setImageResource(R.drawable.img_device_tip);//提示
                            tv_vip_result.setText("您还未开通人脸识别服务");
                            tv_renew.setText("立即开通>");
                            tvTime.setText("开通人脸识别服务实现人脸开门");
                        } else {
                            iv_vip_result.setImageResource(R.drawable.img_device_checkbox_press);//勾选
                            tv_renew.setText("立即续费>");
                            tv_vip_result.setText("您已开通当前小区人脸识别门禁服务");
                            // Parses the end time string as a long and formats it to the minute.
                            // When that equals the fixed value compared here, a fixed label is
                            // shown; otherwise the date alone is shown.
                            if (DateUtils.format(NumberUtil.parseLong(mMemberVO.getMemberUser().getCommunityVipEndTime()),
                                    "yyyy-MM-dd HH:mm").equals("2099-12-31 23:59")){
                                tvTime.setText("人脸开门服务到期时间：2099-12-31");
                            }else {
                                tvTime.setText("人脸开门服务到期时间:"+DateUtils.format(NumberUtil.parseLong(mMemberVO.getMemberUser().getCommunityVipEndTime()),
                                        "yyyy-MM-dd"));
                            }


                            // tvTime is made visible only in this opened branch; the not-opened
                            // branch only changes its text.
                            tvTime.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }


    /**
     * 获取广告配置中的keyId
     */
    private void loadAdvConfig() {
        // Clearing keyId before the request means a failed request leaves it empty, so
        // advPayCompleted then skips its call.
        keyId = "";
        HashMap<String, Object> params = new HashMap<>();
        CustomPostRequest.post("https://api.example:9443/service-kamen-weixin/api/onlineOpenAdv/load_adv_config")
                .params(params)//这里可以自己添加参数
                .accessToken(true)//用来判定此请求是否需要添加token
                .execute(new TipCallBack<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> data) throws Throwable {
                        keyId = StringUtils.parseString(data.get("keyId"));
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    private void advPayCompleted() {
        // Needs the keyId from loadAdvConfig; it sends it with the community id and shows the
        // server's showMsg value as a toast.
        if (keyId == null || keyId.equals("")) return;
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", communityId);
        params.put("keyId", keyId);
        CustomPostRequest.post("https://api.example:9443/service-kamen-weixin/api/onlineOpenAdv/view_jls_completed")
                .params(params)//这里可以自己添加参数
                .accessToken(true)//用来判定此请求是否需要添加token
                .execute(new TipCallBack<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> data) throws Throwable {
                        XToastUtils.success(data.get("showMsg").toString());
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    private void openDoor(String equiNo) {
        // A null id means no door is selected, so nothing opens.
        if (equiNo == null) return;
        openNewPage(OpenDoorFragment.class, "equiNo", equiNo);
    }

    /**
     * Shows a custom-layout dialog whose button dismisses it and opens the identity verification
     * page; the guarded click branches use it when there is no current community.
     */
    private void showOpenMaterialDialog() {
        View customView = getLayoutInflater().inflate(R.layout.dialog_open_door_lay, null);
        final MaterialDialog mMaterialDialog = new MaterialDialog.Builder(getContext())
                .customView(customView, true)
                .show();
        customView.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMaterialDialog.dismiss();
                openNewPage(VerificationUserInfoFragment.class);
            }
        });
    }
}
