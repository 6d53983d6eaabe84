/*
 * Shows the upload-success page for a member's face photo. When its button is tapped, it finds
 * that member in the community's member list on the server and opens the face detail page for
 * them. initArgs reads the community id, the member object and the owner flag from the fragment
 * arguments, and the id taken from that member object is what the server list is searched for. The
 * search pages through the list 100 entries at a time by calling itself from the success callback,
 * and every request shares the progress loader made in buildConvertView. Opening the detail page
 * finishes the hosting activity, and so does destroying this fragment.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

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
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.YkjCommunityMemberInfo;
import com.selvanor.youkuang.ui.fragment.devices.DeviceFaceDetailFragment;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;

import java.util.Map;
import java.util.TreeMap;

@Page(name = "上传成功")
public class FaceUpDateSuccessFragment extends BaseFragment {
    @BindView(R.id.bt_face_activation)
    Button bt_face_activation;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.tv_result_title)
    TextView tv_result_title;
    @BindView(R.id.iv_result)
    ImageView iv_result;
    IProgressLoader progressLoader;
    /**
     * Stays empty when no member object was passed, and the search then matches only an entry
     * whose id is also empty.
     */
    String memberId = "";
    String communityId = "";
    boolean owner = false;
    private YkjCommunityMemberInfo.MemberVO memberVo;

    @Override
    protected void initArgs() {
        super.initArgs();
        Bundle args = getArguments();
        communityId = args.getString("communityId","");
        memberVo = (YkjCommunityMemberInfo.MemberVO) args.getSerializable("ykjData");
        // getBoolean without a default yields false when the key is absent.
        owner = args.getBoolean("owner");
        if(memberVo != null) {
            memberId = memberVo.getId();
        }
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_face_pay_result;
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        // Created once the view exists and reused by every paged request in updateUserFace.
        progressLoader = ProgressLoader.create(getActivity());
    }

    @Override
    protected void buildConvertData() {
        // The result layout's texts are set here for the upload case.
        tv_result_title.setText("上传成功");
        tv_result.setText("请耐心等待信息审核");
        bt_face_activation.setText("查看审核状态");
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the hosting activity whenever this fragment is destroyed means that leaving this
        // page also ends the activity.
        getActivity().finish();
    }

    @OnClick({R.id.bt_face_activation})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.bt_face_activation:
                updateUserFace(0);
                break;
        }
    }

    /**
     * start is the list offset to request; a button tap passes 0, and each further call adds 100.
     */
    private void updateUserFace(final int start) {
        Map<String, Object> paramsBuilder = new TreeMap<>();
        paramsBuilder.put("communityId", communityId);
        // Pages of 100 are requested from start until the member is found. A member in no page is
        // reported as an error.
        paramsBuilder.put("start", start);
        paramsBuilder.put("limit", 100);
        PostRequest request = CustomPostRequest.post("https://server.example:9443/service-kamen-weixin/api/ykjCommunityMember/query_list").params(paramsBuilder).accessToken(true);
        request.execute(new TipProgressLoadingCallBack<YkjCommunityMemberInfo>(progressLoader){
                            @Override
                            public void onSuccess(YkjCommunityMemberInfo data) throws Throwable {
                                // is records whether this page held the member, and member holds
                                // the matching entry.
                                boolean is = false;
                                YkjCommunityMemberInfo.MemberVO member = null;
                                for(YkjCommunityMemberInfo.MemberVO m : data.getList()) {
                                    if(memberId.equals(m.getId())) {
                                        is = true;
                                        member = m;
                                        break;
                                    }
                                }
                                if(is) {
                                    openDeviceFaceEditFragment(member);
                                } else if (data.getList().size() >= 100) {
                                    updateUserFace(start + 100);
                                } else {
                                    XToastUtils.error("信息错误，请重新操作");
                                }
                            }

                            @Override
                            public void onError(ApiException e) {
                                // The base callback's onError runs first, then the exception's
                                // display message is shown as an error toast.
                                super.onError(e);
                                XToastUtils.error(e.getDisplayMessage());
                            }
                        }
        );
    }

    private void openDeviceFaceEditFragment(YkjCommunityMemberInfo.MemberVO memberVo) {
        // The fragment's own arguments Bundle is updated in place, so the detail page receives
        // every original key plus the matched member, which replaces the one passed in.
        Bundle bundle = getArguments();
        bundle.putSerializable("ykjData",memberVo);
        bundle.putSerializable("communityId",communityId);
        bundle.putBoolean("owner",owner);
        openNewPage(DeviceFaceDetailFragment.class,bundle);
        // The hosting activity is finished right after the detail page is requested.
        getActivity().finish();
    }
}
