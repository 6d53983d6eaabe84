/*
 * Lists purchasable plans for one community and starts payment for the chosen plan. initArgs
 * supplies the community, fallback id and user, then buildConvertData stacks delegate adapters
 * into one RecyclerView and loads plans through getMealList. The sections are a community name
 * row, a three-column plan grid, a static row, an equity row, and a gift header with its gift
 * list. Both a load and a plan tap set ykjVipProductVO, rewrite the pay button text and rebuild
 * the equity and gift sections for that plan. pay() needs ykjVipProductVO set; a bottom sheet then
 * picks the payment way and payGoldenCard hands the order to JsPay.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutView;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleDelegateAdapter;
import com.selvanor.youkuang.core.adapter.SingleDelegateAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.core.webview.XPageWebViewFragment;
import com.selvanor.youkuang.model.bo.CommunityInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.model.vo.YkjVipProductListVO;
import com.selvanor.youkuang.pay.js.JsPay;
import com.selvanor.youkuang.pay.js.JsPayBean;
import com.selvanor.youkuang.utils.NumberUtil;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.textview.ExpandableTextView;
import com.xuexiang.xutil.data.ACache;
import com.xuexiang.xutil.net.JSONUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸缴费套餐
 */
@Page(anim = CoreAnim.slide)
public class FaceSetMealFragment extends BaseFragment {

    @BindView(R.id.rel_family_setmeal)
    RelativeLayout rel_family_setmeal;
    @BindView(R.id.rel_one_setmeal)
    RelativeLayout rel_one_setmeal;
    @BindView(R.id.tv_setmeal_family)
    TextView tv_setmeal_family;
    @BindView(R.id.tv_setmeal_one)
    TextView tv_setmeal_one;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.bt_face_pay)
    Button bt_face_pay;

    /**
     * Plan grid; its select position marks the highlighted plan and is reset to 0 on every
     * successful load.
     */
    SimpleDelegateAdapter recommendAdapter;
    /**
     * Gift items of the selected plan; cleared and refilled on each load and each plan tap, and
     * attached only when that plan has gifts.
     */
    SimpleDelegateAdapter promoteProductAdapter;
    /**
     * Header row that always sits directly before promoteProductAdapter; the two are removed and
     * re-added together, so the header never shows without the list.
     */
    SingleDelegateAdapter singleDelegateAdapter3;
    /**
     * Community name row, the first section of delegateAdapter; it may remove itself when no name
     * is found.
     */
    SingleDelegateAdapter singleDelegateAdapter2;
    /**
     * Equity row, attached only while the selected plan has equity tag 1.
     */
    SingleDelegateAdapter equityAdapter;
    /**
     * Holds the section order; addAdapter appends, so a section that is removed and re-added moves
     * to the end.
     */
    DelegateAdapter delegateAdapter;
    RelativeLayout rel_order_coupon_bottom;
    LinearLayout rel_order_coupon_top;
    //权益提升
    TextView equityTv;
    CommunityInfo.CommunityInfoBo curCommunityInfo;//当前小区信息
    /**
     * Fallback community id, used wherever curCommunityInfo is null: in the plan request, in the
     * order JSON and in the cached name lookup.
     */
    String cId = "";
    UserInfo userInfo = null;
    IProgressLoader mIProgressLoader;
    /**
     * Plan the pay button will buy; null until a non-empty list loads, and pay() stops with a
     * toast while it is null.
     */
    YkjVipProductListVO.YkjVipProductVO ykjVipProductVO;

    CacheManager cacheManager = new CacheManager();

    /**
     * Read by the plan grid's bind to choose between two selector sets; only selectTable writes
     * it, with 0 or 1.
     */
    int mSelectIndex = 0;//默认选中家庭套餐

    /**
     * Reads the "data" community object and the "cId" string (empty by default) from the
     * arguments, plus the cached user and the loader the plan request shows progress with.
     */
    @Override
    protected void initArgs() {
        super.initArgs();
        Bundle bundle = getArguments();
        curCommunityInfo = (CommunityInfo.CommunityInfoBo) bundle.getSerializable("data");
        cId = bundle.getString("cId", "");
        userInfo = cacheManager.getUserInfo(getActivity());
        mIProgressLoader = getProgressLoader();
    }

    @Override
    protected TitleBar initTitle() {
        // No title bar is built; the layout's own iv_back view handles going back in
        // onViewClicked.
        return null;
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_face_setmeal;
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        StatusBarUtils.initStatusBarStyle(getActivity(), false, Color.BLACK);
    }

    @Override
    protected void buildConvertData() {
        //默认选中家庭套餐
        selectTable(0);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 15 spare views of view type 0 in the pool set on the list.
        viewPool.setMaxRecycledViews(0, 15);

        // Three columns with autoExpand off, so a last row with fewer than three plans keeps
        // normal cell widths; 10dp gaps between cells and 10dp margins on every side.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setHGap(DensityUtils.dp2px(10));
        gridLayoutHelper.setVGap(DensityUtils.dp2px(10));
        gridLayoutHelper.setMargin(DensityUtils.dp2px(10), DensityUtils.dp2px(10), DensityUtils.dp2px(10), DensityUtils.dp2px(10));

        // Built only when null, so a repeated call keeps the same instance that the later add and
        // remove calls refer to.
        if (equityAdapter == null) {
            equityAdapter = new SingleDelegateAdapter(R.layout.adapter_face_coupon_item_equity) {
                @Override
                public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                    // Binding only captures the value TextView in equityTv; the text itself is
                    // written by the plan tap handler and by getMealList.
                    if (holder.findViewById(R.id.tv_coupon_val) != null) {
                        equityTv = holder.findViewById(R.id.tv_coupon_val);

                        TextView tv_equity_explain = holder.findViewById(R.id.tv_equity_explain);
                        if (tv_equity_explain != null) {
                            tv_equity_explain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The token is read at tap time and appended as a query
                                    // parameter of the explanation page that opens in the web view
                                    // page.
                                    String token = TokenManager.getInstance().getTokenInfo().getToken();
                                    String url = "https://server.example:7450/zcard/open?token=" + token;

                                    openNewPage(XPageWebViewFragment.class, "base.webview.key_url", url);
                                }
                            });
                        }
                    }
                }
            };
        }

        //套餐
        recommendAdapter = new SimpleDelegateAdapter<YkjVipProductListVO.YkjVipProductVO>(R.layout.adapter_face_setmeal_itemt, gridLayoutHelper) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, YkjVipProductListVO.YkjVipProductVO model) {
                View view = holder.itemView;
                TextView tv_meal_name = holder.findViewById(R.id.tv_meal_name);
                TextView tv_meal_accode = holder.findViewById(R.id.tv_meal_accode);
                TextView tv_meal_money = holder.findViewById(R.id.tv_meal_money);

                // mSelectIndex 0 uses the bg2/color2 selectors and any other value the plain ones;
                // as these are state selectors, the look also follows the selected flag set at the
                // end of this method.
                if (mSelectIndex == 0) {
                    view.setBackgroundResource(R.drawable.selector_text_fillet_max_bg2);
                    tv_meal_name.setTextColor(getResources().getColorStateList(R.drawable.selector_text_color2));
                    tv_meal_accode.setTextColor(getResources().getColorStateList(R.drawable.selector_text_color2));
                    tv_meal_money.setTextColor(getResources().getColorStateList(R.drawable.selector_text_color2));
                } else {
                    view.setBackgroundResource(R.drawable.selector_text_fillet_max_bg);
                    tv_meal_name.setTextColor(getResources().getColorStateList(R.drawable.selector_text_color));
                    tv_meal_accode.setTextColor(getResources().getColorStateList(R.drawable.selector_text_color));
                    tv_meal_money.setTextColor(getResources().getColorStateList(R.drawable.selector_text_color));
                }
                holder.text(R.id.tv_meal_name, model.getName());
                holder.text(R.id.tv_meal_accode, "兑换码" + model.getComboIncludeNum() + "个");
                holder.text(R.id.tv_meal_money, NumberUtil.passSalePricePor(model.getSalePrice().toString()));

                holder.click(R.id.lin_meal_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The equity row is removed first and added back only for tag 1, so it is
                        // never attached twice; re-added here, it lands after the static row and
                        // before the gift sections re-added below.
                        delegateAdapter.removeAdapter(equityAdapter);
                        //增加权益加速
                        if (model.getEquityGiveTag() == 1) {
                            delegateAdapter.addAdapter(equityAdapter);
                            // Skipped while equityTv is still null, that is before the equity row
                            // has been bound once.
                            if (equityTv != null)
                                equityTv.setText("尊享" + model.getEquityGiveMoney() + "元");
                        }

                        // position is the adapter position captured when this item was bound.
                        recommendAdapter.setSelectPosition(position);

                        // The gift list is cleared and both gift sections removed before the
                        // check, so a plan without gifts leaves no gifts of the previous plan on
                        // screen.
                        promoteProductAdapter.clear();
                        delegateAdapter.removeAdapter(singleDelegateAdapter3);
                        delegateAdapter.removeAdapter(promoteProductAdapter);
                        if (model.getPromoteProductList() != null && model.getPromoteProductList().size() > 0) {
                            promoteProductAdapter.add(model.getPromoteProductList());

                            delegateAdapter.addAdapter(singleDelegateAdapter3);
                            delegateAdapter.addAdapter(promoteProductAdapter);
                        }
                        bt_face_pay.setText("已阅读说明/协议并支付" + NumberUtil.passSalePricePor(model.getSalePrice().toString() + "元开通"));

                        // From here on pay() buys this plan.
                        ykjVipProductVO = model;
                    }
                });
                // Every bind sets the selected flag either way, so a recycled item view never
                // keeps another plan's selection.
                if (recommendAdapter.getSelectPosition() == position) {
                    holder.select(R.id.lin_meal_item, true);
                } else {
                    holder.select(R.id.lin_meal_item, false);
                }
            }
        };

        promoteProductAdapter = new SimpleDelegateAdapter<YkjVipProductListVO.YkjVipProductVO.PromoteProductVo>(R.layout.adapter_face_coupon_item, new LinearLayoutHelper()) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, YkjVipProductListVO.YkjVipProductVO.PromoteProductVo model) {
                String name = model.getName();
                // Types 1 to 4 and 100 get their own label; any other type keeps the default,
                // which is the same text as type 1.
                int type = model.getType();//卡券类型
                String voucherType = "专享券";
                if (type == 1) {
                    voucherType = "专享券";
                } else if (model.getType() == 2) {
                    voucherType = "话费券";
                } else if (model.getType() == 3) {
                    voucherType = "电费券";
                } else if (model.getType() == 4) {
                    voucherType = "到店券";
                } else if (model.getType() == 100) {
                    voucherType = "平台券";
                }
                holder.text(R.id.tv_coupon_type, voucherType);//券类型
                // The quantity suffix shows only above one: eachGiveNum 3 on name "A" shows "A
                // ×3", while 1 shows just "A".
                holder.text(R.id.tv_coupon_name, model.getEachGiveNum() > 1 ? name + " ×" + model.getEachGiveNum() : name);//名称
                holder.text(R.id.tv_coupon_money, NumberUtil.passSalePricePor(model.getActualValue()));//面额
                holder.text(R.id.tv_coupon_time, "有效期：" + model.getUseStartDate() + " - " + model.getUseEndDate());
                ExpandableTextView expandableTextView = (ExpandableTextView) holder.findViewById(R.id.expand_text_view);
                expandableTextView.setText("使用规则：" + model.getUseRule());
            }
        };

        // Static row with nothing to bind; it sits between the plan grid and the equity and gift
        // sections.
        SingleDelegateAdapter singleDelegateAdapter = new SingleDelegateAdapter(R.layout.adapter_face_single_item_1) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            }
        };

        singleDelegateAdapter2 = new SingleDelegateAdapter(R.layout.adapter_face_single_item_2) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                // The name comes from curCommunityInfo when present; otherwise from the
                // CommunityInfo cached under key "m", taking the first entry whose id equals cId.
                String communityName = "";
                if (curCommunityInfo != null) {
                    communityName = curCommunityInfo.getName();
                } else {
                    ACache cache = ACache.get();
                    CommunityInfo communityInfo = (CommunityInfo) cache.getSerializable("m", null);
                    if (communityInfo != null) {
                        List<CommunityInfo.CommunityInfoBo> list = communityInfo.getList();
                        if (list != null && list.size() > 0) {
                            for (CommunityInfo.CommunityInfoBo bo : list) {
                                if (!bo.getId().equals(cId)) continue;
                                communityName = bo.getName();
                                break;
                            }
                        }
                    }
                }

                // An empty community name makes this row remove itself once its own bind is over. It
                // is added only in buildConvertData, so it stays gone until the page is rebuilt. The
                // adapter is set again, so the rows that move up get no view of another row's layout.
                if (communityName.length() > 0)
                    holder.text(R.id.tv_name_community, communityName);
                else
                    recyclerView.post(() -> {
                        delegateAdapter.removeAdapter(singleDelegateAdapter2);
                        recyclerView.setAdapter(delegateAdapter);
                    });

            }
        };

        // Header of the gift list; binding only stores its top layout in rel_order_coupon_top.
        singleDelegateAdapter3 = new SingleDelegateAdapter(R.layout.adapter_face_single_item_3) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                rel_order_coupon_top = holder.findViewById(R.id.rel_order_coupon_top);

            }
        };

        // Initial order is community name, plan grid, static row, equity row; the gift sections
        // are added later by getMealList or by a plan tap.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.addAdapter(singleDelegateAdapter2);
        delegateAdapter.addAdapter(recommendAdapter);
        delegateAdapter.addAdapter(singleDelegateAdapter);
        delegateAdapter.addAdapter(equityAdapter);

        // The adapter is attached before the request starts, so onSuccess edits sections already
        // on screen; the first load asks for comboTag 1 to match the tab selected at the top of
        // this method.
        recyclerView.setAdapter(delegateAdapter);

        //获取数据
        getMealList(1);

    }

    /**
     * Keeps mSelectIndex and the two tab views in step: index 0 selects and bolds the family tab,
     * any other value the single tab. It does not reload anything; the tab clicks follow it with
     * getMealList.
     */
    private void selectTable(int index) {
        if (index == 0) {
            mSelectIndex = 0;
            rel_family_setmeal.setSelected(true);
            rel_one_setmeal.setSelected(false);
            tv_setmeal_family.setTypeface(Typeface.DEFAULT_BOLD);
            tv_setmeal_one.setTypeface(Typeface.DEFAULT);
        } else {
            mSelectIndex = 1;
            rel_one_setmeal.setSelected(true);
            rel_family_setmeal.setSelected(false);
            tv_setmeal_one.setTypeface(Typeface.DEFAULT_BOLD);
            tv_setmeal_family.setTypeface(Typeface.DEFAULT);
        }
    }


    /**
     * Each tab click pairs selectTable with its comboTag: the family tab asks for 1, the single
     * tab for 0. The agreement texts open web pages, and the pay button goes to pay().
     */
    @SingleClick
    @OnClick({R.id.iv_back, R.id.rel_family_setmeal, R.id.rel_one_setmeal, R.id.bt_face_pay, R.id.tv_agreement1, R.id.tv_agreement2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popToBack();
                break;
            case R.id.rel_family_setmeal:
                selectTable(0);
                getMealList(1);
                break;
            case R.id.rel_one_setmeal:
                selectTable(1);
                getMealList(0);
                break;
            case R.id.bt_face_pay:
                pay();
                break;
            case R.id.tv_agreement1://协议条款
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url", "https://server.example:7443/#/extra/aptitude");

                break;
            case R.id.tv_agreement2://服务协议
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url", "https://server.example:7443/#/extra/distributorAgreement");

                break;
        }
    }

    /**
     * Packs the user's mobile, the plan id and the community id (curCommunityInfo's, else cId)
     * into JSON. A JSONException is only printed, and the sheet still opens with whatever was put.
     * "buySilverCard" travels on as the JsPayBean name.
     */
    private void pay() {
        if (ykjVipProductVO == null) {
            XToastUtils.error("查询信息失败");
            return;
        }


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rechargeUserMobile", userInfo.getMobile());//手机号
            jsonObject.put("productId", ykjVipProductVO.getId()); //产品id
            jsonObject.put("cId", curCommunityInfo != null ? curCommunityInfo.getId() : cId);//小区id
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showSimpleBottomSheetGrid(jsonObject, "buySilverCard");
    }

    /**
     * The pay_weipay view calls payGoldenCard with way 2 and pay_alipay with way 1; each choice
     * and the close button dismiss the sheet. The JSON and name are captured as passed in.
     */
    private void showSimpleBottomSheetGrid(final JSONObject jsonObject, final String name) {

        final BottomSheet builder = new BottomSheet(getContext());
        View view = LayoutView.inflate(getContext(), R.layout.msv_bottom_sheet_pay, null);

        View pay_weipay = view.findViewById(R.id.pay_weipay);
        View pay_alipay = view.findViewById(R.id.pay_alipay);

        pay_weipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payGoldenCard(jsonObject, 2, name);
                builder.dismiss();
            }
        });

        pay_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payGoldenCard(jsonObject, 1, name);
                builder.dismiss();
            }
        });

        view.findViewById(R.id.bottom_sheet_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        builder.setContentView(view);
        builder.show();
    }


    /*
     * 创建订单（微信和支付宝）
     */
    private void payGoldenCard(JSONObject jsonObject, int payWayTag, String name) {


        // Copies the JSON from pay() into a JsPayBean, using empty strings for missing keys, then
        // lets JsPay run the payment for payWayTag with this fragment.
        JsPayBean payBean = new JsPayBean();
        payBean.setTargetUserMobile(JSONUtils.getString(jsonObject, "rechargeUserMobile", ""));//设置手机号
        payBean.setProducrId(JSONUtils.getString(jsonObject, "productId", ""));//产品id
        payBean.setName(name);//设置业务逻辑标识

        // pay() puts no "name" key, so the goods name is always this default text.
        payBean.setGoodsName(JSONUtils.getString(jsonObject, "name", "人脸缴费套餐[Android]"));
        Map<String, Object> extraParams = new HashMap<>();
        // This cId is the one pay() put in: curCommunityInfo's id, or the cId argument without it.
        extraParams.put("cId", JSONUtils.getString(jsonObject, "cId", ""));

        payBean.setPayParameter(extraParams);

        JsPay weipay = new JsPay(payBean, FaceSetMealFragment.this, payWayTag);
        weipay.pay();

    }


    /**
     * 获取套餐列表
     *
     * @param comboTag 套餐类型标记，1为家庭套餐
     */
    private void getMealList(int comboTag) {
        // Sends type 3, the comboTag and the community id (curCommunityInfo's, else cId) on top of
        // the default params, with the access token attached.
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("type", 3);
        params.put("comboTag", comboTag);
        params.put("communityId", curCommunityInfo != null ? curCommunityInfo.getId() : cId);

        PostRequest request = CustomPostRequest
                .post("https://server.example:9443/service-youkuangjia-api/api/ykjVipProduct/queryList")
                .params(params)
                .accessToken(true);
        request.execute(new ProgressLoadingCallBack<YkjVipProductListVO>(mIProgressLoader) {
            @Override
            public void onSuccess(YkjVipProductListVO userInfo) throws Throwable {
                // Each load replaces the plan list and moves the selection back to the first plan,
                // dropping the previous pick.
                recommendAdapter.clear();
                recommendAdapter.add(userInfo.getList());
                recommendAdapter.setSelectPosition(0);
                // Reset before the check, so an empty list leaves no plan to pay for; only a
                // non-empty list refreshes the button text and the equity and gift sections.
                ykjVipProductVO = null;
                //默认直接填充第一个商品信息给ykjVipProductVO变量
                if (userInfo.getList() != null && userInfo.getList().size() > 0) {
                    ykjVipProductVO = userInfo.getList().get(0);
                    bt_face_pay.setText("已阅读说明/协议并支付" + NumberUtil.passSalePricePor(userInfo.getList().get(0).getSalePrice().toString() + "元开通"));
                    promoteProductAdapter.clear();
                    delegateAdapter.removeAdapter(singleDelegateAdapter3);
                    delegateAdapter.removeAdapter(promoteProductAdapter);
                    // The same rebuild as a plan tap, based on the first plan: remove equity and
                    // both gift sections, then add equity for tag 1 and the header plus gift list
                    // when there are gifts, keeping the order equity, header, gifts.
                    delegateAdapter.removeAdapter(equityAdapter);

                    //增加权益加速
                    if (ykjVipProductVO.getEquityGiveTag() == 1) {
                        delegateAdapter.addAdapter(equityAdapter);
                        if (equityTv != null)
                            equityTv.setText("尊享" + ykjVipProductVO.getEquityGiveMoney() + "元");
                    }
                    //附加赠品
                    if (userInfo.getList().get(0).getPromoteProductList() != null && userInfo.getList().get(0).getPromoteProductList().size() > 0) {
                        YkjVipProductListVO.YkjVipProductVO vipProductVO = userInfo.getList().get(0);
                        promoteProductAdapter.add(vipProductVO.getPromoteProductList());

                        delegateAdapter.addAdapter(singleDelegateAdapter3);
                        delegateAdapter.addAdapter(promoteProductAdapter);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                // On failure the plan list, selection and sections stay as they were; only a toast
                // shows.
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }


}
