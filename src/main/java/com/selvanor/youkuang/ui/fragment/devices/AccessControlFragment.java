/*
 * Shows the access-control home for the current community. buildConvertData loads the cached
 * community list, and onResume then picks the current community and chooses which panels to show
 * from the cached user, their identity tag and the type argument. Taps go through onViewClicked to
 * activities, pages and web pages built from the user id and the community id. A community picked
 * elsewhere comes back through onFragmentResult, which replaces communityId, communityName and
 * curCommunityInfo, the state that every later action reads. Lock sharing goes through toShareAct,
 * which either fetches a password for a single lock or hands off to a chooser.
 */
package com.selvanor.youkuang.ui.fragment.devices;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.webview.XPageWebViewFragment;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.AgentWaitActBills;
import com.selvanor.youkuang.model.bill.CommunityBill;
import com.selvanor.youkuang.model.bo.CommunityInfo;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.model.cache.KeyCache;
import com.selvanor.youkuang.ui.activitys.activation.ActivationCodeAct;
import com.selvanor.youkuang.ui.activitys.devices.DeviceChooseAct;
import com.selvanor.youkuang.ui.activitys.devices.DeviceMyRoomAct;
import com.selvanor.youkuang.ui.activitys.devices.DevicePwdShareResultAct;
import com.selvanor.youkuang.ui.activitys.livepay.PropertyCostCommunityAct;
import com.selvanor.youkuang.ui.fragment.member.MemberListFragment;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.data.ACache;
import com.misavan.sdk.utils.StringUtils;

import java.util.List;

@Page(name = "我的门禁")
public class AccessControlFragment extends BaseFragment {
    @BindView(R.id.tv_name_community)
    TextView mCommunityName;
    @BindView(R.id.tv_choice_community)
    TextView mCommunityChoice;
    @BindView(R.id.emptyBox)
    LinearLayout emptyBox;
    @BindView(R.id.content)
    ScrollView content;
    @BindView(R.id.doorAppLin)
    LinearLayout doorAppLin;
    @BindView(R.id.serviceLin)
    LinearLayout serviceLin;
    @BindView(R.id.normalUserLin)
    LinearLayout normalUserLin;
    @BindView(R.id.tvRoomCard)
    TextView tvRoomCard;
    @BindView(R.id.curCommunityLin)
    LinearLayout curCommunityLin;

    private UserInfo userInfo;
    private List<CommunityInfo.CommunityInfoBo> communityInfoBoList;
    private CacheManager cacheManager;

    private IProgressLoader progressLoader;
    /**
     * Read from the arguments in initTitle. A value of 1 shows the door panel and retitles the
     * bar, and 2 shows the service panel.
     */
    private int type;

    /**
     * Starts null. It is set from the first cached community in onResume or from a picker result,
     * and the member, room card and bulletin actions read it.
     */
    private CommunityInfo.CommunityInfoBo curCommunityInfo;

    private CommunityBill bill = new CommunityBill();
    private KeyCache keyCache = new KeyCache();



    /**
     * These start empty rather than null, so intents and lookups made before any community is
     * chosen carry an empty id.
     */
    private String communityId = "";
    private String communityName = "";

    @Override
    protected TitleBar initTitle() {
        // Arguments without "type" leave it at 0, which matches neither panel branch in onResume.
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
        }
        TitleBar titleBar=super.initTitle();
        if (type == 1) {
            titleBar.setTitle("我的门岗");
        }
        return titleBar;
    }

    @Override
    public void onResume() {
        super.onResume();
        userInfo = cacheManager.getUserInfo(getActivity());
        // With no cached user, both panels are hidden and the rest is skipped, so the empty box
        // and the content view keep their earlier visibility.
        if (userInfo == null) {
            doorAppLin.setVisibility(View.GONE);
            serviceLin.setVisibility(View.GONE);

            return;
        }

        // The first cached entry becomes the current community only when none has been set yet.
        if (communityInfoBoList != null && communityInfoBoList.size() > 0) {
            if (curCommunityInfo == null) {
                CommunityInfo.CommunityInfoBo communityInfoBo = communityInfoBoList.get(0);
                this.curCommunityInfo = communityInfoBo;
                communityId = communityInfoBo.getId();
                communityName = communityInfoBo.getName();
            }
            mCommunityName.setText(communityName);
            // Identity tag 10 gets only the normal-user panel. Any other tag gets the content view
            // with the panel chosen by type, and a type other than 1 or 2 leaves both panels as
            // they were.
            if (userInfo.getIdentityTag() == 10) {
                doorAppLin.setVisibility(View.GONE);
                serviceLin.setVisibility(View.GONE);
                emptyBox.setVisibility(View.GONE);
                normalUserLin.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.VISIBLE);

                if (type == 1) {
                    doorAppLin.setVisibility(View.VISIBLE);
                    serviceLin.setVisibility(View.GONE);
                } else if (type == 2) {
                    doorAppLin.setVisibility(View.GONE);
                    serviceLin.setVisibility(View.VISIBLE);
                }

                emptyBox.setVisibility(View.GONE);
                normalUserLin.setVisibility(View.GONE);

            }
        } else {
            // With no cached communities, the empty box replaces the content and the
            // current-community bar is hidden.
            emptyBox.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            curCommunityLin.setVisibility(View.GONE);
        }
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_menjinhome;
    }

    @Override
    protected void buildConvertView(View rootView, Bundle savedInstanceState) {


    }

    @Override
    protected void buildConvertData() {
        // onResume and the click handlers dereference cacheManager, so it must be created here
        // before they run.
        cacheManager = new CacheManager(getActivity());
        // The community list is read from the shared ACache under key "m". When that entry is
        // absent the list stays null, and onResume shows the empty box.
        Object cache = ACache.get().getSerializable("m", null);
        if (cache != null) {
            communityInfoBoList = ((CommunityInfo) cache).getList();
        }

    }

    @Override
    protected void buildListeners() {

    }

    @SingleClick
    @OnClick({R.id.tv_device_share, R.id.tv_device_call, R.id.tv_choice_community,
            R.id.tv_bulletin, R.id.tv_device_repair, R.id.tv_device_person, R.id.tv_device_suggestion,
            R.id.tv_device_life, R.id.confirm,R.id.tvRoomCard})
    public void onViewClicked(View view) {
        // This bundle is shared by the community choice and member branches, while the room card
        // branch builds its own.
        Bundle bundle = new Bundle();
        switch (view.getId()) {

            case R.id.confirm:
                startActivity(ActivationCodeAct.class);
                break;

            case R.id.tvRoomCard:
                Bundle bundle1 = new Bundle();
                // Opens the same member list page as tv_device_person, but flagged for entrance
                // cards.
                bundle1.putSerializable("data", curCommunityInfo);
                bundle1.putBoolean("isEntranceGuardCard",true);
                openPage(MemberListFragment.class,bundle1);
                break;

            case R.id.tv_choice_community:
                // 100 is passed as the request code, and onFragmentResult also compares the result
                // code against 100.
                bundle.putInt("requestCode", 100);
                openPageForResult(MyCommunityFragment.class, bundle, 100);
                break;
            case R.id.tv_device_share:
                toShareAct();
                break;
            case R.id.tv_device_call:
                Intent intent = new Intent();
                intent.putExtra("communityId", communityId);
                startActivity(DeviceMyRoomAct.class, intent);
                break;
            case R.id.tv_bulletin:
                // The web branches read the user fresh from cacheManager. The bulletin branch also
                // dereferences curCommunityInfo, so it needs a current community.
                String userId2 = cacheManager.getUserInfo().getUserId();
                String communityId2 = curCommunityInfo.getId();
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url", "https://portal.example/gat-smartaccess-wxpublic-new-release/#/?fromApp=1&userId=" + userId2 + "&urlTo=bulletin&communityId=" + communityId2);
                break;
            case R.id.tv_device_repair:
                String userId1 = cacheManager.getUserInfo().getUserId();
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url", "https://portal.example/gat-smartaccess-wxpublic-new-release/#/?fromApp=1&userId=" + userId1 + "&urlTo=repair");
                break;
            case R.id.tv_device_suggestion:
                String userId = cacheManager.getUserInfo().getUserId();
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url", "https://portal.example/gat-smartaccess-wxpublic-new-release/#/?fromApp=1&userId=" + userId + "&urlTo=suggestions");
                break;
            case R.id.tv_device_person:
                bundle.putSerializable("data", curCommunityInfo);
                openPage(MemberListFragment.class, bundle);
                break;

            case R.id.tv_device_life:
                startActivity(PropertyCostCommunityAct.class);
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The check is on resultCode rather than requestCode, so the picker must return 100. The
        // id, the name and the serialized community under "data" then replace the current
        // selection.
        if (resultCode == 100) {
            if (data != null) {
                Bundle bundleData = data.getExtras();
                communityId = bundleData.getString("id", "");
                communityName = bundleData.getString("name", "");
                mCommunityName.setText(communityName);
                curCommunityInfo = (CommunityInfo.CommunityInfoBo) bundleData.getSerializable("data");
            }
        }
    }


    /**
     * Looks up the cached public locks for the current user and communityId. If there are none it
     * shows a toast, exactly one fetches a password and opens the share result screen, and more
     * than one opens the device chooser.
     */
    private void toShareAct() {
        List<HardAuthKey.HardInfoFamilyQueryVo> data = keyCache.getPublicLock(cacheManager.getUserInfo(getActivity()).getUserId(), communityId);
        if (data == null || data.size() == 0) {
            StringUtils.toast(getActivity(), getString(R.string.NoEquipment));
            return;
        }
        if (data.size() == 1) {//直接跳转
            final HardAuthKey.HardInfoFamilyQueryVo bo = data.get(0);
            // The password arrives asynchronously. On success, the password, its end time and the
            // chosen lock go to the result activity, and on failure the returned message is shown
            // as a toast.
            new AgentWaitActBills().getLockPassword(getActivity(), 20L, bo.getHardEquiId(), "", new ActionCallbackListener<HardAuthKey>() {
                @Override
                public void onSuccess(HardAuthKey key) {
                    Intent intent = new Intent();
                    intent.putExtra("password", key.getPassword());
                    intent.putExtra("time", key.getPassendtime());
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
            // The chooser receives type 10 and the current community id.
            intent.putExtra("type", 10);
            intent.putExtra("communityId", communityId);
            startActivity(DeviceChooseAct.class, intent);

        }

    }
}
