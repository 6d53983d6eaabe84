/*
 * Runs the face-fee payment screen. buildData reads price and memberIds from the intent and
 * fetches the wallet balance. onViewClicked records the chosen method in payState and highlights
 * that row, and the Pay button starts a chain of asynchronous calls. The wallet path checks the
 * balance and pay-password state, asks for the password, creates the face-fee order and pays it
 * from the wallet. The Alipay path creates the face-fee order, wraps its id in a generic order,
 * runs the Alipay SDK and then asks the server for the order state. Each chain ends either in a
 * toast with the progress dialog dismissed, or in OrderPayResultActivity followed by finishing
 * with RESULT_OK.
 */
package com.selvanor.youkuang.ui.activitys.community.adapter;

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
     * Kept as the raw extra string. Each comparison or display parses it with
     * NumberUtil.parseDouble and a default of 0.
     */
    String price;
    String memberIds;
    UserBill userBill=new UserBill();
    CommunityBill communityBill=new CommunityBill();
    OrderBill orderBill=new OrderBill();
    /**
     * Stays null until queryUserTotal succeeds, and the wallet branch of the Pay button treats
     * null as an insufficient balance.
     */
    WalletInfo walletInfo;

    /**
     * The wallet and Alipay rows set this value and the WeChat row clears it; the Pay button acts on it.
     */
    int payState=-1;//-1未选择支付方式,0余额支付,2支付宝支付

    @Override
    protected int loadLayResId() {
        return R.layout.act_community_face_pay;
    }

    @Override
    protected void buildConvertView() {
        // Binding fills the @BindView fields and attaches onViewClicked to the four views. Until
        // it runs the views are null, and buildData writes to tvMoney.
        ButterKnife.bind(this);
        setTitle("支付",R.drawable.img_title_back,R.id.tv_title);
    }

    @Override
    protected void buildData() {
        cacheManager=new CacheManager(getApplicationContext());
        // memberIds falls back to an empty string when its extra is absent; price has no fallback.
        if(getIntent().getExtras()!=null){
            price=getIntent().getExtras().getString("price");
            memberIds=getIntent().getExtras().getString("memberIds","");
        }

        tvMoney.setText(price+"元");

        // The balance arrives asynchronously, so a Pay press before this returns sees walletInfo
        // as null.
        userBill.queryUserTotal(getApplicationContext(), new ActionCallbackListener<WalletInfo>() {
            @Override
            public void onSuccess(WalletInfo data) {
                walletInfo=data;
                tvWalletMoney.setText("余额："+data.getBalance()+"元");
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // On failure walletInfo is left null, so choosing wallet payment then reports an
                // insufficient balance.
                tvWalletMoney.setText("暂无数据");
            }
        });
    }

    @Override
    protected void buildListeners() {
    }

    @OnClick({R.id.linWalletPay, R.id.linWeChatPay, R.id.linAliPay, R.id.btnPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linWalletPay:
                payState=0;
                linWalletPay.setBackgroundResource(R.drawable.shape_face_cost_item_bg);
                linWeChatPay.setBackgroundResource(R.drawable.shape_white_gray_corner);
                linAliPay.setBackgroundResource(R.drawable.shape_white_gray_corner);
                break;
            case R.id.linWeChatPay:
                // The WeChat row only moves the highlight. It resets payState to -1, so pressing
                // Pay afterwards shows the "choose a payment method" toast.
                payState=-1;
                linWeChatPay.setBackgroundResource(R.drawable.shape_face_cost_item_bg);
                linWalletPay.setBackgroundResource(R.drawable.shape_white_gray_corner);
                linAliPay.setBackgroundResource(R.drawable.shape_white_gray_corner);
                break;
            case R.id.linAliPay:
                payState=2;
                linAliPay.setBackgroundResource(R.drawable.shape_face_cost_item_bg);
                linWeChatPay.setBackgroundResource(R.drawable.shape_white_gray_corner);
                linWalletPay.setBackgroundResource(R.drawable.shape_white_gray_corner);
                break;
            case R.id.btnPay:
                if(payState==-1){
                    StringUtils.toast(getApplicationContext(),"请选择支付方式");
                }else if(payState==0){
                    // The parsed price is compared with the fetched balance. With price "12.5" and
                    // balance 10 the toast appears; with balance 20 the password step follows.
                    if(walletInfo==null||NumberUtil.parseDouble(price,0f)>walletInfo.getBalance()){
                        StringUtils.toast(getApplicationContext(),"钱包余额不足");
                    }else{
                        // A user without a pay password is sent to set one, and this press goes no
                        // further.
                        if (!cacheManager.getUserInfo(getApplicationContext()).isHasPayPass()) {
                            startActivity(PayPasswordSetActivity.class);
                        } else {
                            showPayPassword();
                        }
                    }
                }else if(payState==2){

                    // Alipay needs no password, so an empty string is passed; the password is used
                    // only on the wallet branch of createOrder.
                    createOrder("");

                }
                break;
        }
    }

    /**
     * 弹出支付密码输入框
     */
    private void showPayPassword() {
        // The entered password comes back through this callback, and only then is the face-fee
        // order created.
        PayPasswordDialog payPasswordDialog = new PayPasswordDialog(FaceCostPayAct.this, new PayPasswordDialog.PayPasswordResultListener() {
            @Override
            public void callback(String payPassword) {
                createOrder(payPassword);
            }
        });
        // The prompt shows the absolute value of the parsed price, so a price of "-8" is displayed
        // as 8.
        payPasswordDialog.setMessage(
                "支付￥" + NumberUtil.parseDecimalFormat(Math.abs(NumberUtil.parseDouble(price, 0f)))
        );
    }

    private void createOrder(String payPassword){
        // The dialog is started once for the whole chain, and each terminal callback below calls
        // stopProgressDialog.
        startProgressDialog();
        // Creates the face-fee record for memberIds, and its id feeds either payment path.
        // payState is read when the response arrives, so the branch follows the method selected at
        // that moment.
        communityBill.createFaceCostOrder(getApplicationContext(), memberIds, new ActionCallbackListener<FaceCostInfo>() {
            @Override
            public void onSuccess(FaceCostInfo data) {
                String orderId = data.getId();
                if (payState == 0) {
                    walletPay(orderId, payPassword);
                } else if (payState == 2) {
                    // Passes order type 4 and the amount returned by the server, not the local
                    // price string.
                    createOnlineOrder(4,String.valueOf(data.getMoney()),orderId);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                stopProgressDialog();
                StringUtils.toast(getApplicationContext(),message);
            }
        });
    }

    /**
     * 钱包支付
     *
     * @param payId       订单id
     * @param payPassword 支付密码
     */
    private void walletPay(String payId, String payPassword) {
        // Wallet success goes straight to the result screen as a success, with no further status
        // query.
        communityBill.faceCostPayByWallet(getApplicationContext(), payId, payPassword, new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                stopProgressDialog();
                startOrderPayResultActivity("支付成功", true);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                stopProgressDialog();
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }

    /**
     * 生成支付订单
     *
     * @param type           订单类型
     * @param price          价格
     * @param payRecordIds   人脸缴费订单id
     */
    private void createOnlineOrder(int type, final String price, String payRecordIds) {
        // The face-fee order id is wrapped in a JSON object under "key". An id of abc becomes
        // {"key":"abc"} and is sent as the order's data.
        JsonObject object = new JsonObject();
        object.addProperty("key", payRecordIds);
        String data = new Gson().toJson(object);

        orderBill.create(getApplicationContext(), type, price, data, new ActionCallbackListener<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo data) {
                String orderId = data.getId();
                // Alipay is launched only if payState is still 2 when the generic order returns.
                if (payState == 2) {
                    aliPay(price, orderId);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                StringUtils.toast(getApplicationContext(), message);
                stopProgressDialog();
            }
        });
    }

    private void aliPay(final String money, final String payId) {
        AlipayMain main = new AlipayMain(new AlipayMain.PayResultListener() {
            @Override
            public void payResultCallback(int resultCode) {
                // Codes 0 and 2 do not decide the outcome here; the server's order state does.
                // Code 1 is a cancel that keeps the user on this screen, and every other code
                // shows the failure result.
                switch (resultCode) {
                    //支付宝结果：向服务端查询订单支付状态
                    case 0:
                    case 2:
                        orderPaySimple(payId);
                        break;

                    //支付宝结果：取消支付
                    case 1:
                        ToastUtils.show(getApplicationContext(), "您取消了支付");
                        stopProgressDialog();
                        break;

                    //支付宝结果：支付失败
                    default:
                        stopProgressDialog();
                        startOrderPayResultActivity("支付失败", false);

                        break;
                }
            }
        });
        // money is the server-provided amount passed down from createOrder, and payId is the
        // generic order's id.
        main.pay(this, "订单", "订单", money, payId, "", "");
    }
    /**
     * 支付结果查询
     *
     * @param orderId 订单id
     */
    public void orderPaySimple(String orderId) {
        orderBill.query(getApplicationContext(), orderId, new ActionCallbackListener<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo data) {
                stopProgressDialog();
                int state = data.getState();
                String text;

                // Both state 0 (processing) and state 1 open the result screen as a success, and
                // state 2 opens it as a failure. Any other state only dismisses the dialog and
                // leaves this screen open.
                if (state == 0) {
                    text = "支付处理中";
                    startOrderPayResultActivity(text, true);
                } else if (state == 1) {
                    text = "支付成功";
                    startOrderPayResultActivity(text, true);
                } else if (state == 2) {
                    text = "支付失败";
                    startOrderPayResultActivity(text, false);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                StringUtils.toast(getApplicationContext(), message);
                stopProgressDialog();
            }
        });
    }

    /**
     * 页面跳转
     */
    public void startOrderPayResultActivity(String result, boolean isSuccess) {
        Intent intent = new Intent();
        intent.putExtra("pay_result", result);
        // The amount shown on the result screen is the local price parsed with a default of 0, not
        // the server's amount.
        intent.putExtra("payMoney", NumberUtil.parseDouble(price, 0f));
        intent.putExtra("isSuccess", isSuccess);

        startActivity(OrderPayResultActivity.class, intent);

        // RESULT_OK is set on failure as well as success, and finish removes this screen before
        // the result screen is reached.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 加载progressDialog
     */
    private void startProgressDialog() {
        // Each call builds a new dialog and overwrites the field, so stopProgressDialog only
        // reaches the latest one.
        progressDialog = new ProgressDialog(FaceCostPayAct.this, "正在支付");
    }

    /**
     * 取消progressDialog
     */
    protected void stopProgressDialog() {
        // The guard lets stop be called when no dialog was created yet or it was already
        // dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
