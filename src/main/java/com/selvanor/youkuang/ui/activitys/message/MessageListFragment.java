/*
 * Shows a paged list of system notices fetched from the server, with a dot on each notice not yet
 * opened. Notices opened earlier are tracked as ids in a comma-separated string in ACache.
 * buildConvertView sets up the RecyclerView and its adapter, and the click handler opens a
 * notice's web page and appends its id to the cache. onResume and pull-to-refresh reset the offset
 * to 0 and call query. Load-more adds 10 to the offset only while the last response reported a
 * next page. query re-reads the cached ids each time and marks matching notices as read.
 */
package com.selvanor.youkuang.ui.activitys.message;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleDelegateAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.webview.XPageWebViewFragment;
import com.selvanor.youkuang.model.bo.SystemNoticeVo;
import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xutil.data.ACache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 系统消息
 */
@Page(name = "系统消息")
public class MessageListFragment extends BaseFragment {

    private final String TAG = "MessageListFra";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The paging offset sent as "start": 0 for the first page, then 10, 20 and so on as load-more
     * runs.
     */
    private int start;
    /**
     * Set from the most recent successful response and read only by the load-more listener.
     */
    private boolean hasNextPage;
    private SimpleDelegateAdapter<SystemNoticeVo.SystemNotice> mAdapter;
    /**
     * The cached read ids, each followed by a comma once a click has appended it; for example,
     * opening notice b when the cache holds "a," leaves "a,b,".
     */
    private String systemMessageId;
    @Override
    protected int loadLayResId() {
        return R.layout.fragment_message_system;
    }

    @Override
    protected void buildConvertData() {

    }

    @Override
    protected void buildConvertView(View convertView, Bundle savedInstanceState) {
        //数据来自本地缓存
        systemMessageId = ACache.get().getString("systemMessageId","");
        // split never yields an empty array; an empty cache gives one empty element, and the
        // resulting list is only used for contains checks.
        String[] strIdArrays = systemMessageId.split(",");
        List<String> msIdArrays = new ArrayList<>();
        if (strIdArrays != null)
            msIdArrays = Arrays.asList(strIdArrays);


        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 10 spare holders of view type 0 in the pool.
        viewPool.setMaxRecycledViews( 0, 10 );

        // This snapshot is taken when the view is built, so the click handler checks ids against
        // the cache as it stood then, not as query last read it.
        final List<String> finalMsIdArrays = msIdArrays;
        mAdapter = new SimpleDelegateAdapter<SystemNoticeVo.SystemNotice>(R.layout.adapter_message_item_lay, new LinearLayoutHelper()) {

            @Override
            protected void bindData(RecyclerViewHolder viewHolder, int position, SystemNoticeVo.SystemNotice item) {
                viewHolder.text(R.id.tv_title,item.getTitle());
                ((TextView)viewHolder.findViewById(R.id.tv_content)).setText(Html.fromHtml(item.getContent()));
                // isShow is true only when query found the notice's id in the cache.
                if (item.isShow()) {
                    //已经读取了该消息
                    viewHolder.findViewById(R.id.img_dot).setVisibility(View.GONE);
                }
                else {
                    viewHolder.findViewById(R.id.img_dot).setVisibility(View.VISIBLE);
                }
                // createDate must hold a number in string form; anything else makes Long.parseLong
                // throw.
                viewHolder.text(R.id.tv_time, Utils.convertDateByLong(Long.parseLong(item.getCreateDate())));
                viewHolder.click(R.id.queryDetailBox, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String token = (TokenManager.getInstance().getTokenInfo().getToken());
                        String id = item.getId();
                        openNewPage(XPageWebViewFragment.class, "base.webview.key_url", "https://server.app.example:7443/#/extra/sysMessage?token="+token+"&id="+id);
                        // The id is appended on every click, but it is written back only when the
                        // id was not in the snapshot; for example, with snapshot [a], clicking b
                        // stores "a,b," while clicking a stores nothing.
                        systemMessageId +=  (item.getId() + ",");
                        if (!finalMsIdArrays.contains(item.getId())){
                            ACache.get().put("systemMessageId",systemMessageId);
                        }

                    }
                });
            }
        };
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.addAdapter(
                mAdapter
        );
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from the first page, so returning from a detail page refreshes the
        // read dots.
        start = 0;
        query();
    }

    @Override
    protected void buildListeners() {
        // Refreshing restarts at offset 0, so the success handler clears the old rows before
        // adding.
        refreshLayout.setOnRefreshListener((refreshLayout) -> {
            start = 0;
            query();
        });
        refreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            // For example, with start at 10 and a next page reported, this asks for offset 20;
            // without one it only stops the load-more spinner.
            if (hasNextPage) {
                start = start + 10;
                query();
            } else {
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void query(){
        // Re-reading the cache here picks up ids added by clicks since the view was built.
        systemMessageId = ACache.get().getString("systemMessageId","");
        String[] strIdArrays = systemMessageId.split(",");
        List<String> msIdArrays = new ArrayList<>();
        if (strIdArrays != null)
            msIdArrays = Arrays.asList(strIdArrays);

        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("start", start);

        final  List<String> finalMsIdArrays = msIdArrays;

        CustomPostRequest.post("https://server.app.example:9443/service-app-api/api/systemNotice/query_list")
                .accessToken(true)
                .params(map)
                .execute(new NoTipCallBack<SystemNoticeVo>() {
                    @Override
                    public void onSuccess(SystemNoticeVo data) throws Throwable {
                        // Both spinners are finished, because the same callback serves refresh,
                        // load-more and onResume.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                        hasNextPage = data.isHasNextPage();
                        if (null != data.getList() && data.getList().size() != 0) {

                            // Only the first page replaces the list; later pages are appended
                            // below it.
                            if (start == 0)
                                mAdapter.clear();

                            for (SystemNoticeVo.SystemNotice notice:data.getList()){
                                //若消息在本地缓存就设置为已读
                                if (finalMsIdArrays.contains(notice.getId())){
                                    notice.setShow(true);
                                }
                                mAdapter.add(notice);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Reached when the list is null or empty, on the first page or on a
                            // later one; this branch does not clear the adapter.
                            mAdapter.showEmpty();
                        }
                    }
                });
    }

}
