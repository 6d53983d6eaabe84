/*
 * Lists one category's goods page by page on top of BaseListFragment, like FavouriteFragment,
 * except that the first value in the request is always an empty string instead of a UTDevice
 * value. getFragment places the category in the arguments, and buildConvertData restores it and
 * creates the GoodsBill. getListData then queries the page in pageIndex and feeds the results to
 * addList. Successful replies advance pageIndex through getStartNext, and clearParam sets it back
 * to 0. A back-to-top image is toggled by scroll position and scrolls the list back to the top.
 */
package com.selvanor.youkuang.ui.activitys.mall.taobao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.GoodsBill;
import com.selvanor.youkuang.model.bo.CategoryBean;
import com.selvanor.youkuang.model.bo.GoodsBean;
import com.selvanor.youkuang.ui.activitys.mall.taobao.TaobaoDetailAct;
import com.selvanor.youkuang.ui.activitys.mall.taobao.adapter.TaobaoGoodsAdapter;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MallTaobaoFragment extends BaseListFragment implements View.OnClickListener {
    private ImageView tvBackTop;
    TaobaoGoodsAdapter adapter;
    GoodsBill goodsBill;
    CategoryBean.CategoryInfo vo;
    /**
     * Page cursor shared by getListData and clearParam; its value is taken from the server reply
     * rather than incremented locally.
     */
    int pageIndex = 0;


    /**
     * The "data" key written here is the one buildConvertData reads, and the category it holds
     * supplies gettId for every request.
     */
    public static MallTaobaoFragment getFragment(CategoryBean.CategoryInfo vo) {
        MallTaobaoFragment fragment = new MallTaobaoFragment();
        Bundle data = new Bundle();
        data.putSerializable("data", vo);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void buildConvertView(View convertView, Bundle savedInstanceState) {
        super.buildConvertView(convertView, savedInstanceState);
        // Must be found here before buildListeners attaches the click listener and before
        // onListScroll toggles its visibility.
        tvBackTop = (ImageView) convertView.findViewById(R.id.tvBackTop);
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_mall_goods;
    }

    @Override
    protected void buildConvertData() {
        goodsBill = new GoodsBill();
        Bundle data = getArguments();
        // Sets vo and goodsBill before the base class's own data step, which getListData depends
        // on.
        vo = (CategoryBean.CategoryInfo) data.get("data");
        super.buildConvertData();
    }

    @Override
    protected void getOnItemClickListener(Object o) {
        // The tapped row is passed whole as the "data" extra to TaobaoDetailAct.
        GoodsBean.GoodsInfo vo = (GoodsBean.GoodsInfo) o;
        Intent in = new Intent();
        in.putExtra("data", vo);
        startActivity(TaobaoDetailAct.class, in);

    }

    @Override
    protected void buildListeners() {
        super.buildListeners();
        tvBackTop.setOnClickListener(this);
    }

    @Override
    protected void onListScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onListScroll(firstVisibleItem, visibleItemCount, totalItemCount);
        // Shows the button from the tenth row index onward; for example, firstVisibleItem 12 shows
        // it and 3 hides it.
        if (firstVisibleItem >= 10) {
            tvBackTop.setVisibility(View.VISIBLE);
        } else {
            tvBackTop.setVisibility(View.GONE);

        }
    }

    @Override
    protected HolderAdapter registerAdapter() {
        adapter = new TaobaoGoodsAdapter(getFragmentActivity());
        return adapter;
    }

    @Override
    protected void clearParam() {
        // Sets pageIndex back to 0 before delegating, so a refresh starts from the first page.
        pageIndex = 0;
        super.clearParam();
    }

    @Override
    protected void getListData() {
        goodsBill.queryMallTaobaoList(getApplicationContext(), "", 3, vo.gettId(), "", "", "", "",
                "", "", "", pageIndex, 10, new ActionCallbackListener<GoodsBean>() {
                    @Override
                    public void onSuccess(GoodsBean response) {

                        // Defaults to an empty list so that a null reply, or a reply without a
                        // list, still reaches addList as an empty page.
                        List<GoodsBean.GoodsInfo> list = new ArrayList<GoodsBean.GoodsInfo>();
                        if (response != null && response.getList() != null) {
                            list = response.getList();
                        }
                        addList((Serializable) list);
                        // pageIndex only moves when a reply object arrives; a null reply keeps the
                        // same page for the next call.
                        if (response != null) {
                            pageIndex = response.getStartNext();
                        }

                    }

                    @Override
                    public void onFailure(int errorEvent, String message) {
                        StringUtils.toast(getApplicationContext(), message);
                        // pageIndex is untouched here, so the next request retries the page that
                        // failed.
                        failList();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBackTop:
                // Returns the inherited list to the first row at zero offset.
                mPullRefreshListView.getRefreshableView().smoothScrollToPositionFromTop(0, 0);
                break;
        }
    }


}
