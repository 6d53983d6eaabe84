/*
 * Shows a community's paid face-access plans and starts either a payment or the redeem-code
 * screen. initArgs reads the community, member, phone and renew flag from the arguments and copies
 * them into MMKV. buildConvertView builds the linked explanation text and a three-column plan
 * grid. buildConvertData then requests the plan list and the user's usable codes. Selecting a
 * plan, or the first plan arriving, sets ykjVipProductVO and the pay button label; pay() then
 * sends that plan through a bottom sheet to JsPay, and onResume closes the host activity once MMKV
 * holds the paySuccess flag.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutView;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleDelegateAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.utils.MMKVUtils;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.core.webview.XPageWebViewFragment;
import com.selvanor.youkuang.model.vo.YkjUserVipProductList;
import com.selvanor.youkuang.model.vo.YkjVipProductListVO;
import com.selvanor.youkuang.pay.js.JsPay;
import com.selvanor.youkuang.pay.js.JsPayBean;
import com.selvanor.youkuang.ui.activitys.activation.ActivationCodeAct;
import com.selvanor.youkuang.utils.NumberUtil;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xutil.net.JSONUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Page(name = "开通服务")
public class PayFaceFragment extends BaseFragment {
    @BindView(R.id.tv_pay_face_explain)
    TextView tv_pay_face_explain;
    @BindView(R.id.checkbox_pid)
    CheckBox checkbox_pid;
    @BindView(R.id.bt_face_pay)
    Button bt_face_pay;

    @BindView(R.id.rel_face_activation)
    RelativeLayout rel_face_activation;

    @BindView(R.id.rel_meal)
    RelativeLayout rel_meal;

    @BindView(R.id.tv_meal_dec_1)
    TextView tv_meal_dec_1;


    /**
     * Filled from the fragment arguments in initArgs; a missing key yields null rather than this
     * empty default.
     */
    String communityId = "";
    String memberId = "";
    String phone = "";

    boolean isRenew = false;

    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;

    SimpleDelegateAdapter recommendAdapter;

    /**
     * The plan pay() charges for. It stays null until the plan list brings at least one entry or
     * the user taps a plan.
     */
    YkjVipProductListVO.YkjVipProductVO ykjVipProductVO;

    @Override
    protected void initArgs() {
        super.initArgs();

        communityId = getArguments().getString("communityId");
        memberId = getArguments().getString("memberId");
        phone = getArguments().getString("phone");
        //判断是否为续费流程
        isRenew = getArguments().getBoolean("isRenew", false);

        // Stored under fixed keys, so these values outlive this fragment's fields and can be read
        // elsewhere; isRenew is used only here in this class.
        MMKVUtils.put("payMemberId", memberId);
        MMKVUtils.put("payCommunityId", communityId);
        MMKVUtils.put("payIsRenew", isRenew);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is removed before finishing, so it cannot finish a later screen that checks the
        // same key. Without the flag, resume does nothing extra.
        if (MMKVUtils.getBoolean("paySuccess", false)) {
            MMKVUtils.remove("paySuccess");
            getActivity().finish();
        }
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_pay_face;
    }

    @Override
    protected void buildConvertView(View view, Bundle bundle) {
        // The spans below are placed by searching the plain text of this Spanned, so both
        // bracketed titles must appear here exactly as written.
        Spanned text = Html.fromHtml("示例公司人脸识别门禁服务基于华为云有偿提供人脸数据安全托管服务，查看《资质证书》" +
                "<br><br>示例公司《智能门禁大数据运营平台》三级信息系统安全等级保护备案证明，查看《备案证明》");
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#E2C49B"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#E2C49B"));
        String textStr = text.toString();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        // The range starts at the title's opening bracket and ends just past its closing marker:
        // indexOf finds the marker's start, and +3 adds its three characters. If either search
        // misses, indexOf gives -1 and setSpan throws.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url",
                        "https://server.app.example:7443" + "/#/extra/certificate");

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Underlining is turned off, so the link shows only through the colour span added
                // below.
                ds.setUnderlineText(false);
            }
        }, textStr.indexOf("《资质"), textStr.indexOf("证书》") + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url",
                        "https://server.app.example:7443" + "/#/extra/certificateDetail");

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, textStr.indexOf("《备案"), textStr.indexOf("证明》") + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The colour spans reuse the click spans' ranges, so only the clickable titles are tinted.
        builder.setSpan(foregroundColorSpan1, textStr.indexOf("《资质"), textStr.indexOf("证书》") + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(foregroundColorSpan2, textStr.indexOf("《备案"), textStr.indexOf("证明》") + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_pay_face_explain.setText(builder);
        // The ClickableSpans receive taps only with LinkMovementMethod set; the transparent
        // highlight hides the press background.
        tv_pay_face_explain.setMovementMethod(LinkMovementMethod.getInstance());
        tv_pay_face_explain.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));


        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // The pool shared with the RecyclerView keeps up to 15 recycled views of type 0.
        viewPool.setMaxRecycledViews(0, 15);

        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);

        // With auto-expand off, a last row holding fewer than three plans keeps normal cell width
        // instead of stretching.
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setHGap(DensityUtils.dp2px(10));
        gridLayoutHelper.setVGap(DensityUtils.dp2px(10));
        // 10dp gaps between cells and a 10dp margin on every side, converted to pixels for the
        // screen density.
        gridLayoutHelper.setMargin(DensityUtils.dp2px(10), DensityUtils.dp2px(10), DensityUtils.dp2px(10), DensityUtils.dp2px(10));

        recommendAdapter = new SimpleDelegateAdapter<YkjVipProductListVO.YkjVipProductVO>(
                R.layout.adapter_face_setmeal_itemt, gridLayoutHelper) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, YkjVipProductListVO.YkjVipProductVO item) {
                holder.text(R.id.tv_meal_name, item.getName());
                holder.text(R.id.tv_meal_accode, "兑换码" + item.getComboIncludeNum() + "个");
                holder.text(R.id.tv_meal_money, NumberUtil.passSalePricePor(item.getSalePrice().toString()));

                holder.click(R.id.lin_meal_item, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Records the tapped position, marks this item selected, makes its plan
                        // the one pay() charges and shows its yearly price on the button.
                        recommendAdapter.setSelectPosition(position);
                        if (recommendAdapter.getSelectPosition() == position) {
                            holder.select(R.id.lin_meal_item, true);
                        } else {
                            holder.select(R.id.lin_meal_item, false);
                        }

                        ykjVipProductVO = item;
                        String pay_money = NumberUtil.subZeroAndDot(ykjVipProductVO.getSalePrice().toString()) + "元/年" + " · 付费开通";
                        bt_face_pay.setText(pay_money);
                    }
                });

                // Each bind derives the highlight from the adapter's stored position, so recycled
                // holders show the right state.
                if (recommendAdapter.getSelectPosition() == position) {
                    holder.select(R.id.lin_meal_item, true);
                } else {
                    holder.select(R.id.lin_meal_item, false);
                }
            }
        };
        // DelegateAdapter hosts the single plan adapter and places its items through the grid
        // helper and VirtualLayoutManager.
        DelegateAdapter resultDelegateAdapter = new DelegateAdapter(virtualLayoutManager);
        resultDelegateAdapter.addAdapter(recommendAdapter);

        recyclerView.setAdapter(resultDelegateAdapter);
    }

    @Override
    protected void buildConvertData() {
        // Both requests are asynchronous. Their callbacks use recommendAdapter and the bound
        // views, which buildConvertView must already have set up.
        getPayInfo();
        getYkjUserVipProduct();
    }

    /**
     * The pay button and the code option both require the agreement checkbox; the agreement link
     * does not.
     */
    @SingleClick
    @OnClick({R.id.tv_agreement,R.id.bt_face_pay, R.id.rel_face_activation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement: //协议
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url",
                        "https://server.app.example:7443" + "/#/extra/distributorAgreement");
                break;
            case R.id.bt_face_pay: // 开通付费
                if (!checkbox_pid.isChecked()) { // 没有勾选协议
                    XToastUtils.error("请阅读并同意，脸卡宅惠人脸开门协议");
                } else {
                    pay();
                }

                break;
            case R.id.rel_face_activation: // 兑换码
                if (checkbox_pid.isChecked()) {
                    // The arguments bundle itself receives userId, cId and phone and is passed
                    // whole as extras, so the original keys such as communityId travel along too.
                    Bundle bundle = getArguments();
                    bundle.putString("userId", memberId);
                    bundle.putString("cId", communityId);
                    bundle.putString("phone", phone);

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ActivationCodeAct.class);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    XToastUtils.error("请阅读并同意，脸卡宅惠人脸开门协议");
                }
                break;
        }
    }

    /**
     * 查询可开通的套餐
     */
    private void getPayInfo() {
        // type 3 and the community id choose which plans are listed. The request carries the
        // default parameters and the access token.
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("type", 3);
        params.put("communityId", communityId);

        CustomPostRequest.post("https://server.app.example:9443" + "/service-youkuangjia-api/api/ykjVipProduct/queryList")
                .params(params).accessToken(true)
                .execute(new NoTipCallBack<YkjVipProductListVO>() {
                    @Override
                    public void onSuccess(YkjVipProductListVO dataModel) throws Throwable {
                        // Clearing first stops a repeat call from appending duplicates. With a
                        // null or empty list the grid stays empty and ykjVipProductVO keeps its
                        // earlier value.
                        recommendAdapter.clear();
                        if (dataModel.getList() != null && dataModel.getList().size() > 0) {
                            recommendAdapter.add(dataModel.getList());

                            // The first plan is preselected. For example, a list of three plans
                            // makes position 0 selected and puts its price on the button before
                            // any tap.
                            recommendAdapter.setSelectPosition(0);
                            ykjVipProductVO = dataModel.getList().get(0);
                            String pay_money = NumberUtil.subZeroAndDot(ykjVipProductVO.getSalePrice().toString()) + "元/年" + " · 付费开通";
                            bt_face_pay.setText(pay_money);
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        // Errors only show a toast; the grid and the selection stay unchanged.
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    /**
     * 人脸支付
     */
    private void pay() {
        // Reached when no plan arrived from the list request and none was tapped.
        if (ykjVipProductVO == null) {
            XToastUtils.error("请选择套餐");
            return;
        }
        // The order data is packed as JSON, and payGoldenCard reads it back by key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rechargeUserMobile", phone);
            jsonObject.put("productId", ykjVipProductVO.getId());
            jsonObject.put("cId", communityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showSimpleBottomSheetGrid(jsonObject, "buySilverCard");

    }


    /**
     * 显示底部栏
     */
    private void showSimpleBottomSheetGrid(JSONObject jsonObject, String name) {
        BottomSheet builder = new BottomSheet((getContext()));

        // Each payment option calls payGoldenCard with its own type and then dismisses the sheet;
        // the close button only dismisses.
        View bottomSheetLayout = LayoutView.inflate(getContext(), R.layout.msv_bottom_sheet_pay, null);
        bottomSheetLayout.findViewById(R.id.pay_weipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pay_weipay passes type 2 and pay_alipay passes type 1. JsPay receives that
                // number unchanged.
                payGoldenCard(jsonObject, 2, name);
                builder.dismiss();
            }
        });
        bottomSheetLayout.findViewById(R.id.pay_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payGoldenCard(jsonObject, 1, name);
                builder.dismiss();
            }
        });
        bottomSheetLayout.findViewById(R.id.bottom_sheet_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        builder.setContentView(bottomSheetLayout);
        builder.show();
    }


    /**
     * 调用支付逻辑
     */
    private void payGoldenCard(JSONObject jsonObject, int payType, String name) {
        JsPayBean bean = new JsPayBean();
        // Values are read back with empty-string defaults. pay() never puts "name", so the goods
        // name always falls back to the fixed label.
        bean.setTargetUserMobile(JSONUtils.getString(jsonObject, "rechargeUserMobile", ""));
        bean.setProducrId(JSONUtils.getString(jsonObject, "productId", ""));
        bean.setName(name);
        bean.setGoodsName(JSONUtils.getString(jsonObject, "name", "人脸缴费[Android]"));
        Map<String, Object> params = new HashMap<>();
        params.put("cId", JSONUtils.getString(jsonObject, "cId", ""));
        bean.setPayParameter(params);
        // JsPay also receives this fragment. Its pay() starts the payment, and this method does
        // not handle the result.
        JsPay pay = new JsPay(bean, this, payType);
        pay.pay();
    }

    /**
     * Requests the user's codes for this community with useState 0, first 100 entries, and shows
     * how many arrived on the code option.
     */
    private void getYkjUserVipProduct() {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("communityId", communityId);
        params.put("start", 0);
        params.put("limit", 100);
        params.put("useState", 0);
        CustomPostRequest.post("https://server.app.example:9443" + "/service-youkuangjia-api/api/ykjUserVipProduct/queryList")
                .params(params).accessToken(true)
                .execute(new NoTipCallBack<YkjUserVipProductList>() {
                    @Override
                    public void onSuccess(YkjUserVipProductList dataModel) throws Throwable {
                        // The label changes only for a non-empty list; otherwise the layout's own
                        // text stays.
                        if (dataModel.getList() != null && dataModel.getList().size() > 0) {
                            tv_meal_dec_1.setText("兑换码开通 (可使用数：" + dataModel.getList().size() + "个)");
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
     * Nothing is set up here; clicks reach onViewClicked through the binding's listeners.
     */
    @Override
    protected void buildListeners() {

    }
}
