/*
 * Lets the user pay a community property order with wallet balance, Alipay, WeChat or the ABC
 * mobile bank app, then shows the result screen. buildData reads the order extras, validates them
 * and loads the wallet balance. Row clicks and radio changes set otherPayType, and orderPay sends
 * the balance path through a password dialog to communityHouseCostPay. The Alipay and ABC paths
 * first create a pay order, whose id (payId) is later used to query the server. For ABC, returning
 * to this screen runs onResume, a 3-second timer, abcBack and then orderPaysimple; progressDialog,
 * doubleClick and isABCBack are shared across these steps.
 */
package com.selvanor.youkuang.ui.activitys.livepay;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.caller.BankABCCaller;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.OrderBill;
import com.selvanor.youkuang.model.bill.WalletBill;
import com.selvanor.youkuang.model.bo.OrderInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.bo.WalletInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.pay.alipay.AlipayMain;
import com.selvanor.youkuang.pay.wxpay.WeiXinPayMain;
import com.selvanor.youkuang.ui.activitys.order.OrderPayResultActivity;
import com.selvanor.youkuang.ui.activitys.wallet.PayPasswordSetActivity;
import com.selvanor.youkuang.ui.common.dialog.PayPasswordDialog;
import com.selvanor.youkuang.ui.common.dialog.ProgressDialog;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.StringUtils;
import com.misavan.sdk.utils.ToastUtils;

/**
 * 小区物业下单结果选择支付方式
 **/
public class PropertyOrderPayActivity extends BaseActivity implements View.OnClickListener {
    private RadioButton rb_money, rb_alipay, rb_wxpay;
    private Button bt_order_pay, bt_order_cancel;
    private TextView tv_balance, tv_money_desc, tv_title, tv_order_total_money;
    private double payMoney = 0;
    /**
     * Selected method: -1 none, 0 balance, 1 WeChat, 2 Alipay, 3 ABC. It is set by buildData, by
     * the row clicks and by the radio listener, and read by orderPay and the create callback.
     */
    private int otherPayType = -1;
    private OrderBill orderBill = new OrderBill();
    /**
     * payId comes from the create/createABC response and feeds Alipay, WeChat and the state query
     * in orderPaysimple; orderId identifies the order itself.
     */
    private String payId, orderId;
    WalletBill walletBill = new WalletBill();
    private boolean hasPassword;
    private CacheManager cacheManager = null;
    private ProgressDialog progressDialog;
    /**
     * Wallet balance from queryMyWalletInfo, compared against the order amount both when showing
     * the balance option and when paying.
     */
    private double surplusMo;
    private LinearLayout lay_money, lay_alipay, lay_wxpay, linPayWay, linABC;
    private int type = 0;
    /**
     * True while a pay-order creation request is in flight; both of its callbacks reset it.
     */
    private boolean doubleClick = false;
    private boolean support = false;

    @Override
    protected int loadLayResId() {
        return R.layout.order_pay_lay;
    }

    @Override
    protected void buildConvertView() {
        rb_money = (RadioButton) findViewById(R.id.rb_money);
        rb_alipay = (RadioButton) findViewById(R.id.rb_alipay);
        rb_wxpay = (RadioButton) findViewById(R.id.rb_wxpay);
        bt_order_pay = (Button) findViewById(R.id.bt_order_pay);
        bt_order_cancel = (Button) findViewById(R.id.bt_order_cancel);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_money_desc = (TextView) findViewById(R.id.tv_money_desc);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_order_total_money = (TextView) findViewById(R.id.tv_order_total_money);
        tv_title.setText("订单支付");

        lay_money = (LinearLayout) findViewById(R.id.lay_money);
        lay_alipay = (LinearLayout) findViewById(R.id.lay_alipay);
        lay_wxpay = (LinearLayout) findViewById(R.id.lay_wxpay);

        linPayWay = (LinearLayout) findViewById(R.id.linPayWay); //支付方式显示布局
        linABC = (LinearLayout) findViewById(R.id.linABC); //农行掌行支付按钮

    }

    @Override
    protected void buildListeners() {
        rb_money.setOnCheckedChangeListener(mChangeListener);
        rb_wxpay.setOnCheckedChangeListener(mChangeListener);
        rb_alipay.setOnCheckedChangeListener(mChangeListener);
        bt_order_pay.setOnClickListener(this);
        bt_order_cancel.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        lay_money.setOnClickListener(this);
        lay_alipay.setOnClickListener(this);
        lay_wxpay.setOnClickListener(this);
    }

    @Override
    protected void buildData() {
        cacheManager = new CacheManager(getApplicationContext());
        orderId = getIntent().getStringExtra("orderId");
        // A missing extra defaults to 0.0, which the amount check below rejects.
        payMoney = getIntent().getDoubleExtra("payMoney", 0.0);
        type = getIntent().getIntExtra("type", 0);
        support = getIntent().getBooleanExtra("support", false);//农行掌行是否支持
        // When ABC is supported, method 3 is preselected and only the ABC button is shown, so
        // orderPay skips the "choose a method" prompt.
        if (support) {//支持
            otherPayType = 3;
            //只显示农行支付
            linABC.setVisibility(View.VISIBLE);
            linPayWay.setVisibility(View.GONE);
        } else {
            otherPayType = -1;
            //显示默认支付方式
            linABC.setVisibility(View.GONE);
            linPayWay.setVisibility(View.VISIBLE);
        }

        // Each invalid extra toasts and finishes before any network call; the layout visibility
        // above has already been applied.
        if (type <= 0) {
            StringUtils.toast(getApplicationContext(), "订单类型无效");
            finish();
            return;
        }
        if (StringUtils.isEmpty(orderId)) {
            StringUtils.toast(getApplicationContext(), "订单编号无效");
            finish();
            return;
        }
        if (payMoney <= 0.0) {
            StringUtils.toast(getApplicationContext(), "订单金额无效");
            finish();
            return;
        }
        tv_order_total_money.setText("￥" + NumberUtil.parseDecimalFormat(payMoney));

        // Stays on screen until either wallet callback calls stopMyProgressDialog.
        progressDialog = new ProgressDialog(PropertyOrderPayActivity.this, "正在获取订单信息");
        walletBill.queryMyWalletInfo(getApplicationContext(), new ActionCallbackListener<WalletInfo>() {
            @Override
            public void onSuccess(WalletInfo walletInfo) {
                // Refreshes the cached user so the hasPayPass check in orderPay reads the flag
                // just fetched.
                UserInfo userInfo = cacheManager.getUserInfo(getApplicationContext());
                userInfo.setBalance(walletInfo.getBalance());
                userInfo.setHasPayPass(walletInfo.isHasPayPass());
                cacheManager.saveUserInfo(getApplicationContext(), userInfo);
                surplusMo = walletInfo.getBalance();
                tv_balance.setText("余额：" + NumberUtil.parseDecimalFormat(surplusMo));
                bt_order_pay.setVisibility(View.VISIBLE);
                stopMyProgressDialog();
                // Example: balance 50 and amount 80 give -30, so the shortfall text appears and
                // the balance radio is hidden; orderPay then refuses balance payment through that
                // text's visibility.
                if (surplusMo - payMoney >= 0) {
                    tv_money_desc.setVisibility(View.GONE);
                    rb_money.setVisibility(View.VISIBLE);
                } else {
                    tv_money_desc.setVisibility(View.VISIBLE);
                    rb_money.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtils.show(getApplicationContext(), s);
                stopMyProgressDialog();
            }
        });
    }

    /**
     * Nulling the field lets onResume and orderPaysimple tell that no dialog is showing and create
     * a new one.
     */
    private void stopMyProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_order_cancel:
            // Cancelling also reports RESULT_OK to the caller.
            case R.id.tv_title:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.bt_order_pay:
                // Repeat pay taps are ignored while a create request is pending, except in ABC
                // mode, where a tap always goes through.
                if (doubleClick && !support) return;
                orderPay();
                break;
            // Tapping anywhere in a row selects it the same way the radio listener does.
            case R.id.lay_alipay:
                rb_money.setChecked(false);
                rb_alipay.setChecked(true);
                rb_wxpay.setChecked(false);
                otherPayType = 2;
                break;
            case R.id.lay_money:
                rb_money.setChecked(true);
                rb_alipay.setChecked(false);
                rb_wxpay.setChecked(false);
                otherPayType = 0;
                break;
            case R.id.lay_wxpay:
                rb_money.setChecked(false);
                rb_alipay.setChecked(false);
                rb_wxpay.setChecked(true);
                otherPayType = 1;
                break;
        }
    }

    /**
     * Keeps the three separate radios mutually exclusive. Unchecking the others fires this
     * listener again with isChecked false, which matches no branch, so the updates stop there.
     */
    final CompoundButton.OnCheckedChangeListener mChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.rb_money && isChecked) {
                rb_money.setChecked(true);
                rb_alipay.setChecked(false);
                rb_wxpay.setChecked(false);
                otherPayType = 0;
            } else if (buttonView.getId() == R.id.rb_wxpay && isChecked) {
                rb_money.setChecked(false);
                rb_alipay.setChecked(false);
                rb_wxpay.setChecked(true);
                otherPayType = 1;
            } else if (buttonView.getId() == R.id.rb_alipay && isChecked) {
                rb_money.setChecked(false);
                rb_alipay.setChecked(true);
                rb_wxpay.setChecked(false);
                otherPayType = 2;
            }
        }
    };

    /**
     * Repeats the buildData checks and also requires that a method was chosen.
     */
    private void orderPay() {
        if (type <= 0) {
            StringUtils.toast(getApplicationContext(), "订单类型无效");
            return;
        }
        if (StringUtils.isEmpty(orderId)) {
            StringUtils.toast(getApplicationContext(), "订单编号无效");
            return;
        }
        if (payMoney <= 0.0) {
            StringUtils.toast(getApplicationContext(), "订单金额为0无法支付");
            return;
        }
        if (otherPayType == -1) {
            StringUtils.toast(getApplicationContext(), "请选择支付方式");
            return;
        }
        // The formatted amount string is what the create requests receive; it is parsed back to
        // compare against the balance.
        String payFen = NumberUtil.parseDecimalFormat(Math.abs(payMoney));
        double pay = Double.parseDouble(payFen);
        if (otherPayType == 0) {
            // A visible shortfall text means the balance radio was hidden, so balance is not a
            // valid choice.
            if (tv_money_desc.getVisibility() == View.VISIBLE) {
                StringUtils.toast(getApplicationContext(), "请选择支付方式");
                return;
            }
            if (surplusMo - pay < 0) {
                StringUtils.toast(getApplicationContext(), "余额不足，请选择微信或支付宝支付");
                return;
            }

            hasPassword = cacheManager.getUserInfo(getApplicationContext()).isHasPayPass();
            // Without a pay password the user is sent to set one, and this payment attempt ends
            // there.
            if (!hasPassword) {
                startActivity(PayPasswordSetActivity.class);
            } else {
                showPayPassword();
            }
        } else if (otherPayType == 1) {//微信支付
        } else {
            // Values 2 (Alipay) and 3 (ABC) reach this call.
            postCreartPayOrder(payFen);
        }
    }

    /**
     * 用户选择余额支付，弹出支付密码的对话框
     */
    private void showPayPassword() {
        // The password entered in the dialog goes straight to postOrderPay.
        PayPasswordDialog payPasswordDialog = new PayPasswordDialog(this, new PayPasswordDialog.PayPasswordResultListener() {
            @Override
            public void callback(String payPassword) {
                postOrderPay(payPassword);
            }
        });
        payPasswordDialog.setMessage("支付￥" + NumberUtil.parseDecimalFormat(Math.abs(payMoney)));
    }

    /**
     * 使用支付密码进行余额支付
     */
    public void postOrderPay(String payPassword) {
        // Balance payment charges the order by orderId with no separate pay order; success opens
        // the result screen directly.
        progressDialog = new ProgressDialog(PropertyOrderPayActivity.this, "正在支付请稍候...");
        orderBill.communityHouseCostPay(getApplicationContext(), orderId, payPassword, new ActionCallbackListener<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo orderInfo) {
                stopMyProgressDialog();
                startOrderPayResultActivity("支付成功", true);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                StringUtils.toast(getApplicationContext(), message);
                stopMyProgressDialog();
            }
        });
    }

    /***
     *
     * @param payFen
     * 创建支付订单（农行或支付宝/微信）
     */
    public void postCreartPayOrder(final String payFen) {
        // Set before the request so that further pay taps are ignored until a callback resets it.
        doubleClick = true;
        progressDialog = new ProgressDialog(PropertyOrderPayActivity.this, "正在支付请稍后...");
        // The business payload is the JSON object {"key": orderId}, serialized by Gson.
        JsonObject json = new JsonObject();
        json.addProperty("key", orderId);
        Gson gson = new Gson();
        String biz = gson.toJson(json);
        if (support) {//支持农行
            orderBill.createABC(getApplicationContext(), type, payFen, biz, new ActionCallbackListener<OrderInfo>() {
                @Override
                public void onSuccess(OrderInfo orderInfo) {
                    doubleClick = false;
                    // The progress dialog stays open here; abcPay dismisses it before leaving for
                    // the bank app.
                    payId = orderInfo.getId();
                    //*************************************农行调用***************************
                    String abcToken = orderInfo.getAbcToken();
                    abcPay(abcToken);
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    doubleClick = false;
                    StringUtils.toast(getApplicationContext(), message);
                    stopMyProgressDialog();
                }
            });
        } else {
            orderBill.create(getApplicationContext(), type, payFen, biz, new ActionCallbackListener<OrderInfo>() {
                @Override
                public void onSuccess(OrderInfo orderInfo) {
                    doubleClick = false;
                    payId = orderInfo.getId();
                    // The dialog stays open through Alipay until its result callback dismisses it
                    // or the screen finishes.
                    if (otherPayType == 2) {//支付宝支付
                        ailPay(payFen);
                    } else if (otherPayType == 1) {//微信支付
                        weixinPay(payFen);
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    doubleClick = false;
                    StringUtils.toast(getApplicationContext(), message);
                    stopMyProgressDialog();
                }
            });
        }
    }

    /**
     * 发送请求支付宝服务端，获取签名的字符串
     */
    public void ailPay(final String payFen) { //支付宝支付
        AlipayMain alipay = new AlipayMain(new AlipayMain.PayResultListener() {
            @Override
            public void payResultCallback(int result) {
                // Results 0 and 2 are both confirmed by querying the server instead of trusting
                // the client result; 1 is a cancel; any other value opens the failure screen.
                if (result == 0 || result == 2) {
                    orderPaysimple();
                } else if (result == 1) {//支付取消
                    ToastUtils.show(getApplicationContext(), "您取消了支付");
                    stopMyProgressDialog();
                } else {
                    stopMyProgressDialog();
                    startOrderPayResultActivity("支付失败", false);
                }
            }
        });
        // The created payId goes to Alipay, with empty strings for the last two arguments.
        alipay.pay(this, "订单", "订单", payFen, payId, "", "");
    }

    /**
     * 发送请求微信服务端，获取签名的字符串
     */
    public void weixinPay(final String payFen) { //微信支付
        IWXAPI api = WXAPIFactory.createWXAPI(PropertyOrderPayActivity.this, null);
        WeiXinPayMain wxPay = new WeiXinPayMain(api);
        // The amount is converted with NumberUtil.yuanTofen before the prepay call, and payId
        // identifies the pay order.
        wxPay.initPrepay("订单", NumberUtil.yuanTofen(payFen), payId);
    }

    /*******
     * 农行
     *
     * @param abcToken   开始农行支付
     */

    public void abcPay(String abcToken) {

        // Dismissed before switching apps, because onResume creates its own "querying result"
        // dialog on return.
        stopMyProgressDialog();
        // 发送包名类名和token字串给银行ABC
        if (BankABCCaller.isBankABCAvaiable(this)) {
            // The app package, this activity's class name and "pay" go to the bank app with the
            // token; isABCBack is set only when the app was actually launched.
            BankABCCaller.startBankABC(this, "com.selvanor.youkuang",
                    "com.selvanor.youkuang.ui.activitys.livepay.PropertyOrderPayActivity", "pay", abcToken);
            isABCBack = true;
        } else {
            Toast.makeText(getApplicationContext(), "没安装农行掌银，或已安装农行掌银版本不支持", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Guards onResume, which also runs on the first display, so the result check only starts after
     * the bank app was launched.
     */
    boolean isABCBack = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Cancelling before starting restarts the countdown, so repeated resumes never stack
        // timers.
        if (isABCBack) {//从农行掌银返回
            if (progressDialog == null)
                progressDialog = new ProgressDialog(PropertyOrderPayActivity.this, "正在查询支付结果");
            time.cancel();
            time.start();
        }
    }

    /**
     * A 3000 ms countdown with 1000 ms ticks; only onFinish acts.
     */
    private TimeCount time = new TimeCount(3000, 1000);

    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Runs abcBack once the 3-second delay after returning from the bank app has passed.
            abcBack();
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    /**
     * Reads the bank's callback string from this activity's intent extras, first under
     * CallbackParam and then under from_bankabc_param.
     */
    private void abcBack() {
        if (isABCBack) {
            Bundle b = getIntent().getExtras();
            String param = b.getString("CallbackParam", "");
            if (StringUtils.isEmpty(param)) {
                param = b.getString("from_bankabc_param", "");
            }

            if (!StringUtils.isEmpty(param)) { //农行掌行返回参数包含STT，据此来判断订单支付状态
                // Example: "STT=0000&X=1" splits on "&" to "STT=0000", and removing "STT=" leaves
                // "0000", which takes the server query path.
                String STT = param.split("&")[0].replace("STT=", "").trim();
                if (STT.equals("0000")) { //支付成功
                    orderPaysimple();
                } else if (STT.equals("9999")) { //支付未完成
                    ToastUtils.show(getApplicationContext(), "支付未完成");
                    stopMyProgressDialog();
                } else { //支付失败提示
                    startOrderPayResultActivity("支付失败", false);
                }
            } else { //若返回参数为空，查询支付结果
                // With no callback data, the server state decides the result.
                orderPaysimple();
            }
            // Cleared after handling so that a later resume does not repeat the check.
            isABCBack = false;
        }
    }

    /**
     * Shared result check for Alipay and ABC: queries the pay order by payId. States 0, 1 and 2
     * each open the result screen; any other state only dismisses the dialog and leaves this
     * screen open.
     */
    public void orderPaysimple() {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(PropertyOrderPayActivity.this, "正在支付请稍后...");
        orderBill.query(getApplicationContext(), payId, new ActionCallbackListener<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo orderInfo) {
                stopMyProgressDialog();
                int state = orderInfo.getState();
                if (state == 0) {//支付中
                    startOrderPayResultActivity("支付处理中", true);
                } else if (state == 1) {//成功
                    startOrderPayResultActivity("支付成功", true);
                } else if (state == 2) {
                    startOrderPayResultActivity("支付失败", false);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                StringUtils.toast(getApplicationContext(), s);
                stopMyProgressDialog();
            }
        });
    }

    /**
     * 进入支付结果界面
     */
    public void startOrderPayResultActivity(String status, boolean isSuccess) {
        // The result screen receives the status text, the order amount and the success flag.
        Intent intent = new Intent();
        intent.putExtra("pay_result", status);
        intent.putExtra("payMoney", payMoney);
        intent.putExtra("isSuccess", isSuccess);
        startActivity(OrderPayResultActivity.class, intent);
        // Finishing after RESULT_OK means Back from the result screen skips this payment page.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer prevents onFinish from calling abcBack after the activity is
        // destroyed.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }
}
