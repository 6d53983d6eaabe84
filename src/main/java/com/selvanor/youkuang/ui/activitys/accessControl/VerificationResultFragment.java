/*
 * Shows the outcome of a verification and, after a success, leads on to face-access setup or
 * activation. initArgs reads result and type; on success it stores communityId with MMKVUtils and
 * starts two background requests, one caching the user's community list and one setting the owner
 * flag that later travels to DeviceFaceEditFragment. Tapping but_put, shown only on success,
 * queries the member. A positive communityVipTag leads to a paged member search ending in
 * DeviceFaceEditFragment; otherwise ActivationCodeAct is started. type only selects the failure
 * message: 1 points to the property office, 2 to rechecking details.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.core.utils.MMKVUtils;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.CommunityBill;
import com.selvanor.youkuang.model.bo.CommunityInfo;
import com.selvanor.youkuang.model.bo.CommunityInfoQueryDetailVO;
import com.selvanor.youkuang.model.bo.YkjCommunityMemberInfo;
import com.selvanor.youkuang.model.bo.YkjCommunityMemberQueryVO;
import com.selvanor.youkuang.ui.activitys.activation.ActivationCodeAct;
import com.selvanor.youkuang.ui.fragment.devices.DeviceFaceEditFragment;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xutil.data.ACache;

import java.util.Map;
import java.util.TreeMap;

/**
 * @Description: 验证结果
 * type  验证失败时 1：前往物业办理变更，2：核对相关信息后验证
 */
@Page(name = "验证结果")
public class VerificationResultFragment extends BaseFragment {

    @BindView(R.id.iv_result)
    ImageView iv_result;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.tv_result_info)
    TextView tv_result_info;
    @BindView(R.id.but_put)
    Button  but_put;
    /**
     * memberId and communityId are read from the arguments only when result is true, and stay
     * empty otherwise.
     */
    String memberId = "";
    String communityId="";
    boolean result = false;
    int type = 1;
    /**
     * Stays false until queryMyCommunityInfo responds; openDeviceFaceEditFragment passes whatever
     * value it holds when the member is found.
     */
    boolean owner = false;
    IProgressLoader progressLoader ;
    @Override
    protected void initArgs() {
        super.initArgs();
        result = getArguments().getBoolean("result", false);
        type = getArguments().getInt("type", 1);
        // Both lookups and the communityId store run only after a successful verification.
        if (result) {
            memberId = getArguments().getString("memberId", "");
            communityId = getArguments().getString("communityId", "");
            MMKVUtils.put("communityId", communityId);
            queryMyCommunity();
            queryMyCommunityInfo();
        }
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_verification_result;
    }

    @Override
    protected void buildConvertView(View root, Bundle savedInstanceState) {
        // Created from the hosting activity and shared by the member query and every paged member
        // request.
        progressLoader =  ProgressLoader.create(getActivity());
    }

    @Override
    protected void buildConvertData() {
        if (result) {
            iv_result.setImageResource(R.drawable.img_verif_success);
            tv_result.setText("验证成功");
            tv_result_info.setText("信息验证成功，请前往开通人脸门禁服务");
        } else {
            iv_result.setImageResource(R.drawable.img_verif_fail);
            // Hiding the continue button on failure means the member queries can start only after
            // a success.
            but_put.setVisibility(View.GONE);
            tv_result.setText("验证失败");
            // A type other than 1 or 2 leaves tv_result_info with its layout text.
            if(type==1){
                tv_result_info.setText("信息验证不匹配,请前往物业办理变更");
            }
            else if(type==2){
                tv_result_info.setText("信息验证不匹配,请核对相关信息后验证");
            }
        }
    }

    @Override
    protected void buildListeners() {
    }


    @SingleClick
    @OnClick({R.id.but_put})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_put:
                queryYkjCommunityMember();

                break;
        }
    }


    /**
     * 查询成员信息
     */
    private void queryYkjCommunityMember() {
        final Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("id", memberId);

        CustomPostRequest.post("https://server.community.example:9443/service-kamen-weixin/api/ykjCommunityMember/query")
                .params(params)
                .accessToken(true)
                .execute(new TipProgressLoadingCallBack<YkjCommunityMemberQueryVO>(progressLoader) {
                    @Override
                    public void onSuccess(YkjCommunityMemberQueryVO response) throws Throwable {
                        // The member user is used without a null check, so the response must carry
                        // one.
                        YkjCommunityMemberQueryVO.MemberUserBean ykjData = response.getMemberUser();

                        // A positive communityVipTag sends the search through the member list;
                        // zero or less goes to activation instead.
                        if (ykjData.getCommunityVipTag() > 0) {
                            getMember();
                        } else {
                            // The incoming bundle is reused, so ActivationCodeAct gets the
                            // original arguments in addition to cId, userId and phone.
                            Bundle args = getArguments();
                            args.putString("cId",communityId);
                            args.putString("userId",ykjData.getId());
                            args.putString("phone",ykjData.getMobile());
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ActivationCodeAct.class);
                            intent.putExtras(args);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            // Finishing the activity keeps back navigation from returning to this
                            // result page.
                            getActivity().finish();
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
     * 获取成员列表
     */
    private void getMember() {
        // The search always begins at offset 0.
        getMemberPage(0);
    }

    private void getMemberPage(final int start) {
        // Members are fetched 100 at a time until memberId is found or the list ends. A memberId
        // in no page is reported as an error.
        Map<String, Object> params = new TreeMap<>();
        params.put("communityId", communityId);
        // start is an offset that grows by 100 per page: a first page of 100 without the member
        // requests start 100, and a second page of 37 without it ends in the error toast.
        params.put("start", start);
        params.put("limit", 100);
        CustomPostRequest.post("https://server.community.example:9443/service-kamen-weixin/api/ykjCommunityMember/query_list")
                .params(params)
                .accessToken(true)
                .execute(new TipProgressLoadingCallBack<YkjCommunityMemberInfo>(progressLoader) {
                    @Override
                    public void onSuccess(YkjCommunityMemberInfo response) throws Throwable {
                        YkjCommunityMemberInfo.MemberVO memberVO = null;
                        boolean isHas = false;
                        for (YkjCommunityMemberInfo.MemberVO member : response.getList()) {
                            // Calling equals on memberId handles a member with a null id, and the
                            // first match ends the scan.
                            if (memberId.equals(member.getId())) {
                                isHas = true;
                                memberVO = member;
                                break;
                            }
                        }
                        // If memberId is in no page, the user gets an error and is returned
                        // to the previous page.
                        if (isHas) {
                            openDeviceFaceEditFragment(memberVO);
                        } else if (response.getList().size() >= 100) {
                            // The next page is requested from inside this callback, so pages are
                            // fetched one at a time and never overlap.
                            getMemberPage(start + 100);
                        } else {
                            XToastUtils.error("信息错误，请重新操作");
                            popToBack();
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
     * 打开人脸门禁
     */
    private void openDeviceFaceEditFragment(YkjCommunityMemberInfo.MemberVO data) {
           // The same argument bundle gains the matched member as ykjData and the current owner
           // flag; the activity is then finished so back does not return here.
           Bundle args = getArguments();
        args.putSerializable("ykjData", data);
        args.putBoolean("owner", owner);

        openNewPage(DeviceFaceEditFragment.class,args);
        getActivity().finish();
    }

    /**
     * 获取小区详细信息
     */
    private void queryMyCommunityInfo() {
        // A plain TreeMap is used here instead of CustomPostRequest.getDefaultParams, so only id
        // is added.
        Map<String, Object> params = new TreeMap<>();
        params.put("id", communityId);
        CustomPostRequest.post("https://server.community.example:9443/service-kamen-weixin/api/communityInfo/query")
                .params(params)
                .accessToken(true)
                .execute(new NoTipCallBack<CommunityInfoQueryDetailVO>() {
                    @Override
                    public void onSuccess(CommunityInfoQueryDetailVO response) throws Throwable {
                        // The flag is both kept in the field for openDeviceFaceEditFragment and
                        // stored under the key owner.
                        owner  = response.isOwner();
                        MMKVUtils.put("owner", owner);
                    }
                });
    }

    /**
     * 查询小区列表
     */
    private void queryMyCommunity(){
        CommunityBill request = new CommunityBill();
        request.queryMyList(getContext(), new ActionCallbackListener<CommunityInfo>() {
            @Override
            public void onSuccess(CommunityInfo data) {

                // A non-empty list is cached under key m; a null or empty list removes any earlier
                // entry instead.
                if (data.getList() != null && data.getList().size() > 0) {
                    ACache.get().put("m",  data);
                } else {
                    ACache.get().remove("m");
                }

            }
            @Override
            public void onFailure(int errorCode, String message) {


            }

        });
    }

}
