/*
 * Collects a new name for the signed-in user's membership on a chosen house and submits it as a
 * change request. initArgs reads the community and house ids and names from the arguments and
 * loads the cached UserInfo. buildConvertData shows the community, the house and the cached mobile
 * number. Tapping but_verif checks the name and posts structureId and userName; on success it
 * opens PropertyResultFragment with the same arguments and finishes the activity. The log button
 * opens PropertyVerificationLogFragment instead.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.misavan.sdk.utils.StringUtils;

import java.util.Map;

@Page(name = "申请变更")
public class PropertyVerificationFragment extends BaseFragment {
    @BindView(R.id.tv_select_c_name)
    TextView tv_select_c_name;
    @BindView(R.id.tv_select_c_room)
    TextView tv_select_c_room;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.but_verif)
    Button but_verif;



    String communityId;
    String houseId;
    int type;
    String houseName;
    String communityName;
    String memberId = "";
    /**
     * Loaded from the cache in initArgs and read again in buildConvertData through getMobile, so a
     * user must be cached before this page opens.
     */
    UserInfo userInfo;
    IProgressLoader mIProgressLoader;
    String showMobile = "", showName = "";
    @Override
    protected void initArgs() {
        super.initArgs();
        // Expects arguments to be set; each missing key falls back to "" or 0.
        Bundle bundle = getArguments();
        communityId = bundle.getString("communityId", "");
        houseId = bundle.getString("houseId", "");
        type = bundle.getInt("type", 0);
        houseName = bundle.getString("houseName", "");
        communityName = bundle.getString("communityName", "");

        CacheManager cache = new CacheManager(getActivity());
        userInfo = cache.getUserInfo(getActivity());
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_property_verification;
    }

    @Override
    protected void buildConvertView(View view, Bundle state) {
        // ProgressLoadingCallBack shows and dismisses this loader around the change request.
        mIProgressLoader = getProgressLoader();
    }

    @Override
    protected void buildConvertData() {
        tv_select_c_name.setText(communityName);
        tv_select_c_room.setText(houseName);
        tv_phone.setText(userInfo.getMobile());
    }

    @Override
    protected void buildListeners() {

    }

    @SingleClick
    @OnClick({R.id.but_verif, R.id.but_verif_log})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_verif:
                communityMemberUserChangeApply();
                break;
            case R.id.but_verif_log:
                openPage(PropertyVerificationLogFragment.class);
                break;
        }
    }

    /**
     * 申请变更
     */
    private void communityMemberUserChangeApply(){
        Map<String,Object> params = CustomPostRequest.getDefaultParams();
        // The house id is sent as structureId and is "" when the arguments lacked houseId.
        params.put("structureId",houseId);
        // Trimming makes a whitespace-only entry count as empty, so it is rejected with a toast
        // and no request is sent.
        String name = edit_name.getText().toString().trim();
        if (StringUtils.isEmpty(name)){
            XToastUtils.error("姓名不能为空");
            return;
        }
        params.put("userName",name);
        CustomPostRequest.post("https://server.backend.example:9443/service-kamen-weixin/api/communityMemberUserChangeApply/add_member_change_apply")
                .params(params)
                .accessToken(true)
                .execute(new ProgressLoadingCallBack<Void>(mIProgressLoader) {
                    @Override
                    public void onSuccess(Void response) throws Throwable {
                        // Passes the whole arguments bundle on, so the result page finds
                        // communityId in it for its phone lookup.
                        openNewPage(PropertyResultFragment.class,getArguments());
                        // Finishes the host activity right after opening the result page, so back
                        // navigation does not return to this form.
                        getActivity().finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Lets the base callback handle the failure first, then shows the server's
                        // display message as an error toast.
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }
}
