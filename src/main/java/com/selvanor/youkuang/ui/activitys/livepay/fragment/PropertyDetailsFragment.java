/*
 * Shows a paged list of house cost records for the current community. BaseListFragment drives
 * paging and calls getListData for each page. Each call looks up the community and appends the
 * returned records with addList, or shows a toast on failure.
 */
package com.selvanor.youkuang.ui.activitys.livepay.fragment;

import android.os.Bundle;
import android.view.View;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.CityBill;
import com.selvanor.youkuang.model.bill.CommunityBill;
import com.selvanor.youkuang.model.bo.CommunityHouseCost;
import com.selvanor.youkuang.model.bo.CommunityInfo;
import com.selvanor.youkuang.ui.adapter.livepay.PropertyDetailsListAdapter;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;

/*
@Titles 缴费详情
*/
public class PropertyDetailsFragment extends BaseListFragment {


    private CommunityBill communityBill=new CommunityBill();
    private CityBill cityBill=new CityBill();
    /**
     * Fetched again on every page load instead of being kept from an earlier one.
     */
    private CommunityInfo.CommunityInfoBo community;

    @Override
    protected void buildConvertView(final View view, Bundle bundle) {
        super.buildConvertView(view,bundle);

    }

    @Override
    protected void buildConvertData() {
        super.buildConvertData();


    }

    @Override
    protected void buildListeners() {
        super.buildListeners();
    }

    /**
     * Rows are rendered by PropertyDetailsListAdapter, created with the hosting activity.
     */
    @Override
    protected HolderAdapter registerAdapter() {
        return new PropertyDetailsListAdapter(getFragmentActivity());
    }

    @Override
    protected void getListData() {
        community =cityBill.getCommunity(getApplicationContext());
        // The start index passed is one less than getStart().
        communityBill.queryCommunityHouseCostList(getApplicationContext(), getStart() - 1, getEnd(), 1,
                community.getId(), new ActionCallbackListener<CommunityHouseCost>() {
            @Override
            public void onSuccess(CommunityHouseCost data) {
                // A null result appends nothing, so the list keeps what it already holds.
                if (null!=data){
                    addList((Serializable) data.getList());
                }
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                // A failed request only shows the server message and leaves the list as it is.
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }



    /**
     * Uses the shared base list layout that BaseListFragment binds to.
     */
    protected int loadLayResId() {
        return R.layout.base_frame_list_lay;
    }
}
