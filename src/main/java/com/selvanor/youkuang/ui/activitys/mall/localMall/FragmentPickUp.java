/*
 * Lists pickup points for a fixed office and returns the tapped point to the fragment that opened
 * this page; the device's cached map location is sent with the request when one is available. The
 * list loads through a refresh layout: refresh resets the start offset and clears the adapter, and
 * load-more raises the offset by 10. Both call the same request, whose callback fills the adapter
 * or shows its empty state. Tapping an item sets a result with code 100 holding the point's id
 * under officeAddressId, then pops this page.
 */
package com.selvanor.youkuang.ui.activitys.mall.localMall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.XMallOfficeAddressBo;
import com.selvanor.youkuang.ui.widget.CustomRefreshHeader;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.adapter.recyclerview.XLinearLayoutManager;
import com.misavan.sdk.data.cache.AMapLocationCache;
import com.misavan.sdk.data.cache.LocationInfo;

import java.util.Map;

@Page(name = "自提点")
public class FragmentPickUp extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.refreshHeader)
    CustomRefreshHeader refreshHeader;

    SimpleAdapter simpleAdapter;

    /**
     * Offset sent as start; it moves in steps of 10, equal to the limit of each request.
     */
    int start = 0;


    @Override
    protected void initArgs() {
        super.initArgs();
    }

    @Override
    protected void buildConvertView(View view, Bundle bundle) {
        recyclerView.setLayoutManager(new XLinearLayoutManager(recyclerView.getContext()));
        (simpleAdapter = new SimpleAdapter<XMallOfficeAddressBo.XMallOfficeAddress>(R.layout.fragment_create_order_info_pick){

            @Override
            protected void bindData(RecyclerViewHolder holder, int i, XMallOfficeAddressBo.XMallOfficeAddress shopBean) {
                // The item layout also holds user info, edit and shop-select views, which are
                // hidden here. Only the name, address, distance and select views are shown.
                holder.findViewById(R.id.tv_pick_userinfo).setVisibility(View.GONE);
                holder.findViewById(R.id.tv_pick_userinfo_edit).setVisibility(View.GONE);
                holder.findViewById(R.id.tv_pick_shop_select).setVisibility(View.GONE);
                holder.findViewById(R.id.tv_pick_distance).setVisibility(View.VISIBLE);
                holder.findViewById(R.id.tv_pick_select).setVisibility(View.VISIBLE);
                holder.text(R.id.tv_pick_shop_name,shopBean.getName());
                holder.text(R.id.tv_pick_shop_address,shopBean.getAddress());
                // The distance text is a fixed label followed by getDis() unchanged.
                holder.text(R.id.tv_pick_distance,"距离" +shopBean.getDis());
            }
        }).setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int i) {
                // The cast holds because this adapter is typed to XMallOfficeAddress items.
                XMallOfficeAddressBo.XMallOfficeAddress shopBean = (XMallOfficeAddressBo.XMallOfficeAddress) o;
                Intent p = new Intent();
                Bundle b = new Bundle();
                b.putString("officeAddressId", shopBean.getId());
                p.putExtras(b);
                // The opener gets result code 100 with the id in the intent extras, and popToBack
                // then closes this page.
                setFragmentResult(100, p);
                popToBack();
            }
        });
        recyclerView.setAdapter(simpleAdapter);
    }

    @Override
    protected void buildConvertData() {
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh resets the offset and empties the list at once, before the response
            // arrives; onSuccess clears again when start is 0.
            start = 0;
            simpleAdapter.clear();
            getXMallOfficeAddress();

        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Example: successive load-mores send 10, then 20, then 30.
            start += 10;
            getXMallOfficeAddress();
        });



    }

    
    private void getXMallOfficeAddress() {
        // When no cached location exists (null), the map centre parameters are left out of the
        // request.
        LocationInfo locationInfo = new AMapLocationCache().getLocationInfo(getContext());
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("start",start);
        params.put("limit",10);
        params.put("appOfficeId","1009768585473634304");
        if (locationInfo!=null){
            params.put("mapCenterLng",locationInfo.getLongitude());
            params.put("mapCenterLat",locationInfo.getLatitude());
        }
        params.put("typs",1);
        CustomPostRequest.post("https://server.mall.example:9443/service-promotion-weixin/api/XMallOfficeAddress/list")
                .accessToken(true)
                .params(params)
                .execute(new NoTipCallBack<XMallOfficeAddressBo>() {
                    @Override
                    public void onSuccess(XMallOfficeAddressBo response) throws Throwable {
                        // A null or empty list shows the empty state, even during a load-more.
                        // Otherwise the first page replaces the list and later pages append.
                        if (response.getList()==null||response.getList().size()<=0){
                            simpleAdapter.showEmpty();
                        }else{
                            if (start == 0)
                                simpleAdapter.clear();
                            simpleAdapter.add(response.getList());
                        }

                        // When no further page exists, load-more is switched to no-more-data. Both
                        // indicators are then stopped, whichever one started the call.
                        if (!response.isHasNextPage()){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Example: a failed load-more at start 20 sets it back to 10, so the next
                        // try repeats that batch. A failed refresh stays at 0.
                        if (start > 0)
                            start -= 10;
                        // On any error the adapter shows its empty state and the exception's
                        // display message is shown as a toast.
                        simpleAdapter.showEmpty();
                        XToastUtils.error(e.getDisplayMessage());
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });

    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_pick_up;
    }
}
