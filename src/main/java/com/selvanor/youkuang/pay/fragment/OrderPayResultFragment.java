/*
 * Shows the outcome of a payment or withdrawal based on the fragment arguments. buildConvertData
 * reads the arguments and settles the failure and withdrawal cases at once. For a reported success
 * with order data attached, it shows a loading dialog and posts a message that calls
 * queryPayResult three seconds later. The server's answer is stored and decides between payFail
 * and paySuccess, and its type later decides which page the order-info button opens. A banner ad
 * and an interstitial ad are set up when the view is built, and the interstitial is released in
 * onDestroy.
 */
package com.selvanor.youkuang.pay.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.core.webview.XPageWebViewFragment;
import com.selvanor.youkuang.event.IMessageEvent;
import com.selvanor.youkuang.event.MessageEventVo;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.ActivationCodeBill;
import com.selvanor.youkuang.model.bo.OnlinePayQueryOrderResVO;
import com.selvanor.youkuang.model.bo.OnlinePayVO;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.accessControl.FaceSetMealPaySuccessFragment;
import com.selvanor.youkuang.ui.activitys.home.MainFragmentActivity;
import com.selvanor.youkuang.ui.adv.ExpressAd;
import com.selvanor.youkuang.ui.adv.InterstitialAd;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.data.SPUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 付款结果 界面
 */

@Page(anim = CoreAnim.none)
public class OrderPayResultFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tv_pay_result)
    TextView tv_pay_result;
    @BindView(R.id.box)
    RelativeLayout box;

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;

    @BindView(R.id.rl_banner_ad)
    FrameLayout mRlBannerAd;

    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_pay_order_id)
    TextView tvPayOrderId;
    @BindView(R.id.lin_pay_order_info)
    LinearLayout linPayOrderInfo;

    @BindView(R.id.bt_order_info)
    Button btOrderInfo;

    // 页面标题
    private String mTitle = "支付结果";
    /**
     * Read from the "payStatus" argument. When it is false (the default), failure is shown without
     * querying the server.
     */
    private boolean payStatus;
    private String pay_result;
    /**
     * Prefix for the Logger messages written by this fragment.
     */
    private final String TAG = "OrderPayResultAct:";
    /**
     * Created only when a server query is about to start, so it stays null on the failure and
     * withdrawal paths.
     */
    private IProgressLoader progressLoader;
    /**
     * Set when the query succeeds. onClick reads its type, so the order-info action follows the
     * server's answer rather than the argument data.
     */
    private OnlinePayQueryOrderResVO onlinePayQueryOrderResVO;
    /**
     * Cast from the "data" argument. Its order id and platform source decide what queryPayResult
     * sends and where.
     */
    private OnlinePayVO onlinePayVO;
    private boolean isWithdrawal;
    private CacheManager cacheManager = new CacheManager();
    private UserInfo userInfo;
    //0  失败  1 成功 2 提现结果
    private int type;

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_pay_result;
    }


    @Override
    protected void initViews() {
        tv_title.setText(mTitle);


    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Both views share this fragment as listener, and onClick tells them apart by view id.
        ivTopBack.setOnClickListener(this);
        btOrderInfo.setOnClickListener(this);
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected TitleBar initTitle() {
        // Returns null, so no title bar is built here. The layout has its own title text and back
        // icon.
        return null;
    }

    private double payMoney;
    private String jsPayKey;

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        // The banner ad is placed inside the mRlBannerAd container from the layout.
        ExpressAd.getInstance().initExpressAd(getActivity(), mRlBannerAd);
        //插屏广告
        InterstitialAd.getInstance().initADV(getActivity(), new InterstitialAd.PolymerizedADListener() {
            @Override
            public void onRewardVerify(boolean b) {
            }

            @Override
            public void endCallBack() {
            }
        });
    }

    @Override
    protected void buildConvertData() {
        userInfo = cacheManager.getUserInfo(getContext());
        // Every value below has a default except "pay_result" and "jsPayKey". If no arguments were
        // set at all, getArguments returns null and these reads throw.
        Bundle arguments = getArguments();
        mTitle = arguments.getString("title", "支付结果");
        pay_result = arguments.getString("pay_result");
        payMoney = arguments.getDouble("payMoney", 0);
        payStatus = arguments.getBoolean("payStatus", false);
        type = arguments.getInt("type", 0);
        jsPayKey = arguments.getString("jsPayKey");

        tv_pay_result.setText(pay_result);
        // Type 0 shows an error toast and the failure view without querying. Type 2 is a
        // withdrawal result: it keeps the pay_result text and hides the icon and order details.
        // Any other type, for example 1, goes on to the payment path. With payStatus true and data
        // present, that path reaches the delayed query.
        if (type == 0) {
            XToastUtils.error("操作错误");
            payFail(getString(R.string.pay_fail));
            return;
        } else if (type == 2) {
            iv_logo.setImageResource(R.drawable.img_pay_success);
            tv_title.setText("提现结果");
            btOrderInfo.setVisibility(View.GONE);
            linPayOrderInfo.setVisibility(View.GONE);
            iv_logo.setVisibility(View.GONE);

            return;
        }


        if (!payStatus) {
            payFail(getString(R.string.pay_fail));
            return;
        }


        // Without order data there is nothing to query, so only the pay_result text stays on
        // screen.
        Serializable serializable = arguments.getSerializable("data");
        if (serializable == null) {
            Logger.i(TAG + "  onlinePayVO is null");
            return;
        }

        // The loader is handed to the request callback so the dialog can be closed when the query
        // finishes.
        progressLoader = ProgressLoader.create(getContext());
        progressLoader.updateMessage("正在查询支付结果.");
        progressLoader.showLoading();

        onlinePayVO = (OnlinePayVO) serializable;
        Logger.i(TAG + onlinePayVO.toString());

        // The message code is 1, the only code handleMessage acts on.
        MyHandler handler = new MyHandler(getActivity(), this);
        Message msg = handler.obtainMessage(1);

        // The query runs 3000 ms later on the thread that created the handler, which is the thread
        // building this fragment's data.
        handler.sendMessageDelayed(msg, 3000);
    }

    /**
     * Forwards message 1 to the fragment's queryPayResult. The activity is kept only through a
     * WeakReference, while the fragment is kept as a normal field.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> weakReference;
        private OrderPayResultFragment orderPayResultActivity;

        public MyHandler(Activity activity, OrderPayResultFragment orderPayResultActivity) {
            weakReference = new WeakReference<Activity>(activity);
            this.orderPayResultActivity = orderPayResultActivity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other code are ignored.
            if (msg.what == 1) {
                orderPayResultActivity.queryPayResult();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //插屏广告
        InterstitialAd.getInstance().onDestroyAd();
    }

    @Override
    public void onClick(View v) {
        // The back icon only pops this page. The order-info button pops this page and then opens a
        // follow-up page chosen by the stored query result's type.
        switch (v.getId()) {
            case R.id.iv_top_back:
                popToBack();
                break;
            case R.id.bt_order_info:
                popToBack();
                // Types 90 and 30 open web pages with the current token and a millisecond
                // timestamp appended as query parameters. Types 40 and 42 both use openOrder. Any
                // other type only pops back.
                if (onlinePayQueryOrderResVO.getType() == 90) {
                    String token = TokenManager.getInstance().getTokenInfo().getToken();
                    long time = System.currentTimeMillis();
                    String url = "https://server.payapp.example:7443/#/extra/livePayment/payDetail" + "?token=" + token + "&time=" + time;
                    openNewPage(XPageWebViewFragment.class, "base.webview.key_url", url);
                } else if (onlinePayQueryOrderResVO.getType() == 30) {
                    String token = TokenManager.getInstance().getTokenInfo().getToken();
                    long time = System.currentTimeMillis();

                    String url = "https://server.payapp.example:7443/#/extra/myCashCoupon" + "?token=" + token + "&time=" + time;
                    openNewPage(XPageWebViewFragment.class, "base.webview.key_url", url);

                } else if (onlinePayQueryOrderResVO.getType() == 40) {
                    openOrder();
                } else if (onlinePayQueryOrderResVO.getType() == 42) {
                    openOrder();
                }

                break;
        }
    }

    /**
     * Builds the order-list address with the current token and time, then opens it in the web view
     * fragment under the key "base.webview.key_url".
     */
    private void openOrder() {
        String token = TokenManager.getInstance().getTokenInfo().getToken();
        long time = System.currentTimeMillis();
        String url = "https://server.payapp.example:7450/order/list" + "?token=" + token + "&time=" + time;

        openNewPage(XPageWebViewFragment.class, "base.webview.key_url", url);
    }


    /**
     * 查询支付结果
     */
    private void queryPayResult() {
        String queryOrderUrl = "https://server.payapp.example:9443/service-app-api/api/onlinePay/query_order";
        // Platform source 110 sends the same query_order request to a different service path.
        // Every other value uses the default address.
        if (onlinePayVO.getPlatformSource() == 110) {
            queryOrderUrl = "https://server.payapp.example:9443/service-promotion-weixin/api/onlinePay/query_order";
        }
        // The body carries a single "id" entry, which is the order id from the argument data.
        Map<String, Object> parms = new TreeMap<>();
        parms.put("id", onlinePayVO.getOrderId());
        CustomPostRequest.post(queryOrderUrl)
                .params(parms)
                .accessToken(true)
                .execute(new TipProgressLoadingCallBack<OnlinePayQueryOrderResVO>(progressLoader) {
                    @Override
                    public void onSuccess(OnlinePayQueryOrderResVO onlinePayQueryOrderResVO) throws Throwable {
                        OrderPayResultFragment.this.onlinePayQueryOrderResVO = onlinePayQueryOrderResVO;
                        // State 1 shows success, while 0 and 2 both show the failure view. Any
                        // other state leaves the current texts as they are, with the box now
                        // visible.
                        int state = onlinePayQueryOrderResVO.getState();
                        // The result box is revealed only once the server has answered.
                        box.setVisibility(View.VISIBLE);
                        if (state == 0) {
                            payFail(getString(R.string.pay_fail));
                        } else if (state == 1) {
                            paySuccess(onlinePayQueryOrderResVO);
                        } else if (state == 2) {
                            payFail(getString(R.string.pay_fail));
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        if (progressLoader != null)
                            progressLoader.dismissLoading();
                        // An error is reported twice: as a toast, and as the failure text on the
                        // page.
                        XToastUtils.error(e.getDisplayMessage());
                        payFail(e.getDisplayMessage());
                    }
                });
    }

    /**
     * Switches to the failure look: fail icon, the given message, and the order button and details
     * hidden. It is used both before any query and after a failed or rejected one.
     */
    private void payFail(String error) {
        iv_logo.setVisibility(View.VISIBLE);
        tv_pay_result.setText(error);
        iv_logo.setImageResource(R.drawable.img_pay_fail);
        btOrderInfo.setVisibility(View.GONE);
        linPayOrderInfo.setVisibility(View.GONE);
    }

    /**
     * Fills in money, time and id from the query result, then adjusts the page by type. Type 70
     * hides the button, removes the saved "rechargeUserMobile" value and refreshes the user. Types
     * 61 and 62 open the success page and finish the activity. Type 80 hides the button, and type
     * 90 shows it. Any other type keeps the visible button.
     */
    private void paySuccess(OnlinePayQueryOrderResVO onlinePayVO) {
        btOrderInfo.setVisibility(View.VISIBLE);
        linPayOrderInfo.setVisibility(View.VISIBLE);
        tv_pay_result.setText(getString(R.string.pay_success));
        iv_logo.setVisibility(View.VISIBLE);
        iv_logo.setImageResource(R.drawable.img_pay_success);

        // The amount is shown after the full-width yen sign, exactly as the query result gives it.
        tvPayMoney.setText("￥" + onlinePayVO.getMoney());
        tvPayTime.setText(onlinePayVO.getCreatetime());
        tvPayOrderId.setText(onlinePayVO.getId());

        switch (onlinePayVO.getType()) {
            case 70:
                btOrderInfo.setVisibility(View.GONE);
                // commit writes the removal synchronously, before the user query below starts.
                SPUtils.getSharedPreferences("youKuang.sharedPreferences").edit().remove("rechargeUserMobile").commit();
                queryUserMemberStatus();
                break;
            case 61:
            case 62:
                openNewPage(FaceSetMealPaySuccessFragment.class);
                getActivity().finish();
                break;
            case 80:
                btOrderInfo.setVisibility(View.GONE);
                break;
            case 90:
                btOrderInfo.setVisibility(View.VISIBLE);
                break;
        }

    }


    /**
     * 查询用户会员状态
     */
    private void queryUserMemberStatus() {
        // On success, posts a recharge-success event with an empty payload on the default
        // EventBus. On failure, starts the main activity and shows a toast asking the user to sign
        // in again.
        ActivationCodeBill bill = new ActivationCodeBill();
        bill.queryCurrentUser(getContext(), new ActionCallbackListener<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                Log.i("OrderPayResAct:", "有效期更新成功");
                EventBus.getDefault().post(new MessageEventVo(IMessageEvent.EVENT_TYPE_BUY_RECHARGE_SUCCESS, ""));
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                startActivity(MainFragmentActivity.class);
                XToastUtils.error("充值成功，退出后重新登录即可享受优惠");
            }
        });
    }


}
