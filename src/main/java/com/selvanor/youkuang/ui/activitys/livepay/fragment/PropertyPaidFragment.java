/*
 * Shows a paged list of property cost records queried with status flag 1 and opens a detail screen
 * for a tapped record. The base list fragment drives the list: getListData asks CommunityBill for
 * one page and hands the result back through addList or failList. The CommunityBill is created in
 * buildConvertData, and the community id comes from setCommunityId.
 */
package com.selvanor.youkuang.ui.activitys.livepay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.CommunityBill;
import com.selvanor.youkuang.model.bo.PropertyCostBean;
import com.selvanor.youkuang.ui.activitys.livepay.PropertyCostDetailAct;
import com.selvanor.youkuang.ui.activitys.livepay.adapter.PropertyCostPaidAdapter;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 功能说明：已缴
 */

public class PropertyPaidFragment extends BaseListFragment{

    private PropertyCostPaidAdapter adapter;
    private CommunityBill communityBill;
    private String communityId;

    @Override
    protected void buildConvertView(View contentView, Bundle savedInstanceState) {
        super.buildConvertView(contentView, savedInstanceState);

    }

    @Override
    protected void buildConvertData() {
        // Created before delegating to the base class, so the bill already exists when a later
        // getListData call uses it.
        communityBill = new CommunityBill();
        super.buildConvertData();
    }

    @Override
    protected HolderAdapter registerAdapter() {
        adapter = new PropertyCostPaidAdapter(getFragmentActivity());
        return adapter;
    }

    @Override
    protected int loadLayResId(){return R.layout.fragment_property_paid;}

    @Override
    protected void getOnItemClickListener(Object obj) {


        // Assumes every adapter item is a PropertyCostInfo; the record is passed whole to the
        // detail screen under the "data" extra.
        PropertyCostBean.PropertyCostInfo cost = (PropertyCostBean.PropertyCostInfo)obj;
        Intent intent = new Intent();
        intent.putExtra("data", cost);
        startActivity(PropertyCostDetailAct.class,intent);
    }

    @Override
    protected void getListData() {
        // Offset is getStart() minus one and the page size is fixed at 10, so a start of 1
        // requests offset 0.
        communityBill.queryPropertyCost(getApplicationContext(), communityId, 1, (getStart()-1), 10, new ActionCallbackListener<PropertyCostBean>() {
            @Override
            public void onSuccess(PropertyCostBean data) {
                List<PropertyCostBean.PropertyCostInfo> costInfos = data.getList();
                // A null or empty page is reported through failList instead of adding nothing.
                if((costInfos!=null) && (costInfos.size()!=0)){
                    addList((Serializable) costInfos);
                }else{
                    failList();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // Shows the server message, then marks the load as failed just as an empty page
                // does.
                StringUtils.toast(getApplicationContext(), message);
                failList();
            }
        });
    }

    /**
     * Must be called before the first query, or the request carries a null community id.
     */
    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }
}
