/*
 * Shows the details of one order and lets the user pay for it or confirm receipt. The order id
 * comes from the launching intent, either inside a serialized order object or as a plain extra.
 * The full details are then fetched through OrderBill, and initData fills the views from the
 * result. The pay button opens OrderPayActivity for a result. Confirming receipt calls OrderBill
 * directly. Either path, when it succeeds, returns RESULT_OK to the caller and closes the screen.
 */
package com.selvanor.youkuang.ui.activitys.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.OrderBill;
import com.selvanor.youkuang.model.bo.CartBo;
import com.selvanor.youkuang.model.bo.GoodsBo;
import com.selvanor.youkuang.model.bo.GoodsBo.GoodsInfoBo;
import com.selvanor.youkuang.model.bo.OrderInfo;
import com.selvanor.youkuang.model.bo.OrderInfo.OrderInfoBO.Product;
import com.selvanor.youkuang.ui.adapter.order.OrderCartAdapter;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.DateUtils;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.StringUtils;
import com.misavan.sdk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are bound in buildConvertView, listeners in buildListeners and data in buildData; all
 * three are hooks that BaseActivity calls.
 */
public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private OrderCartAdapter orderCartAdapter;
    private TextView tv_cart_number;
    private TextView tv_cart_money;
    private TextView tv_order_total_money;//合计
    private TextView tv_order_money;//合计
    private LinearLayout ll_paytime;
    private RelativeLayout rl_bill;
    private ImageView iv_bill_copy;

    private TextView tv_username;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_remark;
    private TextView tv_order_car_money;//运费
    private TextView tv_createtime;
    private TextView tv_paytime;
    private TextView tv_orderid_orderinfo;//订单编号

    private TextView tv_compName;//物流公司名称
    private TextView tv_bill;//运单编号
    public Button bt_order_delete;
    public Button bt_order_pay;//付款
    public Button bt_order_receive;//收货

    /**
     * Starts as the object passed in the intent, if one was given, and initData replaces it with
     * the queried details; onClick reads the id and pay amount from it.
     */
    private OrderInfo.OrderInfoBO orderInfo;
    private TextView tv_title;
    private OrderBill orderBill = new OrderBill();
    private String orderId;

    @Override
    protected int loadLayResId() {
        return R.layout.order_info_lay;
    }

    @Override
    protected void buildConvertView() {
        listView = (ListView) findViewById(R.id.list_view);
        // The list is disabled and later sized to its full content height in
        // setListViewHeightBasedOnChildren, so it shows every product at once and takes no
        // touches.
        listView.setEnabled(false);
        tv_cart_number = (TextView) findViewById(R.id.tv_cart_number);
        tv_cart_money = (TextView) findViewById(R.id.tv_cart_money);
        tv_order_total_money = (TextView) findViewById(R.id.tv_order_total_money);
        tv_order_money = (TextView) findViewById(R.id.tv_order_money);
        ll_paytime = (LinearLayout) findViewById(R.id.ll_paytime);
        rl_bill = (RelativeLayout) findViewById(R.id.rl_bill);
        iv_bill_copy = (ImageView) findViewById(R.id.iv_bill_copy);

        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_order_car_money = (TextView) findViewById(R.id.tv_order_car_money);
        tv_createtime = (TextView) findViewById(R.id.tv_createtime);
        tv_paytime = (TextView) findViewById(R.id.tv_paytime);
        tv_orderid_orderinfo = (TextView) findViewById(R.id.tv_orderid_orderinfo);

        tv_compName = (TextView) findViewById(R.id.tv_compName);
        tv_bill = (TextView) findViewById(R.id.tv_bill);
        bt_order_receive = (Button) findViewById(R.id.bt_order_receive);
        bt_order_pay = (Button) findViewById(R.id.bt_order_pay);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("订单详情");
    }

    @Override
    protected void buildListeners() {
        bt_order_pay.setOnClickListener(this);
        bt_order_receive.setOnClickListener(this);
        tv_title.setOnClickListener(this);
    }

    @Override
    protected void buildData() {
        // The intent's order object is used only for its id here; every view is filled from the
        // fresh query, not from this object.
        orderInfo = (OrderInfo.OrderInfoBO) getIntent().getSerializableExtra("orderInfo");
        if (orderInfo != null) {
            orderId = orderInfo.getId();
        } else {
            orderId = getIntent().getExtras().getString("orderId", "");
        }
        // An empty id, from either source, closes the screen before any request is made.
        if (StringUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        // On failure only a toast is shown, so the views keep whatever the layout sets.
        orderBill.queryOrderDetails(getApplicationContext(), orderId, new ActionCallbackListener<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo data) {
                initData(data.getMap());
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                StringUtils.toast(getApplication(), message);
            }

        });
    }

    /**
     * Builds each label by prefixing the raw values, then converts the order's products into
     * CartBo rows for OrderCartAdapter and sizes the list.
     */
    private void initData(OrderInfo.OrderInfoBO data) {
        orderInfo = data;
        tv_address.setText(data.getAddress());
        tv_phone.setText(data.getConsigneeMobile());
        tv_username.setText(data.getConsigneeName());
        tv_order_car_money.setText("+￥" + NumberUtil.parseDecimalFormat(data.getCarMo()));

        // An empty waybill or the string "0" both count as no shipment, so the logistics row keeps
        // its layout visibility and the copy icon gets no listener.
        if (StringUtils.isEmpty(data.getWaybill()) || data.getWaybill().equals("0")) {

        } else {
            rl_bill.setVisibility(View.VISIBLE);
            tv_compName.setText(data.getLogComName());
            tv_bill.setText(data.getWaybill() + "");
            // Copies the text currently shown in tv_bill, which is the waybill set just above.
            iv_bill_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //得到剪贴板管理器
                    ClipboardManager cmb = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(tv_bill.getText() + "");
                    StringUtils.toast(getApplicationContext(), "已成功复制运单编号");
                }
            });
        }

        String remark = "";
        if (!StringUtils.isEmpty(data.getRemark())) {
            remark = "给商家留言：" + data.getRemark();
        } else {
            remark = "给商家留言：" + "无";
        }
        // payTime stays empty unless the pay timestamp is positive; the pay-time row is made
        // visible only in that case.
        String payTime = "";
        try {
            // If formatting throws, the exception is dropped before ll_paytime is shown, so the
            // label still gets "付款时间：" with an empty time.
            if (data.getPayDatetime() > 0) {
                payTime = DateUtils.format(data.getPayDatetime(), "yyyy-MM-dd HH:mm:ss");
                ll_paytime.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        tv_createtime.setText("下单时间：" + DateUtils.format(data.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
        tv_paytime.setText("付款时间：" + payTime);

        tv_remark.setText(remark);
        tv_orderid_orderinfo.setText("订单编号：" + data.getId());

        // The count comes from the order's own product number, not from the size of the product
        // list.
        int count = data.getProductNumber();
        tv_cart_number.setText("共" + count + "件商品" + "  合计：");
        tv_cart_money.setText("￥" + NumberUtil.parseDecimalFormat(data.getProductTotalMoney()));
        // tv_cart_money and tv_order_total_money both show the product total; tv_order_money shows
        // the pay amount instead.
        tv_order_total_money.setText("￥" + NumberUtil.parseDecimalFormat(data.getProductTotalMoney()));
        tv_order_money.setText("￥" + NumberUtil.parseDecimalFormat(data.getPayMo()));

        // State 1 shows only the pay button and state 3 only the receive button; any other state
        // leaves both as the layout sets them.
        if (data.getState() == 1) {
            bt_order_pay.setVisibility(View.VISIBLE);
        } else if (data.getState() == 3) {
            bt_order_receive.setVisibility(View.VISIBLE);
        }

        List<Product> products = data.getProductList();
        List<CartBo> lists = new ArrayList<CartBo>();
        for (Product product : products) {
            CartBo cartBo = new CartBo();
            cartBo.setQuantity(product.getMallOrderCount());
            GoodsBo goodsBo = new GoodsBo();
            // GoodsInfoBo is an inner class, so each product needs a fresh GoodsBo to act as its
            // enclosing instance.
            GoodsInfoBo goodsInfoBo = goodsBo.new GoodsInfoBo();
            goodsInfoBo.setImage(product.getProductImage());
            goodsInfoBo.setImages(product.getImages());
            goodsInfoBo.setName(product.getProductTitle());
            goodsInfoBo.setNowPrice(product.getProductNowPrice());
            goodsInfoBo.setOrigPrice(product.getProductOrigPrice());
            cartBo.setGoodsBo(goodsInfoBo);
            lists.add(cartBo);
        }
        orderCartAdapter = new OrderCartAdapter(this, lists);
        listView.setAdapter(orderCartAdapter);
        // Must run after setAdapter, because the height is measured through the adapter the
        // ListView holds.
        setListViewHeightBasedOnChildren(listView);
    }

    /**
     * Sums the measured height of every adapter row plus one divider between each pair of rows.
     * For example, three rows of 100, 120 and 100 px with a 2 px divider give 320 + 2 × 2 = 324.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // A measure spec of 0 is UNSPECIFIED with size 0, so each row reports its natural
            // height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Request code 100 links this launch to the check in onActivityResult; type 2 is
            // passed to OrderPayActivity unchanged.
            case R.id.bt_order_pay:
                Intent intent = new Intent(OrderInfoActivity.this, OrderPayActivity.class);
                intent.putExtra("orderId", orderInfo.getId());
                intent.putExtra("payMoney", orderInfo.getPayMo());
                intent.putExtra("type", 2);
                startActivityForResult(intent, 100);
                break;
            case R.id.bt_order_receive:
                // Sends the receipt request for the current order id; only success hides the
                // button, reports RESULT_OK and closes, while failure just shows the server
                // message.
                orderBill.receipt(getApplicationContext(),
                        orderInfo.getId(),
                        new ActionCallbackListener<Void>() {
                            @Override
                            public void onSuccess(Void data) {
                                ToastUtils.show(getApplicationContext(), "操作成功");
                                bt_order_receive.setVisibility(View.GONE);
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onFailure(int errorEvent, String message) {
                                ToastUtils.show(getApplicationContext(), message);
                            }
                        });
                break;
            // Tapping the title acts as a back action.
            case R.id.tv_title:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the pay screen, started with code 100, is passed on to this
        // screen's caller before closing; any other result leaves the screen open without
        // refreshing it.
        if (resultCode == RESULT_OK && requestCode == 100) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
