/*
 * Lists unpaid property costs (status flag 0), lets the user tick single rows or all rows, keeps a
 * running total and a select-all icon in step, and starts payment for the ticked rows. Selection
 * lives only in the isCheck flag of each PropertyCostInfo in the adapter's list. Item clicks, the
 * select-all toggle and the pay button all read and write that same list, so the shown total and
 * the paid total come from the same flags. Payment opens PropertyOrderPayActivity for a result
 * with request code 1.
 */
package com.selvanor.youkuang.ui.activitys.livepay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.CommunityBill;
import com.selvanor.youkuang.model.bo.PropertyCostBean;
import com.selvanor.youkuang.ui.activitys.livepay.PropertyOrderPayActivity;
import com.selvanor.youkuang.ui.activitys.livepay.adapter.PropertyCostUnpaidAdapter;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 功能说明：未缴
 */

public class PropertyUnpaidFragment  extends BaseListFragment implements View.OnClickListener{

    /**
     * Select-all icon; shows the checked image only when every row is ticked.
     */
    private ImageView imgCheck;
    /**
     * Running total of the ticked rows' amounts.
     */
    private TextView tvMoney;
    private LinearLayout linAll;
    private TextView tvPay;

    private PropertyCostUnpaidAdapter adapter;
    private CommunityBill communityBill;
    private String communityId;

    @Override
    protected void buildConvertView(View contentView, Bundle savedInstanceState) {
        super.buildConvertView(contentView, savedInstanceState);

        imgCheck  =(ImageView) contentView.findViewById(R.id.imgCheck);
        tvMoney =(TextView) contentView.findViewById(R.id.tvMoney);
        linAll =(LinearLayout) contentView.findViewById(R.id.linAll);
        tvPay =(TextView) contentView.findViewById(R.id.tvPay);
    }

    @Override
    protected void buildConvertData() {
        communityBill = new CommunityBill();
        super.buildConvertData();
    }

    @Override
    protected HolderAdapter registerAdapter() {
        adapter=new PropertyCostUnpaidAdapter(getFragmentActivity());
        return adapter;
    }

    @Override
    protected void buildListeners() {
        linAll.setOnClickListener(this);
        tvPay.setOnClickListener(this);

        // Toggles one row, then recounts all rows to refresh the total and the select-all icon.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                double sumMoney = 0;
                List<PropertyCostBean.PropertyCostInfo> costInfos = adapter.getListData();
                // List view positions run one ahead of the adapter data, so a click at position 1
                // toggles element 0.
                costInfos.get(position-1).setCheck(!costInfos.get(position-1).isCheck());
                int checkSize = 0;
                for(PropertyCostBean.PropertyCostInfo cost: costInfos){
                    if(cost.isCheck()) {

                        checkSize++;
                        // Adding through BigDecimal gives 0.1 + 0.2 = 0.3 rather than
                        // 0.30000000000000004; the sum is turned back into a double after each
                        // row.
                        sumMoney = BigDecimal.valueOf(sumMoney).add(BigDecimal.valueOf(cost.getCostMoney())).doubleValue();
                    }
                }
                // The checkSize check keeps an empty list from showing the all-checked icon.
                if((costInfos.size() == checkSize) && (checkSize!=0)){
                    imgCheck.setImageResource(R.drawable.img_face_pay_check);
                }else{
                    imgCheck.setImageResource(R.drawable.img_face_pay_uncheck);
                }

                // Plain double concatenation: a total of 12.5 shows "¥ 12.5", and no ticked rows
                // show "¥ 0.0".
                String money = "¥ "+sumMoney;
                tvMoney.setText(money);

                // The same list is set again and the adapter refreshed so the row checkboxes
                // redraw.
                adapter.setListData(costInfos);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int loadLayResId(){return R.layout.fragment_property_unpaid;}

    @Override
    protected void getListData() {
        // Unlike the paid list, the page size here is getEnd() rather than a fixed 10.
        communityBill.queryPropertyCost(getApplicationContext(), communityId, 0, (getStart()-1), getEnd(), new ActionCallbackListener<PropertyCostBean>() {
            @Override
            public void onSuccess(PropertyCostBean data) {

                List<PropertyCostBean.PropertyCostInfo> costInfos = data.getList();
                if((costInfos!=null) && (costInfos.size()!=0)){
                    addList((Serializable) costInfos);
                }else{
                    failList();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                StringUtils.toast(getApplicationContext(), message);
                failList();
            }
        });
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.linAll:
                if(adapter!=null){
                    double sumMoney = 0;
                    List<PropertyCostBean.PropertyCostInfo> costInfos = adapter.getListData();
                    if((costInfos!=null) && (costInfos.size()!=0)){
                        // A single unticked row makes this click tick every row; rows are cleared
                        // only when all were ticked.
                        boolean isAllCheck = true;
                        //判断之前的元素是选中 or 没选中
                        for(PropertyCostBean.PropertyCostInfo cost : costInfos){
                            if(!cost.isCheck()){
                                isAllCheck = false;
                                break;
                            }
                        }

                        if(isAllCheck){//说明之前是全选中的; 这次点击要全不选中
                            for(PropertyCostBean.PropertyCostInfo cost : costInfos){
                                cost.setCheck(false);
                            }
                            imgCheck.setImageResource(R.drawable.img_face_pay_uncheck);
                            // The cleared state writes this literal instead of formatting a zero
                            // sum.
                            tvMoney.setText("¥ 0.00");
                        }else{//之前未全选中; 这次点击要全选中
                            for(PropertyCostBean.PropertyCostInfo cost : costInfos){
                                cost.setCheck(true);
                                sumMoney = BigDecimal.valueOf(sumMoney).add(BigDecimal.valueOf(cost.getCostMoney())).doubleValue();
                            }
                            imgCheck.setImageResource(R.drawable.img_face_pay_check);
                            String money = "¥ "+sumMoney;
                            tvMoney.setText(money);
                        }
                        adapter.setListData(costInfos);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

            case R.id.tvPay:
                if(adapter!=null){
                    List<PropertyCostBean.PropertyCostInfo> costInfos = adapter.getListData();
                    if((costInfos!=null) && (costInfos.size()!=0)){
                        double money = 0;
                        String orderIds="";
                        // Ids of the ticked rows are joined with commas in list order, so ids A
                        // and B give "A,B"; amounts are summed the same way as in the item click.
                        for(PropertyCostBean.PropertyCostInfo cost : costInfos){
                            if(cost.isCheck()){
                                money = BigDecimal.valueOf(money).add(BigDecimal.valueOf(cost.getCostMoney())).doubleValue();
                                if(StringUtils.isEmpty(orderIds)){
                                    orderIds = cost.getId();
                                }else{
                                    orderIds = orderIds+","+cost.getId();
                                }
                            }
                        }
                        // Tests the amount, not the count, so ticked rows whose amounts add to
                        // zero also get this toast.
                        if(money == 0){
                            StringUtils.toast(getApplicationContext(), "请选择缴费内容");
                            return;
                        }
                        // The payment screen receives the joined ids, the total, type 6 and the
                        // support flag.
                        Intent intent = new Intent();
                        intent.putExtra("orderId",orderIds);
                        intent.putExtra("payMoney",money);
                        intent.putExtra("type", 6);
                        intent.putExtra("support", true);
                        startActivityForResult(PropertyOrderPayActivity.class, intent, 1);
                    }
                }

                break;
        }
    }
}
