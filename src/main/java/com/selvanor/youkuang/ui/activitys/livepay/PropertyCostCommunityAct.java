/*
 * Starting screen for living-fee payment. It settles on one community, loads that community's
 * details and forwards them to PropertyCostListAct. The community comes from the intent extras
 * when both id and name are present; otherwise it is the first entry of the user's own community
 * list. The user can replace it by picking one in PropertyCommunityListActivity (request 1111).
 * Every change of selection goes through queryCommunityById. That method clears communityBean and
 * disables Next until the response for the latest id arrives, and Next only moves on when both the
 * id and the bean are set.
 */
package com.selvanor.youkuang.ui.activitys.livepay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.CommunityBill;
import com.selvanor.youkuang.model.bo.CommunityBean;
import com.selvanor.youkuang.model.bo.PayCommunityInfo;
import com.selvanor.youkuang.ui.common.dialog.ProgressDialog;
import com.selvanor.youkuang.utils.StartActivityUtils;
import com.xuexiang.xutil.common.ObjectUtils;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.StringUtils;

import java.util.List;

public class PropertyCostCommunityAct extends BaseActivity {
    private final String TAG = "PropertyCostComAct:";

    @BindView(R.id.tvCommunity)
    TextView tvCommunity;
    @BindView(R.id.linCommunity)
    LinearLayout linCommunity;
    @BindView(R.id.btnNext)
    Button btnNext;


    private Context context;
    /**
     * The current selection. communityId is the value that pending detail queries compare against
     * to decide whether their response still applies.
     */
    private String communityId, communityName;
    /**
     * Details for communityId. It is null while a query is in flight and stays null after a failed
     * query.
     */
    private CommunityBean communityBean;
    private ProgressDialog progressDialog;
    private CommunityBill communityBill = new CommunityBill();

    @Override
    protected int loadLayResId() {
        return R.layout.act_property_cost_community;
    }

    @Override
    protected void buildConvertView() {
        setTitle("生活缴费", R.drawable.img_title_back, R.id.tv_title);

        // Fills the @BindView fields and wires onViewClicked to both views. Until this runs, the
        // fields are null.
        ButterKnife.bind(this);
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildData() {
        context = getApplicationContext(); // 初始化上下文
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            communityId = bundle.getString("communityId");
            communityName = bundle.getString("communityName");
        }
        // 如果从上个列表中拿不到小区信息，则查询默认列表
        if (!ObjectUtils.isEmpty(communityId) && !ObjectUtils.isEmpty(communityName)) {
            tvCommunity.setText(communityName);
            queryCommunityById();
            return;
        }
        // 拿不到，则需要加载列表
        communityBill.pay_queryMyCommunityList(context, new ActionCallbackListener<PayCommunityInfo>() {

            @Override
            public void onSuccess(PayCommunityInfo data) {
                List<PayCommunityInfo.PayCommunityInfoBo> list = data.getList();
                if (list != null && list.size() > 0) {
                    // The first of the user's communities becomes the default. With an empty list
                    // nothing is selected, and Next shows "请选择小区".
                    PayCommunityInfo.PayCommunityInfoBo mmmm = list.get(0);
                    communityId = mmmm.getId();
                    communityName = mmmm.getName();
                    tvCommunity.setText(communityName);
                    queryCommunityById();
                }
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                StringUtils.toast(getApplicationContext(), message);
            }
        });

    }

    @OnClick({R.id.linCommunity, R.id.btnNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linCommunity:
                // 1111 must match the request code checked in onActivityResult.
                StartActivityUtils.startActivityForResult(PropertyCostCommunityAct.this, PropertyCommunityListActivity.class, new Intent(), 1111);
                break;
            case R.id.btnNext:
                if (StringUtils.isEmpty(communityId)) {
                    StringUtils.toast(getApplicationContext(), "请选择小区");
                    return;
                }
                // Covers both the time while the detail query is still running and the case where
                // it failed.
                if (communityBean==null){
                    StringUtils.toast(getApplicationContext(), "未查询到小区信息");
                    return;
                }
                Bundle bundle=new Bundle();
                bundle.putSerializable("data",communityBean);
                Intent intent = new Intent();
                intent.putExtra("communityId", communityId);
                intent.putExtras(bundle);
                // Forwards the id and the bean under "data". PropertyCostListAct reads both keys.
                startActivity(PropertyCostListAct.class,intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Dismisses and drops any dialog already showing before creating a new one, so at most one
     * progress dialog is open at a time.
     */
    private void showProgressDialog(String title) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = null;
        this.progressDialog = new ProgressDialog(this, title);
        this.progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            // The picker always sets "communityData" before returning RESULT_OK. The null check
            // guards against a missing value anyway.
            PayCommunityInfo.PayCommunityInfoBo comminityInfo = (PayCommunityInfo.PayCommunityInfoBo) data.getExtras().get("communityData");
            if (null != comminityInfo) {
                communityId = comminityInfo.getId();
                communityName = comminityInfo.getName();
                tvCommunity.setText(communityName);
                queryCommunityById();
            }
        }
    }

    // 查询对应小区信息
    private void queryCommunityById() {
        // Clearing the bean and disabling Next stops the user from continuing with the details of
        // the previously selected community.
        communityBean=null;
        btnNext.setEnabled(false);
        // Captures the id this request is for. If the user picks A and then B, and A's reply
        // arrives late, requestedId "A" differs from communityId "B" and the reply is dropped, so
        // only B's reply re-enables Next.
        final String requestedId = communityId;
        communityBill.queryCommunityById(context, communityId, new ActionCallbackListener<CommunityBean>() {

            @Override
            public void onSuccess(CommunityBean data) {
                if (!TextUtils.equals(requestedId, communityId)) {
                    return;
                }
                btnNext.setEnabled(true);
                communityBean=data;
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                if (!TextUtils.equals(requestedId, communityId)) {
                    return;
                }
                // Next is enabled again but communityBean stays null, so tapping it shows
                // "未查询到小区信息".
                btnNext.setEnabled(true);
                Log.i(TAG, message);
            }
        });
    }
}
