/*
 * Lists the current user's change requests in a pull-to-refresh list. buildConvertData installs a
 * linear layout manager and an adapter that renders each request's name, mobile, house names and a
 * coloured state label. buildListeners starts a refresh and installs the listener that posts the
 * query. The response either replaces the adapter's items or shows its empty state, and both
 * outcomes end the refresh.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import android.os.Bundle;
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
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.vo.communityMemberUserChangeApply;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.adapter.recyclerview.XLinearLayoutManager;

import java.util.Map;

@Page(name = "申请变更记录")
public class PropertyVerificationLogFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created in buildConvertData and filled by the query callback, so the data step must run
     * before any response arrives.
     */
    SimpleAdapter simpleAdapter;

    @Override
    protected void initArgs() {
        super.initArgs();
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_propert_log;
    }

    @Override
    protected void buildConvertView(View view, Bundle state) {

    }

    @Override
    protected void buildConvertData() {
        recyclerView.setLayoutManager(new XLinearLayoutManager(recyclerView.getContext()));
        // Each row is bound from one CommunityMemberUserChangeApplyVO, with fixed labels prefixed
        // to the name, mobile and full structure names.
        simpleAdapter = new SimpleAdapter<communityMemberUserChangeApply.CommunityMemberUserChangeApplyVO>(R.layout.adpter_propert_log) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, communityMemberUserChangeApply.CommunityMemberUserChangeApplyVO item) {
                holder.text(R.id.tv_title_name,"变更姓名: " + item.getUserName());
                holder.text(R.id.tv_title_phone,"变更电话: " + item.getMobile());
                holder.text(R.id.tv_title_host,"房屋信息: " + item.getStructureFullNames());

                TextView tv_op_state = (TextView) holder.findViewById(R.id.tv_op_state);
                String text = "";
                // State 1 shows the success label in the theme colour and 2 shows the failure
                // label in grey. Any other value, such as 0 or 3, shows the pending label in the
                // theme colour.
                if (item.getState() == 1){
                    tv_op_state.setTextColor(getResources().getColor(R.color.app_color_theme_1));
                    text = "审核成功";
                }else if(item.getState() == 2){
                    tv_op_state.setTextColor(getResources().getColor(R.color.f666666));
                    text = "审核失败";
                }else {
                    tv_op_state.setTextColor(getResources().getColor(R.color.app_color_theme_1));
                    text = "审核中";
                }
                tv_op_state.setText(text);
            }
        };
        recyclerView.setAdapter(simpleAdapter);
    }

    @Override
    protected void buildListeners() {
        refreshLayout.autoRefresh();
        // Each pull-to-refresh reruns the full query and does not page through results.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> communityMemberUserChangeApply());
    }

    /**
     * 获取申请变更记录
     */
    private void communityMemberUserChangeApply(){
        Map<String,Object> params = CustomPostRequest.getDefaultParams();
        // Asks for a single page from offset 0 with a limit of 100, so a user with 120 requests
        // sees only 100 of them.
        params.put("start",0);
        params.put("limit",100);
        CustomPostRequest.post("https://server.backend.example:9443/service-kamen-weixin/api/communityMemberUserChangeApply")
                .params(params)
                .accessToken(true)
                .execute(new NoTipCallBack<communityMemberUserChangeApply>() {
                    @Override
                    public void onSuccess(communityMemberUserChangeApply response) throws Throwable {
                        // A non-empty list clears the adapter and adds the new items, so a refresh
                        // replaces the rows rather than appending them; a null or empty list calls
                        // showEmpty instead.
                        if (response.getList() != null && response.getList().size() > 0){
                            simpleAdapter.clear();
                            simpleAdapter.add(response.getList());
                        }else {
                            simpleAdapter.showEmpty();
                        }
                        refreshLayout.finishRefresh();
                        // Marks the list as having no more data, which stops load-more since every
                        // result arrives in one request.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // On failure only the refresh spinner is stopped, so any rows already
                        // shown stay in place beside the error toast.
                        refreshLayout.finishRefresh();
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }
}
