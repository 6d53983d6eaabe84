/*
 * Lets the user pick a community and house and a binding role, then opens VerificationFragment
 * with those choices. Tapping the select row opens CommunitySearchFragment for a result. That
 * result arrives in onFragmentResult as a JSON string under "hose", which fills the ids, the names
 * and two labels. The three role labels behave as a single-choice group that sets type to 0, 2 or
 * 303. The verify button refuses to continue until a houseId has been received.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;

import java.util.Map;

@Page(name = "信息验证")
public class VerificationUserInfoFragment extends BaseFragment {
    @BindView(R.id.rel_select)
    RelativeLayout rel_select;
    @BindView(R.id.tv_select_c_name)
    TextView tv_select_c_name;
    @BindView(R.id.tv_select_c_room)
    TextView tv_select_c_room;

    @BindView(R.id.tv_bing_huzhu)
    TextView tv_bing_huzhu;
    @BindView(R.id.tv_bing_chengyuan)
    TextView tv_bing_chengyuan;
    @BindView(R.id.tv_bing_zhuke)
    TextView tv_bing_zhuke;


    @BindView(R.id.but_verif)
    Button but_verif;


    /**
     * All four stay null until a community search result arrives; openVerif relies on houseId
     * being null to detect this.
     */
    String communityId, houseId, communityName, houseName;
    /**
     * This is the role code sent to VerificationFragment: 0, 2 or 303, matching whichever label is
     * selected.
     */
    int type = 0;//默认户主


    @Override
    protected int loadLayResId() {
        return R.layout.fragment_verificationinfo;
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildConvertView(View root, Bundle savedInstanceState) {

    }

    @Override
    protected void buildConvertData() {
        tv_bing_zhuke.setSelected(false);
        tv_bing_chengyuan.setSelected(false);
        tv_bing_huzhu.setSelected(true);
        tv_bing_zhuke.setTypeface(Typeface.DEFAULT);
        tv_bing_chengyuan.setTypeface(Typeface.DEFAULT);
        tv_bing_huzhu.setTypeface(Typeface.DEFAULT_BOLD);
        type = 0;
    }

    /**
     * Each role branch sets both the selected state and the typeface on all three labels, so
     * exactly one label stays highlighted whatever the previous state was.
     */
    @SingleClick
    @OnClick({R.id.but_verif, R.id.tv_bing_huzhu, R.id.tv_bing_chengyuan, R.id.tv_bing_zhuke, R.id.rel_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_verif:
                openVerif();
                break;
            case R.id.tv_bing_huzhu:
                tv_bing_zhuke.setSelected(false);
                tv_bing_chengyuan.setSelected(false);
                tv_bing_huzhu.setSelected(true);
                tv_bing_zhuke.setTypeface(Typeface.DEFAULT);
                tv_bing_chengyuan.setTypeface(Typeface.DEFAULT);
                tv_bing_huzhu.setTypeface(Typeface.DEFAULT_BOLD);
                type = 0;
                break;

            case R.id.tv_bing_chengyuan:
                tv_bing_zhuke.setSelected(false);
                tv_bing_chengyuan.setSelected(true);
                tv_bing_huzhu.setSelected(false);
                tv_bing_zhuke.setTypeface(Typeface.DEFAULT);
                tv_bing_chengyuan.setTypeface(Typeface.DEFAULT_BOLD);
                tv_bing_huzhu.setTypeface(Typeface.DEFAULT);
                type = 2;
                break;

            case R.id.tv_bing_zhuke:
                tv_bing_zhuke.setSelected(true);
                tv_bing_zhuke.setTypeface(Typeface.DEFAULT_BOLD);
                tv_bing_chengyuan.setSelected(false);
                tv_bing_chengyuan.setTypeface(Typeface.DEFAULT);
                tv_bing_huzhu.setSelected(false);
                tv_bing_huzhu.setTypeface(Typeface.DEFAULT);
                type = 303;
                break;

            case R.id.rel_select:
                // onFragmentResult handles any result that carries data, without checking this
                // request code.
                openPageForResult(CommunitySearchFragment.class, 1000);
                break;
        }
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (data != null) {
            // Gson turns JSON text values into String, so each cast below expects that field to be
            // JSON text.
            String hose = data.getStringExtra("hose");
            Gson gson = new Gson();
            Map map = gson.fromJson(hose, Map.class);
            communityId = (String) map.get("communityId");
            houseId = (String) map.get("houseId");
            communityName = (String) map.get("communityName");
            houseName = (String) map.get("houseName");
            // A null name leaves the label empty but does not stop the flow.
            tv_select_c_name.setText(communityName);
            tv_select_c_room.setText(houseName);
        }
    }

    private void openVerif() {
        // Only houseId is checked; without it an error toast shows and no page opens.
        if (houseId == null) {
            XToastUtils.error("请选择小区");
            return;
        }
        // The bundle keys must match what VerificationFragment reads.
        Bundle bundle = new Bundle();
        bundle.putString("communityId", communityId);
        bundle.putString("houseId", houseId);
        bundle.putInt("type", type);
        bundle.putString("houseName", houseName);
        bundle.putString("communityName", communityName);
        openPage(VerificationFragment.class, bundle);
    }


}
