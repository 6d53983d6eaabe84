/*
 * Shows one Taobao or Tmall goods item: a square image banner, prices, coupon and point texts in a
 * list header, with description images as the list rows. buildConvertView binds the views and
 * buildData reads the goods from the launching intent, so the views must be bound first. buildData
 * then starts two asynchronous loads: description images from a public Taobao endpoint, and the
 * user's card exchange state from the app server. Share and buy taps check that the Taobao app is
 * installed and that the cached user has a Taobao relation, running the authorization chain if
 * not. They then go through showTip to a confirmation dialog, securitiesEquity and a delayed jump
 * into the Taobao client. The fields goodsInfo, gId, coupons, the three exchange-state fields and
 * the two dialog fields are shared across these callbacks.
 */
package com.selvanor.youkuang.ui.activitys.mall.taobao;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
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

import com.alibaba.alibclogin.AlibcLogin;
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.alibaba.alibcprotocol.param.OpenType;
import com.baichuan.nb_trade.AlibcTrade;
import com.randy.alibcextend.auth.AuthCallback;
import com.randy.alibcextend.auth.TopAuth;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.GoodsBill;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.GoodsBean;
import com.selvanor.youkuang.model.bo.MallUserBean;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.home.MainFragmentActivity;
import com.selvanor.youkuang.ui.activitys.login.LoginActivity;
import com.selvanor.youkuang.ui.activitys.mall.MallSearchAct;
import com.selvanor.youkuang.ui.activitys.mall.adapter.MallDetailImageAdapter;
import com.selvanor.youkuang.ui.activitys.mall.dialog.AuthDialog;
import com.selvanor.youkuang.ui.activitys.mall.dialog.IntentDialog;
import com.selvanor.youkuang.ui.activitys.web.TaoBaoShopWebViewAct;
import com.selvanor.youkuang.ui.activitys.web.XuiWebViewActivity;
import com.selvanor.youkuang.ui.common.dialog.ProgressDialog;
import com.selvanor.youkuang.utils.AppUtils;
import com.selvanor.youkuang.utils.DateUtil;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.BannerGlideImageLoader;
import com.misavan.sdk.utils.ImageViewUtil;
import com.misavan.sdk.utils.JSONUtils;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.StatusBarUtils;
import com.misavan.sdk.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Handles every click of the screen itself through onClick; the header view carries most of the
 * content, and the list rows are description image URLs held by MallDetailImageAdapter.
 */
public class TaobaoDetailAct extends BaseActivity implements View.OnClickListener {


    private final String TAG = "TaobaoDetailAct:";
    private ImageView imgBack;
    private LinearLayout linBackHome, linCoupons, linShare, linShop, linCollection;
    private TextView tvCoupons, tv_share, tvSearch, tvJiFen, tvCollection, tvCouponsPrice, tvShopName;
    private ImageView imgCollection, imgIcon;


    private Button tvIntent;
    private TextView textName1, textName2, tvPrice, tvPrice2, tvNum, tv_coupon, tv_coupon_fan, tv_coupon_old, tv_coupon_money;


    private ListView listView;
    /**
     * Goods passed under the intent extra "data"; it can be null, so click handlers and the image
     * fallback check it before use.
     */
    private GoodsBean.GoodsInfo goodsInfo;
    private LinearLayout linName;
    private MallDetailImageAdapter adapter;
    /**
     * Goods id sent with every request; starts as the "gId" extra (default empty) and is replaced
     * by goodsInfo's own id when goodsInfo is present.
     */
    private String gId;
    private GoodsBill goodsBill;
    private Handler handler;
    private CacheManager cacheManager;
    private UserInfo userInfo;

    /**
     * Set first to the first coupon's discount text or "0", then rebuilt in initView from
     * ykjVipCommission and that discount; the rebuilt value is what the header, showTop and
     * IntentDialog display.
     */
    private String coupons;//优惠券
    private UserBill userBill;
    private Banner bannerHome;
    private TextView tvTime;
    private TextView tvExplain;
    private TextView tv_equity_coupon;
    private TextView tv_equity_coupon_time;
    private TextView tv_equity_coupon_button;
    private TextView tv_equity1;
    private TextView tv_equity2;
    private TextView tvToShop;

    @Override
    protected int loadLayResId() {
        // The status bar style is applied here, just before the layout id is handed back.
        StatusBarUtils.initStatusBarStyle(this, false);
        return R.layout.act_taobao_detail;
    }

    @Override
    protected void buildConvertView() {
        linCoupons = findViewById(R.id.linCoupons);
        tvCoupons = findViewById(R.id.tvCoupons);
        tv_share = findViewById(R.id.tv_share);
        linBackHome = findViewById(R.id.linBackHome);
        linShare = findViewById(R.id.linShare);
        listView = findViewById(R.id.listView);
        tvJiFen = findViewById(R.id.tvJiFen);
        linCollection = findViewById(R.id.linCollection);
        tvCollection = findViewById(R.id.tvCollection);
        imgCollection = findViewById(R.id.imgCollection);

        // Inflated without a parent and added to listView as a header at the end of this method,
        // so the banner and price block scroll together with the description images.
        View headView = View.inflate(this, R.layout.act_taobao_detail_head, null);

        bannerHome = headView.findViewById(R.id.bannerHome);
        tvPrice = headView.findViewById(R.id.tvPrice);
        tvPrice2 = headView.findViewById(R.id.tvPrice2);
        tvNum = headView.findViewById(R.id.tvNum);
        textName1 = headView.findViewById(R.id.textName1);
        textName2 = headView.findViewById(R.id.textName2);
        tvTime = headView.findViewById(R.id.tvTime);
        tvExplain = headView.findViewById(R.id.tvExplain);
        tvIntent = headView.findViewById(R.id.tvIntent);
        tvCouponsPrice = headView.findViewById(R.id.tvCouponsPrice);

        linName = headView.findViewById(R.id.linName);
        imgBack = headView.findViewById(R.id.imgBack);
        tvShopName = headView.findViewById(R.id.tvShopName);
        linShop = headView.findViewById(R.id.linShop);
        tvToShop = headView.findViewById(R.id.tvToShop);

        tvSearch = headView.findViewById(R.id.tvSearch);
        imgIcon = headView.findViewById(R.id.imgIcon);

        tv_coupon_money = headView.findViewById(R.id.tv_coupon_money);
        tv_coupon_old = headView.findViewById(R.id.tv_coupon_old);
        tv_coupon = headView.findViewById(R.id.tv_coupon);
        tv_coupon_fan = headView.findViewById(R.id.tv_coupon_fan);
        // Reads the screen width to size the banner as a square: a 1080-pixel-wide screen gives a
        // 1080 by 1080 banner.
        WindowManager wm = this.getWindowManager();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        ViewGroup.LayoutParams params = bannerHome.getLayoutParams();
        params.width = width;
        params.height = width;
        bannerHome.setLayoutParams(params);

        bannerHome.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        bannerHome.setImageLoader(new BannerGlideImageLoader());
        bannerHome.setBannerAnimation(Transformer.Default);
        bannerHome.setIndicatorGravity(BannerConfig.CENTER);

        tv_equity_coupon = headView.findViewById(R.id.tv_equity_coupon);
        tv_equity_coupon_time = headView.findViewById(R.id.tv_equity_coupon_time);
        tv_equity_coupon_button = headView.findViewById(R.id.tv_equity_coupon_button);
        tv_equity1 = headView.findViewById(R.id.tv_equity1);
        tv_equity2 = headView.findViewById(R.id.tv_equity2);
        // Added here, before buildData sets the adapter; on older platform versions ListView
        // refuses headers added after an adapter is set.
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
        // Long press on the name block copies the goods name to the clipboard and shows a centered
        // toast; it returns false in both branches, so the press is not reported as consumed.
        linName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (goodsInfo == null) {
                    return false;
                }
                ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData cd = ClipData.newPlainText("Label", goodsInfo.getName());
                manager.setPrimaryClip(cd);
                Toast toast = Toast.makeText(getApplicationContext(), "复制成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return false;
            }
        });
    }

    @Override
    protected void buildData() {
        // The cached user is read once into the userInfo field, which onResume, checkEquity and
        // showTip read later.
        cacheManager = new CacheManager(getApplicationContext());
        userInfo = cacheManager.getUserInfo(TaobaoDetailAct.this);
        if (getIntent().getExtras() != null) {
            goodsInfo = (GoodsBean.GoodsInfo) getIntent().getExtras().get("data");
            gId = getIntent().getExtras().getString("gId", "");
        }

        // With no cached user the login screen opens with "isFinish" set and this screen closes;
        // finish() only schedules the close, so the setup below still runs in this call.
        if (null == cacheManager.getUserInfo()) {

            Intent intent = new Intent();
            intent.putExtra("isFinish", true);
            startActivity(LoginActivity.class, intent);
            finish();
        }
        goodsBill = new GoodsBill();
        handler = new Handler();
        userBill = new UserBill();
        adapter = new MallDetailImageAdapter(this);
        listView.setAdapter(adapter);


        // initView runs only when goods data came with the intent; with only an id, the header
        // keeps its layout defaults.
        if (goodsInfo != null) {
            gId = goodsInfo.getgId();
            initView(goodsInfo);
        }
        // Both loads are asynchronous and start even without goodsInfo, since each needs only gId.
        getTaobaoGoodsImageUrl();
        checkEquity();

    }

    /**
     * Requests the goods description by gId; image links found in pcDescContent fill the list, and
     * when none are found the comma-separated imageUrl of goodsInfo is used instead.
     */
    private void getTaobaoGoodsImageUrl() {
        // gId is placed straight into the JSON of the data query parameter.
        String url = "https://acs.m.taobao.com//h5//mtop.taobao.detail.getdesc//6.0//?data={\"id\":\"" + gId + "\"}";
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        // OkHttp runs these callbacks on a background thread. Both paths post their adapter
        // updates back to the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a network failure the list falls back to goodsInfo's imageUrl split
                        // on commas; without goodsInfo the list stays empty.
                        if (goodsInfo == null) {
                            return;
                        }
                        List<String> selectList = Arrays.asList(goodsInfo.getImageUrl().split(","));
                        adapter.setListData(selectList);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the OkHttp thread; only the parsed description string is
                // handed to the UI thread.
                String body = response.body().string();
                System.out.println(body);
                JSONObject dataJson = JSONUtils.getJSONObject(body, "data", null);
                // A response without a "data" object leaves the list unchanged, with no fallback
                // to imageUrl.
                if (dataJson != null) {
                    final String pcDescContent = JSONUtils.getString(dataJson, "pcDescContent", "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // getImageList gives an empty list for empty HTML, which leads to the
                            // fallback branch.
                            List<String> selectList = getImageList(pcDescContent);
                            if (selectList != null && selectList.size() > 0) {
                                adapter.setListData(selectList);
                                adapter.notifyDataSetChanged();
                            } else {
                                // For an imageUrl of "a.jpg,b.jpg" the fallback shows two rows; an
                                // empty or null imageUrl leaves the list unchanged.
                                final String imgUrl = goodsInfo == null ? null : goodsInfo.getImageUrl();
                                if (!StringUtils.isEmpty(imgUrl)) {
                                    List<String> selectList1 = Arrays.asList(imgUrl.split(","));
                                    adapter.setListData(selectList1);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Fills the header from one goods record; buildData calls it with goodsInfo itself, so data
     * and goodsInfo are the same object here.
     */
    private void initView(final GoodsBean.GoodsInfo data) {

        // Type 201 shows the Tmall icon; every other type shows the Taobao icon.
        if (data.getType() == 201) {
            imgIcon.setImageResource(R.drawable.img_tmall_icon);
        } else {
            imgIcon.setImageResource(R.drawable.img_taobao_icon);

        }
        // Posted so textName1 has been measured; its measured width decides how much of the name
        // fits on the first line.
        textName1.post(new Runnable() {
            @Override
            public void run() {
                int lineMaxNumber = textName1.getMeasuredWidth();
                String name = data.getName() == null ? "" : data.getName();
                // Splits the name at the end of the first laid-out line: if 12 of 20 characters
                // fit, textName1 gets characters 0 to 12 and textName2 the remaining 8.
                int end = getLineMaxNumber(name, textName1.getPaint(), lineMaxNumber);
                textName1.setText(name.substring(0, end));
                textName2.setText(name.substring(end));
            }
        });


        tvPrice.setText(NumberUtil.subZeroAndDot(String.valueOf(data.getAfterPrice())));
        tvPrice2.setText("淘宝价 ¥ " + NumberUtil.subZeroAndDot(String.valueOf(data.getPrice())));
        // setFlags replaces every paint flag with just strike-through and anti-aliasing, so the
        // old price is drawn crossed out.
        tvPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        String banners = data.getImageUrl();
        if (!StringUtils.isEmpty(banners)) {
            List<String> strings = Arrays.asList(banners.split(","));
            bannerHome.setImages(strings);
            bannerHome.start();
        }

        tvNum.setText("已售" + data.getInOrderCount30Days() + "件");

        // Only the first coupon in the list is used, and only when its discount is above zero.
        if (data.getGoodsCouponList() != null && data.getGoodsCouponList().size() > 0 && data.getGoodsCouponList().get(0).getDiscount() > 0) {
            coupons = NumberUtil.subZeroAndDot(String.valueOf(data.getGoodsCouponList().get(0).getDiscount()));
            tvIntent.setText("立即领券");
            tvExplain.setText("优惠券使用时间");
            // Start and end times are parsed as longs and formatted as yyyy.MM.dd, then joined
            // with "-" for the exchange time line.
            String s = DateUtil.format(NumberUtil.parseLong(data.getGoodsCouponList().get(0).getUseStartTime()), "yyyy.MM.dd");
            String s1 = DateUtil.format(NumberUtil.parseLong(data.getGoodsCouponList().get(0).getUseEndTime()), "yyyy.MM.dd");
            s = s + "-" + s1;
            tv_equity_coupon_time.setText("兑换时间：" + s);
            tv_equity_coupon.setText("宅惠卡兑换" + coupons + "元券");
        } else {
            // "0" keeps the later parseDouble in the coupons rebuild well defined when there is no
            // coupon.
            coupons = "0";
            tvCouponsPrice.setText("0");
            tvTime.setText("无需抵扣金余额可直接购买");
            tvExplain.setText("暂无优惠券");
            tvIntent.setText("立即购买");
            tv_equity_coupon_time.setText("无需抵扣金余额可直接购买");
            tv_equity_coupon.setText("宅惠卡兑换0元券");
        }


        tvShopName.setText(goodsInfo.getShopName());
        // stripTrailingZeros followed by toPlainString shows 5.00 as "5" and 1.50 as "1.5",
        // without scientific notation.
        tvJiFen.setText("下单可获得" + data.getYkjUserEnergy().stripTrailingZeros().toPlainString() + "能量值");
        // The "to shop" label is hidden when there is no shop URL, matching the check linShop's
        // click makes.
        if (StringUtils.isEmpty(goodsInfo.getShopUrl())) {
            tvToShop.setVisibility(View.GONE);
        } else {
            tvToShop.setVisibility(View.VISIBLE);
        }


        // Rebuilds coupons from ykjVipCommission and the parsed coupon discount via
        // parseDecimalFormat; the lines below and the later dialogs show this value, not the bare
        // discount.
        coupons = NumberUtil.parseDecimalFormat(data.getYkjVipCommission() + NumberUtil.parseDouble(coupons));
        tv_share.setText("分享赚" + data.getYkjUserIntegral().stripTrailingZeros().toPlainString() + "积分");
        tv_coupon_fan.setText("下单返" + data.getYkjUserIntegral().stripTrailingZeros().toPlainString() + "积分");


        tv_coupon.setText("专属优惠券省" + NumberUtil.passSalePricePor(coupons));
        tv_coupon_old.setText("原价" + NumberUtil.passSalePricePor(String.valueOf(data.getPrice())));
        tv_coupon_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_coupon_money.setText(NumberUtil.passSalePricePor(String.valueOf(data.getAfterPrice())));

        tv_equity1.setText("1、抵扣成功过后，可获得" + coupons + "元现金券。");
        tv_equity2.setText("2、券后仅需" + NumberUtil.subZeroAndDot(String.valueOf(data.getAfterPrice())) + "元即可购买，以购买页实际价格为准。");
        tv_equity_coupon_button.setText("返" + data.getYkjUserIntegral().stripTrailingZeros().toPlainString() + "积分");
    }

    /**
     * Each resume while the cached Taobao relation is 0 refreshes the mall user record, so a
     * relation gained elsewhere reaches the cache before the next share or buy tap.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 判断是否已授权
        if (!checkUserAuth()) {
            // Uses the userInfo field read in buildData for the id.
            queryMallUserInfo(userInfo.getUserId());
        }
    }

    /**
     * query mall user info
     *
     * @param userId
     */
    private void queryMallUserInfo(String userId) {
        userBill.queryMallUserInfo(getApplicationContext(), 3, userId, new ActionCallbackListener<MallUserBean>() {
            @Override
            public void onSuccess(MallUserBean data) {
                // 缓存状态
                UserInfo userInfo = cacheManager.getUserInfo(getApplicationContext());
                userInfo.setTaobaoRelation(data.getTaobaoRelation());
                userInfo.setTaobaoRelationId(data.getTaobaoRelationId());
                cacheManager.saveUserInfo(getApplicationContext(), userInfo);
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                XToastUtils.info("查询商城用户信息失败");
                Log.e("InitActivity", "queryMallUserInfo失败:" + message);
            }
        });
    }

    /**
     * One handler for every clickable view registered in buildListeners, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.linCollection:
                // Toggles the collection on the server; the isCollected value in the response (0
                // for not collected) sets the icon, label and color, and is copied onto goodsInfo.
                goodsBill.collectionGoods(getApplicationContext(), gId, 2, new ActionCallbackListener<GoodsBean.GoodsInfo>() {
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

                break;
            case R.id.linShare:
                // Share and buy follow the same path: the Taobao app must be installed (checked by
                // package name), then authorization decides between showTip and the login and
                // authorization chain; without the app a promotion page opens in a viewer for
                // ACTION_VIEW.
                if (AppUtils.isAppInstalled(getApplicationContext(), "com.taobao.taobao")) {
                    if (checkUserAuth()) {
                        showTip(0);
                    } else {
                        taobaoAuthLogin();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    String url = "https://mos.m.taobao.com/activity_newer?from=pub&pid=YOUR_TAOBAO_PID&union_lens=lensId%3APUB%401574912558%400b19bc93_0d38_16eb01a84be_0a6d%4001";
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    startActivity(intent);
                }
                break;
            case R.id.linCoupons:
            // The coupon block and the header's main button share this branch and both reach
            // showTip with type 1.
            case R.id.tvIntent:
                if (AppUtils.isAppInstalled(getApplicationContext(), "com.taobao.taobao")) {
                    if (checkUserAuth()) {
                        showTip(1);
                    } else {
                        taobaoAuthLogin();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    String url = "https://mos.m.taobao.com/activity_newer?from=pub&pid=YOUR_TAOBAO_PID&union_lens=lensId%3APUB%401574912558%400b19bc93_0d38_16eb01a84be_0a6d%4001";
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    startActivity(intent);
                }

                break;
            case R.id.linBackHome:
                // Opens the main screen with "isBackHome" set; this screen is not finished here.
                Intent intent1 = new Intent();
                intent1.putExtra("isBackHome", true);
                startActivity(MainFragmentActivity.class, intent1);
                break;
            case R.id.linShop:
                // 进入商铺详情
                if (goodsInfo != null && !StringUtils.isEmpty(goodsInfo.getShopUrl())) {
                    Intent intent = new Intent();
                    intent.putExtra("title", "返回");
                    intent.putExtra("url", goodsInfo.getShopUrl());
                    startActivity(TaoBaoShopWebViewAct.class, intent);
                }else{
                    Log.e("TaoBaoDetailAct", "未获取到商铺地址");
                }
                break;
            case R.id.tvSearch:
                // Searches the mall by this goods name, passing source 2.
                if (goodsInfo == null) {
                    break;
                }
                Intent intent2 = new Intent();
                intent2.putExtra("name", goodsInfo.getName());
                intent2.putExtra("source", 2);
                startActivity(MallSearchAct.class, intent2);
                break;


        }
    }


    /**
     * taobaoAuthLogin
     */
    public void taobaoAuthLogin() {
        // Chains four steps: the app's AuthDialog, the Alibc login, the TOP authorization dialog
        // that returns a session key, then taobaoAuth, which sends that key to the server and
        // opens showTip(1). A failure at either SDK step shows its message.
        new AuthDialog(TaobaoDetailAct.this, new AuthDialog.AuthClickCallbackListener() {
            @Override
            public void auth() {
                Log.i("TaobaoDetailAct:", "taobaoAuthLogin_auth:");
                AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
                    @Override
                    public void onSuccess(String openId, String nickname) {
                        TopAuth.showAuthDialog(TaobaoDetailAct.this, R.mipmap.ic_launcher, "脸卡宅惠", "YOUR_APP_KEY", new AuthCallback() {
                            @Override
                            public void onSuccess(String sessionKey, String extra) {
                                taobaoAuth(sessionKey);
                            }

                            @Override
                            public void onError(String code, String msg) {
                                XToastUtils.error(msg);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        StringUtils.toast(getApplicationContext(), msg);
                    }
                });
            }
        });
    }


    /**
     * 检查用户是否已授权
     *
     * @return
     */
    private boolean checkUserAuth() {
        // Reads the cache on every call rather than the userInfo field, so updates saved by
        // queryMallUserInfo count; any nonzero relation means authorized.
        UserInfo userInfo = cacheManager.getUserInfo(TaobaoDetailAct.this);
        if (userInfo.getTaobaoRelation() != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Filled by checkEquity's response; until it arrives equityDeductTag is 0 and both strings are
     * null, and showTip reads all three.
     */
    String goodsNeedEquityMoney;
    String userEquityBalance;
    int equityDeductTag;

    /**
     * Asks the server for this goods' exchange state and stores it in the three fields above, then
     * writes the coupon block label; called from buildData and again after each successful
     * exchange.
     */
    private void checkEquity() {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("appOfficeId", "1009768585473634304");
        params.put("isLimit", "1");
        params.put("source", 2);
        params.put("gId", gId);

        CustomPostRequest.post("https://server.example:9443/service-promotion-weixin/api/goodsCoupon/check_equity")
                .accessToken(true)
                .params(params)
                .execute(new NoTipCallBack<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> response) throws Throwable {
                        equityDeductTag = NumberUtil.parseInt(response.get("equityDeductTag"));
                        goodsNeedEquityMoney = response.get("goodsNeedEquityMoney");
                        userEquityBalance = response.get("userEquityBalance");
                        // The label shows the amount needed in larger text, followed by "card not
                        // opened" or the current card balance, depending on the cached
                        // equityState.
                        if (userInfo.getEquityState() == 0) {
                            String text = "<big>" + "兑换" + NumberUtil.subZeroAndDot(goodsNeedEquityMoney) + "元" + "</big>"
                                    + "(您未开通宅惠卡" + ")";
                            tvCoupons.setText(Html.fromHtml(text));
                        } else {
                            String text = "<big>" + "兑换" + NumberUtil.subZeroAndDot(goodsNeedEquityMoney) + "元" + "</big>"
                                    + "(宅惠卡余额" + userEquityBalance + "元" + ")";
                            tvCoupons.setText(Html.fromHtml(text));
                        }
                        // A tag of 1 replaces the label with the "already exchanged" text, and
                        // showTip then goes straight to securitiesEquity.
                        if (equityDeductTag == 1) {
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
     * check collection
     */
    private void checkCollection() {
        goodsBill.queryMallGoodsCollection(getApplicationContext(), gId, 2, new ActionCallbackListener<GoodsBean.GoodsInfo>() {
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

    MaterialDialog tipDialog = null;

    /**
     * Decides the exchange step. A tag of 1 exchanges directly. An unopened card or a balance that
     * does not exceed the needed amount shows the failure dialog: a balance of 8 against 10 gives
     * -2 and a balance of 10 against 10 gives 0, so both fail. Otherwise showTop asks for
     * confirmation.
     */
    private void showTip(final int type) {
        if (equityDeductTag == 1) {
            securitiesEquity();
        } else {
            // 判断宅惠卡是否开通
            if (userInfo.getEquityState() == 0 || NumberUtil.parseDouble(userEquityBalance) - NumberUtil.parseDouble(goodsNeedEquityMoney) <= 0) {
                View headView = getLayoutInflater().inflate(R.layout.dialog_mall_vip, null);
                headView.findViewById(R.id.bt_up_vip).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is read when the button is pressed, so a refresh by checkEquity
                        // in between switches the target from the card opening page to the card
                        // info page; both carry the current token.
                        String url = "https://server.example:7450/zcard/open?token=" + TokenManager.getInstance().getTokenInfo().getToken();
                        if (equityDeductTag == 1) {
                            url = "https://server.example:7450/zcard/info?token=" + TokenManager.getInstance().getTokenInfo().getToken();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("base.webview.key_url", url);
                        Intent intent = new Intent(TaobaoDetailAct.this, XuiWebViewActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // tipDialog is assigned below before the dialog is shown, so it is set by
                        // the time either button can be pressed.
                        tipDialog.dismiss();
                    }
                });
                final Button agreeButton = (Button) headView.findViewById(R.id.bt_agree);
                TextView tv_count = (TextView) headView.findViewById(R.id.tv_count);

                // The failure text tells the two causes apart: card not opened, or balance too
                // low.
                if (userInfo.getEquityState() == 0) {
                    tv_count.setText("您未开通宅惠卡，兑换失败");
                } else {
                    tv_count.setText("宅惠卡余额不足，兑换失败");
                }

                agreeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                });

                tipDialog = new MaterialDialog.Builder(this)
                        .customView(headView, true)
                        .show();
                tipDialog.getView().setPadding(0, 0, 0, 0);
                tipDialog.show();
            } else {
                showTop();
            }
        }


    }

    /**
     * Confirmation dialog with the cover image, name and the coupons amount; its button runs
     * securitiesEquity, which closes this dialog through tipDialogCoupon.
     */
    private void showTop() {

        View headView = getLayoutInflater().inflate(R.layout.dialog_mall_vip_tip, null);
        ImageView img_goods = (ImageView) headView.findViewById(R.id.img_goods);
        TextView tv_goods_name = (TextView) headView.findViewById(R.id.tv_goods_name);
        TextView tv_coupon_val = (TextView) headView.findViewById(R.id.tv_coupon_val);
        Button buttonView = (Button) headView.findViewById(R.id.bt_up_vip);
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                securitiesEquity();
            }
        });

        // Loads the cover with corner radius 10 and the default prize image as placeholder.
        ImageViewUtil.loadRoundImage(getApplicationContext(), goodsInfo.getCoverImage(),
                R.drawable.img_wa_prize_default, img_goods, 10, false);

        tv_goods_name.setText(goodsInfo.getName());
        tv_coupon_val.setText("宅惠卡余额兑换：" + coupons + "元现金券");

        tipDialogCoupon = new MaterialDialog.Builder(this)
                .customView(headView, true)
                .show();
        tipDialogCoupon.getView().setPadding(0, 0, 0, 0);
        tipDialogCoupon.show();
    }

    /**
     * Set only by showTop; securitiesEquity dismisses it when non-null on both success and error,
     * so it stays null on the direct exchange path.
     */
    MaterialDialog tipDialogCoupon = null;

    /**
     * 兑换
     */
    private void securitiesEquity() {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("appOfficeId", "1009768585473634304");
        params.put("isLimit", "1");
        params.put("source", 2);
        params.put("gId", gId);

        CustomPostRequest.post("https://server.example:9443/service-promotion-weixin/api/goodsCoupon/securities_equity")
                .accessToken(true)
                .params(params)
                .execute(new NoTipCallBack<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> response) throws Throwable {
                        if (tipDialogCoupon != null) {
                            tipDialogCoupon.dismiss();
                        }
                        String url = response.get("url");
                        jumpToTaobaoClient(url);
                        // Refreshing here updates equityDeductTag and the label, so the next tap
                        // takes the already-exchanged path.
                        checkEquity();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                        if (tipDialogCoupon != null) {
                            tipDialogCoupon.dismiss();
                        }
                    }
                });
    }

    /**
     * taobao auth
     */
    private void taobaoAuth(String sessionKey) {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("ttid", "YOUR_APP_KEY");
        params.put("sessionKey", sessionKey);

        CustomPostRequest.post("https://server.example:9443/service-promotion-weixin/api/mallUser/taobao_auth")
                .accessToken(true)
                .params(params)
                .execute(new NoTipCallBack<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> response) throws Throwable {
                        // 授权成功后的逻辑
                        showTip(1);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }


    /**
     * Builds an IntentDialog with 2 and the coupons amount, then after 2000 ms dismisses it and
     * opens url natively in the Taobao client with a back URL into this app. Empty taoke
     * parameters and an empty tracking map are passed, and both trade callbacks do nothing.
     */
    private void jumpToTaobaoClient(String url) {
        final IntentDialog intentDialog = new IntentDialog(this, 2, coupons);
        // Runs through the activity's handler, so onDestroy can drop the pending jump if the
        // screen closes within the two seconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                intentDialog.dismiss();

                // 打开时显示方式
                AlibcShowParams alibcShowParams = new AlibcShowParams();
                alibcShowParams.setOpenType(OpenType.Native);
                alibcShowParams.setClientType("taobao");
                alibcShowParams.setBackUrl("lkzh://app_lkzh");
                AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
                HashMap<String, String> trackParams = new HashMap<>();

                AlibcTrade.openByUrl(TaobaoDetailAct.this, url, alibcShowParams,
                        alibcTaokeParams, trackParams, new AlibcTradeCallback() {
                            @Override
                            public void onSuccess(int i, Object o) {

                            }

                            @Override
                            public void onFailure(int i, String s) {

                            }
                        });

            }
        }, 2000);

    }

    /**
     * Returns the character index where the first laid-out line ends at the given width: for
     * "ABCDEFGH" with room for five characters it returns 5. Null or empty text returns 0, so
     * textName1 stays empty.
     */
    private int getLineMaxNumber(String text, TextPaint paint, int width) {
        if (null == text || "".equals(text)) return 0;

        StaticLayout staticLayout = new StaticLayout(
                text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

        return staticLayout.getLineEnd(0);
    }


    /**
     * Collects each protocol-relative image link that starts with "//img" and ends at the nearest
     * following "jpg", prefixing "http:". The dots in the pattern are unescaped and match any
     * character, and links of other image types are not matched.
     */
    public List<String> getImageList(String html) {
        List<String> selectList = new ArrayList<>();
        if (StringUtils.isEmpty(html)) {
            return selectList;
        }
        String link = "//img.(.*?).jpg";
        Pattern p = Pattern.compile(link);
        Matcher m = p.matcher(html);

        while (m.find()) {
            String s = m.group();
            selectList.add("http:" + s);
            System.out.println(s);
        }
        return selectList;
    }

    ProgressDialog progressDialog;

    /**
     * The dialog is only created here; showing and closing it are left to ProgressDialog and
     * dismissProgressDialog.
     */
    private void showProgressDialog(String text) {
        progressDialog = new ProgressDialog(this, text);
    }

    private void dismissProgressDialog() {
        // Dismisses only when a dialog exists and is showing, so repeated calls have no effect.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed jump into the Taobao client so it cannot start from a
        // destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
