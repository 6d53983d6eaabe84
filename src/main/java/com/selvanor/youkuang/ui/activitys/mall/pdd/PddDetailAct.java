/*
 * Shows a product detail page for a goods item with source code 3, with a header of price, coupon,
 * shop and equity-exchange views scrolling above the description images in a ListView. buildData
 * sets the startup order: read the intent extras, start the equity check, render the GoodsInfo
 * already passed in, request the description images, then refresh the mall token if it is close to
 * expiry before querying the collection state. The fields filled by checkEquity decide, when the
 * coupon row, buy button or share row is tapped, whether showTip shows a failure dialog, a
 * confirmation dialog or exchanges at once. A successful exchange returns a URL that openPdd opens
 * after a two-second dialog, either as an app deep link or as a web page, and onDestroy drops
 * those delayed posts.
 */
package com.selvanor.youkuang.ui.activitys.mall.pdd;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.GoodsBill;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.GoodsBean;
import com.selvanor.youkuang.model.bo.MallUserTokenBean;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.home.MainFragmentActivity;
import com.selvanor.youkuang.ui.activitys.mall.MallSearchAct;
import com.selvanor.youkuang.ui.activitys.mall.MallShareAct;
import com.selvanor.youkuang.ui.activitys.mall.adapter.MallDetailImageAdapter;
import com.selvanor.youkuang.ui.activitys.mall.dialog.IntentDialog;
import com.selvanor.youkuang.ui.activitys.web.WebViewActivity;
import com.selvanor.youkuang.ui.activitys.web.XuiWebViewActivity;
import com.selvanor.youkuang.utils.DateUtil;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.BannerGlideImageLoader;
import com.misavan.sdk.utils.ImageViewUtil;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.StatusBarUtils;
import com.misavan.sdk.utils.StringUtils;

import java.util.Map;

/**
 * The base class's hooks supply the layout, bind the views, attach the listeners and load the
 * data; the activity itself handles every click except the long press on the name.
 */
public class PddDetailAct extends BaseActivity implements View.OnClickListener {

    private LinearLayout linCoupons;
    private TextView tvCoupons;
    private TextView tv_share;
    private LinearLayout linBackHome;
    private LinearLayout linShare;
    private ListView listView;
    private TextView tvJiFen;
    private LinearLayout linCollection;
    private TextView tvCollection;
    private ImageView imgCollection;

    private Banner bannerHome;
    private TextView tvPrice;
    private TextView tvPrice2;
    private TextView tvNum;
    private TextView textName1;
    private TextView textName2;
    private TextView tvTime;
    private TextView tvExplain;
    private Button tvIntent;
    private TextView tvCouponsPrice;
    private LinearLayout linName;
    private ImageView imgBack;
    private TextView tvShopName;
    private LinearLayout linShop;
    private TextView tvToShop;
    private TextView tvSearch;
    private TextView tv_coupon;
    private TextView tv_coupon_old;
    private TextView tv_coupon_money;
    private TextView tv_coupon_fan;

    private MallDetailImageAdapter adapter;

    //商品信息
    private GoodsBean.GoodsInfo goodsInfo;
    /**
     * Product id sent with every goods and equity request; it comes from the "gId" extra and is
     * then replaced by goodsInfo's own id when a GoodsInfo was passed.
     */
    private String gId;
    private CacheManager cacheManager;
    private GoodsBill goodsBill;
    private Handler handler;
    private UserBill userBill;
    /**
     * Holds a formatted money string: initView first stores the coupon discount, or "0" when there
     * is none, then overwrites it with commission plus discount, and that sum is what showTop
     * displays and IntentDialog receives.
     */
    private String coupons;

    //宅惠卡兑换弹框
    MaterialDialog tipDialog = null;
    /**
     * Confirmation dialog kept in a field so that both the success and the error callbacks of
     * securitiesEquity can dismiss it.
     */
    MaterialDialog tipDialogCoupon = null;


    @Override
    protected int loadLayResId() {
        // The status bar style is applied whenever the base class asks for the layout id, so it
        // takes effect together with the layout.
        StatusBarUtils.initStatusBarStyle(this,false);
        return R.layout.act_pdd_detail;
    }

    @Override
    protected void buildConvertView() {
        linCoupons = (LinearLayout) findViewById(R.id.linCoupons);
        tvCoupons = (TextView) findViewById(R.id.tvCoupons);
        tv_share = (TextView) findViewById(R.id.tv_share);
        linBackHome = (LinearLayout) findViewById(R.id.linBackHome);
        linShare = (LinearLayout) findViewById(R.id.linShare);
        listView = (ListView) findViewById(R.id.listView);
        tvJiFen = (TextView) findViewById(R.id.tvJiFen);
        linCollection = (LinearLayout) findViewById(R.id.linCollection);
        tvCollection = (TextView) findViewById(R.id.tvCollection);
        imgCollection = (ImageView) findViewById(R.id.imgCollection);

        // The header is inflated with no parent and added to the list as a header view, so the
        // banner and price block scroll together with the description images.
        View headView = View.inflate(this, R.layout.act_pdd_detail_head, null);
        bannerHome = (Banner) headView.findViewById(R.id.bannerHome);
        tvPrice = (TextView) headView.findViewById(R.id.tvPrice);
        tvPrice2 = (TextView) headView.findViewById(R.id.tvPrice2);
        tvNum = (TextView) headView.findViewById(R.id.tvNum);
        textName1 = (TextView) headView.findViewById(R.id.textName1);
        textName2 = (TextView) headView.findViewById(R.id.textName2);
        tvTime = (TextView) headView.findViewById(R.id.tvTime);
        tvExplain = (TextView) headView.findViewById(R.id.tvExplain);
        tvIntent = (Button) headView.findViewById(R.id.tvIntent);
        tvCouponsPrice = (TextView) headView.findViewById(R.id.tvCouponsPrice);
        linName = (LinearLayout) headView.findViewById(R.id.linName);
        imgBack = (ImageView) headView.findViewById(R.id.imgBack);
        tvShopName = (TextView) headView.findViewById(R.id.tvShopName);
        linShop = (LinearLayout) headView.findViewById(R.id.linShop);
        tvToShop = (TextView) headView.findViewById(R.id.tvToShop);
        tvSearch = (TextView) headView.findViewById(R.id.tvSearch);
        tv_coupon_money = headView.findViewById(R.id.tv_coupon_money);
        tv_coupon_old = headView.findViewById(R.id.tv_coupon_old);
        tv_coupon = headView.findViewById(R.id.tv_coupon);
        tv_coupon_fan = headView.findViewById(R.id.tv_coupon_fan);
        // The banner is made square at the full screen width, so a 1080 px wide display gives a
        // 1080 by 1080 banner.
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        ViewGroup.LayoutParams params = bannerHome.getLayoutParams();
        params.width = width;
        params.height = width;

        bannerHome.setLayoutParams(params);
        //圆点指示器
        bannerHome.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        bannerHome.setImageLoader(new BannerGlideImageLoader());
        bannerHome.setBannerAnimation(Transformer.Default);
        //指示器居中
        bannerHome.setIndicatorGravity(BannerConfig.CENTER);
        // The equity text views also live in the header, so they must be looked up here before
        // initView writes to them.
        tv_equity_coupon = headView.findViewById(R.id.tv_equity_coupon);
        tv_equity_coupon_time = headView.findViewById(R.id.tv_equity_coupon_time);
        tv_equity_coupon_button = headView.findViewById(R.id.tv_equity_coupon_button);
        tv_equity1 = headView.findViewById(R.id.tv_equity1);
        tv_equity2 = headView.findViewById(R.id.tv_equity2);

        // The header is added here, before buildData sets the adapter, which is the order ListView
        // needed on older platform versions.
        listView.addHeaderView(headView);

    }

    @Override
    protected void buildListeners() {
        tvIntent.setOnClickListener(this);
        linCoupons.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        linBackHome.setOnClickListener(this);
        linShop.setOnClickListener(this);
        linShare.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        linCollection.setOnClickListener(this);
        // A long press on the name row copies the product name to the clipboard and shows a
        // centred toast, and nothing happens while goodsInfo is null.
        linName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (goodsInfo == null) {
                    return false;
                }
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", goodsInfo.getName()));
                Toast toast = Toast.makeText(getApplicationContext(), "复制成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }
    /**
     * Cached user info, read in buildData; its equity state chooses the label text in checkEquity
     * and the branch in showTip.
     */
    UserInfo userInfo;
    @Override
    protected void buildData() {
        // The cache manager and userInfo must exist before checkEquity, because its success
        // callback reads userInfo.
        cacheManager = new CacheManager(getApplicationContext());
        userInfo = cacheManager.getUserInfo(this);
        if (getIntent().getExtras() != null) {
            goodsInfo = (GoodsBean.GoodsInfo) getIntent().getExtras().get("data");
            gId = getIntent().getExtras().getString("gId", "");
        }
        // checkEquity runs right after the extras are read, because it needs either goodsInfo's id
        // or the "gId" extra; it does not use goodsBill or handler, which are created afterwards.
        checkEquity();
        goodsBill = new GoodsBill();
        handler = new Handler();
        userBill = new UserBill();

        adapter = new MallDetailImageAdapter(this);
        listView.setAdapter(adapter);

        // When a GoodsInfo was passed, its id takes precedence over the "gId" extra and the page
        // is drawn at once from it, without waiting for the server.
        if (goodsInfo != null) {
            gId = goodsInfo.getgId();

            initView(goodsInfo);
        }
        // The detail response is used only for its description image list, which fills both the
        // list adapter and the banner; an empty or missing list leaves both untouched.
        goodsBill.queryMallGoodsDetail(getApplicationContext(), 3, gId, new ActionCallbackListener<GoodsBean.GoodsInfo>() {
            @Override
            public void onSuccess(GoodsBean.GoodsInfo data) {
                if (data != null) {
                    if (data.getDesList() != null && data.getDesList().size() > 0) {
                        adapter.setListData(data.getDesList());
                        adapter.notifyDataSetChanged();
                        bannerHome.setImages(data.getDesList());
                        bannerHome.start();
                        if (goodsInfo != null) {
                            // The images are copied into the passed GoodsInfo so that the object
                            // later handed to the share screen carries them.
                            goodsInfo.setDesList(data.getDesList());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                StringUtils.toast(getApplicationContext(), message);
            }
        });
        // Runs last; it reaches checkCollection either directly or after a token refresh.
        checkToken();
    }

    /**
     * Fills the header from a GoodsInfo: it splits the name across two text views, sets the
     * prices, the coupon block and the equity texts, and ends by recomputing coupons.
     */
    private void initView(GoodsBean.GoodsInfo data) {
        // Posted so that it runs after layout; before that getMeasuredWidth returns 0 and the
        // split would be wrong.
        textName1.post(new Runnable() {
            @Override
            public void run() {
                int maxNumber = textName1.getMeasuredWidth();

                String name = data.getName() == null ? "" : data.getName();
                // For example, a 30-character name of which 18 characters fit the first line puts
                // characters 0 to 17 in textName1 and the other 12 in textName2; an empty name
                // yields 0 and both views get empty text.
                int lineMaxNumber = getLineMaxNumber(name, textName1.getPaint(), maxNumber);
                textName1.setText(name.substring(0, lineMaxNumber));
                textName2.setText(name.substring(lineMaxNumber));
            }
        });
        tvPrice.setText(NumberUtil.subZeroAndDot(String.valueOf(data.getAfterPrice())));
        tvPrice2.setText("拼多多价 ¥ " + NumberUtil.subZeroAndDot(String.valueOf(data.getPrice())));
        // The strike-through flag is combined with the existing paint flags, so the view keeps its
        // other flags.
        tvPrice2.getPaint().setFlags(tvPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvNum.setText("已售" + data.getInOrderCount30Days() + "件");
        // A coupon is shown only when the first coupon in the list has a discount above zero; any
        // other coupons are not read.
        if (data.getGoodsCouponList() != null && data.getGoodsCouponList().size() > 0 && data.getGoodsCouponList().get(0).getDiscount() > 0) {
            coupons = NumberUtil.subZeroAndDot(String.valueOf(data.getGoodsCouponList().get(0).getDiscount()));

            tvCouponsPrice.setText(coupons);

            // Start and end times arrive as millisecond strings and are formatted as yyyy.MM.dd,
            // then joined with a dash.
            String startTime = DateUtil.format(NumberUtil.parseLong(data.getGoodsCouponList().get(0).getUseStartTime()), "yyyy.MM.dd");
            String endTime = DateUtil.format(NumberUtil.parseLong(data.getGoodsCouponList().get(0).getUseEndTime()), "yyyy.MM.dd");

            String coupontTime = startTime + "-" + endTime;
            tvTime.setText(coupontTime);
            tvIntent.setText("立即领券");
            tvExplain.setText("优惠券使用时间");
            tv_equity_coupon_time.setText("兑换时间：" + coupontTime);
            tv_equity_coupon.setText("宅惠卡兑换" + coupons + "元券");
        } else {
            //没有优惠券
            coupons = "0";
            // The no-coupon branch sets the coupon amount to "0" and turns the main button into a
            // direct-buy button.
            tvCouponsPrice.setText("0");
            tvTime.setText("无需抵扣金余额可直接购买");
            tvExplain.setText("暂无优惠券");
            tvIntent.setText("立即购买");
            tv_equity_coupon_time.setText("无需抵扣金余额可直接购买");
            tv_equity_coupon.setText("宅惠卡兑换0元券");
        }
        tvShopName.setText(goodsInfo.getShopName());
        // The energy value is a BigDecimal, so stripTrailingZeros plus toPlainString shows 10.00
        // as "10" and never in exponent form.
        tvJiFen.setText("下单可获得" + data.getYkjUserEnergy().stripTrailingZeros().toPlainString() + "能量值");

        // The shop link is hidden when there is no shop URL; the linShop click repeats that check.
        if (StringUtils.isEmpty(goodsInfo.getShopUrl())) {
            tvToShop.setVisibility(View.GONE);
        } else {
            tvToShop.setVisibility(View.VISIBLE);
        }
        // Recomputes coupons as commission plus discount; for example, commission 1.5 and discount
        // "5" give 6.5, and in the no-coupon case "0" adds nothing, so only the commission
        // remains.
        double ykj_vip_commission = data.getYkjVipCommission() + NumberUtil.parseDouble(coupons);
        this.coupons = NumberUtil.parseDecimalFormat(ykj_vip_commission);
        this.coupons = NumberUtil.parseDecimalFormat(ykj_vip_commission);
        tv_share.setText("分享赚" + data.getYkjUserIntegral().stripTrailingZeros().toPlainString() + "积分");
        tv_coupon_fan.setText("下单返" + data.getYkjUserIntegral().stripTrailingZeros().toPlainString() + "积分");
        tv_coupon.setText("专属优惠券省" + NumberUtil.passSalePricePor(coupons));
        tv_coupon_old.setText("原价" + NumberUtil.passSalePricePor(String.valueOf(data.getPrice())));
        // Unlike tvPrice2, this sets exactly strike-through and anti-alias and does not keep the
        // view's earlier flags.
        tv_coupon_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_coupon_money.setText(NumberUtil.passSalePricePor(String.valueOf(data.getAfterPrice())));

        // These equity texts read coupons after it has been recomputed, so they show commission
        // plus discount rather than the raw discount.
        tv_equity1.setText("1、抵扣成功过后，可获得" + coupons + "元现金券。");
        tv_equity2.setText("2、券后仅需"+(NumberUtil.subZeroAndDot(String.valueOf(data.getAfterPrice())))+"元即可购买，以购买页实际价格为准。");
        tv_equity_coupon_button.setText("返" + data.getYkjUserIntegral().stripTrailingZeros().toPlainString() + "积分");
    }

    /**
     * Dispatches by view id; the coupon row, the buy button and the share row all lead into the
     * equity flow in showTip.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.linBackHome: {
                Intent intent = new Intent();
                // The isBackHome extra is passed to the main activity being started.
                intent.putExtra("isBackHome", true);
                startActivity(MainFragmentActivity.class, intent);
            }
            break;
            case R.id.linCollection: {
                // The server's reply, not a local toggle, decides the icon: an isCollected of 0
                // shows the unchecked state, and any other value shows the checked state.
                goodsBill.collectionGoods(getApplicationContext(), gId, 3, new ActionCallbackListener<GoodsBean.GoodsInfo>() {
                    @Override
                    public void onSuccess(GoodsBean.GoodsInfo data) {
                        if (goodsInfo != null) {
                            goodsInfo.setIsCollected(data.getIsCollected());
                        }
                        if (data.getIsCollected() == 0) {
                            imgCollection.setImageResource(R.drawable.img_goods_collection_uncheck);
                            tvCollection.setText("收藏");
                            tvCollection.setTextColor(getResources().getColor(R.color.text_gray));
                        } else {
                            imgCollection.setImageResource(R.drawable.img_goods_collection_check);
                            tvCollection.setText("已收藏");
                            tvCollection.setTextColor(getResources().getColor(R.color.app_main_style));
                        }
                    }

                    @Override
                    public void onFailure(int errorEvent, String message) {
                        StringUtils.toast(getApplicationContext(), message);
                    }
                });
            }
            break;
            // The buy button and the coupon row share one case, and the share row also calls
            // showTip, so sharing goes through the same equity check.
            case R.id.tvIntent:
            case R.id.linCoupons:
                showTip(1);
                break;
            case R.id.linShare: {
                showTip(0);
            }
            break;
            case R.id.linShop: {
                if (goodsInfo != null && !StringUtils.isEmpty(goodsInfo.getShopUrl())) {
                    Intent intent = new Intent();
                    intent.putExtra("title", "返回");
                    // The shop URL's app-scheme prefix is rewritten to the mobile web host so that
                    // the in-app WebViewActivity can load it as a web page.
                    String url = goodsInfo.getShopUrl()
                            .replace("pinduoduo://com.xunmeng.pinduoduo", "https://mobile.yangkeduo.com");

                    intent.putExtra("url", url);
                    startActivity(WebViewActivity.class, intent);
                }
            }
            break;
            case R.id.tvSearch: {
                // Searching needs the product name, so the tap does nothing while goodsInfo is
                // null.
                if (goodsInfo == null) {
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra("name", goodsInfo.getName());
                intent.putExtra("source", 3);
                startActivity(MallSearchAct.class, intent);
            }
            break;
        }
    }

    /**
     * Refreshes the mall user token when it expires within 300000 ms, that is five minutes: a
     * token due in 4 minutes, or one already past expiry (a negative difference), is refreshed,
     * while one due in 10 minutes is not.
     */
    private void checkToken() {
        //令牌5分钟内过期时重新获取
        if (cacheManager.getUserInfo().getExpireTime() - System.currentTimeMillis() < 300000L) {
            userBill.queryMallUserToken(getApplicationContext(), cacheManager.getUserInfo().getMallUserId(), cacheManager.getUserInfo().getMallUserPwd(), new ActionCallbackListener<MallUserTokenBean>() {
                @Override
                public void onSuccess(MallUserTokenBean data) {
                    UserInfo userInfo = cacheManager.getUserInfo(getApplicationContext());
                    if (data != null) {
                        userInfo.setMallUserToken(data.getExpireTimeStr());
                        userInfo.setMallUserToken(data.getToken());
                        userInfo.setLessTimes(data.getLessTimes());
                        userInfo.setExpireTime(data.getExpireTime());
                        userInfo.setExpireTimeStr(data.getExpireTimeStr());
                    }
                    // The user info is saved even when the reply is null, then the collection
                    // state is loaded with whatever token is now cached.
                    cacheManager.saveUserInfo(getApplicationContext(), userInfo);
                    checkCollection();
                }

                @Override
                public void onFailure(int errorEvent, String message) {
                    // On failure only a toast is shown; checkCollection is not called, so the
                    // collection icon keeps its layout default.
                    StringUtils.toast(getApplicationContext(), message);

                }
            });
        } else {
            checkCollection();
        }
    }

    /**
     * Asks the server whether this product is collected and draws the same icon, label and colour
     * states as the collect click, with 0 meaning not collected.
     */
    private void checkCollection() {
        goodsBill.queryMallGoodsCollection(getApplicationContext(), gId, 3, new ActionCallbackListener<GoodsBean.GoodsInfo>() {
            @Override
            public void onSuccess(GoodsBean.GoodsInfo data) {
                if (data != null) {
                    if (goodsInfo != null) {
                        goodsInfo.setIsCollected(data.getIsCollected());
                    }
                    if (data.getIsCollected() == 0) {
                        imgCollection.setImageResource(R.drawable.img_goods_collection_uncheck);
                        tvCollection.setText("收藏");
                        tvCollection.setTextColor(getResources().getColor(R.color.text_gray));
                    } else {
                        imgCollection.setImageResource(R.drawable.img_goods_collection_check);
                        tvCollection.setText("已收藏");
                        tvCollection.setTextColor(getResources().getColor(R.color.app_main_style));
                    }
                }
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }
    /**
     * Set from the equity check; 1 means this product has already been exchanged, and it stays 0
     * until the first check returns.
     */
    int equityDeductTag;
    /**
     * Amount of card balance this product needs, as a server string; null until the check returns.
     */
    String goodsNeedEquityMoney;
    /**
     * User's card balance as a server string; showTip compares it with goodsNeedEquityMoney.
     */
    String userEquityBalance;

    /**
     * Posts the equity check with the access token, stores the three equity fields and rewrites
     * the coupon row label; errors are only passed to the base callback, which leaves the fields
     * unchanged.
     */
    private void checkEquity() {
        //调用检查接口
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("appOfficeId", "YOUR_APP_OFFICE_ID");
        params.put("isLimit", "1");
        params.put("source", 3);
        // goodsInfo's id is preferred because, in buildData, this runs before gId is replaced by
        // that id.
        params.put("gId", goodsInfo != null ? goodsInfo.getgId() : gId);
        CustomPostRequest.post("https://server.example:9443/service-promotion-weixin/api/goodsCoupon/check_equity")
                .accessToken(true)
                .params(params)

                .execute(new NoTipCallBack<Map<String, String>>() {

                    @Override
                    public void onSuccess(Map<String, String> map) throws Throwable {
                        equityDeductTag = NumberUtil.parseInt(map.get("equityDeductTag"));
                        goodsNeedEquityMoney = map.get("goodsNeedEquityMoney");
                        userEquityBalance = map.get("userEquityBalance");
                        // An equity state of 0 means the card is not opened, so the label names
                        // the needed amount with a not-opened note; otherwise it shows the current
                        // balance.
                        if (userInfo.getEquityState() ==0) {
                            tvCoupons.setText(
                                    Html.fromHtml("<big>兑换" + NumberUtil.subZeroAndDot(goodsNeedEquityMoney) + "元</big>(您未开通宅惠卡)")
                            );
                        }else{
                            tvCoupons.setText(
                                    Html.fromHtml("<big>兑换" + NumberUtil.subZeroAndDot(goodsNeedEquityMoney) + "元</big>(宅惠卡余额" + userEquityBalance + "元)")
                            );
                        }
                        // An already-exchanged product overrides both labels set just above.
                        if (equityDeductTag == 1) {//兑换过
                            tvCoupons.setText(Html.fromHtml("已兑换立即查看"));
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * Chooses among three outcomes: already exchanged, so it exchanges and opens at once; card not
     * opened or balance not above the needed amount, so it shows the failure dialog; otherwise it
     * shows the confirmation dialog.
     */
    private void showTip(int isLimit) {
        if (equityDeductTag == 1) {//兑换过
            securitiesEquity();
        } else {
            // The check uses balance minus need, so an equal balance also fails; for example,
            // balance 12 and need 12 give 0, which is not above zero.
            if (userInfo.getEquityState() == 0 ||NumberUtil.parseDouble( userEquityBalance) - NumberUtil.parseDouble( goodsNeedEquityMoney) <= 0) {
                //弹出弹框
                View view = getLayoutInflater().inflate(R.layout.dialog_mall_vip, null);
                view.findViewById(R.id.bt_up_vip).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The card page URL carries the current access token as a query parameter
                        // and opens in the XUI web view under the bundle key shown.
                        String url  = "https://server.example:7450/zcard/open?token="+TokenManager.getInstance().getTokenInfo().getToken();
                        if(equityDeductTag==1){
                            url  = "https://server.example:7450/zcard/info?token="+TokenManager.getInstance().getTokenInfo().getToken();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("base.webview.key_url", url);
                        Intent intent = new Intent(PddDetailAct.this, XuiWebViewActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        tipDialog.dismiss();
                    }
                });
                Button bt_agree = (Button) view.findViewById(R.id.bt_agree);
                TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
                // The failure message distinguishes a card that is not opened from a balance that
                // is too low, matching the two conditions tested above.
                if (userInfo.getEquityState() == 0) {
                    tv_count.setText("您未开通宅惠卡，兑换失败");
                }else{
                    tv_count.setText("宅惠卡余额不足，兑换失败");
                }
                bt_agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                });
                tipDialog = new MaterialDialog.Builder(PddDetailAct.this)
                        .customView(view, true)
                        .show();
                // Clearing the padding lets the custom view fill the dialog edge to edge.
                tipDialog.getView().setPadding(0, 0, 0, 0);
                tipDialog.show();
            } else {
                showTop();
            }
        }


    }

    /**
     * Equity header views, bound in buildConvertView and filled by initView.
     */
    private TextView tv_equity_coupon;
    private TextView tv_equity_coupon_time;
    private TextView tv_equity_coupon_button;
    private TextView tv_equity1;
    private TextView tv_equity2;

    /**
     * Shows the confirmation dialog with the cover image, the name and the coupons amount; its
     * button starts the exchange, and goodsInfo must be non-null here because its image and name
     * are read directly.
     */
    private void showTop() {
        View view = getLayoutInflater().inflate(R.layout.dialog_mall_vip_tip, null);
        ImageView img_goods = view.findViewById(R.id.img_goods);
        TextView tv_goods_name = view.findViewById(R.id.tv_goods_name);
        TextView tv_coupon_val = view.findViewById(R.id.tv_coupon_val);
        Button bt_up_vip = view.findViewById(R.id.bt_up_vip);
        bt_up_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                securitiesEquity();
            }
        });
        ImageViewUtil.loadRoundImage(getApplicationContext(), goodsInfo.getCoverImage(), R.drawable.img_wa_prize_default, img_goods, 10, false);
        tv_goods_name.setText(goodsInfo.getName());
        tv_coupon_val.setText("宅惠卡余额兑换：" + coupons + "元现金券");
        tipDialogCoupon = new MaterialDialog.Builder(PddDetailAct.this)
                .customView(view, true)
                .show();
        tipDialogCoupon.getView().setPadding(0, 0, 0, 0);
        tipDialogCoupon.show();
    }

    /**
     * Posts the exchange for gId; on success it closes the confirmation dialog, opens the returned
     * URL and re-runs checkEquity so the coupon row label is refreshed; on error it shows the
     * error's display message and closes the dialog.
     */
    private void securitiesEquity() {
        //调用兑换接口
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("appOfficeId", "YOUR_APP_OFFICE_ID");
        params.put("isLimit", "1");
        params.put("source", 3);
        // Uses gId rather than goodsInfo's id; after buildData the two are equal whenever a
        // GoodsInfo was passed.
        params.put("gId", gId);
        CustomPostRequest.post("https://server.example:9443/service-promotion-weixin/api/goodsCoupon/securities_equity")
                .accessToken(true)
                .params(params)

                .execute(new NoTipCallBack<Map<String, String>>() {

                    @Override
                    public void onSuccess(Map<String, String> map) throws Throwable {
                        //dialog消失
                        if(tipDialogCoupon!=null) {
                            tipDialogCoupon.dismiss();
                        }

                        //调用拼多多详情
                        String url = map.get("url");
                        openPdd(url);

                        //刷新页面
                        checkEquity();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                        if(tipDialogCoupon!=null) {
                            tipDialogCoupon.dismiss();
                        }
                    }
                });
    }

    /**
     * Shows an IntentDialog, then 2000 ms later dismisses it and opens the URL: with the app
     * installed, the web host is rewritten to the app scheme; without it, the app scheme is
     * rewritten to the web host and opened as a plain view intent.
     */
    private void openPdd(String url) {
        final IntentDialog intentDialog = new IntentDialog(PddDetailAct.this,3,coupons);
        // The delay runs on the shared Handler so that onDestroy can cancel it if the page closes
        // first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                intentDialog.dismiss();
                String newUrl = url;
                boolean hasInstalled = checkHasInstalledApp("com.xunmeng.pinduoduo");
                if (!hasInstalled) {
                    Intent in = new Intent();
                    in.setAction(Intent.ACTION_VIEW);
                    newUrl = newUrl.replace("pinduoduo://com.xunmeng.pinduoduo", "https://mobile.yangkeduo.com");
                    in.setData(Uri.parse(newUrl));
                    startActivity(in);
                } else {//有拼多多app
                    newUrl = newUrl.replace("https://mobile.yangkeduo.com", "pinduoduo://com.xunmeng.pinduoduo");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl));
                    startActivity(intent);
                }
            }
        }, 2000);
    }

    /**
     * Requests a coupon URL for goodsInfo: when isLimit is 0 it opens the share screen with the
     * short URL and the product, and otherwise it follows the same two-second dialog and
     * app-or-web opening as openPdd, using the full URL.
     */
    private void receive(int isLimit) {
        goodsBill.createCouponsURL(getApplicationContext(), cacheManager.getUserInfo().getMallUserToken(), 3, "", goodsInfo.getgId(), 3, isLimit, new ActionCallbackListener<GoodsBean.GoodsInfo>() {
            @Override
            public void onSuccess(GoodsBean.GoodsInfo data) {
                if (isLimit == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("data", goodsInfo);
                    intent.putExtra("url", data.getShortUrl());
                    startActivity(MallShareAct.class, intent);
                } else {
                    final IntentDialog intentDialog = new IntentDialog(PddDetailAct.this,3,coupons);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            intentDialog.dismiss();
                            String newUrl = data.getUrl();
                            boolean hasInstalled = checkHasInstalledApp("com.xunmeng.pinduoduo");
                            if (!hasInstalled) {
                                Intent in = new Intent();
                                in.setAction(Intent.ACTION_VIEW);
                                newUrl = newUrl.replace("pinduoduo://com.xunmeng.pinduoduo", "https://mobile.yangkeduo.com");
                                in.setData(Uri.parse(newUrl));
                                startActivity(in);
                            } else {//有拼多多app
                                newUrl = newUrl.replace("https://mobile.yangkeduo.com", "pinduoduo://com.xunmeng.pinduoduo");
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl));
                                startActivity(intent);
                            }
                        }
                    }, 2000);
                }

            }

            @Override
            public void onFailure(int errorEvent, String message) {
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }

    /**
     * @param text 输入内容
     * @param paint 画笔
     * @param maxWidth 最大宽度
     * @return 第一行可容纳的字符数
     */

    private int getLineMaxNumber(String text, TextPaint paint,int maxWidth) {

        // Empty or null text returns 0, so the caller's substrings give two empty parts.
        if (text == null||"".equals(text)) {
            return 0;
        }

        StaticLayout staticLayout = new StaticLayout(text, paint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

        //1行的时候

        int index = staticLayout.getLineEnd(0);

        return index;

    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed;
     * RuntimeException is caught too, so any failure of the lookup counts as not installed.
     */
    public boolean checkHasInstalledApp(String packageName) {
        final PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_GIDS);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes every pending Handler post, so a delayed open cannot start an activity after
        // this page is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
