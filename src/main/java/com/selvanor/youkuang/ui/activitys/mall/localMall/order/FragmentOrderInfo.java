/*
 * Shows one mall order and lets the viewer act on it. The arguments give an order id, a serial
 * number or both. buildConvertView prepares the list and calls getOrderInfo; the query's success
 * callback stores the order in mMallOrderInfo and calls initView. initView chooses which action
 * buttons to show from the order state and from whether a serial number was given, records that
 * choice in one of the is* flags, and stacks the order's sections into the list. Button taps then
 * go through operation or orderClose to a POST request, and a successful request shows a toast and
 * returns to the previous page.
 */
package com.selvanor.youkuang.ui.activitys.mall.localMall.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutView;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SingleDelegateAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.MallOrderInfoBo;
import com.selvanor.youkuang.pay.PayMain;
import com.selvanor.youkuang.utils.DataProvider;
import com.selvanor.youkuang.utils.QRcodeUtils;
import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.misavan.sdk.utils.StringUtils;

import java.util.List;
import java.util.Map;

@Page(name = "订单详情")
public class FragmentOrderInfo extends BaseFragment {
    DelegateAdapter delegateAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Main action button; initView sets its label and its action from the order state.
     */
    @BindView(R.id.bt_order_operation)
    TextView mBtOrderOperation;
    /**
     * Secondary button; initView makes it visible only as the cancel button for unpaid orders.
     */
    @BindView(R.id.bt_order_operation1)
    TextView mBtOrderOperation1;
    /**
     * Bottom bar that holds both buttons; initView makes it visible only when it offers an action.
     */
    @BindView(R.id.rel_order_operation)
    RelativeLayout mRelOrderOperation;
    private IProgressLoader mIProgressLoader;

    /**
     * Set only by the query's success callback. It stays null until the order arrives, so initView
     * must not run before then.
     */
    MallOrderInfoBo mMallOrderInfo;
    /**
     * Both ids are empty strings, never null, when an argument is missing, because initArgs reads
     * them with an empty default.
     */
    String serialNo;
    String orderId;
    /**
     * One initView run sets at most one of these flags. operation checks them in this order,
     * pickup confirmation, payment, refund, deletion, and runs the first one that is true.
     */
    boolean isPay=false;
    boolean isOrderClose=false;
    boolean isOrderRefund=false;
    boolean isOrderConfirmPickup=false;
    boolean isOrderDel=false;
    @Override
    protected int loadLayResId() {
        return R.layout.fragment_order_info;
    }

    @Override
    protected void initArgs() {
        super.initArgs();

        // The page needs an arguments Bundle; a missing key gives an empty string.
        orderId = getArguments().getString("orderId","");
        serialNo = getArguments().getString("serialNo","");
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        // Read before getOrderInfo because the query and every later request hand mIProgressLoader
        // to their callbacks.
        mIProgressLoader = getProgressLoader();
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Lets this pool keep up to 15 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 15);
        // The delegate adapter is attached to the list only in initView, after the order arrives,
        // so the list stays empty while the order loads.
        delegateAdapter = new DelegateAdapter(layoutManager);
        getOrderInfo();
    }

    @Override
    protected void buildConvertData() {

    }

    @Override
    protected void buildListeners() {

    }

    /**
     * Both buttons share this handler. The main button runs whichever action initView chose, while
     * the secondary button always closes the order.
     */
    @SingleClick
    @OnClick({R.id.bt_order_operation, R.id.bt_order_operation1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_order_operation:
                operation();
                break;
            case R.id.bt_order_operation1:
                orderClose();
                break;
        }
    }

    /**
     * Reads the state from mMallOrderInfo, which the success callback set to the same object as
     * mallOrderInfo. Examples for a buyer's order (empty serialNo): state 0 shows both buttons and
     * sets isPay; state 10 or 20 shows only the refund button; state 99 shows delete; any other
     * state leaves the bar as the layout defines it. A shop order shows the pickup-confirm button
     * only in state 20.
     */
    private void initView(MallOrderInfoBo mallOrderInfo) {
        int orderState=mMallOrderInfo.getOrderState();
        //serialNo不为空是商家订单
        if (!serialNo.equals("")){
            if (orderState==20){
                mRelOrderOperation.setVisibility(View.VISIBLE);
                mBtOrderOperation.setVisibility(View.VISIBLE);
                mBtOrderOperation.setText("核销订单");
                isOrderConfirmPickup=true;
            }
        }else {
            if (orderState==0){
                mRelOrderOperation.setVisibility(View.VISIBLE);
                mBtOrderOperation.setVisibility(View.VISIBLE);
                mBtOrderOperation1.setVisibility(View.VISIBLE);
                mBtOrderOperation1.setText("取消订单");
                mBtOrderOperation.setText("立即支付");
                isPay=true;
            }else if (orderState==10||orderState==20){
                mRelOrderOperation.setVisibility(View.VISIBLE);
                mBtOrderOperation.setVisibility(View.VISIBLE);
                mBtOrderOperation.setText("申请退款");
                isOrderRefund=true;
            }else if (orderState==99){
                isOrderDel=true;
                mRelOrderOperation.setVisibility(View.VISIBLE);
                mBtOrderOperation.setVisibility(View.VISIBLE);
                mBtOrderOperation.setText("删除订单");
            }
        }


        // Section for the pickup code. It is added only for state-20 orders and shows the serial
        // number both as a QR image and as text.
        SingleDelegateAdapter code = new SingleDelegateAdapter(R.layout.adapter_order_info_top) {
            @Override
            public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
                ImageView ivCode = (ImageView)holder.findViewById(R.id.iv_order_code);
                // The QR text is "selvanor" followed by the Base64 of a JSON object holding type 15
                // and the serial number. NO_WRAP keeps line breaks out of the encoded part.
                ivCode.setImageBitmap(QRcodeUtils.createQRCode("selvanor"+ Base64.encodeToString(("{\"type\":15,\"val\":\""+mallOrderInfo.getSerialNo()+"\"}").getBytes(), Base64.NO_WRAP),300,1));
                holder.text(R.id.tv_order_code,mallOrderInfo.getSerialNo());
            }
        };
        /*
        配送-1，自提-2
         */
        SingleDelegateAdapter pick = new SingleDelegateAdapter(R.layout.fragment_create_order_info_pick) {
            @Override
            public void onBindViewHolder(final RecyclerViewHolder holder, int position) {

                RelativeLayout relSelectPick =holder.itemView.findViewById(R.id.rel_select_pick) ;
                RelativeLayout relShowAddress =holder.itemView.findViewById(R.id.rel_show_address) ;
                if (mallOrderInfo.getDeliveryType()==1){
                    relSelectPick.setVisibility(View.GONE);
                    relShowAddress.setVisibility(View.VISIBLE);
                    //地址
                    holder.text(R.id.tv_delivery_shop_address,mallOrderInfo.getContactAddress());
                    //用户
                    holder.text(R.id.tv_user_name,mallOrderInfo.getContactName());
                    holder.text(R.id.tv_pick_user_phone,mallOrderInfo.getContactPhone());
                    RelativeLayout expressInfo =holder.itemView.findViewById(R.id.rel_express_info) ;
                    // A blank express number hides the whole tracking row, so the copy action
                    // appears only when there is a number to copy.
                    if (StringUtils.isBlank(mallOrderInfo.getExpressNo())){
                        expressInfo.setVisibility(View.GONE);
                    }else {
                        expressInfo.setVisibility(View.VISIBLE);
                        holder.text(R.id.tv_express_name,mallOrderInfo.getExpressName());
                        holder.text(R.id.tv_express_order_id,mallOrderInfo.getExpressNo());
                        holder.click(R.id.tv_copy, new View.OnClickListener() {
                            @Override
                            public void onClick(View clicked) {
                                //复制
                                Utils.copy(mallOrderInfo.getExpressNo(),FragmentOrderInfo.this.getContext());
                            }
                        });
                    }


                }else if (mallOrderInfo.getDeliveryType()==2){
                    relSelectPick.setVisibility(View.VISIBLE);
                    relShowAddress.setVisibility(View.GONE);
                    //门店名称
                    holder.text(R.id.tv_pick_shop_name,mallOrderInfo.getOfficeAddressName());
                    //门店地址
                    holder.text(R.id.tv_pick_shop_address,mallOrderInfo.getOfficeAddressAddress());
                    //自提人
                    holder.text(R.id.tv_pick_userinfo,mallOrderInfo.getContactName()+","+mallOrderInfo.getContactPhone());
                    holder.findViewById(R.id.tv_pick_shop_select).setVisibility(View.GONE);
                    holder.findViewById(R.id.tv_pick_userinfo_edit).setVisibility(View.GONE);
                }

            }
        };
        // Only the first detail entry is displayed, so the detail list must hold at least one
        // item. The row's own action bar is hidden because the actions live in the page's bottom
        // bar.
        SingleDelegateAdapter orderItem = new SingleDelegateAdapter(R.layout.adapter_order_item) {
            @Override
            public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
                List<MallOrderInfoBo.XMallOrderDetailVO> orderDetailList = mallOrderInfo.getDetailList();

                holder.text(R.id.tv_goods_shop_name,mallOrderInfo.getDeliverOfficeAddressName());
                // DataProvider turns the numeric state into the text that is displayed.
                holder.text(R.id.tv_order_status, DataProvider.getState(mallOrderInfo.getOrderState()));
                holder.image(R.id.iv_goods_image, orderDetailList.get(0).getProductCoverImage());
                holder.text(R.id.iv_goods_name, orderDetailList.get(0).getProductName());
                holder.text(R.id.iv_goods_price, orderDetailList.get(0).getProductSalePrice());
                holder.text(R.id.iv_goods_pick, orderDetailList.get(0).getProductSpeciesName());
                holder.text(R.id.iv_goods_num, "×" + orderDetailList.get(0).getProductCount());
                holder.text(R.id.tv_order_total_money, "实际支付:￥" + mallOrderInfo.getPayMoney());
                holder.findViewById(R.id.rel_order_op).setVisibility(View.GONE);

            }
        };
        // Money values are shown as returned, with the currency sign in front; the coupon amount
        // also gets a leading minus.
        SingleDelegateAdapter orderInfo = new SingleDelegateAdapter(R.layout.adapter_order_info) {
            @Override
            public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
                holder.text(R.id.tv_order_product_money, "￥" + mallOrderInfo.getProductMoney());
                holder.text(R.id.tv_order_couponConvertMoney,"-￥"+mallOrderInfo.getCouponConvertMoney());
                holder.text(R.id.tv_order_payMoney,"实际支付："+"￥" + mallOrderInfo.getPayMoney());

                // Ids and dates are shown exactly as the server returns them.
                holder.text(R.id.tv_order_id, mallOrderInfo.getId());
                holder.text(R.id.tv_order_time, mallOrderInfo.getCreateDate());
                holder.text(R.id.tv_order_pay_time, mallOrderInfo.getPayDate());
                holder.text(R.id.tv_order_pay_type, DataProvider.getPayType(mallOrderInfo.getPayType()));
                holder.text(R.id.tv_order_remarks,mallOrderInfo.getOrderRemark());
            }
        };
        //只有待使用的订单才显示核销码
        if (mallOrderInfo.getOrderState()==20){
            delegateAdapter.addAdapter(code);
        }
        // Sections appear in the order they are added: the optional code, then delivery or pickup,
        // then the goods, then prices and order details.
        delegateAdapter.addAdapter(pick);
        delegateAdapter.addAdapter(orderItem);
        delegateAdapter.addAdapter(orderInfo);
        recyclerView.setAdapter(delegateAdapter);
    }
    /**
     * Sends id and serialNo only when each is non-empty, so a page opened with just one of them
     * queries by that one alone.
     */
    private void getOrderInfo(){
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        if (!StringUtils.isEmpty(orderId)){
            params.put("id",orderId);
        }
        if (!StringUtils.isEmpty(serialNo)){
            params.put("serialNo",serialNo);
        }
        CustomPostRequest.post("https://api.example:9443/service-promotion-weixin/api/XMallOrder/query")
                .accessToken(true)
                .params(params)
                .execute(new ProgressLoadingCallBack<MallOrderInfoBo>(mIProgressLoader) {


                    @Override
                    public void onSuccess(MallOrderInfoBo mMallOrderInfo) throws Throwable {
                        // The parameter shadows the field, so the field must be assigned with the
                        // class name. Storing it first lets initView read mMallOrderInfo.
                        FragmentOrderInfo.this.mMallOrderInfo = mMallOrderInfo;
                        initView(mMallOrderInfo);
                    }


                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // On failure the list stays empty and only the server's display message is
                        // shown.
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    /**
     * When no flag is set, for example for a buyer's order in a state that initView does not
     * handle, a tap does nothing.
     */
    private void operation() {
        if (isOrderConfirmPickup){
            //门店店员自己核销订单
            confirmPickup();
        }else if (isPay){
            showPayBottomSheetGrid(orderId);
        }else if (isOrderRefund){
            orderCancel();
        }else if (isOrderDel){
            orderDel();
        }
    }
    /**
     * Opens a sheet with two payment options and a close button. Each option starts the mall
     * payment for this order id through PayMain and then closes the sheet. Every call creates a
     * new PayMain bound to this fragment.
     */
    private void showPayBottomSheetGrid(String orderId) {

        // 支付接口调用类
        PayMain payMain=new PayMain(this);
        // 初始化 BottomSheet
        final BottomSheet builder = new BottomSheet(getContext());

        // 通过msv_bottom_sheet_pay布局生成 BottomSheet 的内容
        View binding = LayoutView.inflate(getContext(), R.layout.msv_bottom_sheet_pay, null);

        //点击事件：微信支付-2，支付宝支付-1
        binding.findViewById(R.id.pay_weipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes right after the payment starts; handling the payment result is
                // left to PayMain.
                payMain.createMallPay(2, orderId, "展销馆商品");
                builder.dismiss();
            }
        });
        binding.findViewById(R.id.pay_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMain.createMallPay(1, orderId, "展销馆商品");
                builder.dismiss();
            }
        });
        binding.findViewById(R.id.bottom_sheet_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.setContentView(binding);
        builder.show();
    }
    /**
     * POST: 确认订单（门店自提） - /api/XMallOrder/confirm_pickup
     */
    private void confirmPickup() {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        if (serialNo != null) {
            params.put("serialNo", serialNo);
        }
        CustomPostRequest.post("https://api.example:9443/service-promotion-weixin/api/XMallOrder/confirm_pickup")
                .accessToken(true)
                .params(params)
                .execute(new TipProgressLoadingCallBack<MallOrderInfoBo>(mIProgressLoader) {

                    @Override
                    public void onSuccess(MallOrderInfoBo bo) throws Throwable {
                        popUpdate();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    /**
     * POST: 删除订单 - /api/XMallOrder/delete
     */
    private void orderDel() {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("orderId", orderId);
        CustomPostRequest.post("https://api.example:9443/service-promotion-weixin/api/XMallOrder/delete")
                .accessToken(true)
                .params(params)
                .execute(new TipProgressLoadingCallBack<MallOrderInfoBo>(mIProgressLoader) {

                    @Override
                    public void onSuccess(MallOrderInfoBo bo) throws Throwable {
                        popUpdate();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }
    /**
     * POST: 申请退款（取消订单） - /api/XMallOrder/cancel
     */
    private void orderCancel() {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("orderId", orderId);
        // An empty cancellation reason is always sent.
        params.put("cancelDesc", "");
        CustomPostRequest.post("https://api.example:9443/service-promotion-weixin/api/XMallOrder/cancel")
                .accessToken(true)
                .params(params)
                .execute(new TipProgressLoadingCallBack<MallOrderInfoBo>(mIProgressLoader) {

                    @Override
                    public void onSuccess(MallOrderInfoBo bo) throws Throwable {
                        popUpdate();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }
    /**
     * POST: 关闭订单 - /api/XMallOrder/close
     */
    private void orderClose() {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("orderId", orderId);
        CustomPostRequest.post("https://api.example:9443/service-promotion-weixin/api/XMallOrder/close")
                .accessToken(true)
                .params(params)
                .execute(new TipProgressLoadingCallBack<MallOrderInfoBo>(mIProgressLoader) {

                    @Override
                    public void onSuccess(MallOrderInfoBo bo) throws Throwable {
                        popUpdate();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    /**
     * The success path shared by all four actions: show a toast, then after 1500 ms give the
     * previous page result code 100 with an empty intent and pop back to it.
     */
    private void popUpdate() {
        XToastUtils.success("操作成功");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                setFragmentResult(100, intent);
                popToBack();
            }
        }, 1500);
    }
}
