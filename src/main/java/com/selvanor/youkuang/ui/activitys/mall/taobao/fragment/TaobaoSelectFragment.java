/*
 * Shows one category's goods in a pull-to-refresh grid and pages through them with its own state.
 * The hasNext, isLoading and pageIndex fields coordinate three triggers: the first load in
 * buildConvertData, pull-down refresh, and scrolling to the last cell. isLoading is set before
 * each request and cleared in both callbacks, so only one request runs at a time. getListData
 * replaces the adapter's list for the first page and appends later pages. A back-to-top image and
 * item clicks that open TaobaoDetailAct complete the screen.
 */
package com.selvanor.youkuang.ui.activitys.mall.taobao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.GoodsBill;
import com.selvanor.youkuang.model.bo.CategoryBean;
import com.selvanor.youkuang.model.bo.GoodsBean;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.mall.taobao.TaobaoDetailAct;
import com.selvanor.youkuang.ui.activitys.mall.taobao.adapter.TaobaoSelectAdapter;
import com.misavan.sdk.gridview.HeaderGridView;
import com.misavan.sdk.gridview.PullToRefreshGridView;
import com.misavan.sdk.ui.BaseFragment;
import com.misavan.sdk.utils.StringUtils;
import com.misavan.sdk.widget.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

public class TaobaoSelectFragment extends BaseFragment implements View.OnClickListener {
    TaobaoSelectAdapter adapter;
    PullToRefreshGridView ptrGridView;
    private CacheManager cacheManager;
    private GoodsBill goodsBill;
    private ImageView tvBackTop;

    /**
     * Page size sent with every request.
     */
    int limit = 10;
    /**
     * Copied from each successful reply's isHasNextPage; it stays false until the first reply, so
     * the scroll trigger cannot load before then.
     */
    boolean hasNext = false;
    /**
     * Guards against overlapping requests: each trigger checks it is false, sets it to true, and
     * the callbacks clear it.
     */
    boolean isLoading = false;
    /**
     * Cursor for the next request. Pull-down sets it to 0, and every successful reply replaces it
     * with getStartNext.
     */
    int pageIndex = 0;

    CategoryBean.CategoryInfo vo;

    /**
     * The category stored under "data" is read back in buildConvertData, and its gettId goes with
     * every request.
     */
    public static TaobaoSelectFragment getFragment(CategoryBean.CategoryInfo vo) {
        TaobaoSelectFragment fragment = new TaobaoSelectFragment();
        Bundle data = new Bundle();
        data.putSerializable("data", vo);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void buildConvertView(View convertView, Bundle savedInstanceState) {
        ptrGridView = (PullToRefreshGridView) convertView.findViewById(R.id.ptrGridView);
        // Both views must be found here, because buildConvertData and buildListeners use them
        // right away.
        tvBackTop = (ImageView) convertView.findViewById(R.id.tvBackTop);
    }

    @Override
    protected void buildConvertData() {
        Bundle data = getArguments();
        vo = (CategoryBean.CategoryInfo) data.get("data");
        // The adapter is attached to the grid before the first request, so the success callback
        // can fill it directly.
        adapter = new TaobaoSelectAdapter(getFragmentActivity(), getFragmentActivity());
        ptrGridView.setAdapter(adapter);
        goodsBill = new GoodsBill();
        cacheManager = new CacheManager(getApplicationContext());
        // Set before the first request, so a pull-down during that load is ignored.
        isLoading = true;
        getListData();
    }

    @Override
    protected void buildListeners() {
        tvBackTop.setOnClickListener(this);
        ptrGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // Skipped while a request is running, so a refresh never overlaps a page load.
                if (!isLoading) {
                    isLoading = true;
                    // Restarting at 0 makes the success callback replace the list instead of
                    // appending to it.
                    pageIndex = 0;
                    getListData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {

            }
        });
        ptrGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                synchronized (this) {
                    // load the next page once scrolling stops at the last item
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        // Fires only when the last cell is visible; for example, with 20 cells the
                        // last visible position has to be 19.
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            // Needs both a known next page and no request in flight.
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
                // The grid shows several cells per row, so the button appears from item index 2
                // onward.
                if (firstVisibleItem >= 2) {
                    tvBackTop.setVisibility(View.VISIBLE);
                } else {
                    tvBackTop.setVisibility(View.GONE);

                }
            }
        });
        ptrGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into the adapter's list, so the grid's positions have
                // to match that list.
                GoodsBean.GoodsInfo vo = (GoodsBean.GoodsInfo) adapter.getListData().get(position);
                Intent in = new Intent();
                in.putExtra("data", vo);
                startActivity(TaobaoDetailAct.class, in);
            }
        });
    }

    private void getListData() {
        goodsBill.queryMallTaobaoList(getApplicationContext(), "", 3,
                vo.gettId(),
                "", "", "", "", "",
                "", "", pageIndex, limit, new ActionCallbackListener<GoodsBean>() {
                    @Override
                    public void onSuccess(GoodsBean response) {
                        // pageIndex still holds the page that was requested, because it is only
                        // updated further down.
                        List<GoodsBean.GoodsInfo> list = response.getList();

                        // The first page or an empty adapter takes the new page as-is. Otherwise
                        // the page is appended to the existing list.
                        if (pageIndex == 0 || adapter.getListData() == null || adapter.getListData().size() == 0) {
                            // For example, a pull-down sets pageIndex to 0, so the reply replaces
                            // the current cells.
                            adapter.setListData(list);
                        } else {
                            // For later pages the new items are added to the adapter's existing
                            // list and set back on the adapter.
                            List<GoodsBean.GoodsInfo> tmp = adapter.getListData();
                            tmp.addAll(list);
                            adapter.setListData(tmp);
                        }
                        adapter.notifyDataSetChanged();
                        // hasNext and the next start are stored only after the list has been
                        // updated, so the replace-or-append choice above still sees the requested
                        // page.
                        hasNext = response.isHasNextPage();
                        pageIndex = response.getStartNext();
                        // Ends the pull-to-refresh indicator whether the trigger was a pull or a
                        // scroll.
                        ptrGridView.onRefreshComplete();
                        // Clearing the guard last lets the pull and scroll triggers fire again.
                        isLoading = false;
                    }

                    @Override
                    public void onFailure(int errorEvent, String message) {
                        StringUtils.toast(getApplicationContext(), message);
                        // The refresh indicator is ended and the guard cleared on failure as well;
                        // pageIndex is unchanged, so the next attempt repeats the same page.
                        ptrGridView.onRefreshComplete();
                        isLoading = false;

                    }
                });
    }

    @Override
    protected int loadLayResId() {
        return R.layout.act_taobao_select;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBackTop:
                // Returns the grid's inner view to the first cell with no offset.
                ptrGridView.getRefreshableView().smoothScrollToPositionFromTop(0, 0);
                break;
        }
    }
}
