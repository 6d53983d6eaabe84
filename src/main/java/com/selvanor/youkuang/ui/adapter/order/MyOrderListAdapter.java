/*
 * Shows a user's orders, one row per OrderInfo.OrderInfoBO, each holding a nested ListView of its
 * products, a count-and-total line, a status label and action buttons. bindViewData builds a
 * MyOrderChildListAdapter for the nested list, sizes it with setListViewHeightBasedOnChildren,
 * sets text and button visibility from the order state and wires the clicks. View, pay, receive
 * and product clicks go to a RevOnClickListener. Delete is handled here: it confirms in a
 * CustomAlertDialog, calls OrderBill.delete and then asks the listener to refresh.
 */
package com.selvanor.youkuang.ui.adapter.order;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.OrderBill;
import com.selvanor.youkuang.model.bo.OrderInfo;
import com.selvanor.youkuang.ui.common.dialog.CustomAlertDialog;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.StringUtils;

public class MyOrderListAdapter extends HolderAdapter {
    OrderBill orderBill = new OrderBill();
    /**
     * The one-argument constructor leaves this null, and every click handler calls it, so it must
     * be set before any row is clicked.
     */
    public MyOrderListAdapter.RevOnClickListener listener;
    public MyOrderListAdapter(Context context) {
        super(context);
    }
    public MyOrderListAdapter(Context context, MyOrderListAdapter.RevOnClickListener listener) {
        super(context);
        this.listener = listener;
    }
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.my_order_item, parent, false);
    }

    public Object buildHolder(View convertView, Object entity) {
        ViewHolder holder = new ViewHolder();
        holder.listView = (ListView) convertView.findViewById(R.id.list_view);
        holder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
        holder.tv_product_num_price = (TextView) convertView.findViewById(R.id.tv_product_num_price);
        holder.bt_order_refund = (Button) convertView.findViewById(R.id.bt_order_refund);
        holder.bt_order_receive = (Button) convertView.findViewById(R.id.bt_order_receive);
        holder.bt_order_pay = (Button) convertView.findViewById(R.id.bt_order_pay);
        holder.bt_order_view = (Button) convertView.findViewById(R.id.bt_order_view);
        holder.bt_order_delete = (Button) convertView.findViewById(R.id.bt_order_delete);
        return holder;
    }

    public void bindViewData(View convertView, Object holder, Object item, int position) {
        ViewHolder viewholder = (ViewHolder) holder;
        final OrderInfo.OrderInfoBO bo = (OrderInfo.OrderInfoBO) item;
        // A new child adapter is made on every bind, so a recycled row always shows the products
        // of the order it now holds.
        viewholder.listView.setAdapter(new MyOrderChildListAdapter(context, bo.getProductList()));
        // This must run after setAdapter, because the height is measured from the adapter's rows;
        // it fixes the nested list to the full height of its products.
        setListViewHeightBasedOnChildren(viewholder.listView);
        // For example, 2 products with payMo 99.5 read "共2件商品，合计：￥" followed by 99.5 as formatted
        // by NumberUtil, with the amount orange and enlarged.
        String priceA = "共" + bo.getProductCount() + "件商品，合计：<font color=#FE6B0B>￥<big>" + NumberUtil.parseDecimalFormat(bo.getPayMo()) + "</font></big>";
        viewholder.tv_product_num_price.setText(Html.fromHtml(priceA));
        // 先隐藏退款、收货、付款按钮,再按状态显示
        viewholder.bt_order_refund.setVisibility(View.GONE);
        viewholder.bt_order_receive.setVisibility(View.GONE);
        viewholder.bt_order_pay.setVisibility(View.GONE);
        // The delete button shows only for completed (4) and closed (5) orders; the view button is
        // never changed here, so it keeps its layout visibility.
        if(bo.getState()==4||bo.getState()==5){
            viewholder.bt_order_delete.setVisibility(View.VISIBLE);
        }else{
            viewholder.bt_order_delete.setVisibility(View.GONE);
        }

        // Only state 1 reveals the pay button and state 3 the receive button; refund stays hidden
        // in every state, and states outside 0 to 5 read as unknown.
        if (bo.getState() == 0) {
            viewholder.tv_order_status.setText("等待处理");
        }else if (bo.getState() == 1) {
            //如果还未付款,则显示付款按钮
            viewholder.tv_order_status.setText("待付款");
            viewholder.bt_order_pay.setVisibility(View.VISIBLE);
        }else if (bo.getState() == 2) {
            viewholder.tv_order_status.setText("待发货");
        }else if (bo.getState() == 3) {
            viewholder.tv_order_status.setText("待收货");
            viewholder.bt_order_receive.setVisibility(View.VISIBLE);
        }else if (bo.getState() == 4) {
            viewholder.tv_order_status.setText("已完成");
        }else if (bo.getState() == 5) {
            viewholder.tv_order_status.setText("已关闭");
        }else{
            viewholder.tv_order_status.setText("未知");
        }

        // Listeners are set again on every bind and capture this row's final bo, so a recycled row
        // acts on the order it now shows.
        viewholder.bt_order_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.orderReceiveOnClick(bo);
            }
        });

        viewholder.bt_order_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.orderPayOnClick(bo);
            }
        });

        // Tapping any product opens the whole order, the same as the view button; the product
        // position is ignored.
        viewholder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.orderInfoOnClick(bo);
            }
        });

        viewholder.bt_order_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.orderInfoOnClick(bo);
            }
        });

        viewholder.bt_order_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons are set through setNegativeButton with different view ids:
                // cancel_butt only dismisses, and submit_butt runs the delete.
                final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                customAlertDialog.setMessage("确定要删除订单吗");
                customAlertDialog.setNegativeButton(R.id.cancel_butt, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customAlertDialog.dismiss();
                    }
                }, 0);
                customAlertDialog.setNegativeButton(R.id.submit_butt, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On success it toasts, dismisses and calls listener.refresh so the owner
                        // can reload; on failure it toasts the returned message and dismisses
                        // without refreshing.
                        orderBill.delete(context,bo.getId(),new ActionCallbackListener<Void>(){
                            @Override
                            public void onSuccess(Void data) {
                                StringUtils.toast(context
                                        .getApplicationContext(), "删除成功");
                                customAlertDialog.dismiss();
                                listener.refresh();

                            }

                            @Override
                            public void onFailure(int errorCode, String message) {
                                StringUtils.toast(context
                                        .getApplicationContext(), message);
                                customAlertDialog.dismiss();
                            }
                        });

                    }
                }, 0);
            }
        });


    }



    class ViewHolder {
        public ListView listView;
        public TextView tv_order_status;
        public TextView tv_product_num_price;
        public Button bt_order_refund;
        public Button bt_order_receive;
        public Button bt_order_view;
        public Button bt_order_pay;
        public Button bt_order_delete;
    }

    /**
     * 根据listview的子item数目,动态设定listview的item高度
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) {
            return;
        }
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing null as the convert view asks the adapter for a fresh row at each position,
            // and measure(0, 0) uses UNSPECIFIED for both sizes, giving each row its natural
            // height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For example, 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px, and no rows
        // give minus one divider height. The list must already have layout params, since they are
        // changed in place.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * These are the callbacks the owner supplies: three receive the clicked row's order, and
     * refresh runs after a successful delete.
     */
    public interface RevOnClickListener{

        void orderInfoOnClick(OrderInfo.OrderInfoBO orderInfoBO);

        void orderPayOnClick(OrderInfo.OrderInfoBO orderInfoBO);

        void orderReceiveOnClick(OrderInfo.OrderInfoBO orderInfoBO);

        void refresh();

    }

}
