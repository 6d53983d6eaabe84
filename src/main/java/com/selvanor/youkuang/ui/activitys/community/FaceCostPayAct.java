/*
 * Takes a face-cost amount and a member-id string from the launching intent and shows the amount
 * next to the wallet balance, which it fetches from the server. The user picks the wallet or
 * Alipay row, and the Pay button checks that choice. Every payment first creates a face-cost order
 * for the members. The wallet path then checks the balance and the pay-password setup, collects
 * the password in a dialog and pays the order from the wallet. The Alipay path creates a generic
 * online order linked to the face-cost order, runs Alipay and asks the server for the final state.
 * The payState field is read inside the async callbacks, and the progress dialog started in
 * createOrder is dismissed on each path that ends.
 */
package com.selvanor.youkuang.ui.activitys.community;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.CommunityBill;
import com.selvanor.youkuang.model.bill.OrderBill;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.FaceCostInfo;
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

/**
 * 人脸费用支付界面
 */
public class FaceCostPayAct extends BaseActivity {

    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvWalletMoney)
    TextView tvWalletMoney;
    @BindView(R.id.linWalletPay)
    LinearLayout linWalletPay;
    @BindView(R.id.linWeChatPay)
    LinearLayout linWeChatPay;
    @BindView(R.id.linAliPay)
    LinearLayout linAliPay;
    @BindView(R.id.btnPay)
    Button btnPay;
    ProgressDialog progressDialog;
    CacheManager cacheManager;
    /**
     * Raw amount string from the intent; it is parsed with a default of 0 wherever a number is
     * needed (balance check, dialog text, result screen).
     */
    String price;
    String memberIds;//人员id串
    UserBill userBill = new UserBill();
    CommunityBill communityBill = new CommunityBill();
    OrderBill orderBill = new OrderBill();
    // -1 未选择，0 钱包，2 支付宝
    int payState = -1;
    /**
     * Stays null until queryUserTotal succeeds, and also when that query fails; while null, wallet
     * payment is refused as insufficient balance.
     */
    WalletInfo walletInfo;

    @Override
    protected int loadLayResId() {
        return R.layout.act_community_face_pay;
    }

    @Override
    protected void buildConvertView() {
        ButterKnife.bind(this);
        setTitle("支付", R.drawable.img_title_back, R.id.tv_title);


    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildData() {
        cacheManager = new CacheManager(getApplicationContext());
        if (getIntent().getExtras() != null) {
            price = getIntent().getExtras().getString("price");
            // memberIds falls back to an empty string when the extra is missing, and price stays
            // null when no extras are present.
            memberIds = getIntent().getExtras().getString("memberIds", "");
        }
        tvMoney.setText(price + "元");
        // The balance request is asynchronous, so walletInfo can still be null if Pay is pressed
        // before the request returns.
        userBill.queryUserTotal(getApplicationContext(), new ActionCallbackListener<WalletInfo>() {
            @Override
            public void onSuccess(WalletInfo data) {
                walletInfo = data;
                tvWalletMoney.setText("余额：" + data.getBalance() + "元");
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                tvWalletMoney.setText("暂无数据");
            }
        });
    }

    /**
     * The row clicks only record the method and swap the backgrounds so that one row is
     * highlighted; only btnPay starts work, based on the current payState.
     */
    @OnClick({R.id.linWalletPay, R.id.linWeChatPay, R.id.linAliPay, R.id.btnPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linWalletPay:
                payState = 0;
                linWalletPay.setBackgroundResource(R.drawable.shape_face_cost_item_bg);
                linWeChatPay.setBackgroundResource(R.drawable.shape_white_gray_corner);
                linAliPay.setBackgroundResource(R.drawable.shape_white_gray_corner);
                break;
            case R.id.linWeChatPay:
                payState = -1;
                linWeChatPay.setBackgroundResource(R.drawable.shape_face_cost_item_bg);
                linWalletPay.setBackgroundResource(R.drawable.shape_white_gray_corner);
                linAliPay.setBackgroundResource(R.drawable.shape_white_gray_corner);
                break;
            case R.id.linAliPay:
                payState = 2;
                linAliPay.setBackgroundResource(R.drawable.shape_face_cost_item_bg);
                linWeChatPay.setBackgroundResource(R.drawable.shape_white_gray_corner);
                linWalletPay.setBackgroundResource(R.drawable.shape_white_gray_corner);
                break;
            case R.id.btnPay:
                if (payState == -1) {
                    StringUtils.toast(getApplicationContext(), "请选择支付方式");
                } else if (payState == 0) {
                    // Example: price "12.5" against a balance of 10 gives 12.5 > 10, so the user
                    // sees a toast and no order is created.
                    if (walletInfo == null || NumberUtil.parseDouble(price, 0.0F) > walletInfo.getBalance()) {
                        StringUtils.toast(getApplicationContext(), "钱包余额不足");
                        return;
                    }

                    // Wallet payment needs a pay password; without one the setup screen opens and
                    // this tap ends, so the user must press Pay again after setting it.
                    if (!cacheManager.getUserInfo(getApplicationContext()).isHasPayPass()) {
                        startActivity(PayPasswordSetActivity.class);
                        return;
                    }
                    showPayPassword();
                } else if (payState == 2) {
                    // Alipay needs no password, so an empty one is passed and createOrder does not
                    // use it on this path.
                    createOrder("");
                }


                break;
        }
    }

    /**
     * 显示支付密码框
     */
    private void showPayPassword() {
        // The entered password is handed to createOrder, so the order is created only after the
        // dialog confirms; the shown amount uses Math.abs, so it never has a minus sign.
        new PayPasswordDialog(this, new PayPasswordDialog.PayPasswordResultListener() {
            @Override
            public void callback(String passWord) {
                createOrder(passWord);
            }
        }).setMessage("支付" + "￥" + NumberUtil.parseDecimalFormat(Math.abs(NumberUtil.parseDouble(price, 0.0F))));
    }

    /**
     * 创建订单
     */
    private void createOrder(final String passWord) {
        // Every failure callback below and each path that reaches a final result calls
        // stopProgressDialog.
        startProgressDialog();
        // payState is read when the response arrives, not when the request was sent, so the branch
        // follows the method selected at that moment.
        communityBill.createFaceCostOrder(getApplicationContext(), memberIds, new ActionCallbackListener<FaceCostInfo>() {
            @Override
            public void onSuccess(FaceCostInfo data) {
                String orderId = data.getId();
                if (0 == payState) {
                    walletPay(orderId, passWord);
                } else if (2 == payState) {
                    // Business type 4 with the amount from the server's FaceCostInfo, not the
                    // local price field; this amount is what Alipay charges.
                    createOnlineOrder(4, String.valueOf(data.getMoney()), orderId);
                }

            }

            @Override
            public void onFailure(int errorEvent, String message) {
                stopProgressDialog();
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }

    /**
     * 钱包支付
     */
    private void walletPay(String orderId, String passWord) {
        // The server checks the password; on failure its message is shown and the screen stays
        // open, so the user can try again.
        communityBill.faceCostPayByWallet(getApplicationContext(), orderId, passWord, new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                stopProgressDialog();
                startOrderPayResultActivity("支付成功", true);
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                stopProgressDialog();
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }


    /**
     * 在线支付
     *
     * @param businessId   业务id
     */
    private void createOnlineOrder(int businessType, final String price, String businessId) {
        // The online order carries {"key": businessId}, which links it to the face-cost order
        // created first.
        JsonObject paraJson = new JsonObject();
        paraJson.addProperty("key", businessId);
        String param = new Gson().toJson(paraJson);
        orderBill.create(getApplicationContext(), businessType, price, param, new ActionCallbackListener<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo data) {
                // payId is the online order's id; Alipay pays it and orderPaySimple later queries
                // it.
                String payId = data.getId();
                if (2 == payState) {
                    aliPay(price, payId);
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
     * ali支付
     */
    private void aliPay(final String price, final String payId) {
        new AlipayMain(new AlipayMain.PayResultListener() {
            @Override
            public void payResultCallback(int status) {
                // For statuses 0 and 2 the outcome comes from the server query, not from the
                // client result. Status 1 is a user cancel and stays on this screen. Any other
                // status goes straight to the failure screen.
                if (status == 0 || status == 2) {
                    orderPaySimple(payId);
                } else if (status == 1) {
                    ToastUtils.show(getApplicationContext(), "您取消了支付");
                    stopProgressDialog();
                } else {
                    stopProgressDialog();
                    startOrderPayResultActivity("支付失败", false);
                }
            }
        }).pay(FaceCostPayAct.this, "订单",
                "订单", price, payId,
                "", "");
    }

    /**
     * 第三方支付，简单的查询支付结果
     */
    public void orderPaySimple(String orderId) {
        orderBill.query(getApplicationContext(), orderId, new ActionCallbackListener<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo data) {
                stopProgressDialog();
                // The server state decides the screen: 0 processing and 1 success both pass
                // isSuccess true, 2 passes false. Any other state only dismisses the dialog.
                int status = data.getState();
                if (status == 0) {
                    startOrderPayResultActivity("支付处理中", true);
                } else if (status == 1) {
                    startOrderPayResultActivity("支付成功", true);
                } else if (status == 2) {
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
     * The amount comes from the price field (0 if it is not a number), not from the server's order
     * amount. This activity returns RESULT_OK to its caller even on failure and then closes.
     */
    public void startOrderPayResultActivity(String result, boolean isSuccess) {
        Intent intent = new Intent();
        intent.putExtra("pay_result", result);
        intent.putExtra("payMoney", NumberUtil.parseDouble(price, 0.0F));
        intent.putExtra("isSuccess", isSuccess);
        startActivity(OrderPayResultActivity.class, intent);
        setResult(RESULT_OK);
        finish();
    }


    /**
     * 开始请求进度条
     */
    private void startProgressDialog() {
        // Each call replaces the reference, so stopProgressDialog can only dismiss the most recent
        // dialog.
        progressDialog = new ProgressDialog(this, "正在支付");
    }

    /**
     * 停止加载进度条
     */
    protected void stopProgressDialog() {
        // The null check lets this be called before any payment has started.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
