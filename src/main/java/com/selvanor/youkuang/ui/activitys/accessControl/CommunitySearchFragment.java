/*
 * Lets the user search communities by name, pick a room through a child page, and return that pick
 * to whoever opened this page. Setup reuses a shared layout, hiding its room-selection area and
 * showing the search box. buildConvertData runs an empty query, and every edit of the search text
 * runs another. Each response replaces the list contents, or swaps the list for a not-found
 * message when nothing comes back. Tapping a community opens BindRoomInfoFragment for a result,
 * and onFragmentResult forwards that intent back and closes this page.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.TipCallBack;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.CommunityInfo;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;

import java.util.Map;

/**
 * 搜索小区：按名称查找小区，选中后进入 BindRoomInfoFragment 选择房间。
 * 选中的房间（"hose"）原样交回打开本页的页面（VerificationUserInfoFragment，请求码 1000）。
 */
@Page(name = "选择小区")
public class CommunitySearchFragment extends BaseFragment {

    /**
     * Room-selection area of the shared layout; kept hidden on this page.
     */
    LinearLayout lin_select_room;

    /**
     * Hint line above the search box, set once to the search prompt.
     */
    TextView tv_tip;

    EditText communitySearch;

    //小区列表
    RecyclerView recyclerView_list;

    /**
     * Shown instead of the list when a query returns no communities.
     */
    LinearLayout lin_no_data;

    /**
     * Message text inside lin_no_data.
     */
    TextView tv_info;

    //小区数据
    SimpleAdapter<CommunityInfo.CommunityInfoBo> listAdapter;

    @Override
    protected int loadLayResId() {
        // The fragment_bind_room_info layout is reused, and buildConvertView hides the parts this
        // page does not use.
        return R.layout.fragment_bind_room_info;
    }

    @Override
    protected void buildConvertView(View v, Bundle savedInstanceState) {
        lin_select_room = v.findViewById(R.id.lin_select_room);
        tv_tip = v.findViewById(R.id.tv_tip);
        communitySearch = v.findViewById(R.id.edit_communitySearch);
        recyclerView_list = v.findViewById(R.id.recyclerView);
        lin_no_data = v.findViewById(R.id.lin_no_data);
        tv_info = v.findViewById(R.id.tv_info);

        communitySearch.setVisibility(View.VISIBLE);
        tv_tip.setVisibility(View.VISIBLE);
        tv_tip.setText("请输入小区名称搜索");
        lin_select_room.setVisibility(View.GONE);
        lin_no_data.setVisibility(View.GONE);

        WidgetUtils.initRecyclerView(recyclerView_list);
        // Each row shows the community name, and its click handler is set inside bindData, so it
        // is replaced every time the row is bound.
        listAdapter = new SimpleAdapter<CommunityInfo.CommunityInfoBo>(R.layout.adapter_text_arrow) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, CommunityInfo.CommunityInfoBo item) {
                holder.text(R.id.tv_name, item.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // BindRoomInfoFragment starts its tree at the community and returns the house.
                        Bundle bundle = new Bundle();
                        bundle.putString("pId", item.getId());
                        bundle.putString("name", item.getName());
                        // The child page's reply arrives in onFragmentResult below.
                        openPageForResult(BindRoomInfoFragment.class, bundle, 1000);
                    }
                });
            }
        };
        recyclerView_list.setAdapter(listAdapter);
    }

    @Override
    protected void buildListeners() {
        communitySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends a new query with the trimmed text, so clearing the box re-runs
                // the same empty query that runs at start.
                queryCommunity(s.toString().trim());
            }
        });
    }

    @Override
    protected void buildConvertData() {
        queryCommunity("");
    }

    /**
     * 按名称查询小区；名称为空时列出全部
     */
    private void queryCommunity(String keyword) {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("keyword", keyword);
        // Requests at most 100 results, on top of the default params.
        params.put("limit", 100);
        CustomPostRequest.post("https://server.community.example:9443/service-api/api/communityInfo/query_all_list")
                .params(params)
                .accessToken(true)
                .execute(new TipCallBack<CommunityInfo>() {
                    @Override
                    public void onSuccess(CommunityInfo data) throws Throwable {
                        // Clearing first makes each response replace the previous result rather
                        // than append to it.
                        listAdapter.clear();
                        // A null or empty list hides the RecyclerView and shows the not-found
                        // message in its place.
                        if (data.getList() != null && data.getList().size() > 0) {
                            lin_no_data.setVisibility(View.GONE);
                            recyclerView_list.setVisibility(View.VISIBLE);
                            listAdapter.add(data.getList());
                        } else {
                            recyclerView_list.setVisibility(View.GONE);
                            lin_no_data.setVisibility(View.VISIBLE);
                            tv_info.setText("没有找到该小区");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The base callback handles the error first, then its display message is
                        // also shown as an error toast.
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The chosen house goes back unchanged; without one this page stays open.
        if (data != null) {
            // The child's request and result codes are not checked, so any non-null data is passed
            // on with result code 1000 and closes this page.
            setFragmentResult(1000, data);
            popToBack();
        }
    }
}
