/*
 * Shows a fixed "submitted" result screen and looks up the community's record to find a phone
 * number for its single button. initArgs reads communityId from the arguments, and
 * buildConvertView creates a progress loader. buildConvertData sets the result texts and starts
 * the query. The query callback stores the returned phone and either relabels the button or hides
 * it. A button tap dials whatever phone holds at that moment.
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
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.model.bo.CommunityInfoQueryDetailVO;
import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;

import java.util.Map;

@Page(name = "申请结果")
public class PropertyResultFragment extends BaseFragment {
    @BindView(R.id.iv_result)
    ImageView iv_result;
    @BindView(R.id.but_put)
    Button but_put;
    @BindView(R.id.tv_result_info)
    TextView tv_result_info;
    @BindView(R.id.tv_result)
    TextView tv_result;

    /**
     * Falls back to "" when the arguments carry no communityId, and is sent as the "id" parameter
     * of the community query.
     */
    String communityId = "";
    IProgressLoader progressLoader;

    /**
     * Stays "" until the query succeeds, so a tap on but_put before the response arrives passes an
     * empty number to Utils.callPhone.
     */
    String phone = "";

    @Override
    protected void initArgs() {
        super.initArgs();
        // getString with a default returns "" rather than null when the key is absent, so the
        // request always gets a string id.
        communityId = getArguments().getString("communityId", "");
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_verification_result;
    }

    @Override
    protected void buildConvertView(View view, Bundle state) {
        progressLoader = ProgressLoader.create(getActivity());
    }

    @Override
    protected void buildConvertData() {
        tv_result.setText("提交成功");
        tv_result_info.setText("请耐心等待物业审核");
        // The texts are set before the request goes out, so the result message shows at once while
        // the button keeps its layout text until the response arrives.
        queryMyCommunityInfo();
    }

    @Override
    protected void buildListeners() {

    }

    @SingleClick
    @OnClick({R.id.but_put})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_put:
                Utils.callPhone(phone);
                break;
        }
    }

    /**
     * 查询小区信息，获取物业电话
     */
    private void queryMyCommunityInfo(){
        // Starts from the shared default parameters of CustomPostRequest and adds only the
        // community id.
        Map<String,Object> params = CustomPostRequest.getDefaultParams();
        params.put("id",communityId);
        CustomPostRequest.post("https://server.backend.example:9443/service-kamen-weixin/api/communityInfo/query")
                .params(params)
                .accessToken(true)
                .execute(new NoTipCallBack<CommunityInfoQueryDetailVO>() {
                    @Override
                    public void onSuccess(CommunityInfoQueryDetailVO response) throws Throwable {
                        phone = response.getPhone();
                        // A null or empty phone removes the button with GONE, which takes no
                        // layout space, so the user can't tap to dial an empty number.
                        if (phone != null && phone.length() > 0){
                            but_put.setText("联系物业审核");
                        }else {
                            but_put.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
