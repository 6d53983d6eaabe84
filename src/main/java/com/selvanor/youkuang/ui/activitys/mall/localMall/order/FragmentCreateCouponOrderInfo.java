/*
 * Builds the checkout page for buying one goods item as a cash-coupon order collected at a pickup
 * point. The goods item and a JSON product list arrive as arguments, and a RecyclerView then shows
 * two sections: pickup details and an order summary. Binding the order section sends a check
 * request that fills the price summary and also reloads the coupon list. Dialogs, page results and
 * request callbacks write shared fields: the contact name and phone, the fetched pickup points,
 * the chosen pickup point and the chosen coupon. Pressing pay checks those fields and posts the
 * order, then opens a payment sheet or confirms a zero-money order, depending on the returned pay
 * money.
 */
package com.selvanor.youkuang.ui.activitys.mall.localMall.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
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
import com.selvanor.youkuang.model.bo.AgentGoods;
import com.selvanor.youkuang.model.bo.CheckXMallOrderOutVO;
import com.selvanor.youkuang.model.bo.CouponsListBo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.bo.XMallOfficeAddressBo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.model.vo.AddCoinsOrderWxOutVO;
import com.selvanor.youkuang.pay.PayMain;
import com.selvanor.youkuang.ui.activitys.mall.localMall.FragmentPickUp;
import com.selvanor.youkuang.utils.NumberUtil;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.adapter.recyclerview.XLinearLayoutManager;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.misavan.sdk.data.cache.AMapLocationCache;
import com.misavan.sdk.data.cache.LocationInfo;

import java.util.List;
import java.util.Map;

/**
 * 创建订单
 */
@Page(name = "现金券确定订单")
public class FragmentCreateCouponOrderInfo extends BaseFragment {

    /**
     * Holds both page sections through the DelegateAdapter set up in buildConvertView.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bt_order_pay)
    TextView mBtOrderPay;

    /**
     * Read from the "goodsInfo" argument; the order section dereferences it on every bind, so the
     * page must be opened with it.
     */
    AgentGoods.Goods goodsInfo; //商品信息
    /**
     * Gson fills this raw List with maps, and untyped JSON numbers come back as Double. Only the
     * first entry is ever read, for "productSpeciesId" and "productCount". It stays null when the
     * argument is absent.
     */
    List<Map<String, Object>> productDataList; //商品分类信息,id,数量
    /**
     * The raw JSON string, sent unchanged as "productData" in the check, coupon-list and add
     * requests; it stays "" if the argument is absent.
     */
    String productData = ""; //字符串转productDataList
    /**
     * Set on each order-section bind to the species whose id matches the first product entry; if
     * none matches, it keeps its previous value, which starts as null.
     */
    AgentGoods.Goods.SpeciesList speciesInfo = null; //商品分类

    /**
     * Taken from getProgressLoader in buildConvertView and shared by every ProgressLoadingCallBack
     * request here.
     */
    IProgressLoader progressLoader; //加载loading

    private UserInfo userInfo = null;
    private CacheManager cacheManager = new CacheManager();

    /**
     * Seeded from the cached user's name and mobile in initArgs, replaced by the edit dialog,
     * checked as non-empty in createOrder and sent as the pickup person.
     */
    private String contactName;
    private String contactPhone;

    /**
     * Assigned only when the pickup section binds; onFragmentResult, the dialog save and the
     * pickup-point callback write to these, so they rely on that bind having happened.
     */
    TextView mTvPickShopName, mTvPickShopAddress, mTvPickUserInfo;

    /**
     * Assigned when the order section binds; the coupon sheet, the coupon-list callback and
     * createOrder (for the remark) read them.
     */
    SuperTextView mSuperOrderCoupon, mSuperOrderRemarks; //选择优惠券，备注

    /**
     * Recreated each time the coupon sheet opens; upDate and getSelectCoupon walk its data list.
     */
    SimpleAdapter couponAdapter; //优惠券适配器

    @Override
    protected void initArgs() {
        super.initArgs();
        //获取商品和分类数据
        goodsInfo = (AgentGoods.Goods) getArguments().getSerializable("goodsInfo");
        // This local has the same name as the field, so the field assignments below need the
        // "this." prefix.
        String productDataList = getArguments().getString("productDataList");
        if (productDataList != null) {
            this.productData = productDataList;
            Gson gson = new Gson();
            // Example: [{"productSpeciesId":"s1","productCount":2}] yields one map whose count is
            // the Double 2.0.
            this.productDataList = gson.fromJson(productDataList, List.class);
        }
        //获取用户信息
        userInfo = this.cacheManager.getUserInfo(getActivity());
        contactName = userInfo.getName();
        contactPhone = userInfo.getMobile();

    }

    /**
     * Reloads the coupon list on every resume, including the return from the coupon-claim web page
     * opened by the coupon row.
     */
    @Override
    public void onResume() {
        super.onResume();
        //加载优惠券
        getCoupons();

    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_create_order_info;
    }

    @Override
    protected void buildConvertView(View view, Bundle saveInstanceState) {
        // The loader must exist before any request starts, and the section binds below start
        // requests.
        progressLoader = getProgressLoader();
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps pooled views of view type 0 at 15.
        viewPool.setMaxRecycledViews(0, 15);
        // Pickup section. Until a pickup point is set, each bind requests the pickup-point list,
        // and that request's success selects the first address.
        SingleDelegateAdapter pickLayoutAdapter = new SingleDelegateAdapter(R.layout.fragment_create_order_info_pick) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                //提货方式
                mTvPickShopName = holder.findViewById(R.id.tv_pick_shop_name);
                mTvPickShopAddress = holder.findViewById(R.id.tv_pick_shop_address);
                mTvPickUserInfo = holder.findViewById(R.id.tv_pick_userinfo);
                // Shows the current contact; showUserDialog rewrites this same label after a valid
                // save.
                mTvPickUserInfo.setText("提货人:" + contactName + " " + contactPhone);
                //选择自提点
                holder.click(R.id.tv_pick_shop_select, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 100 is the one onFragmentResult matches to read the chosen
                        // pickup point.
                        openPageForResult(FragmentPickUp.class, 100);
                    }
                });
                //自提点地址
                holder.click(R.id.tv_pick_shop_address, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPageForResult(FragmentPickUp.class, 100);
                    }
                });
                //编辑提货人信息
                holder.click(R.id.tv_pick_userinfo_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showUserDialog();
                    }
                });
                //默认自提点
                if (selectXMallOfficeAddress == null) {
                    getXMallOfficeAddress();
                } else {
                    mTvPickShopName.setText(selectXMallOfficeAddress.getName());
                    mTvPickShopAddress.setText(selectXMallOfficeAddress.getAddress());
                }
            }
        };
        // Every bind of this section resolves the species, fills the goods rows, wires the coupon
        // row, and then sends both checkOrder and getCoupons, so a rebind repeats both requests.
        SingleDelegateAdapter orderLayoutAdapter = new SingleDelegateAdapter(R.layout.fragment_create_order_info_pay) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                //获取商品属性
                List<AgentGoods.Goods.SpeciesList> speciesList = goodsInfo.getSpeciesList();
                // Only the first product entry is used; its species id is compared as a string
                // with each species id in the goods.
                String speciesId = productDataList.get(0).get("productSpeciesId").toString();
                for (AgentGoods.Goods.SpeciesList value : speciesList) {
                    if (value.getId().equals(speciesId)) {
                        speciesInfo = value;
                        break;
                    }
                }

                //订单信息
                holder.text(R.id.iv_goods_name, goodsInfo.getName()); //商品标题
                holder.image(R.id.iv_goods_image, speciesInfo.getCoverImage()); //商品图片
                holder.text(R.id.iv_goods_price, speciesInfo.getSalePrice() + ""); //原价
                holder.text(R.id.iv_goods_pick, speciesInfo.getName()); //规格
                // With Gson's Double, a count of 2 arrives as "2.0", and that string goes through
                // NumberUtil.subZeroAndDot before "×" is prefixed.
                holder.text(R.id.iv_goods_num, "×" + NumberUtil.subZeroAndDot(productDataList.get(0).get("productCount").toString())); //数量
                //选择优惠券
                mSuperOrderCoupon = holder.findViewById(R.id.super_order_coupon);
                mSuperOrderRemarks = holder.findViewById(R.id.super_order_remarks);
                // Does nothing until the coupon list has loaded. With one or more coupons it opens
                // the selection sheet; with a null or empty list it opens the coupon-claim web
                // page.
                holder.findViewById(R.id.super_order_coupon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选择优惠券
                        if (mCouponsListBo == null) {
                            return;
                        }
                        if (mCouponsListBo.getList() != null && mCouponsListBo.getList().size() > 0) {
                            showCouponBottomSheet();
                        } else {
                            //跳转领取优惠券
                            String token = TokenManager.getInstance().getTokenInfo().getToken();
                            // The query string starts with "?&" and carries the current access
                            // token from TokenManager.
                            String url = "https://server.shop.example:7443/#/extra/exCashCoupon" + "?" + "&token=" + token;
                            openNewPage(XPageWebViewFragment.class, "base.webview.key_url", url);
                        }

                    }
                });
                //初始化下金额
                checkOrder();
                //初始化下优惠券
                getCoupons();
            }
        };

        // The order in which adapters are added sets the display order: pickup first, then the
        // order summary.
        DelegateAdapter adapter = new DelegateAdapter(layoutManager);
        adapter.addAdapter(pickLayoutAdapter);
        adapter.addAdapter(orderLayoutAdapter);
        recyclerView.setAdapter(adapter);


    }

    /**
     * Handles the pickup page's result for code 100 by finding the returned officeAddressId in the
     * list fetched by getXMallOfficeAddress. This needs that list to be loaded. If no id matches,
     * the previous selection stays and is shown again.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 100 && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            String officeAddressId = bundle.getString("officeAddressId", "");
            for (XMallOfficeAddressBo.XMallOfficeAddress value : mMallOfficeAddressBo.getList()) {
                if (value.getId().equals(officeAddressId)) {
                    selectXMallOfficeAddress = value;
                    break;
                }
            }
            mTvPickShopName.setText(selectXMallOfficeAddress.getName());
            mTvPickShopAddress.setText(selectXMallOfficeAddress.getAddress());
            return;
        }
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildConvertData() {

    }

    /**
     * Only the pay button is wired here; a tap starts createOrder.
     */
    @OnClick({R.id.bt_order_pay})
    @SingleClick
    public void onViewClicked(View view) {
        long id = view.getId();
        if (id == R.id.bt_order_pay) {
            //下单
            createOrder();
        }
    }

    /**
     * Opens an edit dialog prefilled with the current contact. Save copies both values into the
     * fields and then checks each for empty. On an empty value it shows a toast and leaves the
     * dialog open. Only when both checks pass does it update the pickup label and close.
     */
    public void showUserDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_mall_userinfo, null);

        SuperTextView stUserName = (SuperTextView) view.findViewById(R.id.super_mall_username);
        SuperTextView stUserPhone = (SuperTextView) view.findViewById(R.id.super_mall_userphone);
        stUserName.setCenterEditString(contactName);
        stUserPhone.setCenterEditString(contactPhone);


        MaterialDialog materialDialog = new MaterialDialog.Builder(getContext()).customView(view, true)
                .show();

        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are assigned before the checks, so a rejected empty value is still
                // held; createOrder checks again before ordering.
                contactName = stUserName.getCenterEditValue();
                contactPhone = stUserPhone.getCenterEditValue();
                if (contactName.equals("")) {
                    XToastUtils.error("姓名不能为空");
                    return;
                }
                if (contactPhone.equals("")) {
                    XToastUtils.error("手机不能为空");
                    return;
                }
                mTvPickUserInfo.setText("提货人:" + contactName + " " + contactPhone);
                materialDialog.dismiss();
            }
        });

        materialDialog.show();

    }

    /**
     * Builds the HTML summary line from the first entry's count and the check response. Example:
     * count 2, pay money 18, preferential money 2 gives "共2件,合计￥18", then a line break and
     * "共优惠￥2".
     */
    private void updatePayInfo(CheckXMallOrderOutVO xMallOrderOutVO) {
        int size = NumberUtil.parseInt(productDataList.get(0).get("productCount"));

        String content = "共<big><font color='#FF8000'>" + size + "</font></big>件,合计<big><font color='#FF8000'>￥" + xMallOrderOutVO.getPayMoney() + "</font></big>" +
                "<br> 共优惠￥" + xMallOrderOutVO.getPreferentialMoney();

        // Html.fromHtml renders the big and font tags so the count and total appear enlarged in
        // orange.
        mTvOrderBuyInfo.setText(Html.fromHtml(content));
    }

    /**
     * Bound by ButterKnife from the fragment layout, not from a RecyclerView section, so it exists
     * before any check response arrives.
     */
    @BindView(R.id.tv_order_buy_info)
    TextView mTvOrderBuyInfo;


    /**
     * Null until the first coupon-list success, and replaced by each later success.
     */
    private CouponsListBo mCouponsListBo;

    //显示优惠券对话框
    private void showCouponBottomSheet() {
        // The selection state lives in each CouponInfo's select flag, not in the adapter, so flags
        // set here are shown again the next time the sheet opens, as long as the same list is
        // held.
        final BottomSheet builder = new BottomSheet(getContext());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order_coupon, null);
        TextView tvCouponTitle = view.findViewById(R.id.tv_coupon_number);
        // The title shows the size of the loaded list, e.g. "(3张可用)" for three coupons.
        tvCouponTitle.setText("(" + mCouponsListBo.getList().size() + "张可用)");
        RecyclerView rv = view.findViewById(R.id.recyclerView);
        rv.setLayoutManager(new XLinearLayoutManager(rv.getContext()));
        couponAdapter = new SimpleAdapter<CouponsListBo.CouponInfo>(R.layout.adapter_order_coupon_item) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, CouponsListBo.CouponInfo item) {

                holder.text(R.id.tv_coupon_money, item.getProductOldPrice());
                holder.text(R.id.tv_coupon_name, item.getProductName());
                holder.text(R.id.tv_coupon_time, item.getCouponsUseStartDate() + "-" + item.getCouponsUseEndDate());
                holder.text(R.id.tv_coupon_rule, "满" + item.getProductUseLimitPrice() + "元立减");
                CheckBox checkBox = (CheckBox) holder.findViewById(R.id.checkbox_select);
                // The checkbox is reset from the item's flag on every bind, so a recycled row
                // cannot show another coupon's state.
                if (item.isSelect()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isChecked already holds the state after the tap, and upDate applies it
                        // under the single-choice rule.
                        boolean select = checkBox.isChecked();
                        upDate(item, select);
                    }
                });

            }
        };

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        // Confirm resolves the chosen coupon and labels the coupon row: the available count if
        // none is chosen, otherwise "-￥" plus the coupon's old price. It then re-runs checkOrder
        // so the totals include the coupon.
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存优惠券
                getSelectCoupon();
                if (selectCouponInfo == null) {
                    mSuperOrderCoupon.setRightString(mCouponsListBo.getList().size() + "张可用");
                } else {
                    mSuperOrderCoupon.setRightString("-￥" + selectCouponInfo.getProductOldPrice());
                }
                checkOrder();
                builder.dismiss();
            }
        });
        rv.setAdapter(couponAdapter);
        couponAdapter.add(mCouponsListBo.getList());
        builder.setContentView(view);
        builder.show();
    }

    //更新数据
    private void upDate(CouponsListBo.CouponInfo couponInfo, boolean select) {
        // Single choice: the tapped item (matched by identity) takes the given state and every
        // other item is cleared. Example: A checked, tap B, so A is cleared and B is set; tap B
        // again, so all are cleared.
        for (CouponsListBo.CouponInfo value : (List<CouponsListBo.CouponInfo>) couponAdapter.getData()) {
            if (value == couponInfo) {
                if (select) {
                    value.setSelect(true);
                } else {
                    value.setSelect(false);
                }
            } else {
                value.setSelect(false);
            }
        }
        couponAdapter.notifyDataSetChanged();
    }

    /**
     * Set only by getSelectCoupon; while null, couponsId is left out of the check and add
     * requests.
     */
    private CouponsListBo.CouponInfo selectCouponInfo; //选择的优惠券
    private XMallOfficeAddressBo mMallOfficeAddressBo; //自提点
    /**
     * Defaults to the first fetched pickup point and is replaced by the pickup page's result;
     * createOrder refuses to post while it is null.
     */
    private XMallOfficeAddressBo.XMallOfficeAddress selectXMallOfficeAddress;

    //获取选择的优惠券
    private void getSelectCoupon() {
        // Cleared first so that confirming with nothing ticked removes an earlier choice; because
        // of upDate, at most one item can be selected.
        selectCouponInfo = null;
        for (CouponsListBo.CouponInfo value : (List<CouponsListBo.CouponInfo>) couponAdapter.getData()) {
            if (value.isSelect()) {
                selectCouponInfo = value;
                break;
            }
        }
    }


    //选择支付方式
    private void showPayBottomSheetGrid(final String orderId) {
        // The WeChat-pay button passes 2 and the Alipay button passes 1 to PayMain.createMallPay
        // with the new order id; choosing one does not close the sheet.
        final PayMain payMain = new PayMain(this);
        final BottomSheet builder = new BottomSheet(getContext());

        View view = LayoutView.inflate(getContext(), R.layout.msv_bottom_sheet_pay, null);

        view.findViewById(R.id.pay_weipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMain.createMallPay(2, orderId, "展销馆商品");
            }
        });

        view.findViewById(R.id.pay_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMain.createMallPay(1, orderId, "展销馆商品");
            }
        });

        view.findViewById(R.id.bottom_sheet_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.setContentView(view);
        // However the sheet is dismissed, the order list page opens and this page is popped.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                openNewPage(FragmentOrderMain.class);
                popToBack();
            }
        });

        builder.show();
    }

    //下单
    private void createOrder() {

        // Checks run in order (name, phone, pickup point), and the first failure shows a toast and
        // stops before any request is sent.
        if (contactName == null || contactName.equals("")) {
            XToastUtils.error("提货人姓名不能为空");
            return;
        }

        if (contactPhone == null || contactPhone.equals("")) {
            XToastUtils.error("提货人手机不能为空");
            return;
        }

        if (selectXMallOfficeAddress == null) {
            XToastUtils.error("请选择自提点");
            return;
        }

        Map<String, Object> defaultParams = CustomPostRequest.getDefaultParams();
        defaultParams.put("appOfficeId", "1009768585473634304");
        defaultParams.put("systemType", 3);
        defaultParams.put("channel", 3);
        defaultParams.put("deliveryType", 2);
        defaultParams.put("officeAddressId", selectXMallOfficeAddress.getId());
        // The same pickup-point id is sent under both keys.
        defaultParams.put("ownerOfficeAddressId", selectXMallOfficeAddress.getId());
        defaultParams.put("contactName", contactName); //提货人信息
        defaultParams.put("contactPhone", contactPhone);
        if (selectCouponInfo != null) {
            defaultParams.put("couponsId", selectCouponInfo.getId());
        }
        defaultParams.put("productData", productData);
        // The remark comes from the order section's field, so that section must already be bound.
        defaultParams.put("orderRemark", mSuperOrderRemarks.getCenterEditValue());

        PostRequest request = CustomPostRequest.post("https://server.shop.example:9443/service-promotion-weixin/api/XMallOrder/add").accessToken(true).params(defaultParams);
        request.execute(new ProgressLoadingCallBack<AddCoinsOrderWxOutVO>(progressLoader) {
            @Override
            public void onSuccess(AddCoinsOrderWxOutVO outVO) throws Throwable {
                // The server's pay money decides the path: "0.00" parses to 0 and goes to zeroPay,
                // while any positive amount opens the payment sheet.
                if (NumberUtil.parseDouble(outVO.getPayMoney()) > 0) {
                    showPayBottomSheetGrid(outVO.getOrderId());
                } else {
                    zeroPay(outVO.getOrderId());
                }

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }

    //下单验证
    private void checkOrder() {
        // Sends the same product data, delivery type and optional coupon as createOrder, with
        // useModel 1, to get the payable and discount amounts. Failures use only the callback's
        // default handling.
        Map<String, Object> defaultParams = CustomPostRequest.getDefaultParams();
        defaultParams.put("appOfficeId", "1009768585473634304");
        defaultParams.put("systemType", 3);
        defaultParams.put("useModel", 1);
        defaultParams.put("channel", 3);
        defaultParams.put("productData", productData);
        defaultParams.put("deliveryType", 2);
        if (selectCouponInfo != null) {
            defaultParams.put("couponsId", selectCouponInfo.getId());
        }
        PostRequest request = CustomPostRequest.post("https://server.shop.example:9443/service-promotion-weixin/api/XMallOrder/check").accessToken(true).params(defaultParams);
        request.execute(new ProgressLoadingCallBack<CheckXMallOrderOutVO>(progressLoader) {
            @Override
            public void onSuccess(CheckXMallOrderOutVO outVO) throws Throwable {
                // The loader is dismissed here before the summary is updated.
                progressLoader.dismissLoading();
                updatePayInfo(outVO);
            }
        });
    }

    //零元下单
    private void zeroPay(String orderId) {
        // Confirms an order whose pay money is zero using only its id, and opens the order list on
        // success; unlike the payment-sheet path, this page is not popped.
        Map<String, Object> defaultParams = CustomPostRequest.getDefaultParams();
        defaultParams.put("orderId", orderId);
        PostRequest request = CustomPostRequest.post("https://server.shop.example:9443/service-promotion-weixin/api/XMallOrder/zeropay/confirm").accessToken(true).params(defaultParams);
        request.execute(new ProgressLoadingCallBack<Void>(progressLoader) {
            @Override
            public void onSuccess(Void outVO) throws Throwable {
                openNewPage(FragmentOrderMain.class);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }

    //获取购物券列表
    private void getCoupons() {
        // Called from onResume and from each order-section bind. It stores the result, and only a
        // non-empty list rewrites the coupon row's right text; otherwise the row keeps its
        // previous text.
        Map<String, Object> defaultParams = CustomPostRequest.getDefaultParams();
        defaultParams.put("systemType", 3);
        defaultParams.put("useModel", 1);
        defaultParams.put("productData", productData);
        defaultParams.put("appOfficeId", "1009768585473634304");

        PostRequest request = CustomPostRequest.post("https://server.shop.example:9443/service-promotion-weixin/api/XMallOrder/coupons_list").accessToken(true).params(defaultParams);
        request.execute(new ProgressLoadingCallBack<CouponsListBo>(progressLoader) {
            @Override
            public void onSuccess(CouponsListBo bo) throws Throwable {
                mCouponsListBo = bo;
                List<CouponsListBo.CouponInfo> list = mCouponsListBo.getList();
                if (list != null && list.size() > 0) {
                    mSuperOrderCoupon.setRightString("有" + mCouponsListBo.getList().size() + "张可用");
                }
            }
        });
    }

    //自提点
    private void getXMallOfficeAddress() {
        Map<String, Object> defaultParams = CustomPostRequest.getDefaultParams();
        defaultParams.put("appOfficeId", "1009768585473634304");
        // The cached location, when present, is sent as the map center; without one, the request
        // goes out with no coordinates.
        LocationInfo locationInfo = new AMapLocationCache().getLocationInfo(getContext());
        //定位当前
        if (locationInfo != null) {
            defaultParams.put("mapCenterLng", locationInfo.getLongitude());
            defaultParams.put("mapCenterLat", locationInfo.getLatitude());
        }
        defaultParams.put("typs", 1);
        PostRequest request = CustomPostRequest.post("https://server.shop.example:9443/service-promotion-weixin/api/XMallOfficeAddress/list").accessToken(true).params(defaultParams);
        // Success stores the whole list for onFragmentResult and selects its first entry. This
        // method runs only while no pickup point is selected, so it sets the default.
        request.execute(new NoTipCallBack<XMallOfficeAddressBo>() {
            @Override
            public void onSuccess(XMallOfficeAddressBo xMallOfficeAddressBo) throws Throwable {
                //显示第一个地址
                mMallOfficeAddressBo = xMallOfficeAddressBo;
                XMallOfficeAddressBo.XMallOfficeAddress xMallOfficeAddress = xMallOfficeAddressBo.getList().get(0);
                mTvPickShopName.setText(xMallOfficeAddress.getName());
                mTvPickShopAddress.setText(xMallOfficeAddress.getAddress());
                selectXMallOfficeAddress = xMallOfficeAddress;
            }
        });

    }

}
