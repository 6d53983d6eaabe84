/*
 * Shows the "精选" goods in a pull-to-refresh grid and loads pages as the user scrolls. A request
 * goes out from buildConvertData, from pull-down (which resets pageIndex to 0) and from the scroll
 * listener when the last cell is visible. Each of these paths checks or sets isLoading first, and
 * the response clears it, so only one request is pending at a time. The server's reply sets
 * hasNext and the next pageIndex. A back-to-top button appears once the grid has scrolled a
 * little, and tapping a cell opens the goods detail.
 */
package com.selvanor.youkuang.ui.activitys.mall.jd.fragment;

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
import com.selvanor.youkuang.ui.activitys.mall.GoodsDetailAct;
import com.selvanor.youkuang.ui.activitys.mall.adapter.MallSelectAdapter;
import com.misavan.sdk.gridview.HeaderGridView;
import com.misavan.sdk.gridview.PullToRefreshGridView;
import com.misavan.sdk.ui.BaseFragment;
import com.misavan.sdk.utils.StringUtils;
import com.misavan.sdk.widget.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * 精选
 */

public class JdSelectFragment extends BaseFragment implements View.OnClickListener {
    private PullToRefreshGridView ptrGridView;
    private ImageView tvBackTop;

    private MallSelectAdapter mallSelectAdapter;
    private GoodsBill goodsBill;

    private static final String TAG = "JdSelectFr:";
    /**
     * The page size sent with every request.
     */
    private int limit = 10;
    /**
     * Set from each successful response; scrolling to the end loads more only while this is true.
     */
    private boolean hasNext = false;
    /**
     * Guards against overlapping requests; it is set before each request and cleared in both
     * callbacks.
     */
    private boolean isLoading = false;
    /**
     * The start offset for the next request; it is 0 for the first page and is then taken from the
     * server's getStartNext.
     */
    private int pageIndex = 0;

    @Override
    protected int loadLayResId() {
        return R.layout.act_jd_select;
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        ptrGridView = (PullToRefreshGridView) view.findViewById(R.id.ptrGridView);
        tvBackTop = (ImageView) view.findViewById(R.id.tvBackTop);
    }

    @Override
    protected void buildConvertData() {
        mallSelectAdapter = new MallSelectAdapter(getFragmentActivity(), getFragmentActivity());
        ptrGridView.setAdapter(mallSelectAdapter);
        goodsBill = new GoodsBill();

        // Set before the first load so a pull or scroll during that request does not start a
        // second one.
        isLoading = true;
        getListData();
    }

    @Override
    protected void buildListeners() {
        tvBackTop.setOnClickListener(this);
        ptrGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                if (!isLoading) {
                    isLoading = true;
                    // A pull-down starts again from offset 0, so the response replaces the list
                    // instead of adding to it.
                    pageIndex = 0;
                    getListData();
                }

            }

            // Pull-up does nothing here; more pages are loaded by the scroll listener below.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {

            }
        });

        ptrGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Locks on the anonymous listener itself, so two scroll-state events on this
                // listener cannot run this check at the same time.
                synchronized (this) {
                    // 当前滚动状态为停止滚动
                    if (scrollState == SCROLL_STATE_IDLE) {
                        // 当前最后可视位置的Index等于数组长度，表示最后一个Item可见
                        int scrollpoistion = view.getLastVisiblePosition();
                        // With 25 cells, the check passes when position 24 is the last one
                        // visible.
                        if (scrollpoistion == (view.getCount() - 1)) {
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
                // The button shows once the first visible cell is index 2 or more, and hides again
                // near the top.
                if (firstVisibleItem >= 2) {
                    tvBackTop.setVisibility(View.VISIBLE);
                } else {
                    tvBackTop.setVisibility(View.GONE);
                }
            }
        });
        ptrGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // position is used as a direct index into the adapter's list.
                GoodsBean.GoodsInfo vo = (GoodsBean.GoodsInfo) mallSelectAdapter.getListData().get(position);
                Intent intent = new Intent();
                intent.putExtra("data", vo);
                startActivity(GoodsDetailAct.class, intent);
            }

        });
    }

    private void getListData() {
        // "22" and the empty strings are passed unchanged on every call; only pageIndex and limit
        // vary.
        goodsBill.queryMallGoodsList(getApplicationContext(), "22", "", "", "", "", "", "", "", pageIndex, limit, new ActionCallbackListener<GoodsBean>() {
            @Override
            public void onSuccess(GoodsBean data) {
                List<GoodsBean.GoodsInfo> list = data.getList();

                // 第一页（含下拉刷新）替换列表，其余页追加
                if (pageIndex == 0 || mallSelectAdapter.getListData() == null || mallSelectAdapter.getListData().size() == 0) {
                    mallSelectAdapter.setListData(list);
                } else {
                    List listData = mallSelectAdapter.getListData();
                    // Later pages are appended; for example, 10 cells plus a second page of 10
                    // gives 20.
                    listData.addAll(list);
                    mallSelectAdapter.setListData(listData);
                }
                mallSelectAdapter.notifyDataSetChanged();
                hasNext = data.isHasNextPage();
                // The next offset is whatever the server returns, not pageIndex plus limit.
                pageIndex = data.getStartNext();

                // Ends the pull-to-refresh animation whether the load came from a pull or from
                // scrolling.
                ptrGridView.onRefreshComplete();
                isLoading = false;
            }

            @Override
            public void onFailure(int errorCode, String message) {
                StringUtils.toast(getApplicationContext(), message);
                ptrGridView.onRefreshComplete();
                // pageIndex is not changed on failure, so the next attempt asks for the same page
                // again.
                isLoading = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBackTop:
                // Scrolls the inner grid back to position 0, flush with the top.
                ptrGridView.getRefreshableView().smoothScrollToPositionFromTop(0, 0);
                break;
        }
    }
}
