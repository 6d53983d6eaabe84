/*
 * Lets the user confirm and pay for an order of one goods item. It reads the goods and a JSON
 * product selection from the arguments, then fills a two-section RecyclerView built with a vlayout
 * DelegateAdapter: one section for the delivery method and one for the product, coupon and price.
 * Binding each section starts network loads for pickup points, saved addresses, the price check
 * and the coupon list. Shared fields hold the views captured during binding and the current
 * choices (mode, pickup point, address, coupon, contact). Sub-page results, dialogs and callbacks
 * update these fields. The pay button posts the order and then shows the payment sheet or confirms
 * a zero-amount payment.
 */
package com.selvanor.youkuang.ui.activitys.mall.localMall.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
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
import com.selvanor.youkuang.model.vo.AddressInfoList;
import com.selvanor.youkuang.pay.PayMain;
import com.selvanor.youkuang.ui.activitys.address.FragmentMyAddress;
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
import com.xuexiang.xui.widget.tabbar.EasyIndicator;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.misavan.sdk.data.cache.AMapLocationCache;
import com.misavan.sdk.data.cache.LocationInfo;

import java.util.List;
import java.util.Map;

@Page(name = "确定订单")
public class FragmentCreateOrderInfo extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bt_order_pay)
    TextView mBtOrderPay;
    @BindView(R.id.tv_order_buy_info)
    TextView mTvOrderBuyInfo;

    AgentGoods.Goods goodsInfo; //商品信息
    /**
     * Parsed with a raw List.class, so each entry is a Gson map, and any JSON number in it comes
     * back as a Double, e.g. a count of 2 reads as 2.0. Only the first entry is read anywhere.
     */
    List<Map<String, Object>> productDataList;   //商品选择分类  数量
    /**
     * Set when the product section binds, to the species whose id matches the first entry's
     * productSpeciesId.
     */
    AgentGoods.Goods.SpeciesList speciesInfo = null;  //商品选择分类信息
    //自提地址选择
    TextView mTvPickShopName;
    /**
     * These and the views below are looked up from the delivery section's holder, so they stay
     * null until that section has been bound.
     */
    TextView mTvPickShopAddress;
    TextView mTvPickUserInfo;
    //收货地址选择
    RelativeLayout rel_select_pick;
    RelativeLayout rel_show_address;
    RelativeLayout rel_select_address;
    RelativeLayout rel_empty_address;
    TextView tv_delivery_shop_address;
    TextView tv_user_name;
    TextView tv_pick_user_phone;
    //优惠券和备注
    SuperTextView mSuperOrderCoupon;
    SuperTextView mSuperOrderRemarks;
    //数据定义
    UserInfo userInfo = null;  //用户信息
    /**
     * Source of the cached user info read in initArgs.
     */
    CacheManager cacheManager = new CacheManager();
    String contactName;     //提货人姓名
    String contactPhone;    //提货人电话
    /**
     * The raw JSON selection string, sent unchanged as productData by the check, coupon-list and
     * order-create requests. It stays empty when the argument is absent.
     */
    String productData = "";
    /**
     * Recreated each time the coupon sheet opens; getSelectCoupon and upDate read its data list.
     */
    SimpleAdapter couponAdapter;

    /**
     * Last pickup-point list loaded; result code 100 looks the chosen id up in it.
     */
    XMallOfficeAddressBo mMallOfficeAddressBo = null;
    String[] tabTitles = {"自提地址", "送货上门"};
    /**
     * Latest coupon list response; the coupon row and the sheet use its size and entries.
     */
    CouponsListBo mCouponsListBo;
    /**
     * Either the first saved address from getAddressList or the one returned by the address page.
     * It must be non-null to order in delivery mode.
     */
    AddressInfoList.UserAddressQueryListVO userAddressInfo;
    IProgressLoader progressLoader;

    // 选择自提地址类型，0 表示自提，1表示送货地址
    int selectPick = 0;
    //已选择的 自提地址信息
    XMallOfficeAddressBo.XMallOfficeAddress selectXMallOfficeAddress;
    /**
     * Changed only by the coupon sheet's confirm button; its id is sent as couponsId to both check
     * and create.
     */
    CouponsListBo.CouponInfo selectCouponInfo;

    @Override
    protected void initArgs() {
        super.initArgs();
        this.goodsInfo = (AgentGoods.Goods) getArguments().getSerializable("goodsInfo");

        String productDataList = getArguments().getString("productDataList");
        if (productDataList != null) {
            this.productData = productDataList;
            Gson gson = new Gson();
            this.productDataList = gson.fromJson(productDataList, List.class);
        }
        this.userInfo = cacheManager.getUserInfo(getActivity());
        this.contactName = userInfo.getName();
        this.contactPhone = userInfo.getMobile();
    }

    @Override
    public void onResume() {
        // Reloads coupons every time the page comes to the front, e.g. after returning from the
        // coupon web page.
        super.onResume();
        getCoupons();
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_create_order_info;
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        // 初始化UI
        progressLoader = getProgressLoader();

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Allows up to 15 recycled views of view type 0 in the shared pool.
        viewPool.setMaxRecycledViews(0, 15);
        //提货方式
        SingleDelegateAdapter shareAdapter = new SingleDelegateAdapter(R.layout.fragment_create_order_info_select_shouhuo) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                rel_select_pick = holder.itemView.findViewById(R.id.rel_select_pick);
                rel_show_address = holder.itemView.findViewById(R.id.rel_show_address);
                rel_select_address = holder.itemView.findViewById(R.id.rel_select_address);
                rel_empty_address = holder.itemView.findViewById(R.id.rel_empty_address);
                // Every bind resets to pickup mode and shows the pickup panel, so a rebind drops
                // an earlier switch to delivery.
                selectPick = 0;
                rel_select_pick.setVisibility(View.VISIBLE);
                rel_show_address.setVisibility(View.GONE);

                mTvPickShopName = holder.findViewById(R.id.tv_pick_shop_name);
                mTvPickShopAddress = holder.findViewById(R.id.tv_pick_shop_address);
                mTvPickUserInfo = holder.findViewById(R.id.tv_pick_userinfo);
                // Contact line shows "提货人:" followed by name and phone, e.g. "提货人:Li 138…".
                mTvPickUserInfo.setText("提货人:" + contactName + " " + contactPhone);

                tv_delivery_shop_address = holder.itemView.findViewById(R.id.tv_delivery_shop_address);
                tv_user_name = holder.itemView.findViewById(R.id.tv_user_name);
                tv_pick_user_phone = holder.itemView.findViewById(R.id.tv_pick_user_phone);

                holder.click(R.id.tv_pick_shop_select, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 100 is handled in onFragmentResult as a pickup-point
                        // choice.
                        openPageForResult(FragmentPickUp.class, 100);
                    }
                });
                holder.click(R.id.tv_pick_shop_address, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPageForResult(FragmentPickUp.class, 100);
                    }
                });
                holder.click(R.id.tv_pick_userinfo_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showUserDialog();  //打开用户信息 编辑
                    }
                });
                holder.click(R.id.rel_empty_address, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 102 is handled in onFragmentResult as a delivery-address
                        // choice.
                        openPageForResult(FragmentMyAddress.class, 102);
                    }
                });

                holder.click(R.id.rel_select_address, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPageForResult(FragmentMyAddress.class, 102);
                    }
                });
                EasyIndicator easyIndicator = holder.itemView.findViewById(R.id.easy_indicator1);
                easyIndicator.setVisibility(View.VISIBLE);
                easyIndicator.setTabTitles(tabTitles);
                // Position 0 switches to pickup mode and refreshes the contact line. Any other
                // position switches to delivery mode and shows the address panel, or the empty
                // placeholder while userAddressInfo is null.
                easyIndicator.setOnTabClickListener(new EasyIndicator.onTabClickListener() {
                    @Override
                    public void onTabClick(String text, int position) {
                        if (position == 0) {
                            selectPick = 0;
                            rel_select_pick.setVisibility(View.VISIBLE);
                            rel_show_address.setVisibility(View.GONE);
                            // Looks the pickup views up again from this holder so the fields point
                            // at the views currently shown.
                            mTvPickShopName = holder.findViewById(R.id.tv_pick_shop_name);
                            mTvPickShopAddress = holder.findViewById(R.id.tv_pick_shop_address);
                            mTvPickUserInfo = holder.findViewById(R.id.tv_pick_userinfo);
                            mTvPickUserInfo.setText("提货人:" + contactName + " " + contactPhone);
                        } else {
                            selectPick = 1;
                            rel_show_address.setVisibility(View.VISIBLE);
                            rel_select_pick.setVisibility(View.GONE);
                            if (userAddressInfo == null) {
                                rel_empty_address.setVisibility(View.VISIBLE);
                                rel_select_address.setVisibility(View.GONE);
                            } else {
                                rel_empty_address.setVisibility(View.GONE);
                                rel_select_address.setVisibility(View.VISIBLE);
                                // Joins area names and address with a space and keeps the area
                                // names as given. The result-code 102 path instead strips commas
                                // and adds no space.
                                tv_delivery_shop_address.setText(userAddressInfo.getAreaNames() + " " + userAddressInfo.getAddress());
                                tv_user_name.setText(userAddressInfo.getName());
                                tv_pick_user_phone.setText(userAddressInfo.getPhone());
                            }
                        }
                    }
                });
                // Both loads start on every bind. getAddressList only stores the address; it is
                // shown when the delivery tab is chosen.
                getXMallOfficeAddress();
                getAddressList();
            }
        };

        // Second section: product summary, coupon row and remarks field.
        SingleDelegateAdapter subScribeAdapter = new SingleDelegateAdapter(R.layout.fragment_create_order_info_pay) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                List<AgentGoods.Goods.SpeciesList> speciesLists = goodsInfo.getSpeciesList();
                //获取 选中的商品信息
                String productSpeciesId = productDataList.get(0).get("productSpeciesId").toString();
                for (AgentGoods.Goods.SpeciesList sl : speciesLists) {
                    if (sl.getId().equals(productSpeciesId)) {
                        speciesInfo = sl;
                        break;
                    }
                }
                holder.text(R.id.iv_goods_name, goodsInfo.getName());
                holder.image(R.id.iv_goods_image, speciesInfo.getCoverImage());
                holder.text(R.id.iv_goods_price, speciesInfo.getSalePrice() + "");
                holder.text(R.id.iv_goods_pick, speciesInfo.getName());
                // The count may arrive as a Double such as "2.0"; it goes through
                // NumberUtil.subZeroAndDot before display as "×…".
                holder.text(R.id.iv_goods_num, "×" + NumberUtil.subZeroAndDot(productDataList.get(0).get("productCount").toString()));

                mSuperOrderCoupon = holder.findViewById(R.id.super_order_coupon);
                mSuperOrderRemarks = holder.findViewById(R.id.super_order_remarks);
                holder.findViewById(R.id.super_order_coupon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With at least one coupon available, the bottom-sheet picker opens.
                        // Otherwise a web page opens with the current token appended as a query
                        // parameter.
                        if (mCouponsListBo != null && mCouponsListBo.getList() != null && mCouponsListBo.getList().size() > 0) {
                            showCouponBottomSheet();
                        } else {
                            String token = TokenManager.getInstance().getTokenInfo().getToken();
                            openNewPage(XPageWebViewFragment.class, "base.webview.key_url", "https://server.mall.example:7443/#/extra/exCashCoupon?&token=" + token);
                        }
                    }
                });
                // Binding this section asks the server for the price and reloads the coupon list.
                checkOrder();
                getCoupons();
            }
        };

        // 使用代理模式合并 adapter
        DelegateAdapter adapter = new DelegateAdapter(layoutManager);
        adapter.addAdapter(shareAdapter);
        adapter.addAdapter(subScribeAdapter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Results without extras are ignored, so backing out of a sub-page leaves the current
        // choice as it was.
        if (data == null || data.getExtras() == null) {
            return;
        }
        if (requestCode == 100) {
            Bundle bundle = data.getExtras();
            String officeAddressId = bundle.getString("officeAddressId", "");
            // Needs mMallOfficeAddressBo to be loaded already. If no id matches,
            // selectXMallOfficeAddress keeps its previous value and that value is shown.
            for (XMallOfficeAddressBo.XMallOfficeAddress address : mMallOfficeAddressBo.getList()) {
                if (address.getId().equals(officeAddressId)) {
                    selectXMallOfficeAddress = address;
                    break;
                }
            }
            mTvPickShopName.setText(selectXMallOfficeAddress.getName());
            mTvPickShopAddress.setText(selectXMallOfficeAddress.getAddress());
        } else if (requestCode == 102) {
            Bundle bundle = data.getExtras();
            // The address page returns the address as a JSON string, which is parsed back into the
            // address type.
            String address = bundle.getString("userAddressInfo");
            if (address != null) {
                Gson gson = new Gson();
                userAddressInfo = gson.fromJson(address, AddressInfoList.UserAddressQueryListVO.class);
                if (userAddressInfo == null) {
                    rel_empty_address.setVisibility(View.VISIBLE);
                    rel_select_address.setVisibility(View.GONE);
                } else {
                    rel_empty_address.setVisibility(View.GONE);
                    rel_select_address.setVisibility(View.VISIBLE);
                    // Commas are removed from the area names and no space is added, e.g. "A,B" and
                    // "Road 1" show as "ABRoad 1".
                    tv_delivery_shop_address.setText(userAddressInfo.getAreaNames().replace(",", "") + userAddressInfo.getAddress());
                    tv_user_name.setText(userAddressInfo.getName());
                    tv_pick_user_phone.setText(userAddressInfo.getPhone());
                }
            }
        }
    }

    @SingleClick
    @OnClick({R.id.bt_order_pay})
    public void onViewClicked(View view) {
        // @SingleClick wraps this handler, so a quick double tap on the pay button does not post
        // the order twice.
        if (view.getId() == R.id.bt_order_pay) {
            createOrder();
        }
    }

    //用户信息 弹窗
    public void showUserDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_mall_userinfo, null);
        SuperTextView stUserName = view.findViewById(R.id.super_mall_username);
        SuperTextView stUserPhone = view.findViewById(R.id.super_mall_userphone);
        stUserName.setCenterEditString(contactName);
        stUserPhone.setCenterEditString(contactPhone);
        MaterialDialog materialDialog = new MaterialDialog.Builder(getContext())
                .customView(view, true)
                .show();
        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are overwritten before the checks, so a rejected save still leaves
                // the empty value in them. createOrder checks again before sending.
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
                // The contact line is refreshed only after both values pass, and only then is the
                // dialog closed.
                mTvPickUserInfo.setText("提货人:" + contactName + " " + contactPhone);
                materialDialog.dismiss();
            }
        });
        materialDialog.show();
    }

    /**
     * Builds the HTML summary below the list from the check response. The count comes only from
     * the first product entry. For example, count 2, payMoney 99.00 and preferentialMoney 10 give
     * "共2件,合计￥99.00" with the numbers large and orange, and "共优惠￥10" on a second line.
     */
    private void updatePayInfo(CheckXMallOrderOutVO checkResultInfo) {
        int productCount = 0;
        int productTotalNum = NumberUtil.parseInt(productDataList.get(0).get("productCount"));
        productCount += productTotalNum;
        StringBuilder s = new StringBuilder();
        s.append("共<big><font color='#FF8000'>")
                .append(productCount)
                .append("</font></big>件").append(",合计<big><font color='#FF8000'>￥" + checkResultInfo.getPayMoney())
                .append("</font></big>")
                .append("<br> 共优惠￥" + checkResultInfo.getPreferentialMoney());
        mTvOrderBuyInfo.setText(Html.fromHtml(s.toString()));
    }

    //优惠券 弹窗
    private void showCouponBottomSheet() {
        BottomSheet builder = new BottomSheet(getContext());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order_coupon, null);
        TextView couponnum = view.findViewById(R.id.tv_coupon_number);
        // Header shows the coupon count, e.g. 3 coupons gives "(3张可用)".
        couponnum.setText("("+mCouponsListBo.getList().size() + "张可用)");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new XLinearLayoutManager(recyclerView.getContext()));
        couponAdapter = new SimpleAdapter<CouponsListBo.CouponInfo>(R.layout.adapter_order_coupon_item) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, CouponsListBo.CouponInfo item) {
                holder.text(R.id.tv_coupon_money, item.getProductOldPrice());
                holder.text(R.id.tv_coupon_name, item.getProductName());
                holder.text(R.id.tv_coupon_time, item.getCouponsUseStartDate() + "-" + item.getCouponsUseEndDate());
                holder.text(R.id.tv_coupon_rule, "满" + item.getProductUseLimitPrice() + "元立减");
                CheckBox checkBox = (CheckBox) holder.findViewById(R.id.checkbox_select);
                // The checkbox mirrors the isSelect flag kept on the coupon object itself.
                if (item.isSelect()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // isChecked already holds the toggled state when the click listener runs,
                        // so it is the new choice.
                        boolean isCheck = checkBox.isChecked();
                        upDate(item, isCheck);  //修改状态信息
                    }
                });
            }
        };
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm re-derives the selection from the flags and updates the coupon row. It
                // shows the count when nothing is chosen, else "-￥" with the coupon value. It then
                // re-runs the price check so the summary includes the coupon.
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
        recyclerView.setAdapter(couponAdapter);
        couponAdapter.add(mCouponsListBo.getList());

        builder.setContentView(view);
        builder.show();
    }

    /**
     * Takes the first coupon flagged as selected, or null when none is. upDate keeps at most one
     * flagged.
     */
    private void getSelectCoupon() {
        selectCouponInfo = null;
        List<CouponsListBo.CouponInfo> couponInfoList = couponAdapter.getData();
        for (CouponsListBo.CouponInfo couponInfo : couponInfoList) {
            if (couponInfo.isSelect()) {
                selectCouponInfo = couponInfo;
                break;
            }
        }
    }

    /**
     * Keeps the selection single: the tapped coupon takes isCheck and every other coupon is
     * cleared. Coupons are matched by reference. For example, with A ticked, ticking B leaves only
     * B; unticking B leaves none.
     */
    private void upDate(CouponsListBo.CouponInfo newCoupnInfo, boolean isCheck) {
        List<CouponsListBo.CouponInfo> couponInfoList = couponAdapter.getData();
        for (CouponsListBo.CouponInfo couponInfo : couponInfoList) {
            if (couponInfo == newCoupnInfo) {
                if (isCheck) {
                    couponInfo.setSelect(true);
                } else {
                    couponInfo.setSelect(false);
                }
            } else {
                couponInfo.setSelect(false);
            }
        }
        couponAdapter.notifyDataSetChanged();
    }


    //支付
    private void showPayBottomSheetGrid(String orderId) {
        PayMain payMain = new PayMain(FragmentCreateOrderInfo.this);
        BottomSheet builder = new BottomSheet(getContext());
        View view = LayoutView.inflate(getContext(), R.layout.msv_bottom_sheet_pay, null);
        view.findViewById(R.id.pay_weipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payMain.createMallPay(2, orderId, "展销馆商品");
            }
        });
        view.findViewById(R.id.pay_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Any dismissal, including the close button, opens the order list and pops this page. The
        // order already exists at this point.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                openNewPage(FragmentOrderMain.class);
                popToBack();
            }
        });
        builder.show();
    }

    // 创建订单
    private void createOrder() {
        // Checks the inputs for the chosen mode, builds the request and posts it. A failed check
        // shows a toast and sends nothing.
        Integer platformType = 3;
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        // The local mode maps to the API's deliveryType in reverse: local 0 (pickup) sends 2, and
        // local 1 (delivery) sends 1.
        if (selectPick == 0) {
            params.put("deliveryType", 2);  //自提
            if (selectXMallOfficeAddress == null) {
                XToastUtils.error("暂无可用的自提地址");
                return;
            }
            if(contactName == null || contactName.equals("")){
                XToastUtils.error("提货人姓名不能为空");
                return;
            }
            if(contactPhone==null || contactPhone.equals("")){
                XToastUtils.error("提货人手机不能为空");
                return;
            }
            params.put("contactName", contactName);
            params.put("contactPhone", contactPhone);
            params.put("officeAddressId", selectXMallOfficeAddress.getId());
        } else if (selectPick == 1) {
            params.put("deliveryType", 1); //送货上门
            if (userAddressInfo == null) {
                XToastUtils.error("请添加收货信息");
                return;
            }
            params.put("addressId", userAddressInfo.getId());
        }
        params.put("appOfficeId", "1009768585473634304");
        params.put("systemType", platformType);
        params.put("channel", platformType);
        // ownerOfficeAddressId is taken from the pickup selection in both delivery modes, and is
        // left out when no pickup point could be loaded.
        if (selectXMallOfficeAddress != null) {
            params.put("ownerOfficeAddressId", selectXMallOfficeAddress.getId());
        }

        if (selectCouponInfo != null) {
            params.put("couponsId", selectCouponInfo.getId());
        }
        params.put("productData", productData);
        // The remarks field is read from the product section, so that section must have been
        // bound.
        params.put("orderRemark", mSuperOrderRemarks.getCenterEditValue());
        PostRequest request = CustomPostRequest.post("https://server.mall.example:9443/service-promotion-weixin/api/XMallOrder/add").accessToken(true).params(params);
        request.execute(new ProgressLoadingCallBack<AddCoinsOrderWxOutVO>(progressLoader) {
            @Override
            public void onSuccess(AddCoinsOrderWxOutVO mAddCoinsOrderWxOutVO) throws Throwable {
                // The pay amount is compared as a number. Any value above zero opens the payment
                // sheet, while "0.00" goes straight to zero-pay confirmation.
                if (NumberUtil.parseDouble(mAddCoinsOrderWxOutVO.getPayMoney()) > 0) {
                    showPayBottomSheetGrid(mAddCoinsOrderWxOutVO.getOrderId());
                } else  {
                    zeroPay(mAddCoinsOrderWxOutVO.getOrderId());
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }

    //订单验证 获取支付价格
    private void checkOrder() {
        Integer platformType = 3;
        Integer userType = 1;
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("appOfficeId", "1009768585473634304");
        params.put("systemType", platformType);
        params.put("useModel", userType);
        params.put("channel", platformType);
        params.put("productData", productData);
        params.put("deliveryType", 2);

        if (selectCouponInfo != null) {
            params.put("couponsId", selectCouponInfo.getId());
        }
        PostRequest request = CustomPostRequest.post("https://server.mall.example:9443/service-promotion-weixin/api/XMallOrder/check").accessToken(true).params(params);
        request.execute(new ProgressLoadingCallBack<CheckXMallOrderOutVO>(progressLoader) {
            @Override
            public void onSuccess(CheckXMallOrderOutVO checkResultInfo) throws Throwable {
                // Closes the loader explicitly before updating the summary.
                progressLoader.dismissLoading();
                updatePayInfo(checkResultInfo);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }

    //0元支付
    private void zeroPay(String orderId) {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("orderId", orderId);
        PostRequest request = CustomPostRequest.post("https://server.mall.example:9443/service-promotion-weixin/api/XMallOrder/zeropay/confirm").accessToken(true).params(params);
        request.execute(new ProgressLoadingCallBack<Void>(progressLoader) {
            @Override
            public void onSuccess(Void result) throws Throwable {
                openNewPage(FragmentOrderMain.class);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }

    //获取优惠券信息
    private void getCoupons() {
        Integer platformType = 3;
        Integer userType = 1;
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("systemType", platformType);
        params.put("useModel", userType);
        params.put("productData", productData);
        params.put("appOfficeId", "1009768585473634304");
        PostRequest request = CustomPostRequest.post("https://server.mall.example:9443/service-promotion-weixin/api/XMallOrder/coupons_list").accessToken(true).params(params);
        request.execute(new ProgressLoadingCallBack<CouponsListBo>(progressLoader) {
            @Override
            public void onSuccess(CouponsListBo mCouponsListBo) throws Throwable {
                FragmentCreateOrderInfo.this.mCouponsListBo = mCouponsListBo;
                List<CouponsListBo.CouponInfo> couponInfoList = mCouponsListBo.getList();
                if (couponInfoList != null && couponInfoList.size() > 0) {
                    // Shows the count of usable coupons, e.g. 2 gives "有2张可用".
                    mSuperOrderCoupon.setRightString("有" + FragmentCreateOrderInfo.this.mCouponsListBo.getList().size() + "张可用");
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }

    //获取自提地址
    private void getXMallOfficeAddress() {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("appOfficeId", "1009768585473634304");
        // 获取当前定位信息
        AMapLocationCache aMapLocationCache = new AMapLocationCache();
        LocationInfo locationInfo = aMapLocationCache.getLocationInfo(getContext());
        if (locationInfo != null) {
            params.put("mapCenterLng", locationInfo.getLongitude());
            params.put("mapCenterLat", locationInfo.getLatitude());
        }
        params.put("typs", 1);
        // The request carries the fixed typs value 1.
        PostRequest request = CustomPostRequest.post("https://server.mall.example:9443/service-promotion-weixin/api/XMallOfficeAddress/list").accessToken(true).params(params);
        request.execute(new NoTipCallBack<XMallOfficeAddressBo>() {
            @Override
            public void onSuccess(XMallOfficeAddressBo mallOfficeAddressBo) throws Throwable {
                mMallOfficeAddressBo = mallOfficeAddressBo;

                // The first pickup point returned is selected by default when none is chosen yet,
                // and the chosen point is shown. Choosing another point later replaces it.
                List<XMallOfficeAddressBo.XMallOfficeAddress> list = mMallOfficeAddressBo.getList();
                if (selectXMallOfficeAddress == null && list != null && !list.isEmpty()) {
                    //默认选中第1个
                    selectXMallOfficeAddress = list.get(0);
                }
                if (selectXMallOfficeAddress != null) {
                    mTvPickShopName.setText(selectXMallOfficeAddress.getName());
                    mTvPickShopAddress.setText(selectXMallOfficeAddress.getAddress());
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }

    //获取用户收货地址
    private void getAddressList() {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        PostRequest request = CustomPostRequest.post("https://server.mall.example:9443/service-promotion-weixin/api/mallUserAddress/query_list").accessToken(true).params(params);
        request.execute(new NoTipCallBack<AddressInfoList>() {
            @Override
            public void onSuccess(AddressInfoList mAddressList) throws Throwable {
                if (mAddressList.getList() != null && mAddressList.getList().size() > 0) {
                    userAddressInfo = mAddressList.getList().get(0);
                }
            }
        });
    }

    /**
     * Nothing to do here: the list and its data loads are set up in buildConvertView.
     */
    @Override
    protected void buildConvertData() {
    }

    @Override
    protected void buildListeners() {
    }

}
