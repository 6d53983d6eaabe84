/*
 * Lets the user pay for a device upgrade either from the in-app wallet or through an Alipay order.
 * The device record arrives as the intent extra "data" and supplies both the price shown and the
 * id sent with each payment. Tapping a payment row stores the choice in payState, which the pay
 * button reads to choose a path. The wallet path collects the pay password in a dialog and calls
 * deviceUpdateByWallet. The online path creates an order, passes its id to Alipay, then asks the
 * server for that order's state. Both paths end on OrderPayResultActivity, which closes this
 * screen.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.AgentWaitActBills;
import com.selvanor.youkuang.model.bill.OrderBill;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.model.bo.OrderInfo;
import com.selvanor.youkuang.model.bo.WalletInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.pay.alipay.AlipayMain;
import com.selvanor.youkuang.ui.activitys.order.OrderPayResultActivity;
import com.selvanor.youkuang.ui.activitys.wallet.PayPasswordSetActivity;
import com.selvanor.youkuang.ui.common.dialog.PayPasswordDialog;
import com.misavan.sdk.dialog.ProgressDialog;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.StringUtils;
import com.misavan.sdk.utils.ToastUtils;

//设备升级支付页面
public class DeviceGreenPayAct extends BaseActivity {

    @BindView(R.id.linWalletPay)
    LinearLayout linWalletPay;
    @BindView(R.id.linAliPay)
    LinearLayout linAliPay;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvWalletMoney)
    TextView tvWalletMoney;
    @BindView(R.id.btnDismiss)
    Button btnDismiss;
    @BindView(R.id.btnPay)
    Button btnPay;
    @BindView(R.id.imgCheckWallet)
    ImageView imgCheckWallet;
    @BindView(R.id.imgCheckAli)
    ImageView imgCheckAli;

    /**
     * Supplies the wallet balance query made in buildData.
     */
    UserBill userBill = new UserBill();
    CacheManager cacheManager;
    /**
     * Holds the last successful balance result; it is set back to null when the query fails.
     */
    WalletInfo walletInfo;
    /**
     * Device being upgraded, taken from the launching intent; its id and upgrade price feed every
     * payment path.
     */
    HardAuthKey.HardInfoFamilyQueryVo hardInfo;
    AgentWaitActBills bills = new AgentWaitActBills();
    OrderBill orderBill = new OrderBill();

    /**
     * Selected payment method: -1 until a row is tapped, 0 for wallet, 2 for Alipay; no other
     * value is assigned in this class.
     */
    int payState = -1;
    /**
     * Only the most recent dialog is kept, so stopProgressDialog can close only the latest one.
     */
    ProgressDialog progressDialog;

    @Override
    protected void buildConvertView() {
        // Fills the @BindView fields; buildData writes to tvMoney and tvWalletMoney, so binding
        // must have happened by then.
        ButterKnife.bind(this);
        setTitle("订单支付", R.drawable.img_title_back, R.id.tv_title);
    }

    @Override
    protected void buildData() {
        // Kept for the pay click, which reads the cached user info to check whether a pay password
        // exists.
        cacheManager = new CacheManager(getApplicationContext());
        if (getIntent().getExtras() != null) {
            // hardInfo stays null when the intent has no extras or no "data" entry; the pay paths
            // and the result screen read it, so they rely on this extra being present.
            hardInfo = (HardAuthKey.HardInfoFamilyQueryVo) getIntent().getExtras().get("data");
        }
        //价格
        if (hardInfo != null) {
            // The font tag shows only the amount in red. For example, a price of 99 renders as
            // "订单金额：99元" with "99元" coloured.
            String html = "订单金额：<font color=#EB0808 >" + hardInfo.getUpgradePrice() + "元</font>";
            tvMoney.setText(Html.fromHtml(html));
        }


        //钱包
        userBill.queryUserTotal(getApplicationContext(), new ActionCallbackListener<WalletInfo>() {
            @Override
            public void onSuccess(WalletInfo data) {
                walletInfo = data;
                tvWalletMoney.setText("余额：" + data.getBalance() + "元");
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                walletInfo = null;
                tvWalletMoney.setText("暂无数据");
            }
        });
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected int loadLayResId() {
        return R.layout.act_device_pay;
    }

    @OnClick({R.id.btnDismiss, R.id.btnPay, R.id.linWalletPay, R.id.linAliPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnDismiss:
                finish();
                break;
            case R.id.btnPay:
                // For wallet payment, a user who already has a pay password is asked for it.
                // Otherwise they are sent to set one up, and no payment starts on this tap.
                if (payState == 0) {
                    if (cacheManager.getUserInfo(getApplicationContext()).isHasPayPass()) {
                        showPayPassword();
                    } else {
                        startActivity(PayPasswordSetActivity.class);
                    }
                } else if (payState == 2) {
                    // Online payment uses order type 5 and the upgrade price as a string, with the
                    // device id carried inside the order tag.
                    createOnlineOrder(5, String.valueOf(hardInfo.getUpgradePrice()), hardInfo.getId());
                } else {
                    // Reached while payState is still -1, meaning no payment row has been tapped
                    // yet.
                    StringUtils.toast(getApplicationContext(), "请选择支付方式");
                }

                break;
            case R.id.linWalletPay:
                // Selecting a row sets the method and swaps the two check icons, so only the
                // chosen row appears checked.
                payState = 0;
                imgCheckWallet.setImageResource(R.drawable.img_pay_check);
                imgCheckAli.setImageResource(R.drawable.img_pay_uncheck);
                break;
            case R.id.linAliPay:
                payState = 2;
                imgCheckWallet.setImageResource(R.drawable.img_pay_uncheck);
                imgCheckAli.setImageResource(R.drawable.img_pay_check);
                break;
        }
    }

    private void showPayPassword() {
        // Builds the password dialog; the password the user enters goes straight to walletPay.
        new PayPasswordDialog(DeviceGreenPayAct.this, new PayPasswordDialog.PayPasswordResultListener() {
            @Override
            public void callback(String pass) {
                walletPay(pass);
            }
        }).setMessage("支付￥" + NumberUtil.parseDecimalFormat(
                Math.abs(NumberUtil.parseDouble(
                        String.valueOf(hardInfo.getUpgradePrice()), 0.00f))));
    }

    private void walletPay(String password) {
        // The progress dialog stays open until the server answers; either callback closes it.
        startProgressDialog();
        bills.deviceUpdateByWallet(getApplicationContext(), hardInfo.getId(), password, new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                stopProgressDialog();
                // On success the user goes to the result screen with success text, and this screen
                // finishes.
                startOrderPayResultActivity("支付成功", true);
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                stopProgressDialog();
                // On failure the server message is shown and the user stays here, so they can
                // retry or switch method.
                StringUtils.toast(getApplicationContext(), message);
            }
        });

    }

    //创建在线支付订单
    final private void createOnlineOrder(final int orderType, final String price, String id) {
        startProgressDialog();
        JsonObject json = new JsonObject();
        // The tag is a JSON object holding only the device id; for example, id "abc" becomes
        // {"key":"abc"}.
        json.addProperty("key", id);
        String tag = new Gson().toJson(json);
        orderBill.create(getApplicationContext(), orderType, price, tag, new ActionCallbackListener<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo data) {
                String orderId = data.getId();
                // payState is checked again when the response arrives, so Alipay starts only if
                // online payment is still the selected method.
                if (payState == 2) {
                    aliPay(price, orderId);
                }
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                StringUtils.toast(getApplicationContext(), message);
                stopProgressDialog();
            }
        });
    }

    //阿里支付
    final private void aliPay(String price, final String payId) {
        AlipayMain alipayMain = new AlipayMain(new AlipayMain.PayResultListener() {
            @Override
            public void payResultCallback(int isFinish) {
                // Codes 0 and 2 both lead to a server query, so the result screen reflects the
                // server's recorded order state. Code 1 means cancelled and keeps the user on this
                // page; any other code goes straight to the failure screen.
                if (isFinish == 0 || isFinish == 2) {
                    orderPaySimple(payId);
                } else if (isFinish == 1) {
                    ToastUtils.show(getApplicationContext(), "您取消了支付");
                    stopProgressDialog();
                } else {
                    stopProgressDialog();
                    startOrderPayResultActivity("支付失败", false);
                }
            }
        });
        // The created order id is passed as the payment id; the last two arguments are left empty.
        alipayMain.pay(DeviceGreenPayAct.this, "订单", "订单", price, payId, "", "");
    }


    /*简单查询订单的支付状态：只需要显示订单的支付状态即可*/
    final public void orderPaySimple(String payId) {
        orderBill.query(getApplicationContext(), payId, new ActionCallbackListener<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo data) {
                stopProgressDialog();
                int state = data.getState();
                if (state == 0) {
                    startOrderPayResultActivity("支付处理中", true);
                } else if (state == 1) {
                    startOrderPayResultActivity("支付成功", true);
                } else if (state == 2) {
                    startOrderPayResultActivity("支付失败", false);
                }
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                StringUtils.toast(getApplicationContext(), message);
                stopProgressDialog();
            }
        });
    }

    /**
     * Each call creates a fresh dialog and replaces the reference held in progressDialog.
     */
    private void startProgressDialog() {
        progressDialog = new ProgressDialog(this, "正在支付");
    }

    protected void stopProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends the result text, the upgrade price and the success flag to the result screen. It then
     * finishes this activity, so Back does not return to the payment page.
     */
    public void startOrderPayResultActivity(String payResult, boolean isSuccess) {
        Intent intent = new Intent();
        intent.putExtra("pay_result", payResult);
        intent.putExtra("payMoney", hardInfo.getUpgradePrice());
        intent.putExtra("isSuccess", isSuccess);
        startActivity(OrderPayResultActivity.class, intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        // Adds nothing beyond the base class teardown.
        super.onDestroy();
    }
}
