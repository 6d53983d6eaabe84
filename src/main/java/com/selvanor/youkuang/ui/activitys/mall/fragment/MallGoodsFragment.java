/*
 * Paged goods list for one category. getFragment stores the category under "data" in the
 * arguments, buildConvertData reads it back, and each getListData call asks GoodsBill for 10 goods
 * of that category starting at pageIndex. Successful replies go to addList and move pageIndex to
 * the server's startNext, while failures toast the message and call failList. A back-to-top button
 * shows once the list is scrolled ten rows down and scrolls smoothly to the top when tapped.
 */
package com.selvanor.youkuang.ui.activitys.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.GoodsBill;
import com.selvanor.youkuang.model.bo.CategoryBean;
import com.selvanor.youkuang.model.bo.GoodsBean;
import com.selvanor.youkuang.ui.activitys.mall.GoodsDetailAct;
import com.selvanor.youkuang.ui.activitys.mall.adapter.MallGoodsAdapter;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class MallGoodsFragment extends BaseListFragment implements View.OnClickListener {

    MallGoodsAdapter adapter;
    GoodsBill goodsBill;
    CategoryBean.CategoryInfo vo;
    int pageIndex=0;
    private ImageView tvBackTop;

    /**
     * A public no-argument constructor lets the framework recreate the fragment. The category
     * travels in the arguments rather than as a constructor parameter.
     */
    public MallGoodsFragment() {

    }

    public static MallGoodsFragment getFragment(CategoryBean.CategoryInfo vo) {
        MallGoodsFragment fragment = new MallGoodsFragment();
        Bundle args = new Bundle();
        // Stored under the key that buildConvertData reads back.
        args.putSerializable("data", vo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        super.buildConvertView(view, savedInstanceState);
        tvBackTop=view.findViewById(R.id.tvBackTop);
    }

    @Override
    protected void buildConvertData() {
        goodsBill=new GoodsBill();
        // Requires arguments, so the fragment must be created through getFragment. Otherwise
        // getArguments() is null and this line throws.
        vo = (CategoryBean.CategoryInfo) getArguments().get("data");
        super.buildConvertData();
    }

    @Override
    protected void getOnItemClickListener(Object obj) {
        GoodsBean.GoodsInfo goodsInfo= (GoodsBean.GoodsInfo) obj;
        Intent intent=new Intent();
        intent.putExtra("data",goodsInfo);
        // Every item opens GoodsDetailAct, whatever its source type.
        startActivity(GoodsDetailAct.class,intent);
    }

    @Override
    protected void buildListeners() {
        super.buildListeners();
        // tvBackTop is found in buildConvertView, which must run before this.
        tvBackTop.setOnClickListener(this);
    }

    @Override
    protected void onListScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onListScroll(firstVisibleItem , visibleItemCount , totalItemCount);
        // Example: with index 10 as the first visible row the button shows, and scrolling back to
        // index 9 hides it again.
        if (firstVisibleItem >= 10){
            tvBackTop.setVisibility(View.VISIBLE);
        }else {
            tvBackTop.setVisibility(View.GONE);
        }

    }

    @Override
    protected HolderAdapter registerAdapter() {
        adapter=new MallGoodsAdapter(getFragmentActivity());
        return adapter;
    }




    @Override
    protected void clearParam() {
        // Resets to page 0 before the superclass clears its own state.
        pageIndex=0;
        super.clearParam();
    }

    @Override
    protected void getListData() {
        // Sends only the category's getGcId value and paging, with every other filter as an empty
        // string.
        goodsBill.queryMallGoodsList(getApplicationContext(), "", vo.getGcId(), "", "", "", "", "", "", pageIndex, 10, new
                ActionCallbackListener<GoodsBean>() {
                    @Override
                    public void onSuccess(GoodsBean data) {
                        List<GoodsBean.GoodsInfo> list=data.getList();
                        addList((Serializable) list);
                        pageIndex=data.getStartNext();
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        StringUtils.toast(getApplicationContext(),message);
                        failList();
                    }
                });
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_mall_goods;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvBackTop:
                // Scrolls the inner ListView smoothly to item 0 with no top offset.
                mPullRefreshListView.getRefreshableView().smoothScrollToPositionFromTop(0, 0);
                break;
        }
    }
}
