/*
 * Lists the JD goods of one category inside the shared list base class. getFragment stores the
 * category in the fragment arguments, and buildConvertData reads it back before the base class
 * starts loading. getListData requests pages of 10 for that category's gcId. Each success passes
 * the page to addList and stores the server's next offset. clearParam resets that offset, and a
 * back-to-top button shows after ten rows have scrolled past.
 */
package com.selvanor.youkuang.ui.activitys.mall.jd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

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

/**
 * 京东分类商品
 */

public class MallJdFragment extends BaseListFragment implements View.OnClickListener {
    private GoodsBill goodsBill;
    private CategoryBean.CategoryInfo vo;
    /**
     * The server offset for the next page; 0 means the first page.
     */
    private int pageIndex = 0;
    private MallGoodsAdapter mallSelectAdapter;
    private ImageView tvBackTop;

    /**
     * The category goes in the arguments Bundle rather than a field, so it is kept when the system
     * recreates the fragment.
     */
    public static MallJdFragment getFragment(CategoryBean.CategoryInfo vo) {
        MallJdFragment fragment = new MallJdFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", vo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_mall_goods;
    }

    @Override
    protected void getOnItemClickListener(Object obj) {
        // Every row opens the same goods detail screen, with no check on the item's source.
        GoodsBean.GoodsInfo vo = (GoodsBean.GoodsInfo) obj;
        Intent intent = new Intent();
        intent.putExtra("data", vo);
        startActivity(GoodsDetailAct.class, intent);
    }

    @Override
    protected void buildConvertData() {
        goodsBill = new GoodsBill();
        // Read before the superclass call, because getListData needs vo.getGcId().
        vo = (CategoryBean.CategoryInfo) getArguments().get("data");
        super.buildConvertData();
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        super.buildConvertView(view, savedInstanceState);
        tvBackTop = (ImageView) view.findViewById(R.id.tvBackTop);
    }

    @Override
    protected void onListScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onListScroll(firstVisibleItem, visibleItemCount, totalItemCount);
        // The button shows once the first visible row is index 10 or more.
        if (firstVisibleItem >= 10) {
            tvBackTop.setVisibility(View.VISIBLE);
        } else {
            tvBackTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected HolderAdapter registerAdapter() {
        mallSelectAdapter = new MallGoodsAdapter(getFragmentActivity());
        return mallSelectAdapter;
    }

    @Override
    protected void clearParam() {
        // Resets the offset before the base class clears its own state, so the next request starts
        // at the first page.
        pageIndex = 0;
        super.clearParam();
    }

    @Override
    protected void getListData() {
        // The category's gcId is the only filter sent; the page size is fixed at 10 here.
        goodsBill.queryMallGoodsList(getApplicationContext(), "", vo.getGcId(), "", "", "", "", "", "", pageIndex, 10, new ActionCallbackListener<GoodsBean>() {
            @Override
            public void onSuccess(GoodsBean data) {
                List<GoodsBean.GoodsInfo> list = data.getList();
                addList((Serializable) list);
                // The next offset is taken from the server's reply, and is stored after addList
                // has received this page.
                pageIndex = data.getStartNext();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                StringUtils.toast(getApplicationContext(), message);
                // pageIndex is left unchanged, so a retry asks for the same page.
                failList();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
