/*
 * Shows the details of one fee record that arrives as the "data" extra: fee type, amount with a ¥
 * prefix, structure name, record id, pay time and remark.
 */
package com.selvanor.youkuang.ui.activitys.livepay;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.PropertyCostBean;
import com.selvanor.youkuang.utils.DateUtil;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.NumberUtil;

public class PropertyCostDetailAct extends BaseActivity {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvRemark)
    TextView tvRemark;

    @Override
    protected int loadLayResId() {
        return R.layout.act_property_cost_detail;
    }

    @Override
    protected void buildConvertView() {
        ButterKnife.bind(this);
        setTitle("缴费明细", R.drawable.img_title_back, R.id.tv_title);
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildData() {
        Bundle bundle = getIntent().getExtras();
        // The bundle must exist, or this line throws. When no "data" entry is present, every
        // TextView keeps its text from the layout.
        PropertyCostBean.PropertyCostInfo data=  (PropertyCostBean.PropertyCostInfo) bundle.get("data");
        if (data!=null){
            tvName.setText(data.getCostType());
            tvMoney.setText("¥ "+data.getCostMoney());
            tvAddress.setText(data.getStructureName());
            tvNum.setText(data.getId());
            // payDate is a string that is parsed to a long and then formatted by DateUtil with the
            // pattern "yyyy-MM-dd HH:mm:ss".
            tvTime.setText(DateUtil.format(NumberUtil.parseLong(data.getPayDate()),"yyyy-MM-dd HH:mm:ss"));
            tvRemark.setText(data.getCostRemark());
        }
    }
}
