/*
 * Shows a pull-to-refresh grid of PDD mall goods and pages through them with
 * GoodsBill.queryMallPddList. After the views are found, buildConvertData attaches the adapter and
 * fetches the first page, and buildListeners wires up pull-down refresh, load-more on scroll, a
 * back-to-top button and item clicks. The fields isLoading, hasNext and pageIndex are shared by
 * every handler and by the single request method getListData. isLoading keeps requests from
 * overlapping, hasNext gates load-more, and pageIndex chooses between replacing and appending
 * results.
 */
package com.selvanor.youkuang.ui.activitys.mall.pdd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.GoodsBill;
import com.selvanor.youkuang.model.bo.GoodsBean;
import com.selvanor.youkuang.ui.activitys.mall.pdd.PddDetailAct;
import com.selvanor.youkuang.ui.activitys.mall.pdd.adapter.PddSelectAdapter;
import com.misavan.sdk.gridview.HeaderGridView;
import com.misavan.sdk.gridview.PullToRefreshGridView;
import com.misavan.sdk.ui.BaseFragment;
import com.misavan.sdk.utils.StringUtils;
import com.misavan.sdk.widget.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

public class PddSelectFragment extends BaseFragment implements View.OnClickListener {

    private PullToRefreshGridView ptrGridView;
    private ImageView tvBackTop;
    private PddSelectAdapter adapter;

    private GoodsBill goodsBill;
    /**
     * Page size sent with every request: 10 items.
     */
    private int limit = 10;
    /**
     * Copied from the last successful response; while false, reaching the bottom of the grid loads
     * nothing more.
     */
    private boolean hasNext = false;
    /**
     * True while a request is in flight; refresh and load-more check it so requests never overlap,
     * and both request callbacks clear it.
     */
    private boolean isLoading = false;
    /**
     * Cursor for the next request: 0 means the first page, whose result replaces the list. After
     * each success it takes the server's startNext value.
     */
    private int pageIndex=0;

    @Override
    protected int loadLayResId() {
        return R.layout.act_taobao_select;
    }

    @Override
    protected void buildConvertView(View convertView, Bundle savedInstanceState) {
        ptrGridView = (PullToRefreshGridView) convertView.findViewById(R.id.ptrGridView);
        tvBackTop = (ImageView) convertView.findViewById(R.id.tvBackTop);
    }

    @Override
    protected void buildConvertData() {

        adapter = new PddSelectAdapter(getFragmentActivity(),getFragmentActivity());
        ptrGridView.setAdapter(adapter);

        goodsBill=new GoodsBill();

        // Marked busy before the first fetch, so a pull-down or scroll during it does not start a
        // second request.
        isLoading = true;
        getListData();

    }

    @Override
    protected void buildListeners() {


        tvBackTop.setOnClickListener(this);

        /**
         * 下拉刷新
         */
        ptrGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {

                if (!isLoading) {
                    isLoading = true;
                    // Reset to the first page so onSuccess replaces the shown list instead of
                    // appending to it.
                    pageIndex = 0;
                    getListData();
                }

            }

            // Pull-up does nothing here; further pages load through the scroll listener below once
            // the grid comes to rest at its end.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {

            }
        });

        /**
         * 滑动到底部加载更多
         */
        ptrGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                synchronized (this) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        //最后一条可见的item
                        int lastVisibleItem = view.getLastVisiblePosition();
                        int count = view.getCount() - 1;
                        // True only when the last visible position is getCount() - 1, e.g.
                        // position 19 of 20 items. A further page is requested only if the server
                        // reported one.
                        if (lastVisibleItem == count) {
                            if (hasNext && !isLoading) {
                                isLoading = true;
                                getListData();
                            }
                        }
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The back-to-top button shows once the first visible item is at index 2 or later,
                // and hides above that.
                if(firstVisibleItem>=2){
                    tvBackTop.setVisibility(View.VISIBLE);
                }else{
                    tvBackTop.setVisibility(View.GONE);
                }
            }
        });

        ptrGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked position indexes the adapter's list directly. The GoodsInfo goes to
                // PddDetailAct under the "data" extra, so it must be Serializable or Parcelable
                // for putExtra to accept it.
                GoodsBean.GoodsInfo goodsInfo= (GoodsBean.GoodsInfo) adapter.getListData().get(position);
                Intent intent=new Intent();
                intent.putExtra("data", goodsInfo);
                startActivity(PddDetailAct.class,intent);
            }
        });
    }


    /**
     * Requests one page with the fixed filter arguments shown, the current pageIndex and a limit
     * of 10. Both callbacks end the refresh animation and clear isLoading.
     */
    private void getListData() {
        //根据筛选条件，获取列表数据
        goodsBill.queryMallPddList(getApplicationContext(), "1", "", "","","","","","",pageIndex, limit, new ActionCallbackListener<GoodsBean>() {
            @Override
            public void onSuccess(GoodsBean data) {
                List<GoodsBean.GoodsInfo> list = data.getList();
                // The first page, or any page for an empty or unset adapter list, replaces the
                // list. Otherwise the new items are appended.
                if (pageIndex == 0 || adapter.getListData() == null || adapter.getListData().size() == 0) {
                    //初始化
                    adapter.setListData(list);
                } else {
                    //分页
                    List listData = adapter.getListData();
                    listData.addAll(list);
                    adapter.setListData(listData);
                }

                adapter.notifyDataSetChanged();

                hasNext = data.isHasNextPage();
                // The next request continues from the server's startNext value, not from a local
                // counter.
                pageIndex = data.getStartNext();
                ptrGridView.onRefreshComplete();
                isLoading = false;
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                // On failure the shown list, pageIndex and hasNext stay as they were, so the next
                // refresh or scroll retries the same page.
                StringUtils.toast(getApplicationContext(), message);
                ptrGridView.onRefreshComplete();
                isLoading = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvBackTop:
                // Scrolls the inner grid back to its first item.
                ptrGridView.getRefreshableView().smoothScrollToPositionFromTop(0,0);
                break;
        }
    }


}
