/*
 * Shows one mall goods item: a square image banner with price, coupon and equity text sits in a
 * header row, and the item's description images follow below it, all in one RecyclerView driven by
 * a DelegateAdapter. buildData reads the item or its gId from the launching Intent, then starts
 * the equity check, the detail query and the token-then-collection check. The header is filled by
 * initView, called from whichever of the header bind or the detail callback runs once both
 * goodsInfo and the header views exist. The coupon buttons go through showTip, which reads the
 * equity state stored by checkEquity and then shows an upgrade dialog or a confirmation dialog, or
 * calls securitiesEquity directly. On success, securitiesEquity opens the returned link through
 * the Kepler SDK after a two-second delay and re-runs checkEquity.
 */
package com.selvanor.youkuang.ui.activitys.mall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.adapter.SimpleDelegateAdapter;
import com.selvanor.youkuang.core.adapter.SingleDelegateAdapter;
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
import com.selvanor.youkuang.ui.activitys.mall.dialog.IntentDialog;
import com.selvanor.youkuang.ui.activitys.web.WebViewActivity;
import com.selvanor.youkuang.ui.activitys.web.XuiWebViewActivity;
import com.selvanor.youkuang.utils.DateUtil;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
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

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener so a single onClick serves views from both the activity layout and
 * the header row; the header views are kept as fields so initView and the network callbacks can
 * reach them after the row is bound.
 */
public class GoodsDetailAct extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private ImageView imgBack;
    private LinearLayout linBackHome;
    private LinearLayout linShop;
    private LinearLayout linShare;
    private LinearLayout linCollection;
    private LinearLayout linName;
    private LinearLayout linCoupons;
    /**
     * Created in buildData and used only for the delayed task in startJDAPP; onDestroy clears its
     * queue so that task cannot fire after the activity is gone.
     */
    private Handler handler;

    private Banner bannerHome;

    /**
     * These header views stay null until the header row is first bound; the detail callback checks
     * tvPrice for null to tell whether initView can run yet.
     */
    private TextView tvPrice;
    private TextView tvPrice2;
    private TextView tvNum;
    private TextView textName1;
    private TextView textName2;
    private TextView tvTime;
    private TextView tvExplain;
    private Button tvIntent;
    private TextView tvCouponsPrice;
    private TextView tvToShop;
    private TextView tvShopName;
    private ImageView imgCollection;
    private TextView tvCollection;
    private TextView tv_share;
    private TextView tv_equity_coupon;
    private TextView tv_equity_coupon_time;
    private TextView tv_equity_coupon_button;

    private TextView tv_equity1;
    private TextView tv_equity2;

    private TextView tvSearch;

    private TextView tvCoupons;

    private TextView tvJiFen;

    private TextView tv_coupon_money;

    private TextView tv_coupon_old;
    private TextView tv_coupon;
    private TextView tv_coupon_fan;

    /**
     * Holds the description image URLs; it starts empty and is filled when the detail query
     * returns a non-empty description list.
     */
    SimpleDelegateAdapter simpleDelegateAdapter;

    /**
     * Set from the Intent extra or else from the first non-null detail result; while it is null,
     * long-press copy and search do nothing, and initView is not called.
     */
    private GoodsBean.GoodsInfo goodsInfo;
    private String gId;
    private GoodsBill goodsBill;
    UserBill userBill = new UserBill();
    private CacheManager cacheManager;
    UserInfo userInfo;

    /**
     * The fields from here to coupons are written by checkEquity's success callback and read by
     * showTip; until that request returns they keep their defaults (null strings and tag 0).
     */
    String userEquityBalance;
    int equityDeductTag;
    String goodsNeedEquityMoney;
    /**
     * First holds the first coupon's discount text ("0" if there is none); initView then replaces
     * it with that discount plus the VIP commission, and that sum is what the dialogs show.
     */
    String coupons;
    /**
     * Shared by both branches of showTip so the buttons inside the inflated dialog can dismiss
     * whichever dialog was built last.
     */
    MaterialDialog tipDialog = null;
    MaterialDialog tipDialogCoupon = null;
    @Override
    protected int loadLayResId() {
        StatusBarUtils.initStatusBarStyle(this, false);
        return R.layout.act_mall_goods_detail;
    }


    @Override
    protected void buildConvertView() {
        linCoupons = findViewById(R.id.linCoupons);
        tvCoupons = findViewById(R.id.tvCoupons);
        tv_share = findViewById(R.id.tv_share);
        linBackHome = findViewById(R.id.linBackHome);
        linShare = findViewById(R.id.linShare);
        recyclerView = findViewById(R.id.recyclerView);
        tvJiFen = findViewById(R.id.tvJiFen);
        imgCollection = findViewById(R.id.imgCollection);
        tvCollection = findViewById(R.id.tvCollection);
        linCollection = findViewById(R.id.linCollection);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // A dedicated pool that keeps up to 10 recycled views of view type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 10);


        // Single header row. Each bind looks up the header views again, resizes the banner,
        // re-attaches listeners and, if goodsInfo is already known, fills the header.
        SingleDelegateAdapter bannerAdapter = new SingleDelegateAdapter(R.layout.act_mall_detail_head) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, int i) {
                View itemView = recyclerViewHolder.itemView
                        ;
                bannerHome = itemView.findViewById(R.id.bannerHome);
                tvPrice = itemView.findViewById(R.id.tvPrice);
                tvPrice2 = itemView.findViewById(R.id.tvPrice2);
                tvNum = itemView.findViewById(R.id.tvNum);
                textName1 = itemView.findViewById(R.id.textName1);
                textName2 = itemView.findViewById(R.id.textName2);
                tvTime = itemView.findViewById(R.id.tvTime);
                tvExplain = itemView.findViewById(R.id.tvExplain);
                tvIntent = itemView.findViewById(R.id.tvIntent);
                tvCouponsPrice = itemView.findViewById(R.id.tvCouponsPrice);
                linName = itemView.findViewById(R.id.linName);
                imgBack = itemView.findViewById(R.id.imgBack);
                tvShopName = itemView.findViewById(R.id.tvShopName);
                linShop = itemView.findViewById(R.id.linShop);
                tvToShop = itemView.findViewById(R.id.tvToShop);
                tvSearch = itemView.findViewById(R.id.tvSearch);
                tv_equity_coupon = itemView.findViewById(R.id.tv_equity_coupon);
                tv_equity_coupon_time = itemView.findViewById(R.id.tv_equity_coupon_time);
                tv_equity_coupon_button = itemView.findViewById(R.id.tv_equity_coupon_button);
                tv_equity1 = itemView.findViewById(R.id.tv_equity1);
                tv_equity2 = itemView.findViewById(R.id.tv_equity2);
                tv_coupon_money = itemView.findViewById(R.id.tv_coupon_money);
                tv_coupon_old = itemView.findViewById(R.id.tv_coupon_old);
                tv_coupon = itemView.findViewById(R.id.tv_coupon);
                tv_coupon_fan = itemView.findViewById(R.id.tv_coupon_fan);

                // Makes the banner square at full screen width, e.g. a 1080 px wide screen gives a
                // 1080 by 1080 banner.
                WindowManager wm = getWindowManager();
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                ViewGroup.LayoutParams layoutParams = bannerHome.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width;
                bannerHome.setLayoutParams(layoutParams);
                bannerHome.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                bannerHome.setImageLoader(new BannerGlideImageLoader());
                bannerHome.setBannerAnimation(Transformer.Default);
                bannerHome.setIndicatorGravity(BannerConfig.CENTER);
                // The click listeners are attached here, not in buildListeners, because the header
                // views do not exist until this row binds.
                tvIntent.setOnClickListener(GoodsDetailAct.this);
                linCoupons.setOnClickListener(GoodsDetailAct.this);
                tvSearch.setOnClickListener(GoodsDetailAct.this);
                linBackHome.setOnClickListener(GoodsDetailAct.this);
                linShop.setOnClickListener(GoodsDetailAct.this);
                linShare.setOnClickListener(GoodsDetailAct.this);
                imgBack.setOnClickListener(GoodsDetailAct.this);
                linCollection.setOnClickListener(GoodsDetailAct.this);
                // Long-pressing the name copies the full goods name to the clipboard and shows a
                // centred toast. It returns false so the long click is not reported as consumed.
                linName.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (goodsInfo == null) {
                            return false;
                        }
                        ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData myClip = ClipData.newPlainText("Label", goodsInfo.getName());
                        myClipboard.setPrimaryClip(myClip);
                        Toast toast = Toast.makeText(getApplicationContext(), "复制成功", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return false;
                    }
                });

                // Covers the case where goodsInfo came from the Intent or the detail query
                // finished before this row was bound, when tvPrice was still null and the callback
                // skipped initView.
                if(goodsInfo != null){
                    initView(goodsInfo);
                }


            }
        };

        // One row per description image URL, stacked vertically by a LinearLayoutHelper after the
        // header.
        simpleDelegateAdapter = new SimpleDelegateAdapter<String>(R.layout.item_mall_detal_image, new LinearLayoutHelper()) {

            @Override
            protected void bindData(RecyclerViewHolder holder, int position, String item) {
                ImageView imageView = holder.itemView.findViewById(R.id.img);
                ImageViewUtil.loadImage(getApplication(), item, 0, imageView, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on with its normal failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // After the image loads, the view height is set so the image keeps its
                        // aspect ratio at the view's inner width. Example: a 1000 px inner width
                        // and a 500 by 1500 image give scale 2.0 and a height of 3000 px, plus the
                        // vertical padding.
                        if (imageView == null) {
                            return false;
                        }
                        // FIT_XY stretches the drawable to exactly the computed bounds; because
                        // those bounds already keep the aspect ratio, nothing looks distorted.
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                        float scale = (float) vw / (float) resource.getIntrinsicWidth();
                        int vh = Math.round(resource.getIntrinsicHeight() * scale);
                        params.height = vh + imageView.getPaddingTop() + imageView.getPaddingBottom();
                        imageView.setLayoutParams(params);
                        // Returns false so Glide still sets the drawable on the target itself.
                        return false;
                    }
                });
            }
        };
        // The header is added first so it always stays at position 0, above the image rows.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.addAdapter(bannerAdapter);
        delegateAdapter.addAdapter(simpleDelegateAdapter);
        recyclerView.setAdapter(delegateAdapter);



    }


    @Override
    protected void buildListeners() {

    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed task so its dialog dismissal and app launch never run on a
        // destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void buildData() {
        cacheManager = new CacheManager(getApplicationContext());
        userInfo = cacheManager.getUserInfo();
        if (getIntent().getExtras() != null) {
            // A full GoodsInfo passed as "data" takes priority: its gId overrides any separate
            // "gId" extra.
            goodsInfo = (GoodsBean.GoodsInfo) getIntent().getExtras().get("data");
            gId = getIntent().getExtras().getString("gId", "");
        }
        if (goodsInfo != null) {
            gId = goodsInfo.getgId();
        }

        checkEquity();

        goodsBill = new GoodsBill();


        handler = new Handler();

        // Loads the full detail for gId. Goods info that came from the Intent is kept, and only
        // the description images are taken from this result.
        goodsBill.queryMallGoodsDetail(getApplicationContext(), 1, gId, new ActionCallbackListener<GoodsBean.GoodsInfo>() {
            @Override
            public void onSuccess(GoodsBean.GoodsInfo data) {
                // Only fills goodsInfo when the Intent gave none. If the header is not bound yet
                // (tvPrice null), the header's onBindViewHolder calls initView later instead.
                if (goodsInfo == null && data != null) {
                    goodsInfo = data;
                    if (tvPrice != null) {
                        initView(goodsInfo);
                    }
                }
                // Description images are appended on every successful result, including when
                // goodsInfo came from the Intent.
                if (data != null && data.getDesList() != null && data.getDesList().size() > 0) {
                    simpleDelegateAdapter.add(data.getDesList());
                    simpleDelegateAdapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onFailure(int errorCode, String message) {
                StringUtils.toast(getApplicationContext(), message);
            }
        });
        // Runs after the detail query has started; it refreshes the mall token if needed and then
        // queries the collected state.
        checkToken();

    }

    /**
     * Called only with goodsInfo, so data and goodsInfo refer to the same object here. It fills
     * every header text, starts the banner, and recomputes coupons.
     */
    private void initView(GoodsBean.GoodsInfo data) {



        // Posted so that it runs after layout, when textName1 has a measured width. The name is
        // then split into the part that fits on the first line and the remainder, e.g. with 12
        // characters fitting, textName1 gets characters 0 to 11 and textName2 the rest, which is
        // empty if the whole name fits.
        textName1.post(new Runnable() {
            @Override
            public void run() {
                int width = textName1.getMeasuredWidth();
                String goodsInfoName = data.getName() == null ? "" : data.getName();
                int index = getLineMaxNumber(goodsInfoName, textName1.getPaint(), width);
                textName1.setText(goodsInfoName.substring(0, index));
                textName2.setText(goodsInfoName.substring(index));
            }
        });

        tvPrice.setText(subZeroAndDot(String.valueOf(data.getAfterPrice())));
        tvPrice2.setText("京东价 ¥ " + subZeroAndDot(String.valueOf(data.getPrice())));
        // The strike-through flag is added to the existing paint flags, so they are kept.
        tvPrice2.getPaint().setFlags(tvPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String imgUrl = data.getImageUrl();
        if (!StringUtils.isEmpty(imgUrl)) {
            // imageUrl is a comma-separated list, e.g. "a.jpg,b.jpg" gives two banner pages. An
            // empty value leaves the banner unstarted.
            List<String> list = Arrays.asList(imgUrl.split(","));
            bannerHome.setImages(list);
            bannerHome.start();
        }

        tvNum.setText("已售" + data.getInOrderCount30Days() + "件");
        // Only the first coupon is used, and only when its discount is positive; otherwise the
        // header falls back to the buy-now, no-coupon texts.
        if (data.getGoodsCouponList() != null && data.getGoodsCouponList().size() > 0 && data.getGoodsCouponList().get(0).getDiscount() > 0) {
            coupons = subZeroAndDot(String.valueOf(data.getGoodsCouponList().get(0).getDiscount()));
            tvCouponsPrice.setText(coupons);
            // The validity period is built from the coupon's start and end time strings, each
            // parsed to a long and formatted as yyyy.MM.dd, joined by "-".
            String time = DateUtil.format(NumberUtil.parseLong(data.getGoodsCouponList().get(0).getUseStartTime()), "yyyy.MM.dd") + "-"+
                    DateUtil.format(NumberUtil.parseLong(data.getGoodsCouponList().get(0).getUseEndTime()), "yyyy.MM.dd");
            tvTime.setText(time);
            tvIntent.setText("立即领券");
            tvExplain.setText("优惠券使用时间");
            tv_equity_coupon_time.setText("兑换时间："+time);
            tv_equity_coupon.setText("宅惠卡兑换"+ coupons + "元券");
        } else {
            coupons = "0";
            tvCouponsPrice.setText("0");
            tvIntent.setText("立即购买");
            tvExplain.setText("暂无优惠券");
            tv_equity_coupon_time.setText("无需抵扣金余额可直接购买");
            tv_equity_coupon.setText("宅惠卡兑换0元券");
        }
        tvShopName.setText(goodsInfo.getShopName());
        // stripTrailingZeros().toPlainString() prints whole values without decimals and keeps
        // others short, e.g. 5.00 becomes "5" and 1.50 becomes "1.5".
        tvJiFen.setText("下单可获得" +  data.getYkjUserEnergy().stripTrailingZeros().toPlainString() + "能量值");
        // The shop link is shown only when a shop URL exists, matching the check in onClick's
        // linShop case.
        if (StringUtils.isEmpty(goodsInfo.getShopUrl())) {
            tvToShop.setVisibility(View.GONE);
        } else {
            tvToShop.setVisibility(View.VISIBLE);
        }
        // coupons becomes the VIP commission plus the coupon discount, formatted by NumberUtil.
        // Example: discount "5" and commission 2.3 give 7.3 before formatting. The texts below and
        // showTop use this sum, not the bare discount.
        coupons = NumberUtil.parseDecimalFormat(data.getYkjVipCommission() + NumberUtil.parseDouble(coupons));
        tv_share.setText("分享赚"+ data.getYkjUserIntegral().stripTrailingZeros().toPlainString()+"积分");
        tv_coupon_fan.setText("下单返"+ data.getYkjUserIntegral().stripTrailingZeros().toPlainString()+"积分");
        tv_coupon.setText("专属优惠券省" + NumberUtil.passSalePricePor(coupons));
        tv_coupon_old.setText("原价" + NumberUtil.passSalePricePor(String.valueOf(data.getPrice())));
        // Unlike tvPrice2, this replaces all paint flags with just strike-through and anti-alias.
        tv_coupon_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_coupon_money.setText(NumberUtil.passSalePricePor(String.valueOf(data.getAfterPrice())));
        tv_equity1.setText("1、抵扣成功过后，可获得" + coupons + "元现金券。");
        tv_equity2.setText("2、券后仅需" + subZeroAndDot(String.valueOf(data.getAfterPrice())) + "元即可购买，以购买页实际价格为准。");
        tv_equity_coupon_button.setText("返" + data.getYkjUserIntegral().stripTrailingZeros().toPlainString()+"积分");
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                this.finish();
                break;
            case R.id.linBackHome:
                // Opens the main screen with isBackHome set to true so it can tell the request
                // came from here.
                Intent intent_home = new Intent();
                intent_home.putExtra("isBackHome",true);
                startActivity(MainFragmentActivity.class,intent_home);
                break;
            case R.id.linCollection:
                // Sends a collection request for gId. The returned isCollected value (0 means not
                // collected) sets the icon, label and colour, and is copied into goodsInfo when
                // present.
                goodsBill.collectionGoods(getApplicationContext(), gId, 1, new ActionCallbackListener<GoodsBean.GoodsInfo>() {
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
                    public void onFailure(int errorCode, String message) {
                        StringUtils.toast(getApplicationContext(), message);
                    }
                });
                break;
            // The coupon button and the coupon bar share one path; the share bar also goes through
            // showTip, with 0 as the argument.
            case R.id.tvIntent:
            case R.id.linCoupons:
                showTip(1);
                break;
            case R.id.linShare:
                showTip(0);
                break;
            case R.id.linShop:
                // Opens the shop page in the in-app web view, with "返回" as its title, only when
                // goodsInfo and its shop URL are present.
                if (goodsInfo != null && !StringUtils.isEmpty(goodsInfo.getShopUrl())) {
                    Intent intent = new Intent();
                    intent.putExtra("title", "返回");
                    intent.putExtra("url", goodsInfo.getShopUrl());
                    startActivity(WebViewActivity.class, intent);
                }
                break;
            case R.id.tvSearch:
                if (goodsInfo == null) {
                    break;
                }
                // Opens mall search with the goods name and source 1.
                Intent intent3 = new Intent();
                intent3.putExtra("name", goodsInfo.getName());
                intent3.putExtra("source", 1);
                startActivity(MallSearchAct.class, intent3);
                break;
        }
    }


    /**
     * Refreshes the mall token when it expires in under five minutes (5*60*1000 = 300000 ms).
     * Example: 240000 ms left is below 300000, so it refreshes; an already expired token gives a
     * negative value and also refreshes. The collection check runs only after the refresh
     * succeeds, or at once if no refresh is needed.
     */
    private void checkToken() {
        if (cacheManager.getUserInfo().getExpireTime() - System.currentTimeMillis() < 5 * 60 * 1000) {
            userBill.queryMallUserToken(getApplicationContext(),cacheManager.getUserInfo().getMallUserId(),
                    cacheManager.getUserInfo().getMallUserPwd(),new ActionCallbackListener<MallUserTokenBean>() {
                        @Override
                        public void onSuccess(MallUserTokenBean data) {
                            // Reloads the cached user with a context and copies the new token and
                            // expiry into it; the user is saved and collection is checked even
                            // when data is null.
                            UserInfo userInfo = cacheManager.getUserInfo(getApplicationContext());
                            if(data != null){
                                userInfo.setMallUserToken(data.getExpireTimeStr());
                                userInfo.setMallUserToken(data.getToken());
                                userInfo.setLessTimes(data.getLessTimes());
                                userInfo.setExpireTime(data.getExpireTime());
                                userInfo.setExpireTimeStr(data.getExpireTimeStr());
                            }
                            cacheManager.saveUserInfo(getApplicationContext(), userInfo);
                            checkCollection();
                        }


                        @Override
                        public void onFailure(int errorCode, String message) {
                            StringUtils.toast(getApplicationContext(), message);
                        }
                    });
        }else {
            checkCollection();
        }
    }

    /**
     * Asks for the collected state of gId and updates the collection icon, label and colour.
     * Nothing changes when the result is null.
     */
    private void checkCollection(){
        goodsBill.queryMallGoodsCollection(getApplicationContext(), gId, 1, new ActionCallbackListener<GoodsBean.GoodsInfo>() {
            @Override
            public void onSuccess(GoodsBean.GoodsInfo data) {
                if (data != null) {
                    if(goodsInfo != null){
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
            public void onFailure(int errorCode, String message) {
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }

    // 查询宅惠卡权益信息
    private void checkEquity(){
        // Same request parameters as securitiesEquity: the defaults plus fixed appOfficeId,
        // isLimit and source values, and the current gId.
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("appOfficeId","1009768585473634304");
        params.put("isLimit","1");
        params.put("source",1);
        params.put("gId",gId);

        // accessToken(true) makes the request send the user's access token; errors go to the
        // NoTipCallBack default handling.
        CustomPostRequest.post("https://server.app.example:9443/service-promotion-weixin/api/goodsCoupon/check_equity")
                .accessToken(true)
                .params(params)
                .execute(new NoTipCallBack<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> map) throws Throwable {
                        // Stores the deduct tag, the money needed and the balance for showTip,
                        // then rewrites the coupon-bar text.
                        equityDeductTag = NumberUtil.parseInt(map.get("equityDeductTag"));
                        goodsNeedEquityMoney = map.get("goodsNeedEquityMoney");
                        userEquityBalance = map.get("userEquityBalance");


                        // Html.fromHtml renders the amount in a larger font. Example:
                        // goodsNeedEquityMoney "10.00" becomes "10" via subZeroAndDot. Users whose
                        // equity state is 0 see the not-opened note instead of their balance.
                        if(userInfo.getEquityState() == 0){
                            String str = "<big>兑换"+subZeroAndDot(goodsNeedEquityMoney)+"元</big>(您未开通宅惠卡)";
                            CharSequence charSequence = Html.fromHtml(str);
                            tvCoupons.setText(charSequence);
                        }else {
                            String str = "<big>兑换"+subZeroAndDot(goodsNeedEquityMoney)+"元</big>(宅惠卡余额" + userEquityBalance + "元)";
                            CharSequence charSequence = Html.fromHtml(str);
                            tvCoupons.setText(charSequence);
                        }
                        // A tag of 1 replaces either text with the plain already-exchanged
                        // message.
                        if(equityDeductTag == 1){
                            String str = "已兑换立即查看";
                            CharSequence charSequence = Html.fromHtml(str);
                            tvCoupons.setText(charSequence);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    // 弹窗
    private void showTip(int type){

        //权益券已抵扣 跳转详情页面
        if(equityDeductTag == 1){
            // Calls securitiesEquity directly, with no dialog, when the deduct tag is already 1.
            securitiesEquity();
            return;
        }

        //未开通会员
        if(userInfo.getEquityState() == 0){
            // Users whose equity state is 0 get the upgrade dialog; its confirm button opens a web
            // page built from the current access token in the web view activity.
            View inflate = getLayoutInflater().inflate(R.layout.dialog_mall_vip, null);
            Button button_ok = inflate.findViewById(R.id.bt_up_vip);
            button_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "https://server.app.example:7450/zcard/open?token=" + TokenManager.getInstance().getTokenInfo().getToken();
                    if(equityDeductTag == 1){
                         url = "https://server.app.example:7450/zcard/info?token=" + TokenManager.getInstance().getTokenInfo().getToken();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("base.webview.key_url",url);
                    Intent intent = new Intent(GoodsDetailAct.this, XuiWebViewActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    tipDialog.dismiss();
                }
            });
            Button bt_agree = inflate.findViewById(R.id.bt_agree);
            TextView tv_count = inflate.findViewById(R.id.tv_count);
            // The message depends on the tag, which can only be 0 here because a tag of 1 returned
            // above.
            if(equityDeductTag == 0){
                tv_count.setText("您未开通宅惠卡，兑换失败");
            }else {
                tv_count.setText("宅惠卡余额不足，兑换失败");
            }

            bt_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
            // customView wraps the inflated layout; the dialog's padding is then cleared so the
            // custom layout fills it edge to edge.
            tipDialog = new MaterialDialog.Builder(GoodsDetailAct.this)
                    .customView(inflate, true)
                    .show();
            tipDialog.getView().setPadding(0, 0, 0, 0);
            tipDialog.show();
        }else{
            //会员余额不足 跳转
            if(NumberUtil.parseDouble(userEquityBalance) - NumberUtil.parseDouble(goodsNeedEquityMoney) <= 0){
                // Equal amounts count as not enough. Example: balance 8 and need 10 give -2, and
                // balance 10 and need 10 give 0, so both show this dialog; only balance 12 and
                // need 10 reach showTop. A missing value is parsed by NumberUtil before the
                // subtraction.
                View inflate = getLayoutInflater().inflate(R.layout.dialog_mall_vip, null);
                Button button_ok = inflate.findViewById(R.id.bt_up_vip);
                button_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "https://server.app.example:7450/zcard/open?token=" + TokenManager.getInstance().getTokenInfo().getToken();
                        if(equityDeductTag == 1){
                            url = "https://server.app.example:7450/zcard/info?token=" + TokenManager.getInstance().getTokenInfo().getToken();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("base.webview.key_url",url);
                        Intent intent = new Intent(GoodsDetailAct.this, XuiWebViewActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        tipDialog.dismiss();
                    }
                });
                Button bt_agree = inflate.findViewById(R.id.bt_agree);
                TextView tv_count = inflate.findViewById(R.id.tv_count);
                if(equityDeductTag == 0){
                    tv_count.setText("宅惠卡余额不足，兑换失败");
                }else {
                    tv_count.setText("宅惠卡余额不足，兑换失败");
                }

                bt_agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                });
                tipDialog = new MaterialDialog.Builder(GoodsDetailAct.this)
                        .customView(inflate, true)
                        .show();
                tipDialog.getView().setPadding(0, 0, 0, 0);
                tipDialog.show();
            }else{
                // The balance is strictly greater than the money needed, so confirmation is asked
                // before anything is deducted.
                showTop();
            }
        }
    }

    // 弹窗
    private void showTop(){
        // Confirmation dialog showing the cover image with rounded corners, the goods name and the
        // combined coupons value. Its button starts the deduction, whose success and error
        // handlers both close this dialog. It reads goodsInfo without a null check.
        View inflate = getLayoutInflater().inflate(R.layout.dialog_mall_vip_tip, null);
        ImageView imgGoods   = inflate.findViewById(R.id.img_goods);
        TextView tvGoodsName   = inflate.findViewById(R.id.tv_goods_name);
        TextView tvCouponVal   = inflate.findViewById(R.id.tv_coupon_val);
        Button buttonEx   = inflate.findViewById(R.id.bt_up_vip);
        buttonEx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                securitiesEquity();
            }
        });

        ImageViewUtil.loadRoundImage(getApplicationContext(),goodsInfo.getCoverImage(), R.drawable.img_wa_prize_default,
                imgGoods, 10, false);

        tvGoodsName.setText(goodsInfo.getName());
        tvCouponVal.setText("宅惠卡余额兑换："+coupons+"元现金券");

        tipDialogCoupon = new MaterialDialog.Builder(GoodsDetailAct.this)
                .customView(inflate, true)
                .show();
        tipDialogCoupon.getView().setPadding(0, 0, 0, 0);
        tipDialogCoupon.show();
    }

    // 宅惠卡抵扣
    private void securitiesEquity(){
        // Same parameters as checkEquity, sent to the deduction endpoint.
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("appOfficeId","1009768585473634304");
        params.put("isLimit","1");
        params.put("source",1);
        params.put("gId",gId);

        CustomPostRequest.post("https://server.app.example:9443/service-promotion-weixin/api/goodsCoupon/securities_equity")
                .accessToken(true)
                .params(params)
                .execute(new NoTipCallBack<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> map) throws Throwable {
                        //权益抵扣成功后调转详情页面  关闭抵扣弹窗
                        if (tipDialogCoupon != null) {
                            tipDialogCoupon.dismiss();
                        }
                        // The response's "url" is opened through startJDAPP. checkEquity then runs
                        // again so the stored tag and the coupon-bar text reflect the deduction.
                        String url = map.get("url");
                        startJDAPP(url);
                        //刷新权益状态
                        checkEquity();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Shows the server's display message as an error toast and closes the
                        // confirmation dialog if it was open.
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                        if (tipDialogCoupon != null) {
                            tipDialogCoupon.dismiss();
                        }
                    }
                });

    }


    /**
     * Builds an IntentDialog with the coupons value; after 2000 ms on the activity handler it is
     * dismissed and the url is opened through the Kepler SDK with an empty attach parameter.
     */
    private void startJDAPP(String url){

        IntentDialog intentDialog = new IntentDialog(GoodsDetailAct.this, 1, coupons);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                intentDialog.dismiss();
                KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
                OpenAppAction openAppAction = new OpenAppAction() {
                    @Override
                    public void onStatus(int i, String s) {
                        // Status 3 opens the returned string with ACTION_VIEW, e.g. in a browser;
                        // statuses 4, 2 and -1100 only show a toast, and other statuses are
                        // ignored.
                        if (i == 3) {
                            //用浏览器打开返回的链接
                            Intent mIntent = new Intent();
                            mIntent.setAction(Intent.ACTION_VIEW);
                            Uri urlString = Uri.parse(s);
                            mIntent.setData(urlString);
                            startActivity(mIntent);
                        } else if (i == 4) {
                            StringUtils.toast(getApplicationContext(), "不在白名单");
                        } else if (i == 2) {
                            StringUtils.toast(getApplicationContext(), "协议错误");
                        } else if (i == -1100) {
                            StringUtils.toast(getApplicationContext(), "网络异常");
                        }
                    }
                };
                KeplerApiManager.getWebViewService().openAppWebViewPage(GoodsDetailAct.this, url, keplerAttachParameter, openAppAction);
            }
        }, 2000);

    }


    // 获取第一行能容纳的字符数
    private int getLineMaxNumber(String text, TextPaint textPaint, int width) {
        // Null or empty text gives 0, so the first line stays empty and the whole (empty) text
        // goes to the second line.
        if (text == null || "".equals(text)) return 0;
        // Lays out the text at the given width with 1.0 spacing, no extra spacing and no font
        // padding; getLineEnd(0) is the character offset where the first line ends. Example: if a
        // 25-character name wraps after 10 characters, the result is 10.
        StaticLayout staticLayout = new StaticLayout(text, textPaint, width,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        return staticLayout.getLineEnd(0);
    }

    /**
     * Only strings with a dot after index 0 are trimmed: "12.50" becomes "12.5", and "12.00"
     * becomes "12." and then "12". "120" has no dot and is left unchanged, so its zero is kept,
     * and ".5" is also unchanged. String.valueOf of a double such as 5.0 gives "5.0", which
     * becomes "5".
     */
    public static String subZeroAndDot(String s){
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }


}
