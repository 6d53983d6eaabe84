/*
 * Shows one category's goods as a paged pull-to-refresh list, built on the hooks of
 * BaseListFragment. getFragment stores the category in the arguments, buildConvertData reads it
 * back and creates the GoodsBill, and getListData asks that bill for the page held in pageIndex.
 * The request also passes a value from UTDevice.getUtdid. Each reply is handed to addList and
 * moves pageIndex to the reply's next start, and clearParam resets pageIndex to 0. A back-to-top
 * image appears once the list has scrolled far enough and returns the list to the top when tapped.
 */
package com.selvanor.youkuang.ui.activitys.mall.taobao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ta.utdid2.device.UTDevice;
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

public class FavouriteFragment extends BaseListFragment implements View.OnClickListener {
    private ImageView tvBackTop;
    TaobaoGoodsAdapter adapter;
    GoodsBill goodsBill;
    CategoryBean.CategoryInfo vo;
    /**
     * Next page to request: it starts at 0, is replaced by each successful reply's getStartNext
     * and is reset to 0 by clearParam.
     */
    int pageIndex = 0;


    /**
     * Stores the category under the "data" key; buildConvertData reads it back with the same key,
     * so the two keys must stay in step.
     */
    public static FavouriteFragment getFragment(CategoryBean.CategoryInfo vo) {
        FavouriteFragment fragment = new FavouriteFragment();
        Bundle data = new Bundle();
        data.putSerializable("data", vo);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void buildConvertView(View convertView, Bundle savedInstanceState) {
        super.buildConvertView(convertView, savedInstanceState);
        // buildListeners and onListScroll both dereference tvBackTop, so this lookup has to happen
        // before either of them runs.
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
        // getListData reads vo.gettId() and uses goodsBill, so this method has to run before any
        // list request is made.
        vo = (CategoryBean.CategoryInfo) data.get("data");
        super.buildConvertData();
    }

    @Override
    protected void getOnItemClickListener(Object o) {
        // The clicked item is cast to GoodsInfo and forwarded whole under "data" to
        // TaobaoDetailAct.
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
        // The threshold counts rows: at firstVisibleItem 9 the button stays hidden, and at 10 it
        // appears.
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
        // Resetting before the base call means the next getListData request starts again from the
        // first page.
        pageIndex = 0;
        super.clearParam();
    }

    @Override
    protected void getListData() {
        String utdid = "";
        String token = "";
        // utdid is filled from UTDevice.getUtdid only when StringUtils.isEmpty accepts token;
        // otherwise the request goes out with an empty value in that slot.
        if (StringUtils.isEmpty(token)) {
            utdid = UTDevice.getUtdid(getApplicationContext());
        }

        goodsBill.queryMallTaobaoList(getApplicationContext(), utdid, 3, vo.gettId(), "", "", "", "",
                "", "", "", pageIndex, 10, new ActionCallbackListener<GoodsBean>() {
                    @Override
                    public void onSuccess(GoodsBean response) {

                        // Starting from an empty list means addList still receives a list when the
                        // reply or its list is null.
                        List<GoodsBean.GoodsInfo> list = new ArrayList<GoodsBean.GoodsInfo>();
                        if (response != null && response.getList() != null) {
                            list = response.getList();
                        }
                        addList((Serializable) list);
                        // A null reply leaves pageIndex unchanged, so the next request asks for
                        // the same page again.
                        if (response != null) {
                            pageIndex = response.getStartNext();
                        }

                    }

                    @Override
                    public void onFailure(int errorEvent, String message) {
                        StringUtils.toast(getApplicationContext(), message);
                        // pageIndex is not advanced on failure, so a retry requests the same page.
                        failList();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBackTop:
                // Scrolls the inner list of the inherited mPullRefreshListView back to position 0
                // with no offset.
                mPullRefreshListView.getRefreshableView().smoothScrollToPositionFromTop(0, 0);
                break;
        }
    }


}
