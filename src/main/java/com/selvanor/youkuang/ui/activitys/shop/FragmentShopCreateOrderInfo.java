/*
 * Runs the confirm-order page for one product from a service station: the product arrives as JSON
 * in the arguments, and a vlayout list shows a header row and a pay row holding the quantity,
 * coupon and points entries. Each quantity change or confirmed coupon re-posts the order to the
 * check endpoint, whose totals fill the summary above the pay button. Coupons are fetched when the
 * view is built and on every resume, and the picker keeps at most one selected. Pay creates the
 * order, then opens the payment-method sheet or, when nothing is due, confirms it as a zero-price
 * order.
 */
package com.selvanor.youkuang.ui.activitys.shop;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutView;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.Gson;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.adapter.SingleDelegateAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.core.webview.XPageWebViewFragment;
import com.selvanor.youkuang.model.bo.AvailableCouponsListVO;
import com.selvanor.youkuang.model.bo.GoodsListInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.model.vo.AddCoinsOrderWxOutVO;
import com.selvanor.youkuang.model.vo.CreateShopOrderInfoVo;
import com.selvanor.youkuang.pay.PayMain;
import com.selvanor.youkuang.utils.NumberUtil;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.adapter.recyclerview.XLinearLayoutManager;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Page(name = "确认订单")
public class FragmentShopCreateOrderInfo extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_order_buy_info)
    TextView mTvOrderBuyInfo;
    @BindView(R.id.bt_order_pay)
    Button btOrderPay;
    /**
     * Product being ordered, parsed from the goodsInfo argument; its id, serviceStationId, name,
     * price and station feed every row and every request.
     */
    GoodsListInfo.ProductServiceStationVO serviceStationVO;
    /**
     * One loading indicator shared by the coupon, check, create and zero-price request callbacks.
     */
    IProgressLoader progressLoader;
    //缓存管理
    CacheManager cacheManager =new CacheManager();
    UserInfo userInfo = null;
    /**
     * Row views captured when the pay row binds; network callbacks write their labels into them.
     */
    SuperTextView mSuperOrderCoupon;
    SuperTextView super_order_integral;
    SuperTextView super_goods_buy_info;
    /**
     * Quantity sent with every coupon, check and create request. It starts at 1, the minus button
     * stops at 1 and the plus button only shows a limit toast, so it stays 1.
     */
    int cartNumber = 1;
    /**
     * Latest result of getCoupons; the coupon row opens the picker only when this holds at least
     * one coupon.
     */
    AvailableCouponsListVO mCouponsListBo;

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_create_shop_order_info;
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        //解析 bundle 传递的 数据
        Bundle bundle = getArguments();
        // All rows and requests read serviceStationVO, so callers are expected to pass the product
        // JSON under the goodsInfo key.
        String goodsInfo = bundle.getString("goodsInfo");
        if(goodsInfo!=null) {
            serviceStationVO = new Gson().fromJson(goodsInfo, GoodsListInfo.ProductServiceStationVO.class);
        }
        //获取提示框
        progressLoader = getProgressLoader();
        // The cached user supplies the id for the points balance lookup that fills the integral
        // row.
        userInfo = cacheManager.getUserInfo();
        queryUserTaskBalanceById(userInfo.getId());
    }

    @Override
    protected void buildConvertData() {

    }

    @Override
    protected void buildConvertView(View view, Bundle bundle) {
        VirtualLayoutManager mLayoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        //设置holder的缓存池
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Lets the pool set just above keep up to 15 holders of view type 0 for reuse.
        viewPool.setMaxRecycledViews(0, 15);
        //设置适配器
        SingleDelegateAdapter topAdapter = new SingleDelegateAdapter(R.layout.fragment_create_shop_order_top) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
                //店铺logo
                holder.image(R.id.iv_shop_log,serviceStationVO.getStation().getLogo());
                holder.text(R.id.tv_goods_name,serviceStationVO.getPropagandaTitle());
                holder.text(R.id.tv_goods_dec,serviceStationVO.getPropagandaContent());
            }
        };
        SingleDelegateAdapter payAdapter = new SingleDelegateAdapter(R.layout.fragment_create_shop_order_info_pay) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
                super_goods_buy_info = (SuperTextView) holder.findViewById(R.id.super_goods_buy_info);
                super_goods_buy_info.setLeftString(serviceStationVO.getName());
                super_goods_buy_info.setRightString("￥"+serviceStationVO.getSalePrice());
                final TextView tvCartNumber = holder.itemView.findViewById(R.id.tv_cart_number);
                // Each bind resets the quantity to 1, so the shown number and the field start out
                // in step.
                cartNumber = 1;
                tvCartNumber.setText(cartNumber+"");
                holder.itemView.findViewById(R.id.tv_cart_sub).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Minus refuses to go below one and shows a toast. Otherwise it lowers the
                        // count, then refreshes both the coupon list and the price check for the
                        // new count.
                        if(cartNumber==1){
                            XToastUtils.toast("至少购买一件哦");
                        }else {
                            cartNumber--;
                            tvCartNumber.setText(cartNumber+"");
                            getCoupons();
                            checkOrder();
                        }
                    }
                });

                holder.itemView.findViewById(R.id.tv_cart_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Plus never changes cartNumber; it only tells the user that one item per
                        // order is the limit.
                        XToastUtils.toast("每单限购一份");
                    }
                });

                mSuperOrderCoupon = (SuperTextView) holder.findViewById(R.id.super_order_coupon);
                // With coupons on hand the picker sheet opens. With none, a web page opens with
                // the current access token appended to its address.
                mSuperOrderCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //显示弹窗
                        if(mCouponsListBo != null && mCouponsListBo.getList() !=null&&mCouponsListBo.getList().size()>0){
                            showCouponBottomSheet();
                        }else{
                            String Url = "https://server.shop.example:7443/#/extra/exCashCoupon?&token=";
                            String token = TokenManager.getInstance().getTokenInfo().getToken();
                            openNewPage(XPageWebViewFragment.class, "base.webview.key_url", Url + token);
                        }
                    }
                });

                super_order_integral = (SuperTextView) holder.findViewById(R.id.super_order_integral);
                // The points row always opens the same token-bearing web page as the no-coupon
                // case.
                super_order_integral.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String Url = "https://server.shop.example:7443/#/extra/exCashCoupon?&token=";
                        String token = TokenManager.getInstance().getTokenInfo().getToken();
                        openNewPage(XPageWebViewFragment.class, "base.webview.key_url", Url + token);
                    }
                });
            }
        };

        // vlayout stacks sub-adapters in the order they are added, so the header sits above the
        // pay row.
        DelegateAdapter adapter = new DelegateAdapter(mLayoutManager);
        adapter.addAdapter(topAdapter);
        adapter.addAdapter(payAdapter);

        recyclerView.setAdapter(adapter);
        // Initial price check and coupon fetch for the default quantity.
        checkOrder();
        getCoupons();
    }

    @Override
    protected void buildListeners() {

    }

    /**
     * The pay button submits the current quantity and chosen coupon through createOrder.
     */
    @OnClick({R.id.bt_order_pay})
    public void onViewClicked() {
        createOrder();
    }

    @Override
    public void onResume() {
        super.onResume();
        getCoupons();
    }


    /**
     * 会员收益
     */
    private void queryUserTaskBalanceById(String userId) {
        // Posts the user id with the access token; on a non-null result the integral row shows the
        // remaining points from getYkjIntegral.
        Map params = new HashMap<String, Object>();
        params.put("userId", userId);
        CustomPostRequest.post("https://server.shop.example:9443/service-reward-task-api//api/user/query_user")
                .params(params)
                .accessToken(true)
                .execute(new NoTipCallBack<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) throws Throwable {
                       if(userInfo !=null){
                           super_order_integral.setLeftString("剩余"+userInfo.getYkjIntegral().toString()+"积分");
                       }
                    }
                });
    }


    /**
     * Builds a fresh coupon picker on each open: a new adapter is filled from mCouponsListBo, and
     * the header shows how many coupons are usable.
     */
    private void showCouponBottomSheet(){

        final BottomSheet builder = new BottomSheet(getContext());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order_coupon, null);
        TextView tv_coupon_number = (TextView) view.findViewById(R.id.tv_coupon_number);
        tv_coupon_number.setText("("+mCouponsListBo.getList().size()+"张可用)");
        RecyclerView recyclerWithRefreshLayout = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerWithRefreshLayout.setLayoutManager(new XLinearLayoutManager(recyclerWithRefreshLayout.getContext()));
        // The field is replaced on each open, so getSelectCoupon and upDate read the list of the
        // sheet most recently shown.
        couponAdapter = new SimpleAdapter<AvailableCouponsListVO.AvailableCouponInfo>(R.layout.adapter_order_coupon_item) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, AvailableCouponsListVO.AvailableCouponInfo item) {
                holder.text(R.id.tv_coupon_money, item.getProductOldPrice());
                holder.text(R.id.tv_coupon_name, item.getProductName());
                holder.text(R.id.tv_coupon_time, item.getCouponsUseStartDate() + "-" + item.getCouponsUseEndDate());
                holder.text(R.id.tv_coupon_rule, "满"+item.getProductUseLimitPrice()+"元立减");

                CheckBox checkBox = holder.findViewById(R.id.checkbox_select);
                // The checkbox mirrors the item's select flag, because rebinding after
                // notifyDataSetChanged must redraw every row's state.
                if(item.isSelect()){
                    checkBox.setChecked(true);
                }else {
                    checkBox.setChecked(false);
                }

                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The checkbox has already toggled by the time this listener runs, so
                        // isChecked is the new state that upDate applies.
                        boolean isChecked = checkBox.isChecked();
                        upDate(item, isChecked);
                    }
                });
            }
        };
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses; selectCouponInfo changes only through the confirm
                // button.
                builder.dismiss();

            }
        });

        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm picks the selected coupon. With none, the row shows the usable count
                // again; otherwise it shows that coupon's getProductOldPrice as a deduction. The
                // price is then rechecked with or without couponId.
                getSelectCoupon();
                if(selectCouponInfo == null){
                    mSuperOrderCoupon.setRightString(mCouponsListBo.getList().size()+"张可用");
                }else {
                    mSuperOrderCoupon.setRightString("-￥"+selectCouponInfo.getProductOldPrice());
                }
                checkOrder();
                builder.dismiss();

            }
        });
        recyclerWithRefreshLayout.setAdapter(couponAdapter);
        couponAdapter.add(mCouponsListBo.getList());
        builder.setContentView(view);
        builder.show();
    }
    SimpleAdapter couponAdapter;
    /**
     * Coupon chosen in the picker, or null; checkOrder and createOrder send its id as couponId
     * only when it is set.
     */
    AvailableCouponsListVO.AvailableCouponInfo selectCouponInfo;
    private void getSelectCoupon(){
        // Cleared first so that a pass with nothing checked leaves null. The loop keeps the first
        // selected item, and upDate allows at most one.
        selectCouponInfo = null;
        List<AvailableCouponsListVO.AvailableCouponInfo> items  = couponAdapter.getData();
        for (AvailableCouponsListVO.AvailableCouponInfo item:items) {
            if(item.isSelect()){
                selectCouponInfo =item;
                break;
            }
        }
    }

    /**
     * Makes the selection exclusive: the tapped item takes isChecked and every other item is
     * cleared. Example: with A selected, ticking B sets A false and B true; unticking B then
     * leaves none selected.
     */
    private void upDate(AvailableCouponsListVO.AvailableCouponInfo item,boolean isChecked){
        List<AvailableCouponsListVO.AvailableCouponInfo> items  = couponAdapter.getData();
        for (AvailableCouponsListVO.AvailableCouponInfo item1 :items) {
           if(item1 == item){
               if(isChecked){
                   item1.setSelect(true);
               }else {
                   item1.setSelect(false);
               }
           }else {
               item1.setSelect(false);
           }
        }
        // Rebinds all rows so the cleared checkboxes redraw unchecked.
        couponAdapter.notifyDataSetChanged();

    }

    /**
     * 弹出底部支付控件选择
     */
    private void showPayBottomSheetGrid(final String orderId) {
        // Both pay buttons call createLocalMallPay with the order id and a subject made of the
        // station name followed by the product name; pay_weipay passes 2 and pay_alipay passes 1.
        PayMain payMain = new PayMain(this);
        final BottomSheet builder = new BottomSheet(getContext());
        View view = LayoutView.inflate(getContext(),R.layout.msv_bottom_sheet_pay,null);
        view.findViewById(R.id.pay_weipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMain.createLocalMallPay(2,orderId, serviceStationVO.getStation().getName()+serviceStationVO.getName());
            }
        });

        view.findViewById(R.id.pay_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMain.createLocalMallPay(1,orderId, serviceStationVO.getStation().getName()+serviceStationVO.getName());
            }
        });
        view.findViewById(R.id.bottom_sheet_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.setContentView(view);
        // Any dismissal, by the close button or otherwise, pops this page.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                popToBack();
            }
        });


        builder.show();
    }

    /**
     *获取现金券
     */
    private void getCoupons() {
        // The product list holds one entry with the current count. It is sent as a JSON string
        // inside the form parameters, next to serviceStationId and useModel 1.
        List<CreateShopOrderInfoVo.ProductDataBean> productDatas = new ArrayList<>();
        CreateShopOrderInfoVo.ProductDataBean productDataBean = new CreateShopOrderInfoVo.ProductDataBean();
        productDataBean.setProductCount(cartNumber);
        productDataBean.setProductId(serviceStationVO.getId());
        productDatas.add(productDataBean);

        PostRequest request = CustomPostRequest.post("https://server.shop.example:9443/service-promotion-weixin/api/XMallUserCoupons/query_available_coupons_list");
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("serviceStationId", serviceStationVO.getServiceStationId());
        params.put("useModel", 1);
        params.put("productData", new Gson().toJson(productDatas));
        request.accessToken(true);
        request.params(params);
        request.execute(new ProgressLoadingCallBack<AvailableCouponsListVO>(progressLoader) {
            @Override
            public void onSuccess(final AvailableCouponsListVO data) throws Throwable {
                // Stored so that the coupon row's click handler and the picker use this latest
                // result.
                mCouponsListBo = data;
                List<AvailableCouponsListVO.AvailableCouponInfo> list = data.getList();
                if(list !=null&&list.size()>0){
                    // Depending on whether the list is empty, the coupon row shows the number
                    // available or a prompt to exchange points.
                    mSuperOrderCoupon.setRightString("有"+mCouponsListBo.getList().size()+"张可用");
                }else {
                    mSuperOrderCoupon.setRightString("暂无现金券，可用积分兑换");
                }

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }


    /**
     * 检查订单，计算总价
     */
    private void checkOrder() {
        // Same body as createOrder: station id, one product entry with cartNumber, and couponId
        // only when a coupon is chosen. It is posted as JSON.
        CreateShopOrderInfoVo infoVo = new CreateShopOrderInfoVo();
        infoVo.setServiceStationId(serviceStationVO.getServiceStationId());
        List<CreateShopOrderInfoVo.ProductDataBean> productDatas = new ArrayList<>();
        CreateShopOrderInfoVo.ProductDataBean productDataBean = new CreateShopOrderInfoVo.ProductDataBean();
        productDataBean.setProductCount(cartNumber);
        productDataBean.setProductId(serviceStationVO.getId());
        productDatas.add(productDataBean);
        infoVo.setProductData(productDatas);
        infoVo.setServiceStationId(serviceStationVO.getServiceStationId());
        if(selectCouponInfo !=null) {
            infoVo.setCouponId(selectCouponInfo.getId());
        }

        PostRequest request = CustomPostRequest.post("https://server.shop.example:9443/service-shop-api/api/ykjServiceStationOfflineOrder/check_order");
        request.accessToken(true);
        request.upJson(new Gson().toJson(infoVo));
        request.execute(new ProgressLoadingCallBack<Map<String, String>>(progressLoader) {
            @Override
            public void onSuccess(final Map<String, String> data) throws Throwable {
                // The returned map carries payMoney, preferentialMoney and userRewardIntegral as
                // strings for the summary; the loader is dismissed explicitly after the summary is
                // drawn.
                updatePayInfo(data);
                progressLoader.dismissLoading();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }

    //更新支付信息
    private void updatePayInfo(Map<String, String> data) {
        String payMoney = data.get("payMoney");
        String preferentialMoney = data.get("preferentialMoney");
        String userRewardIntegral = data.get("userRewardIntegral");
        // The total always shows, enlarged and orange, followed by a line break. Points and
        // discount are added only when their strings are not exactly 0. Example: payMoney 19.9,
        // userRewardIntegral 0 and preferentialMoney 5 give the total line plus only the discount;
        // a value of 0.00 does not equal 0 and would be shown.
        String payInfo = "合计: <big><font color='#FF8000'>￥" + payMoney + "</font></big><br>";
        if (!userRewardIntegral.equals("0")) {
            payInfo += "可获得积分：" + NumberUtil.subZeroAndDot(userRewardIntegral) + " ";
        }
        if (!preferentialMoney.equals("0")) {
            payInfo += "共优惠：￥" + NumberUtil.subZeroAndDot(preferentialMoney);
        }
        // Html.fromHtml turns the big, font and br tags into styled text.
        mTvOrderBuyInfo.setText(Html.fromHtml(payInfo));
    }


    /**
     * 生成订单
     */
    private void createOrder() {
        CreateShopOrderInfoVo infoVo = new CreateShopOrderInfoVo();
        infoVo.setServiceStationId(serviceStationVO.getServiceStationId());
        List<CreateShopOrderInfoVo.ProductDataBean> productDatas = new ArrayList<>();
        CreateShopOrderInfoVo.ProductDataBean productDataBean = new CreateShopOrderInfoVo.ProductDataBean();
        productDataBean.setProductCount(cartNumber);
        productDataBean.setProductId(serviceStationVO.getId());
        productDatas.add(productDataBean);
        infoVo.setProductData(productDatas);
        infoVo.setServiceStationId(serviceStationVO.getServiceStationId());
        if(selectCouponInfo !=null) {
            infoVo.setCouponId(selectCouponInfo.getId());
        }

        PostRequest request = CustomPostRequest.post("https://server.shop.example:9443/service-shop-api/api/ykjServiceStationOfflineOrder/add_order");
        request.accessToken(true);
        request.upJson(new Gson().toJson(infoVo));
        request.execute(new ProgressLoadingCallBack<AddCoinsOrderWxOutVO>(progressLoader) {
            @Override
            public void onSuccess(final AddCoinsOrderWxOutVO data) throws Throwable {
                // A positive amount opens the payment sheet. Anything else goes straight to
                // zero-price confirmation; for example, payMoney 0.00 parses to 0 and takes that
                // path.
                double payMoney = NumberUtil.parseDouble(data.getPayMoney());
                if (payMoney > 0) {
                    showPayBottomSheetGrid(data.getOrderId());
                } else {
                    zeroPay(data.getOrderId());
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }

    /**
     * 零元购
     */
    private void zeroPay(String orderId) {

        // Confirms the order that was already created, sending its id as a form parameter.
        PostRequest request = CustomPostRequest.post("https://server.shop.example:9443/service-shop-api/api/ykjServiceStationOfflineOrder/zeropay/confirm");
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("orderId", orderId);
        request.accessToken(true);
        request.params(params);
        request.execute(new ProgressLoadingCallBack<Void>(progressLoader) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
            }

            // Success adds no handling of its own; failures toast the server's display message.
            @Override
            public void onSuccess(Void data) throws Throwable {
            }


        });

    }

}
