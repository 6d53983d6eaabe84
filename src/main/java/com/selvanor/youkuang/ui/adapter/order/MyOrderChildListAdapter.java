/*
 * Lists the products of one order inside an order row; MyOrderListAdapter creates one per order
 * with that order's product list. Each row inflates order_cart_list_lay and caches its image,
 * name, price, old price and count views in a ViewHolder. bindViewData fills them from an
 * OrderInfo.OrderInfoBO.Product, casting both holder and item because the base adapter is used
 * untyped.
 */
package com.selvanor.youkuang.ui.adapter.order;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.OrderInfo;
import com.selvanor.youkuang.utils.ImageUtils;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.ImageViewUtil;
import com.misavan.sdk.utils.NumberUtil;

import java.util.List;

public class MyOrderChildListAdapter extends HolderAdapter {



    public MyOrderChildListAdapter(Context context, List<OrderInfo.OrderInfoBO.Product> data) {
        super(context, data);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        // Passing the parent with attachToRoot false lets the inflater apply the row's layout
        // attributes without adding the view to the parent itself.
        return inflater.inflate(R.layout.order_cart_list_lay, parent, false);

    }

    @Override
    public Object buildHolder(View convertView, Object entity) {
        ViewHolder holder = new ViewHolder();
        holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tv_goods_price = (TextView) convertView
                .findViewById(R.id.tv_goods_price);
        holder.tv_goods_old_price = (TextView) convertView
                .findViewById(R.id.tv_goods_old_price);
        holder.tv_goods_number = (TextView) convertView
                .findViewById(R.id.tv_goods_number);
        return holder;
    }

    @Override
    public void bindViewData(View convertView, Object holder, Object entity, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        OrderInfo.OrderInfoBO.Product bo = (OrderInfo.OrderInfoBO.Product) entity;
        viewHolder.tv_name.setText(bo.getProductTitle());
        // The current price is wrapped in big tags and parsed as HTML, so the number shows larger
        // than the currency sign; the old price below stays plain text.
        String priceA = "￥<big>" + NumberUtil.parseDecimalFormat(bo.getProductNowPrice()) + "</big>";
        viewHolder.tv_goods_price.setText(Html.fromHtml(priceA));
        viewHolder.tv_goods_old_price.setText("￥"+NumberUtil.parseDecimalFormat(bo.getProductOrigPrice()));
        // setFlags adds strike-through to the paint's existing flags rather than replacing
        // them.
        viewHolder.tv_goods_old_price.getPaint().setFlags(viewHolder.tv_goods_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The image URL is built by ImageUtils from the product's images, and img_default_head is
        // passed along with it to the loader.
        ImageViewUtil.loadImage(context, ImageUtils.getWaImageUrl(bo.getImages()), R.drawable.img_default_head, viewHolder.iv_photo);
        // The ordered quantity shows with an X prefix, so a count of 2 reads "X2".
        viewHolder.tv_goods_number.setText("X" + bo.getMallOrderCount());
    }

    public class ViewHolder {
        ImageView iv_photo;
        TextView tv_name;
        TextView tv_goods_price;
        TextView tv_goods_old_price;
        TextView tv_goods_number;

    }

}
