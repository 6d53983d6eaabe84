/*
 * Shows one category's goods as a paged list. The category arrives as a serializable argument set
 * by getFragment, and getListData requests pages of 10 for its id, appending each result and
 * keeping the next start offset from the response. Tapping a row opens the detail screen with that
 * goods record. A back-to-top button appears once the list has scrolled past its first ten rows.
 */
package com.selvanor.youkuang.ui.activitys.mall.pdd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.GoodsBill;
import com.selvanor.youkuang.model.bo.CategoryBean;
import com.selvanor.youkuang.model.bo.GoodsBean;
import com.selvanor.youkuang.ui.activitys.mall.pdd.PddDetailAct;
import com.selvanor.youkuang.ui.activitys.mall.pdd.adapter.PddGoodsAdapter;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class MallPddFragment extends BaseListFragment implements View.OnClickListener{

    PddGoodsAdapter adapter;
    GoodsBill goodsBill;
    /**
     * Start offset for the next request: 0 on first load or after clearParam, then whatever
     * getStartNext returned.
     */
    int pageIndex=0;
    CategoryBean.CategoryInfo vo;
    private ImageView tvBackTop;

    /**
     * Factory that stores the category under the "data" key, which buildConvertData reads back.
     */
    public static MallPddFragment getFragment(CategoryBean.CategoryInfo vo){
        MallPddFragment fragment = new MallPddFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", vo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        super.buildConvertView(view, savedInstanceState);
        tvBackTop = (ImageView) view.findViewById(R.id.tvBackTop);
    }

    @Override
    protected void buildConvertData() {
        // Assigned before super.buildConvertData() so the bill and category are ready for any list
        // request that follows from it.
        goodsBill = new GoodsBill();
        vo= (CategoryBean.CategoryInfo) getArguments().get("data");
        super.buildConvertData();
    }

    @Override
    protected void getOnItemClickListener(Object object) {
        GoodsBean.GoodsInfo vo= (GoodsBean.GoodsInfo) object;
        Intent intent = new Intent();
        intent.putExtra("data",vo);
        startActivity(PddDetailAct.class,intent);
    }

    @Override
    protected void buildListeners() {
        super.buildListeners();
        tvBackTop.setOnClickListener((View.OnClickListener) this);
    }

    @Override
    protected void onListScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onListScroll(firstVisibleItem, visibleItemCount, totalItemCount);
        // An index of 10 or more means ten rows have scrolled off the top.
        if (firstVisibleItem >= 10) {
            tvBackTop.setVisibility(View.VISIBLE);
        } else {
            tvBackTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected HolderAdapter registerAdapter() {
        adapter = new PddGoodsAdapter(getFragmentActivity());
        return adapter;
    }

    @Override
    protected void clearParam() {
        // Resetting to 0 makes the next getListData request fetch the first page again.
        pageIndex =0;
        super.clearParam();
    }

    @Override
    protected void getListData() {
        goodsBill.queryMallPddList(getApplicationContext(), "", vo.getGcId(),
                "", "", "", "", "",
                "", pageIndex, 10, new ActionCallbackListener<GoodsBean>() {
                    @Override
                    public void onSuccess(GoodsBean vo) {
                        List<GoodsBean.GoodsInfo> record = vo.getList();
                        addList((Serializable) record);
                        // The next request continues from the offset in this response rather than
                        // from a locally counted page.
                        pageIndex = vo.getStartNext();

                    }
                    @Override
                    public void onFailure(int errorEvent, String message) {
                        StringUtils.toast(getApplicationContext(), message);
                        failList();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvBackTop:
                // Scrolls the inner list view smoothly back to row 0 with no offset.
                mPullRefreshListView.getRefreshableView().smoothScrollToPositionFromTop(0,0);
                break;
        }
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_mall_goods;
    }
}
