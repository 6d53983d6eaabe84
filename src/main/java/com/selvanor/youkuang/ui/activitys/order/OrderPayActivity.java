/*
 * Runs the payment step for one order: the launching Intent supplies the order id, amount and
 * type, and these are checked before the wallet balance is fetched to decide whether wallet
 * payment is offered. The user picks wallet, WeChat or Alipay through either the layout rows or
 * the radio buttons; both routes keep the three radios exclusive and set otherPayType. Pressing
 * pay runs orderPay. Wallet payment asks for a pay password and calls orderBill.pay. Alipay first
 * creates a payment record with orderBill.create, keeps its id in payId, launches the SDK and then
 * reads the server state with orderBill.query. Each network step creates progressDialog, and
 * stopMyProgressDialog dismisses it; success or failure ends in startOrderPayResultActivity.
 */
package com.selvanor.youkuang.ui.activitys.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.OrderBill;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.OrderInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.pay.alipay.AlipayMain;
import com.selvanor.youkuang.pay.wxpay.WeiXinPayMain;
import com.selvanor.youkuang.ui.activitys.wallet.PayPasswordSetActivity;
import com.selvanor.youkuang.ui.common.dialog.PayPasswordDialog;
import com.selvanor.youkuang.ui.common.dialog.ProgressDialog;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.StringUtils;
import com.misavan.sdk.utils.ToastUtils;

public class OrderPayActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_order_total_money, tv_title, tv_balance, tv_money_desc;
    private RadioButton rb_money, rb_alipay, rb_wxpay;
    private LinearLayout lay_money, lay_alipay, lay_wxpay;

    private Button bt_order_pay, bt_order_cancel;
    private ProgressDialog progressDialog;
    private String orderId;// 订单编号
    /**
     * Stays 0.00 when the Intent lacks "payMoney", which makes buildData reject the order and
     * finish.
     */
    private double payMoney = 0.00;
    /**
     * Written only by the purse query's onSuccess, so it is 0.0 until the balance has arrived.
     */
    private double surplusMo;// 钱包剩余金额
    /**
     * -1 means no method is chosen yet, and orderPay refuses to continue while it is -1.
     */
    private int otherPayType = -1;// 其他支付方式：0 钱包余额，1 微信支付，2 支付宝支付

    private OrderBill orderBill = new OrderBill();
    private UserBill userBill = new UserBill();
    private CacheManager cacheManager = null;
    /**
     * Read from the Intent and required to be greater than 0; it is passed unchanged to
     * orderBill.pay and orderBill.create.
     */
    private int type = 0;
    /**
     * Set from the create response and then used by ailPay, weixinPay and orderPaysimple, so those
     * run only after a successful create.
     */
    private String payId;

    /**
     * Set to true in postCreartPayOrder and cleared in both of its callbacks; onClick ignores the
     * pay button while it is true.
     */
    private boolean doubleClick = false;// 防止多次短时间内重复提交
    /**
     * 是否有支付密码
     */
    private boolean hasPassword;

    @Override
    protected int loadLayResId() {
        return R.layout.order_pay_lay;
    }

    @Override
    protected void buildConvertView() {
        this.rb_money = (RadioButton) findViewById(R.id.rb_money);
        this.rb_alipay = (RadioButton) findViewById(R.id.rb_alipay);
        this.rb_wxpay = (RadioButton) findViewById(R.id.rb_wxpay);

        this.bt_order_pay = (Button) findViewById(R.id.bt_order_pay);
        this.bt_order_cancel = (Button) findViewById(R.id.bt_order_cancel);

        this.tv_balance = (TextView) findViewById(R.id.tv_balance);
        this.tv_money_desc = (TextView) findViewById(R.id.tv_money_desc);
        this.tv_title = (TextView) findViewById(R.id.tv_title);
        this.tv_order_total_money = (TextView) findViewById(R.id.tv_order_total_money);
        this.tv_title.setText("订单支付");
        // 钱包
        this.lay_money = (LinearLayout) findViewById(R.id.lay_money);
        // 支付宝
        this.lay_alipay = (LinearLayout) findViewById(R.id.lay_alipay);
        // 微信
        this.lay_wxpay = (LinearLayout) findViewById(R.id.lay_wxpay);
    }

    @Override
    protected void buildListeners() {
        // 钱包
        this.rb_money.setOnCheckedChangeListener(mChangeListener);
        // 微信
        this.rb_wxpay.setOnCheckedChangeListener(mChangeListener);
        // 支付宝
        this.rb_alipay.setOnCheckedChangeListener(mChangeListener);

        // The title works as a back control: onClick finishes the screen for it, just as for the
        // cancel button.
        this.bt_order_pay.setOnClickListener(this);
        this.bt_order_cancel.setOnClickListener(this);
        this.tv_title.setOnClickListener(this);

        // 钱包
        this.lay_money.setOnClickListener(this);
        // 支付宝
        this.lay_alipay.setOnClickListener(this);
        // 微信
        this.lay_wxpay.setOnClickListener(this);
    }

    @Override
    protected void buildData() {
        // Must exist before queryPurse is called, because its success callback reads and rewrites
        // the cached UserInfo.
        cacheManager = new CacheManager(getApplicationContext());

        orderId = getIntent().getStringExtra("orderId");
        payMoney = getIntent().getDoubleExtra("payMoney", 0.00);
        type = getIntent().getIntExtra("type", 0);
        // Each check shows a toast, finishes and returns before any request is sent; the return is
        // needed because finish() does not stop the rest of this method.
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
        if (payMoney <= 0) {
            StringUtils.toast(getApplicationContext(), "订单金额无效");
            finish();
            return;
        }
        // Html.fromHtml renders the <big> tag so the amount, formatted by NumberUtil, appears
        // larger than the currency sign.
        String tv_order_total_money_str = "￥<big>"
                + NumberUtil.parseDecimalFormat(payMoney) + "</big>";
        this.tv_order_total_money.setText(Html.fromHtml(tv_order_total_money_str));
        progressDialog = new ProgressDialog(OrderPayActivity.this, "正在获取订单信息");
        userBill.queryPurse(getApplicationContext(),
                new ActionCallbackListener<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo data) {
                        // Only the balance and the pay-password flag are copied into the cached
                        // user; orderPay later reads hasPayPass from this cache, not from this
                        // response.
                        UserInfo userInfo = cacheManager
                                .getUserInfo(getApplicationContext());
                        userInfo.setBalance(data.getBalance());
                        userInfo.setHasPayPass(data.isHasPayPass());
                        cacheManager.saveUserInfo(getApplicationContext(),
                                userInfo);
                        surplusMo = data.getBalance();
                        tv_balance.setText("余额："
                                + NumberUtil.parseDecimalFormat(surplusMo));

                        // The pay button is shown only once the balance is known.
                        bt_order_pay.setVisibility(View.VISIBLE);
                        stopMyProgressDialog();
                        // The wallet radio is shown only when the balance covers the order. With
                        // balance 30 and payMoney 25.5, the difference is 4.5 and the radio is
                        // shown; with balance 20 the difference is -5.5, so the radio hides and
                        // tv_money_desc appears.
                        if (surplusMo - payMoney >= 0) {
                            tv_money_desc.setVisibility(View.GONE);
                            rb_money.setVisibility(View.VISIBLE);
                        } else {
                            tv_money_desc.setVisibility(View.VISIBLE);
                            rb_money.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFailure(int errorEvent, String message) {
                        ToastUtils.show(getApplicationContext(), message);
                        stopMyProgressDialog();
                    }
                });
    }

    /**
     * Can be called more than once: setting the field to null makes a second call do nothing.
     */
    private void stopMyProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The row clicks mirror mChangeListener. Their setChecked(true) also fires that listener,
        // which writes the same otherPayType.
        switch (v.getId()) {
            case R.id.lay_money:// 钱包
                rb_money.setChecked(true);
                rb_alipay.setChecked(false);
                rb_wxpay.setChecked(false);
                otherPayType = 0;
                break;
            case R.id.lay_wxpay:// 微信
                rb_money.setChecked(false);
                rb_alipay.setChecked(false);
                rb_wxpay.setChecked(true);
                otherPayType = 1;
                break;
            case R.id.lay_alipay:// 支付宝
                rb_money.setChecked(false);
                rb_alipay.setChecked(true);
                rb_wxpay.setChecked(false);
                otherPayType = 2;
                break;

            case R.id.tv_title:
            case R.id.bt_order_cancel:
                finish();
                break;
            case R.id.bt_order_pay:
                // While a create request is pending, pay presses are dropped.
                if (!doubleClick)
                    orderPay();
                break;
        }
    }

    /**
     * Repeats the buildData checks and adds the method check, so nothing is sent with a missing
     * id, type, amount or method.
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
        if (payMoney <= 0) {
            StringUtils.toast(getApplicationContext(), "订单金额为0无法支付");
            return;
        }

        if (otherPayType <= -1) {
            StringUtils.toast(getApplicationContext(), "请选择支付方式");
            return;
        }

        // The amount is turned into the formatted string that is sent to the server and then
        // parsed back, so the wallet balance comparison uses that same value; payMoney is already
        // positive here, so Math.abs leaves it unchanged.
        String damount = NumberUtil.parseDecimalFormat(Math.abs(payMoney));

        // 判断余额
        double price$ = Double.parseDouble(damount);
        if (otherPayType == 0) {
            // The wallet row stays clickable even when its radio is hidden, so the visible
            // shortfall text is used to reject wallet payment.
            if (tv_money_desc.getVisibility() == View.VISIBLE) {
                StringUtils.toast(getApplicationContext(), "请选择支付方式");
                return;
            }
            double surplusMos = surplusMo - price$;
            if (surplusMos < 0) {
                StringUtils.toast(getApplicationContext(), "余额不足，请选择微信或支付宝支付");
                return;
            }
        }
        if (otherPayType == 1) {
            return;
        }
        // With no pay password set, the set-password screen opens and nothing is paid; the user
        // has to press pay again afterwards.
        if (otherPayType == 0) {
            hasPassword = cacheManager.getUserInfo(getApplicationContext())
                    .isHasPayPass();
            if (!hasPassword) {
                startActivity(PayPasswordSetActivity.class);
            } else {
                showPayPassword();
            }
        } else {
            // Only otherPayType 2 reaches this branch, since 1 has already returned and 0 is
            // handled above.
            postCreartPayOrder(damount);

        }
    }

    /**
     * 钱包支付
     */
    private void showPayPassword() {
        // The dialog passes the entered password text to postOrderPay, which sends it with the
        // order.
        PayPasswordDialog dg = new PayPasswordDialog(
                OrderPayActivity.this, new PayPasswordDialog.PayPasswordResultListener() {
            @Override
            public void callback(String txt) {
                postOrderPay(txt);
            }
        });
        dg.setMessage("支付￥" + NumberUtil.parseDecimalFormat(Math.abs(payMoney)));
    }

    /**
     * 钱包支付
     *
     * @param p 支付密码
     */
    public void postOrderPay(String p) {
        progressDialog = new ProgressDialog(OrderPayActivity.this, "正在支付请稍候...");
        // Sends type, orderId and the password. Success goes straight to the result screen as
        // paid; failure only shows the server message and leaves this screen open.
        orderBill.pay(OrderPayActivity.this.getApplicationContext(), type,
                orderId, p, new ActionCallbackListener<OrderInfo>() {
                    @Override
                    public void onSuccess(OrderInfo data) {
                        stopMyProgressDialog();

                        startOrderPayResultActivity("支付成功", true);
                    }

                    @Override
                    public void onFailure(int errorEvent, String message) {
                        StringUtils.toast(getApplicationContext(), message);
                        stopMyProgressDialog();
                    }
                });
    }

    /**
     * 支付宝、微信支付
     *
     * @param damount 支付金额
     */
    public void postCreartPayOrder(final String damount) {
        // Set before the request so that a second tap cannot create a second payment record before
        // the callback arrives.
        doubleClick = true;// 防止多次短时间内重复提交
        progressDialog = new ProgressDialog(OrderPayActivity.this, "正在支付请稍后...");

        // The order id goes to the server as the JSON object {"key": orderId} in the last string
        // argument of create.
        JsonObject name = new JsonObject();
        name.addProperty("key", orderId);
        String b = new Gson().toJson(name);

        orderBill.create(getApplicationContext(), type, damount, b,
                new ActionCallbackListener<OrderInfo>() {

                    @Override
                    public void onSuccess(OrderInfo data) {
                        doubleClick = false;

                        // payId is stored before the SDK is launched because both the follow-up
                        // query and the prepay call look the payment up by this id.
                        payId = data.getMap().getId();
                        // otherPayType is read when the callback arrives, so it picks the method
                        // selected at that moment.
                        if (otherPayType == 2) {
                            ailPay(damount);
                        } else if (otherPayType == 1) {
                            weixinPay(damount);
                        }

                    }

                    @Override
                    public void onFailure(int errorEvent, String message) {
                        doubleClick = false;
                        StringUtils.toast(getApplicationContext(), message);
                        stopMyProgressDialog();
                    }
                });
    }

    /**
     * 支付宝支付
     */
    public void ailPay(String damount) {
        // The SDK result flag decides the next step: 0 and 2 ask the server for the real state, 1
        // is a user cancel that only shows a toast, and any other value goes to the failure
        // screen.
        new AlipayMain(new AlipayMain.PayResultListener() {
            @Override
            public void payResultCallback(int resultFlag) {
                // 1：支付取消；0、2：查询支付结果
                if (resultFlag == 0
                        || resultFlag == 2) {
                    orderPaysimple();
                } else if (resultFlag == 1) {
                    ToastUtils.show(getApplicationContext(), "您取消了支付");
                    stopMyProgressDialog();
                } else {
                    stopMyProgressDialog();
                    startOrderPayResultActivity("支付失败", false);
                }
            }
        }).pay(this, "订单", "订单", damount, payId, "", "");
    }

    /**
     * 微信支付
     */
    public void weixinPay(String dmount) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        // The amount string is passed through NumberUtil.yuanTofen, together with payId, to start
        // the prepay step.
        new WeiXinPayMain(msgApi).initPrepay("订单", NumberUtil.yuanTofen(dmount),
                payId);
    }

    /**
     * 支付宝和微信支付的简单 查询支付结果 (用于查询支付宝支付结果和查询支付状态)
     */
    public void orderPaysimple() {
        progressDialog = new ProgressDialog(OrderPayActivity.this, "正在支付请稍后...");
        // The server is asked for the payment state by payId, not by orderId.
        orderBill.query(getApplicationContext(), payId,
                new ActionCallbackListener<OrderInfo>() {
                    @Override
                    public void onSuccess(OrderInfo data) {
                        stopMyProgressDialog();
                        // State 0 (processing) and state 1 both open the result screen with the
                        // success flag, and state 2 opens it as a failure. Any other state only
                        // closes the dialog and leaves this screen open.
                        if (data.getMap().getState() == 0) {
                            startOrderPayResultActivity("支付处理中", true);
                        } else if (data.getMap().getState() == 1) {
                            startOrderPayResultActivity("支付成功", true);
                        } else if (data.getMap().getState() == 2) {
                            startOrderPayResultActivity("支付失败", false);
                        }

                    }

                    @Override
                    public void onFailure(int errorEvent, String message) {
                        StringUtils.toast(getApplicationContext(), message);
                        stopMyProgressDialog();
                    }
                });
    }

    /**
     * 打开支付结果页面
     */
    public void startOrderPayResultActivity(String payResult, boolean success) {
        // These extra keys must match the ones OrderPayResultActivity.buildData reads.
        Intent it = new Intent();
        it.putExtra("pay_result", payResult);
        it.putExtra("payMoney", payMoney);
        it.putExtra("isSuccess", success);
        startActivity(OrderPayResultActivity.class, it);
        // RESULT_OK tells the caller that a payment outcome was reached, and finishing removes
        // this screen so that back does not return to it.
        setResult(RESULT_OK);
        this.finish();
    }

    /**
     * Acts only when a button becomes checked. The setChecked(false) calls it makes re-enter this
     * listener with isChecked false and match no branch, so the calls do not loop.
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
     * 微信支付广播
     */
    private BroadcastReceiver payWeiXinBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
        }
    };

    /**
     * 注册广播
     */
    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered in onStart and unregistered in onDestroy.
        IntentFilter it = new IntentFilter();
        it.addAction("com.gat.kalman.payweixin");
        registerReceiver(payWeiXinBroadcastReceiver, it);
    }

    /**
     * 销毁广播
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(payWeiXinBroadcastReceiver);
    }
}
