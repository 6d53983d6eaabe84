/*
 * Bridges a web page to native features: a script calls exec with a JSON string carrying a "name"
 * and a "params" object, and exec routes it to one private handler. The handlers open native
 * pages, share, pick or preview images, launch a mini program, show a reward video, or start a
 * payment. Payment actions go through showSimpleBottomSheetGrid, whose two pay buttons build a
 * JsPayBean and hand it to JsPay with pay type 2 or 1. Alipay account binding runs in order:
 * request a server signature, call AuthTask off the main thread, return the result through
 * mHandler, then post the auth code. The cached UserInfo snapshot and MMKV keys are the state the
 * handlers share.
 */
package com.selvanor.youkuang.core.webview;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.android.vlayout.LayoutView;
import com.alipay.sdk.app.AuthTask;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.callback.TipCallBack;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.utils.MMKVUtils;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.model.vo.ImageViewInfo;
import com.selvanor.youkuang.pay.alipay.AliPay;
import com.selvanor.youkuang.pay.alipay.AuthResult;
import com.selvanor.youkuang.pay.js.JsPay;
import com.selvanor.youkuang.pay.js.JsPayBean;
import com.selvanor.youkuang.ui.activitys.activation.fragment.ActivationCodeFragment;
import com.selvanor.youkuang.ui.activitys.my.MyQrcodeFragment;
import com.selvanor.youkuang.ui.adv.RewardAD;
import com.selvanor.youkuang.ui.adv.RewardADBean;
import com.selvanor.youkuang.ui.fragment.my.MyShopQrcodeFragment;
import com.selvanor.youkuang.ui.fragment.my.WithdrawalFragment;
import com.selvanor.youkuang.utils.PackageInfoUtil;
import com.selvanor.youkuang.utils.ShareUtils;
import com.selvanor.youkuang.utils.SystemUtil;
import com.selvanor.youkuang.utils.ThreadPoolUtils;
import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;
import com.xuexiang.xutil.common.ObjectUtils;
import com.xuexiang.xutil.net.JSONUtils;
import com.misavan.sdk.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are bound to one AgentWeb and one hosting XPageWebViewFragment; every page opening,
 * popping and dialog goes through that fragment.
 */
public class AndroidInterface {

    private AgentWeb agent;
    private XPageWebViewFragment context;
    /**
     * Reads the user record in the constructor and writes it back after a successful Alipay bind.
     */
    private CacheManager cacheManager = new CacheManager();
    /**
     * Snapshot loaded once at construction; handlers read mobile, user id, serial number and the
     * Alipay bind tag from it, so changes made elsewhere after construction are not seen here.
     */
    private UserInfo userInfo;
    public AndroidInterface(AgentWeb agent, XPageWebViewFragment context) {
        this.agent = agent;
        this.context = context;
        userInfo = cacheManager.getUserInfo(context.getContext());
    }
    /**
     * The WebView calls JavascriptInterface methods on a background thread, so the first step
     * re-posts the same call to the main looper and returns. The re-posted call passes the check
     * and runs the switch on the main thread, where fragments, dialogs and toasts can be touched.
     * A name with no matching case is ignored without any reply.
     */
    @JavascriptInterface
    public void exec(String content) throws JSONException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        exec(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        }
        // Missing "name" becomes "" and matches no case; missing "params" gives a null object to
        // the handler.
        String name = JSONUtils.getString(content, "name", "");
        JSONObject jsonObject = JSONUtils.getJSONObject(content, "params", null);
        Log.i("AndroidInterface:",String.valueOf(jsonObject));
        switch (name) {
            case "buySilverCard": {
                buySilverCard(jsonObject,name);
                break;
            }
            case "buyYkjPartner": {
                buyYkjPartnerCard(jsonObject,name);
                break;
            }
            case "pageJump": {
                pageJump(jsonObject);
                break;
            }
            case "mapNavigation": {
                mapNavigation(jsonObject);
                break;
            }

            case "openBrowser": {
                openBrowser(jsonObject);
                break;
            }
            case "uploadImageByApp": {
                uploadImageByApp(jsonObject);
                break;
            }
            case "previewImages":{
                previewImages(jsonObject);
                break;
            }
            case "activationCode": {
                // The new page is opened first and the current web page popped after, so the
                // activation page takes its place on the stack rather than sitting above it.
                Bundle bundle = new Bundle();
                bundle.putBoolean("jsCallBack",true);
                context.openNewPage(ActivationCodeFragment.class,bundle);
                context.popToBack();
                break;
            }
            case "navigateBack": {
                context.popToBack();
                break;
            }

            case "partnerWithdraw": {
                //合伙人钱包
                getMoney(name,5);
                break;
            }
            case "friendWithdraw": {
                // 朋友钱包
                getMoney(name,6);
                break;
            }
            case "distributorWithdraw": {
                //独立经销商钱包
                getMoney(name,7);
                break;
            }
            case "distributorCommissionWithdraw": {
                //独立经销商旗下门店分成钱包提现
                getMoney(name,7);
                break;
            }
            case "distributorPromotionWithdraw": {
                //独立经销商推广红包提现
                getMoney(name,2);
                break;
            }
            case "share": {
                share(jsonObject);
                break;
            }
            case "callTel": {
                callPhone(jsonObject);
                break;
            }
            case "saveImage": {
                saveImage(jsonObject);
                break;
            }
            case "ailAuth": {
                ailAuthV();
                break;
            }
            case "JumpCashCoupon": {
                jumpCashCoupon();
                break;
            }
            case "openVideoAdv":{
                openVideoAdv(jsonObject);
                break;
            }
            case "closePage":{
                openClosePage(jsonObject);
                break;
            }
            case "storePayCode":{
                savePayCode(jsonObject);
                break;
            }
            case "PaymentCode":{
                paymentCode(jsonObject);
                break;
            }
            case "promotionCode":{
                promotionCode(jsonObject);
                break;
            }
            case "goStorePay": {
                goStorePay(jsonObject);
                break;
            }
            case "livePayment":{
                livePay(jsonObject);
                break;
            }
            case "goUnionPay":{
                showGoUnionPay(jsonObject);
                break;
            }
            case "storeProductPayCode":{
                storeProductPayCode(jsonObject);
                break;
            }
            case "equityVipPay":{
                equityVipPay(jsonObject);
                break;
            }
            case "goFaceCodePay":{
                faceVipPay(jsonObject);
                break;
            }
            case "goMallPay":{
                goMallPay(jsonObject);
                break;
            }
        }
    }

    /**
     * Opens navigation in the first installed map app found, checking two package names in order;
     * with neither installed it only shows a toast. Coordinates are passed on as the strings
     * received, "" when absent.
     */
    private void mapNavigation(JSONObject jsonObject) {
        String lat = JSONUtils.getString(jsonObject, "lat", "");
        String lng = JSONUtils.getString(jsonObject, "lng", "");
        String address = JSONUtils.getString(jsonObject, "address", "");
        if (PackageInfoUtil.isAvilible(context.getActivity(), "com.autonavi.minimap")){
            PackageInfoUtil.goAMap(context.getActivity(), lat , lng,address);
        } else if (PackageInfoUtil.isAvilible(context.getActivity(), "com.baidu.BaiduMap")){
            PackageInfoUtil.goAMap(context.getActivity(), lat , lng,address);
        }else {
            ToastUtils.show(context.getActivity(),"使用地图导航前，请先安装高德地图或百度地图。");
        }
    }

    /**
     * Splits a comma-separated "images" string into preview items and starts the previewer at
     * "index" (0 if absent); for example "a.jpg,b.jpg" with index 1 opens on b.jpg.
     */
    private void previewImages(JSONObject jsonObject) {
        int index = JSONUtils.getInt(jsonObject, "index", 0);
        String images = JSONUtils.getString(jsonObject, "images", "");
        String[] img = images.split(",");
        List<ImageViewInfo> imgs = new ArrayList<>();
        for (String s : img) {
            imgs.add(new ImageViewInfo(s));
        }
        if(imgs.size() > 0) {
            PreviewBuilder.from(context)
                    .setImgs(imgs)
                    .setSingleFling(false)
                    .setType(PreviewBuilder.IndicatorType.Dot)
                    .setCurrentIndex(index)
                    .setType(PreviewBuilder.IndicatorType.Number)
                    .start();//启动
        }
    }

    /**
     * 门店商品
     * @param jsonObject
     */
    private void storeProductPayCode(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", JSONUtils.getString(jsonObject,"serviceStationId",""));
        bundle.putInt("type",13);
        context.openNewPage(MyShopQrcodeFragment.class,bundle);
    }

    private void showGoUnionPay(JSONObject jsonObject) {
        showSimpleBottomSheetGrid(jsonObject,"goUnionPay");
    }

    private void livePay(JSONObject jsonObject) {
        showSimpleBottomSheetGrid(jsonObject,"livePayment");
    }

    /**
     * Opens the personal QR page in "shop" mode for the given service station.
     */
    private void promotionCode(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        bundle.putString("serviceStationId", JSONUtils.getString(jsonObject,"serviceStationId",""));
        bundle.putString("type","shop");
        context.openNewPage(MyQrcodeFragment.class,bundle);
    }

    /**
     * Routes through buySilverCard under the name "goStorePay", so the normalised params reach the
     * sheet and its goStorePay case later reads "orderId".
     */
    private void goStorePay(JSONObject jsonObject) {
        JSONUtils.getString(jsonObject, "orderId", "");
        JSONUtils.getString(jsonObject,"payMoney","");
        buySilverCard(jsonObject,"goStorePay");
    }

    private void paymentCode(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", JSONUtils.getString(jsonObject,"serviceStationId",""));
        bundle.putInt("type",11);
        context.openNewPage(MyShopQrcodeFragment.class,bundle);
    }

    private void savePayCode(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", JSONUtils.getString(jsonObject,"serviceStationId",""));
        bundle.putInt("type",12);
        context.openNewPage(MyShopQrcodeFragment.class,bundle);
    }

    /**
     * Sets the refresh flag and stores the page's params as a JSON string before popping back, so
     * whatever reads these MMKV keys finds them already written when the previous page shows.
     */
    private void openClosePage(JSONObject jsonObject) {
        MMKVUtils.put("js_Refresh",true);
        MMKVUtils.put("js_openClosePageRefresh",jsonObject.toString());
        context.popToBack();
    }

    /**
     * Launches a mini program at a fixed page path through the WeChat open SDK; nothing from the
     * page's params is used.
     */
    private void jumpCashCoupon() {

        //创建微信api实例
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context.getActivity(), "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = "/pages/goods/couponGet/index?source=app&property=2";                //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        iwxapi.sendReq(req);//跳转小程序
    }

    /**
     * The reward video is requested for the cached user id with fixed custom data; the params are
     * only used when the video ends, where they are written to the same MMKV keys as
     * openClosePage, without popping the page.
     */
    private void openVideoAdv(JSONObject jsonOb) {
        RewardADBean rewardADBean = new RewardADBean();
        rewardADBean.setmUserId(userInfo.getUserId());
        rewardADBean.setmCustomData("{\"type\":\"integralExchange\",\"id\":\"\"}");
        RewardAD.getInstance().initAD(context.getActivity(),rewardADBean, new RewardAD.PolymerizedADListener() {
            @Override
            public void onRewardVerify(boolean b) {

            }

            @Override
            public void endCallBack() {
                //关闭视频执行
                MMKVUtils.put("js_Refresh",true);
                MMKVUtils.put("js_openClosePageRefresh",jsonOb.toString());
            }
        });
    }

    /**
     * Adds the logged-in user's mobile as "rechargeUserMobile" before the sheet opens, so
     * payYkjPartnerCard charges for the current user rather than a number supplied by the page.
     */
    private void buyYkjPartnerCard(JSONObject jsonObject, String name) {
        try {
            jsonObject.put("rechargeUserMobile", userInfo.getMobile());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showSimpleBottomSheetGrid(jsonObject,name);
    }


    /**
     * A shareUrl of exactly "extra/superVip" replaces the page's title, description and link with
     * a fixed text and an invite link built from the user's serial number and the current time in
     * milliseconds; any other value is shared as the page gave it.
     */
    private void share(JSONObject jsonObject) {
        if(JSONUtils.getString(jsonObject,"shareUrl","").equals("extra/superVip")){
            //获取专属链接
            ShareUtils.ShareItem shareItem = new ShareUtils.ShareItem();
            shareItem.setTitle("脸卡宅惠、超级赚、超级省");
            shareItem.setDescription("任务赚钱、视频赚钱、游戏赚钱、看电影省钱、加油省钱、话费省钱、购物省钱···");
            shareItem.setWebpageUrl("https://api.example:7443/#/extra/registerLkzh?appId=2083&invite_code="
                    +userInfo.getSerialNo()+"&time="+System.currentTimeMillis());
            share(shareItem);
        }else {
            ShareUtils.ShareItem shareItem = new ShareUtils.ShareItem();
            shareItem.setTitle(JSONUtils.getString(jsonObject, "title", ""));
            shareItem.setDescription(JSONUtils.getString(jsonObject, "introduction", ""));
            shareItem.setWebpageUrl(JSONUtils.getString(jsonObject, "shareUrl", ""));
            share(shareItem);
        }
    }

    private void saveImage(JSONObject jsonObject) {
        String image = JSONUtils.getString(jsonObject, "image", "");
        Utils.saveImage(context.getActivity(),image);
    }

    /**
     * Absolute http(s) paths are opened as given, with the session token appended only when
     * isAppHost matches. Relative paths are joined to one of three bases chosen by "source": 1
     * uses the 7443 hash-route base, 5 the 7450 base, anything else (including the default 0) the
     * bonus host. The token is joined with "&" if the path already has a "?" after its first
     * character, else with "?"; for example source 1 with "a?b=1" yields the 7443 base plus
     * "a?b=1&token=…".
     */
    private void pageJump(JSONObject jsonObject) {
        String path = JSONUtils.getString(jsonObject, "path", "");
        int source = JSONUtils.getInt(jsonObject, "source", 0);

        if (path.startsWith("https")||path.startsWith("http")){
            String s;
            if (!isAppHost(path))
                s = path;
            else if (path.indexOf("?")>0)
                s = path+"&token="+ TokenManager.getInstance().getTokenInfo().getToken();
            else
                s = path+"?token="+ TokenManager.getInstance().getTokenInfo().getToken();
            context.openNewPage(XPageWebViewFragment.class, "base.webview.key_url", s);
        }else {
            //判断source
            if (source==1){
                if (path.indexOf("?")>0)
                    context.openNewPage(XPageWebViewFragment.class, "base.webview.key_url",
                            "https://api.example:7443/#/"
                                    +path+"&token="+TokenManager.getInstance().getTokenInfo().getToken());
                else
                    context.openNewPage(XPageWebViewFragment.class, "base.webview.key_url",
                            "https://api.example:7443/#/"
                                    +path+"?token="+TokenManager.getInstance().getTokenInfo().getToken());
            }else if (source==5){
                if (path.indexOf("?")>0)
                    context.openNewPage(XPageWebViewFragment.class, "base.webview.key_url",
                            "https://api.example:7450"
                                    +path+"&token="+TokenManager.getInstance().getTokenInfo().getToken());
                else
                    context.openNewPage(XPageWebViewFragment.class, "base.webview.key_url",
                            "https://api.example:7450"
                                    +path+"?token="+TokenManager.getInstance().getTokenInfo().getToken());
            }else {
                if (path.indexOf("?")>0)
                    context.openNewPage(XPageWebViewFragment.class, "base.webview.key_url",
                            "https://bonus.example:7443/#/"
                                    +path+"&token="+TokenManager.getInstance().getTokenInfo().getToken());
                else
                    context.openNewPage(XPageWebViewFragment.class, "base.webview.key_url",
                            "https://bonus.example:7443/#/"
                                    +path+"?token="+TokenManager.getInstance().getTokenInfo().getToken());
            }
        }
    }

    /**
     * Compares only the host, case-insensitively, so port, path and scheme do not matter; a URL
     * with no parsable host returns false.
     */
    private static boolean isAppHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase("api.example") || host.equalsIgnoreCase("bonus.example"));
    }

    /**
     * Passes the path unchanged to Utils.openBrowser; an absent path becomes "".
     */
    private void openBrowser(JSONObject jsonObject) {
        String path = JSONUtils.getString(jsonObject, "path", "");
        Utils.openBrowser(path);
    }

    //提交权益卡支付
    private void equityVipPay(JSONObject jsonObject) {
        showSimpleBottomSheetGrid(jsonObject,"equityVipPay");
    }


    //提交人面权益卡支付
    private void faceVipPay(JSONObject jsonObject) {
        showSimpleBottomSheetGrid(jsonObject,"goFaceCodePay");
    }

    private void goMallPay(JSONObject jsonObject) {
        showSimpleBottomSheetGrid(jsonObject,"goMallPay");
    }


    /**
     *  购买会员卡
     * @param jsonObject
     */
    private void buySilverCard(final JSONObject jsonObject, String name) {
        try {
            jsonObject.put("rechargeUserMobile", JSONUtils.getString(jsonObject, "phone", ""));
            jsonObject.put("productId", JSONUtils.getString(jsonObject, "id", ""));
            jsonObject.put("cId", JSONUtils.getString(jsonObject,"cId",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showSimpleBottomSheetGrid(jsonObject,name);
    }

    /**
     * Shows a bottom sheet with two pay buttons and a close button. Both pay buttons share the
     * same name-to-method table and differ only in the pay type passed on (2 for the pay_weipay
     * view, 1 for the pay_alipay view); a name missing from the table does nothing except close
     * the sheet. "becomeGoldenVIP" is routed like "buySilverCard".
     */
    private void showSimpleBottomSheetGrid(final JSONObject jsonObject, final String name) {
        final BottomSheet builder = new BottomSheet(context.getContext());
        View view = LayoutView.inflate(context.getContext(), R.layout.msv_bottom_sheet_pay,null);
        view.findViewById(R.id.pay_weipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (name) {
                    case "buySilverCard":
                    case "becomeGoldenVIP":
                        payGoldenCard(jsonObject,2,name);
                        break;
                    case "buyYkjPartner":
                        payYkjPartnerCard(jsonObject,2,name);
                        break;
                    case "goStorePay":
                        goStorePay(jsonObject,2,name);
                        break;
                    case "livePayment":
                        goLivePay(jsonObject,2,name);
                        break;
                    case "goUnionPay":
                        goUnionPay(jsonObject,2,name);
                        break;
                    case "equityVipPay":
                        goEquityVipPay(jsonObject,2,name);
                        break;
                    case "goFaceCodePay":
                        payFaceCard(jsonObject,2,name);
                        break;
                    case "goMallPay":
                        goMallPay(jsonObject,2,name);
                        break;
                }
                // The sheet is dismissed after the payment call returns, whether or not the
                // payment succeeds.
                builder.dismiss();
            }
        });
        view.findViewById(R.id.pay_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (name){
                    case "buySilverCard":
                    case "becomeGoldenVIP":
                        payGoldenCard(jsonObject,1,name);
                        break;
                    case "buyYkjPartner":
                        payYkjPartnerCard(jsonObject,1,name);
                        break;
                    case "goStorePay":
                        goStorePay(jsonObject,1,name);
                        break;
                    case "livePayment":
                        goLivePay(jsonObject,1,name);
                        break;
                    case "goUnionPay":
                        goUnionPay(jsonObject,1,name);
                        break;
                    case "equityVipPay":
                        goEquityVipPay(jsonObject,1,name);
                        break;
                    case "goFaceCodePay":
                        payFaceCard(jsonObject,1,name);
                        break;
                    case "goMallPay":
                        goMallPay(jsonObject,1,name);
                        break;
                }
                builder.dismiss();
            }
        });
        view.findViewById(R.id.bottom_sheet_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                // Only the mall flow reacts to closing without paying, by sending the user to the
                // order list.
                if (name.equals("goMallPay")){
                    openOrder();
                }
            }
        });
        builder.setContentView(view);
        builder.show();
    }

    /**
     * Opens the order list web page with the session token and a millisecond timestamp, then
     * finishes the hosting activity.
     */
    private void openOrder(){
        String s = "https://api.example:7450/order/list?token="+TokenManager.getInstance().getTokenInfo().getToken()+"&time=" + System.currentTimeMillis();
        context.openNewPage(XPageWebViewFragment.class, "base.webview.key_url",s);
        context.getActivity().finish();
    }

    /**
     * The goods name falls back to a fixed label when the page sends no "name"; the target mobile
     * is the one buyYkjPartnerCard inserted.
     */
    private void payYkjPartnerCard(JSONObject jsonObject,int payType,String name) {
        JsPayBean bean = new JsPayBean();
        bean.setName(name);
        bean.setTargetUserMobile(JSONUtils.getString(jsonObject,"rechargeUserMobile",""));
        bean.setGoodsName(JSONUtils.getString(jsonObject,"name","升级代理商"));
        JsPay jsPay = new JsPay(bean, context, payType);
        jsPay.pay();
    }


    /**
     * Reads the keys prepared by buySilverCard; "cId" travels separately in the pay-parameter map
     * rather than on the bean's own fields.
     */
    private void payGoldenCard(JSONObject jsonObject, int payType, String name) {
        JsPayBean bean = new JsPayBean();
        bean.setTargetUserMobile(JSONUtils.getString(jsonObject,"rechargeUserMobile",""));
        bean.setProducrId(JSONUtils.getString(jsonObject,"productId",""));
        bean.setName(name);
        bean.setGoodsName(JSONUtils.getString(jsonObject,"name","购买会员卡"));
        Map<String,Object> map = new HashMap<>();
        map.put("cId",JSONUtils.getString(jsonObject,"cId",""));
        bean.setPayParameter(map);
        JsPay jsPay = new JsPay(bean,context,payType);
        jsPay.pay();
    }

    //跳转支付界面
    private void goStorePay(JSONObject jsonObject, int payType, String name) {
        JsPayBean bean = new JsPayBean();
        bean.setTargetUserMobile("");
        bean.setProducrId(JSONUtils.getString(jsonObject,"orderId",""));
        bean.setName(name);
        bean.setGoodsName("扫码支付");
        JsPay jsPay = new JsPay(bean, context, payType);
        jsPay.pay();
    }

    //生活缴费
    private void goLivePay(JSONObject jsonObject, int payType, String name) {
        JsPayBean bean = new JsPayBean();
        bean.setName(name);
        bean.setGoodsName("生活缴费");
        Gson gson = new Gson();
        bean.setPayParameter(gson.fromJson(jsonObject.toString(),Map.class));
        JsPay jsPay = new JsPay(bean, context, payType);
        jsPay.pay();
    }

    //银联支付
    private void goUnionPay(JSONObject jsonObject, int payType, String name) {
        JsPayBean bean = new JsPayBean();
        bean.setName(name);
        Gson gson = new Gson();
        bean.setPayParameter(gson.fromJson(jsonObject.toString(),Map.class));
        JsPay jsPay = new JsPay(bean, context, payType);
        jsPay.pay();
    }

    //脸卡宅惠权益卡
    private void goEquityVipPay(JSONObject jsonObject, int payType, String name) {
        JsPayBean bean = new JsPayBean();
        bean.setName(name);
        bean.setGoodsName("脸卡宅惠权益卡");
        Gson gson = new Gson();
        bean.setPayParameter(gson.fromJson(jsonObject.toString(),Map.class));
        JsPay jsPay = new JsPay(bean, context, payType);
        jsPay.pay();
    }

    /**
     * Built like payGoldenCard, with its own default goods name.
     */
    private void payFaceCard(JSONObject jsonObject, int payType, String name) {
        JsPayBean bean = new JsPayBean();
        bean.setTargetUserMobile(JSONUtils.getString(jsonObject,"rechargeUserMobile",""));
        bean.setProducrId(JSONUtils.getString(jsonObject,"productId",""));
        bean.setName(name);
        bean.setGoodsName(JSONUtils.getString(jsonObject,"name","人脸缴费套餐[Android]"));
        Map<String,Object> map = new HashMap<>();
        map.put("cId",JSONUtils.getString(jsonObject,"cId",""));
        bean.setPayParameter(map);
        JsPay jsPay = new JsPay(bean,context,payType);
        jsPay.pay();
    }


    /**
     * Only "orderId" is passed as a pay parameter; every other field is dropped.
     */
    private void goMallPay(JSONObject jsonObject, int payType, String name) {
        JsPayBean bean = new JsPayBean();
        bean.setGoodsName("邻里易购");
        bean.setName(name);
        Map<String,Object> map = new HashMap<>();
        map.put("orderId",JSONUtils.getString(jsonObject,"orderId",""));
        bean.setPayParameter(map);
        JsPay jsPay = new JsPay(bean,context,payType);
        jsPay.pay();
    }

    /**
     * The page's callback id is stored under "appUploadImageCallback" before the picker opens, so
     * it is available when the result comes back to the fragment under request code 1001. Mode 1
     * adds a square crop (ratio 1.0); any other mode picks one image without cropping.
     */
    private void uploadImageByApp(JSONObject jsonObject) {
        MMKVUtils.put("appUploadImageCallback",JSONUtils.getString(jsonObject,"id",""));
        int mode = JSONUtils.getInt(jsonObject, "mode", 0);
        if(mode == 1) {
            ImageSelector.builder()
                    .useCamera(true) // 设置是否使用拍照
                    .setSingle(true)  //设置是否单选
                    .canPreview(true) //是否可以预览图片
                    .setCropRatio(1.0f)
                    .setCrop(true)
                    .start(context, 1001); // 打开相册
        }else {
            ImageSelector.builder()
                    .useCamera(true) // 设置是否使用拍照
                    .setSingle(true)  //设置是否单选
                    .canPreview(true) //是否可以预览图片
                    .start(context, 1001); // 打开相册
        }

    }


    private void share(ShareUtils.ShareItem shareItem){
        ShareUtils.showShareBottomSheetGrid(context.getContext(),shareItem);
    }

    /**
     * The name argument is unused; only the numeric type reaches the withdrawal page, as a string
     * such as "5".
     */
    private void getMoney(String name,int type) {
        context.openNewPage(WithdrawalFragment.class,"type",""+type);
    }

    /**
     * Passes "tel" unchanged, "" when absent.
     */
    private void callPhone(JSONObject jsonObject) {
        Utils.callPhone(JSONUtils.getString(jsonObject,"tel",""));
    }



    //*************************************  Ali Pay **************************************************************//

    public void ailAuthV(){
        // Tag 1 in the cached snapshot means already bound, so no request is made. Otherwise the
        // refresh flag is set first, the unsigned auth string is sent to the server together with
        // app version and ids, and the returned sign is URL-encoded and appended after "&" to form
        // the string AuthTask expects.
        if (userInfo.getAlipayBindTag()==1){
            XToastUtils.success("支付宝已经绑定");
        }else {
            MMKVUtils.put("js_Refresh",true);
            String authInfo = AliPay.buildOrderParam(AliPay.buildAuthInfoMap("YOUR_ALIPAY_PID", "YOUR_ALIPAY_APP_ID"),false);
            Map<String, Object> authInfoMap = new TreeMap<>();
            authInfoMap.put("appVersion", SystemUtil.getVersionName(context.getActivity()));
            authInfoMap.put("appId", 2083);
            authInfoMap.put("alipayAppId", "YOUR_ALIPAY_APP_ID");
            authInfoMap.put("content", authInfo);
            PostRequest request = CustomPostRequest.post("https://api.example:9443/service-kamen-weixin/api/onlinePay/alipay_querysign")
                    .keepJson(true)
                    .params(authInfoMap);
            request.execute(new NoTipCallBack<String>() {
                @Override
                public void onSuccess(String s) throws Throwable {
                    String json = s.toString();
                    try {
                        JSONObject object = new JSONObject(json);
                        int code = object.getInt("code");
                        // Any non-zero "code" stops the flow with the server message, or a default
                        // text if it has none.
                        if (code!=0){
                            XToastUtils.error(JSONUtils.getString(object, "message", "操作错误"));
                            return;
                        }
                        JSONObject data = JSONUtils.getJSONObject(object, "data", null);
                        String sign = JSONUtils.getString(data, "sign", "");
                        // A missing "data" object or an empty sign both end here, because the sign
                        // lookup then yields "".
                        if (ObjectUtils.isEmpty(sign)){
                            XToastUtils.error("未查询到签名");
                            return;
                        }
                        try {
                            sign = URLEncoder.encode(sign, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String info = authInfo + "&" + sign;

                        // authV2 blocks until the user finishes in the Alipay client, so it runs
                        // on a pool thread and sends its result map back as message 17.
                        ThreadPoolUtils.submit(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> result = new AuthTask(context.getActivity()).authV2(info, true);
                                Message msg = new Message();
                                msg.what = 17;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Created with no Looper argument, so it delivers messages on the looper of the thread that
     * constructs this object; that is where bingAilPay starts.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 17: {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // 判断resultStatus 为9000且result_code
                    // 为200则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        bingAilPay(authResult);
                    }
                    break;
                }
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which has no effect
            // here.
            return false;
        }
    });

    /**
     * Sends the auth code to the bind endpoint with the access token attached; on success it
     * copies the three Alipay fields into the cached user, saves it, and the updated bind tag
     * makes a later ailAuthV report the account as already bound.
     */
    private void bingAilPay(AuthResult authResult) {
        Map<String, Object> bingParameter = new TreeMap<>();
        bingParameter.put("alipayAppId","YOUR_ALIPAY_APP_ID");
        bingParameter.put("auth_code", authResult.getAuthCode());
        PostRequest request = CustomPostRequest.post("https://api.example:9443/service-app-api/api/user/alipay/bind_by_alipay")
                .params(bingParameter)
                .accessToken(true);
        request.execute(new TipCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) throws Throwable {
                userInfo.setAlipayBindTag(data.getAlipayBindTag());
                userInfo.setAlipayName(data.getAlipayName());
                userInfo.setAlipayPhoto(data.getAlipayPhoto());
                cacheManager.saveUserInfo(context.getActivity(),userInfo);
                XToastUtils.success("支付宝绑定成功");
            }

            @Override
            public void onError(ApiException e) {
                // The parent callback runs first, then the error text is also shown as a toast.
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }
}
