/*
 * Shows a paged list of commission records for one tab. getInstance stores the tab type, and a
 * nonzero type is sent as the "state" filter. Every resume starts an auto refresh, which resets
 * start to 0 and queries again. Load-more queries the next page only while hasNextPage is set. A
 * successful first page replaces the adapter contents, a later page appends, and start advances by
 * 10. Tapping an unclaimed row opens IntegralInfoFragment with that record; any other row opens
 * the sign-in page.
 */
package com.selvanor.youkuang.ui.activitys.message;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.CommonCommissionTempQueryList;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.home.fragment.SignInFragment;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.adapter.recyclerview.XLinearLayoutManager;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.TimeUtil;

import java.util.List;
import java.util.Map;

/**
 * 积分列表子项
 */
@Page(name = "积分列表")
public class IntegralListCovFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private UserInfo userInfo = null;
    private CacheManager cacheManager = new CacheManager();
    /**
     * 请求的起始位置
     */
    private int start = 0;
    private IProgressLoader mIProgressLoader;


    /**
     * 0 means no state filter; any positive value is sent to the server as "state".
     */
    private int queryType = 0;

    /**
     * 是否有下一页
     */
    private boolean hasNextPage;
    private SimpleAdapter<CommonCommissionTempQueryList.CommonCommissionTempQueryListVO> listAdapter;

    /**
     * The index is stored under "type", which initArgs reads back into queryType.
     */
    public static IntegralListCovFragment getInstance(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", index);
        IntegralListCovFragment messageListCovFragment = new IntegralListCovFragment();
        messageListCovFragment.setArguments(bundle);
        return messageListCovFragment;
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_integral_list_cov;
    }

    @Override
    protected void initArgs() {
        super.initArgs();

        queryType = getArguments().getInt("type");

        mIProgressLoader = ProgressLoader.create(getContext());

        userInfo = cacheManager.getUserInfo(getActivity());

    }

    @Override
    public void onResume() {
        super.onResume();


        // autoRefresh fires the refresh listener, so each return to this page reloads from the
        // first page and shows state changes made on the detail page.
        refreshLayout.autoRefresh();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    protected void initViews() {

        recyclerView.setLayoutManager(new XLinearLayoutManager(recyclerView.getContext()));

        listAdapter = new SimpleAdapter<CommonCommissionTempQueryList.CommonCommissionTempQueryListVO>(R.layout.adapter_integral_list_item) {


            @Override
            protected void bindData(RecyclerViewHolder holder, final int position, final CommonCommissionTempQueryList.CommonCommissionTempQueryListVO item) {


                // createDate comes as a string, so it is parsed to a long before being formatted
                // as a date and time.
                holder.text(R.id.tv_receive_time, TimeUtil.parseDateTime(NumberUtil.parseLong(item.getCreateDate())));

                TextView tvState = (TextView) holder.findViewById(R.id.tv_receive_state);
                TextView tvOn = (TextView) holder.findViewById(R.id.tv_receive_on);

                // The colour is reset on every bind because row holders are reused; without this,
                // a recycled row could keep the theme colour of an unclaimed row.
                tvState.setTextColor(getResources().getColor(R.color.colors_aaaaaa));

                // Empty defaults, so an unknown state shows only "未知" with a blank description and
                // action line.
                String desc = "";
                String state = "";
                String on = "";

                // State codes used here: 11 is unclaimed, 10 is claimed, and 99 is expired.
                if (item.getState() == 11) {
                    desc = "您有" + item.getUserRewardIntegral() + "个积分未领取";
                    tvState.setTextColor(getResources().getColor(R.color.app_color_theme_1));
                    state = "未领取";
                    on = "积分可兑换现金和礼品,<font color=#FF8000 >点击领取积分></font>";
                } else if (item.getState() == 10) {
                    desc = "您已成功领取" + item.getUserRewardIntegral() + "个积分";
                    tvState.setTextColor(getResources().getColor(R.color.colors_aaaaaa));
                    state = "已领取";
                    on = "每天签到还可领取更多积分,<font color=#FF8000 >前往签到></font>";
                } else if (item.getState() == 99) {
                    state = "已过期";
                    tvState.setTextColor(getResources().getColor(R.color.colors_aaaaaa));
                    tvState.setTextColor(getResources().getColor(R.color.colors_aaaaaa));
                    desc = "领取时间已过期";
                    on = "每天签到还可领取更多积分,<font color=#FF8000 >前往签到></font>";
                } else {
                    state = "未知";
                }
                holder.text(R.id.tv_receive_dec, desc);
                // fromHtml renders the orange <font> part of the action hint.
                tvOn.setText(Html.fromHtml(on));
                tvState.setText(state);


                // A new listener is set on each bind, which replaces the one a reused row had
                // before.
                holder.findViewById(R.id.lin_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (item.getState() == 11) {
                            // This reuses this fragment's own argument Bundle, which still holds
                            // "type". The key is overwritten on each tap, and IntegralInfoFragment
                            // gets the record directly, with no "id".
                            Bundle bundle = getArguments();
                            bundle.putSerializable("CommonCommissionTempQueryListVO", item);
                            openNewPage(IntegralInfoFragment.class, bundle);
                        } else {
                            // Claimed, expired and unknown rows all lead to the sign-in page.
                            openNewPage(SignInFragment.class);
                        }


                    }
                });


            }



        };

        recyclerView.setAdapter(listAdapter);


        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            // Resetting start to 0 makes the success callback replace the list instead of
            // appending to it.
            start = 0;
            query();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            if (hasNextPage) {
                query();
            } else {
                // With no next page, this only stops the load-more spinner without sending a
                // request.
                refreshLayout1.finishLoadMore();
            }
        });


    }

    /**
     * 查询
     */
    private void query() {

        listAdapter.notifyDataSetChanged();

        Map<String, Object> map = CustomPostRequest.getDefaultParams();

        if (queryType > 0) {
            map.put("state", queryType);
        }


        // start is the server offset and limit is the page size of 10. Example: the first refresh
        // sends 0 and moves start to 10; the next load-more sends 10 and moves it to 20.
        map.put("start", start);
        map.put("limit", 10);

        PostRequest postRequest = CustomPostRequest.post("https://api.example:9443/service-reward-task-api/api/commonCommissionTemp/query_temp_list");
        postRequest.accessToken(true).params(map).execute(new NoTipCallBack<CommonCommissionTempQueryList>() {
            @Override
            public void onSuccess(CommonCommissionTempQueryList response) throws Throwable {


                // Both are finished, since either a refresh or a load-more may have started this
                // request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                hasNextPage = response.isHasNextPage();
                if (!hasNextPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }


                /**
                 * 为空
                 */
                if (response.getList() == null || response.getList().size() == 0) {

                    listAdapter.showEmpty();
                    refreshLayout.finishLoadMoreWithNoMoreData();

                } else {

                    // The first page replaces the contents and returns early, so start is advanced
                    // only once. It moves by the page size, not by the count returned.
                    if (start == 0) {
                        start += 10;
                        /**
                         * 获取到数据之后刷新
                         */
                        listAdapter.refresh(response.getList());
                        return;
                    }
                    List<CommonCommissionTempQueryList.CommonCommissionTempQueryListVO> dataLis = response.getList();
                    /**
                     * 滑动加载时
                     */
                    start += 10;
                    // Later pages are appended item by item and then redrawn once.
                    for (CommonCommissionTempQueryList.CommonCommissionTempQueryListVO info : dataLis) {
                        listAdapter.add(info);
                    }
                    listAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);

                // start is left unchanged on failure, so the next load-more asks for the same
                // offset again.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                XToastUtils.toast("查询失败");

            }
        });

    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void buildConvertView(View root, Bundle savedInstanceState) {

    }

    @Override
    protected void buildConvertData() {

    }

    @Override
    protected void buildListeners() {

    }

}
