/*
 * Shows the coupons that apply to the products passed in by the caller, lets the user tick one,
 * and returns that coupon's id to the previous page. initArgs stores the product data string, and
 * buildConvertView sets up a list whose checkbox clicks go to upDate. buildConvertData starts a
 * refresh; its listener empties the list and calls getCoupons, which posts the product data and
 * appends the returned coupons. upDate keeps selectCouponInfoId and the per-item select flags in
 * step, and the confirm button hands that id back with setFragmentResult before popping the page.
 */
package com.selvanor.youkuang.ui.activitys.mall.localMall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.CouponsListBo;
import com.selvanor.youkuang.ui.widget.CustomRefreshHeader;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.adapter.recyclerview.XLinearLayoutManager;

import java.util.List;
import java.util.Map;

/**
 * 优惠券页面
 */
@Page(name = "优惠券")
public class FragmentCoupon extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.refreshHeader)
    CustomRefreshHeader refreshHeader;
    @BindView(R.id.btnSure)
    Button btnSure;

    SimpleAdapter simpleAdapter;
    /**
     * Product data string read from the arguments under productDataList, sent unchanged as the
     * productData request parameter.
     */
    String mProductDataListString;
    /**
     * Id of the ticked coupon, or an empty string after the ticked coupon is unticked or when none
     * was ever ticked; this value is what the confirm button returns.
     */
    String selectCouponInfoId = "";

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_order_coupon;
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        // getArguments() is dereferenced directly, so the page must be opened with an arguments
        // bundle.
        mProductDataListString = getArguments().getString("productDataList");
    }

    @Override
    protected void buildConvertView(View view, Bundle bundle) {
        recyclerView.setLayoutManager(new XLinearLayoutManager(recyclerView.getContext()));
        // Each row shows the coupon's product old price and product name, plus a checkbox that
        // reports clicks to upDate.
        simpleAdapter = new SimpleAdapter<CouponsListBo.CouponInfo>(R.layout.adapter_order_coupon_item) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, CouponsListBo.CouponInfo item) {
                holder.text(R.id.tv_coupon_money, item.getProductOldPrice());
                holder.text(R.id.tv_coupon_name, item.getProductName());
                CheckBox checkBox = holder.findViewById(R.id.checkbox_select);
                // The checkbox state is reset from the model on every bind, so a recycled row does
                // not keep a tick from another coupon.
                if (item.isSelect()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read inside the click handler, after the checkbox has already toggled,
                        // so checked is the new state the user just chose.
                        boolean checked = checkBox.isChecked();
                        upDate(item.getId(), checked);
                    }
                });
            }
        };
        recyclerView.setAdapter(simpleAdapter);
    }

    @Override
    protected void buildConvertData() {
        // The automatic refresh shows the header and runs the refresh listener, which does the
        // first load.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // The list is emptied before each fetch, so repeated pulls replace the coupons instead
            // of appending duplicates.
            simpleAdapter.clear();
            getCoupons();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
        });
    }

    @Override
    protected void buildListeners() {

    }

    @OnClick(R.id.btnSure)
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSure:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The key couponInfoId carries selectCouponInfoId, which can be empty, and
                // setFragmentResult sends it back under result code 101.
                bundle.putString("couponInfoId", selectCouponInfoId);
                intent.putExtras(bundle);
                setFragmentResult(101, intent);
                popToBack();
                break;
            default:
                break;
        }
    }


    /**
     * Makes the clicked coupon the single selection by clearing the flag on every item whose id
     * differs. Example: B is ticked and A is clicked to checked, so A becomes true, B false, and
     * the id becomes A; unticking A leaves all false and the id "".
     */
    private void upDate(String couponInfoId, boolean checked) {
        List<CouponsListBo.CouponInfo> list = simpleAdapter.getData();
        for (CouponsListBo.CouponInfo couponInfo : list) {
            if (couponInfo.getId().equals(couponInfoId)) {
                if (checked) {
                    selectCouponInfoId = couponInfoId;
                    couponInfo.setSelect(true);
                } else {
                    couponInfo.setSelect(false);
                    selectCouponInfoId = "";
                }
            } else {
                couponInfo.setSelect(false);
            }
        }
        // Every row is rebound, so checkboxes on other rows show their cleared flags.
        simpleAdapter.notifyDataSetChanged();
    }


    private void getCoupons() {
        // Request body is the shared default parameters plus systemType 1, the stored product data
        // and appOfficeId.
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("systemType", 1);
        params.put("productData", mProductDataListString);
        params.put("appOfficeId", "APP_OFFICE_ID");
        // The request is sent with the access token attached.
        CustomPostRequest.post("https://server.shop-host.example:9443/service-promotion-weixin/api/XMallOrder/coupons_list")
                .accessToken(true)
                .params(params)
                .execute(new NoTipCallBack<CouponsListBo>() {
                    @Override
                    public void onSuccess(CouponsListBo bo) throws Throwable {
                        // The refresh indicator is closed after the new page of coupons has been
                        // added, or when the request fails.
                        simpleAdapter.add(bo.getList());
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Any handling from the parent callback runs first; then the header is
                        // closed and the error's display message is shown as a toast.
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

}
